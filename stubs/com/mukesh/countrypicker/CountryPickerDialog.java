/*
 * Stand-in for the dialog of mukesh's CountryPicker (com.mukesh.countrypicker), which no registry
 * serves. Built in code (no resources): a search field over a list of countries (name and calling
 * code). The search matches the country name (ignoring case and accents), the ISO code or the calling
 * code. Tapping a row reports the country to the listener and closes the dialog.
 */
package com.mukesh.countrypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPickerDialog extends DialogFragment {

    private static final String ARG_LOCALE = "locale";

    private OnCountryPickerListener listener;
    private Locale locale;
    private List<Country> countries = new ArrayList<>();
    private final List<Country> shown = new ArrayList<>();
    private CountryAdapter adapter;

    public CountryPickerDialog() {
    }

    static CountryPickerDialog newInstance(Locale locale, OnCountryPickerListener listener) {
        CountryPickerDialog dialog = new CountryPickerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_LOCALE, locale.toLanguageTag());
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String tag = args != null ? args.getString(ARG_LOCALE) : null;
        locale = tag != null ? Locale.forLanguageTag(tag) : CountryPicker.localeOf(requireContext());
        countries = CountryPicker.loadCountries(locale);
        shown.addAll(countries);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        Context context = builder.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        root.setPadding(padding, padding, padding, 0);

        EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        search.setHint("Search");
        search.setId(android.R.id.edit); // the platform's ids: a driver finds the field and the list by them
        root.addView(search, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        adapter = new CountryAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(shown.get(position)));
        int height = Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        builder.setView(root);
        return builder.create();
    }

    private void select(Country country) {
        if (listener != null) {
            listener.onSelectCountry(country);
        }
        dismiss();
    }

    private void filter(String query) {
        String wanted = normalize(query).trim();
        String digits = wanted.startsWith("+") ? wanted.substring(1) : wanted;
        shown.clear();
        for (Country country : countries) {
            if (wanted.isEmpty()
                    || normalize(country.getName()).contains(wanted)
                    || country.getCode().equalsIgnoreCase(wanted)
                    || (!digits.isEmpty() && country.getDialCode().substring(1).startsWith(digits))) {
                shown.add(country);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(locale);
    }

    private static int dp(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    private final class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Country getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            TextView name;
            TextView dialCode;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                name = (TextView) row.getChildAt(0);
                dialCode = (TextView) row.getChildAt(1);
            } else {
                Context context = parent.getContext();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int vertical = dp(context, 12);
                int horizontal = dp(context, 8);
                row.setPadding(horizontal, vertical, horizontal, vertical);
                name = new TextView(context);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                dialCode = new TextView(context);
                dialCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                dialCode.setGravity(Gravity.END);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMarginStart(dp(context, 16));
                row.addView(dialCode, params);
            }
            Country country = shown.get(position);
            name.setText(country.getName());
            dialCode.setText(country.getDialCode());
            return row;
        }
    }
}
