/*
 * Stand-in for mukesh's CountryPicker (com.mukesh.countrypicker), which no registry serves: built with
 * a Context and a listener, showDialog shows a searchable list of countries (name and calling code) in
 * a dialog; tapping a country reports it to the listener and closes the dialog.
 *
 * Countries are the ISO 3166-1 codes of java.util.Locale with their names in the context's locale;
 * calling codes are the ITU-T E.164 country codes (countries of the North American Numbering Plan
 * share +1, territories use the code of the numbering plan they belong to).
 */
package com.mukesh.countrypicker;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CountryPicker {

    static final String TAG = "COUNTRY_PICKER";

    /** ISO 3166-1 alpha-2 code followed by the E.164 country calling code, for every country. */
    private static final String DIAL_CODES =
            "AD376AE971AF93AG1AI1AL355AM374AO244AQ672AR54AS1AT43AU61AW297AX358AZ994"
            + "BA387BB1BD880BE32BF226BG359BH973BI257BJ229BL590BM1BN673BO591BQ599BR55BS1BT975BV47BW267BY375BZ501"
            + "CA1CC61CD243CF236CG242CH41CI225CK682CL56CM237CN86CO57CR506CU53CV238CW599CX61CY357CZ420"
            + "DE49DJ253DK45DM1DO1DZ213EC593EE372EG20EH212ER291ES34ET251"
            + "FI358FJ679FK500FM691FO298FR33"
            + "GA241GB44GD1GE995GF594GG44GH233GI350GL299GM220GN224GP590GQ240GR30GS500GT502GU1GW245GY592"
            + "HK852HM672HN504HR385HT509HU36"
            + "ID62IE353IL972IM44IN91IO246IQ964IR98IS354IT39JE44JM1JO962JP81"
            + "KE254KG996KH855KI686KM269KN1KP850KR82KW965KY1KZ7"
            + "LA856LB961LC1LI423LK94LR231LS266LT370LU352LV371LY218"
            + "MA212MC377MD373ME382MF590MG261MH692MK389ML223MM95MN976MO853MP1MQ596MR222MS1MT356MU230MV960"
            + "MW265MX52MY60MZ258"
            + "NA264NC687NE227NF672NG234NI505NL31NO47NP977NR674NU683NZ64OM968"
            + "PA507PE51PF689PG675PH63PK92PL48PM508PN64PR1PS970PT351PW680PY595QA974"
            + "RE262RO40RS381RU7RW250"
            + "SA966SB677SC248SD249SE46SG65SH290SI386SJ47SK421SL232SM378SN221SO252SR597SS211ST239SV503SX1"
            + "SY963SZ268"
            + "TC1TD235TF262TG228TH66TJ992TK690TL670TM993TN216TO676TR90TT1TV688TW886TZ255"
            + "UA380UG256UM1US1UY598UZ998VA39VC1VE58VG1VI1VN84VU678WF681WS685YE967YT262ZA27ZM260ZW263";

    private final Context context;
    private final OnCountryPickerListener listener;

    private CountryPicker(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /** Shows the picker dialog through the given FragmentManager. */
    public void showDialog(FragmentManager fragmentManager) {
        Locale locale = context != null ? localeOf(context) : Locale.getDefault();
        CountryPickerDialog dialog = CountryPickerDialog.newInstance(locale, listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment previous = fragmentManager.findFragmentByTag(TAG);
        if (previous != null) {
            transaction.remove(previous);
        }
        dialog.show(transaction, TAG);
    }

    static Locale localeOf(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale != null ? locale : Locale.getDefault();
    }

    /** All countries with a calling code, named in the given locale and sorted by name. */
    static List<Country> loadCountries(Locale locale) {
        Map<String, String> dialCodes = parseDialCodes();
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String dialCode = dialCodes.get(code);
            if (dialCode != null) {
                String name = new Locale("", code).getDisplayCountry(locale);
                countries.add(new Country(code, name, dialCode));
            }
        }
        Collator collator = Collator.getInstance(locale);
        countries.sort((a, b) -> collator.compare(a.getName(), b.getName()));
        return countries;
    }

    private static Map<String, String> parseDialCodes() {
        Map<String, String> codes = new HashMap<>();
        int i = 0;
        while (i < DIAL_CODES.length()) {
            String iso = DIAL_CODES.substring(i, i + 2);
            int start = i + 2;
            int end = start;
            while (end < DIAL_CODES.length() && Character.isDigit(DIAL_CODES.charAt(end))) {
                end++;
            }
            codes.put(iso, "+" + DIAL_CODES.substring(start, end));
            i = end;
        }
        return codes;
    }

    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
