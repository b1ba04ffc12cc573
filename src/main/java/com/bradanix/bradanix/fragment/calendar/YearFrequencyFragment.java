/*
 * Edits a yearly recurrence rule and returns it to the calling activity as iCalendar-style keys
 * (freq, interval, bymonth, bysetpos, byday, bymonthday). onCreateView fills the spinners and
 * wires the switch, then setupView preselects values from the inherited frequencyMap and clears
 * it. The switch picks between two modes: a plain day of the month, or an ordinal plus a day kind
 * such as "second weekday". saveFrequency turns the spinner positions back into rule values, adds
 * them to the end-condition map from generateEndQueryMap, sets the activity result and finishes.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.CustomSwitchButton;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;

public class YearFrequencyFragment extends FrequencyBaseFragment implements CompoundButton.OnCheckedChangeListener{
    Spinner numberSpinner, daysSpinner, monthsSpinner, onDaysSpinner;
    CustomSwitchButton switchButton;
    EditText years;
    /**
     * daysStrings holds the seven weekdays at 0–6, then "day" at 7, "weekday" at 8 and "weekend
     * day" at 9; later code finds the last three as getCount()-3, -2 and -1. Each onDayStrings
     * entry ends in a space, so lookups add one and saving trims it.
     */
    String[] numbersStrings, daysStrings = new String[10], months, onDayStrings = new String[31];
    LinearLayout onTheLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_frequency, container, false);
        numberSpinner = (Spinner)view.findViewById(R.id.numberSpinner);
        daysSpinner = (Spinner)view.findViewById(R.id.daysSpinner);
        monthsSpinner = (Spinner)view.findViewById(R.id.monthsSpinner);
        onDaysSpinner = (Spinner)view.findViewById(R.id.onDaysSpinner);
        switchButton = (CustomSwitchButton)view.findViewById(R.id.switchButton);
        years = (EditText)view.findViewById(R.id.number);
        onTheLayout = (LinearLayout)view.findViewById(R.id.onTheLayout);

        // Six ordinals; the last one, index 5, is saved as bysetpos -1 rather than 6.
        numbersStrings = new String[] {getString(R.string.label_first), getString(R.string.label_second), getString(R.string.label_third), getString(R.string.label_fourth), getString(R.string.label_fifth), getString(R.string.label_last)};
        Utils.getLongWeekday(0, 0);
        for (int i = 0; i < 7; i++){
            daysStrings[i] = Utils.getLongWeekday(i, 1).toLowerCase();
        }
        daysStrings[7] = getString(R.string.label_day).toLowerCase();
        daysStrings[8] = getString(R.string.label_weekday).toLowerCase();
        daysStrings[9] = getString(R.string.label_weekendDay).toLowerCase();
        // Position 0 is the first month, so a selected position plus one gives the bymonth number.
        months = new DateFormatSymbols().getMonths();

        for (int i = 0; i < 31; i++){
            onDayStrings[i] = (i + 1) + " ";
        }

        numberSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, numbersStrings));
        daysSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, daysStrings));
        monthsSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, months));
        onDaysSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, onDayStrings));

        switchButton.setOnCheckedChangeListener(this);
        // Called directly with false so the day-of-month mode shows first; setupView may then
        // check the switch to show the ordinal mode.
        onCheckedChanged(null, false);

        setupView(view);

        return view;
    }

    private void setupView(View view){

        // End controls are set up before the map is read, so setEndValuesFromMap below has them in
        // place.
        setupEndSpinner(view);

        if (frequencyMap != null){
            if (frequencyMap.containsKey("interval")){
                years.setText(frequencyMap.get("interval").toString());
            }
            if (frequencyMap.containsKey("bymonthday")){
                final String s = frequencyMap.get("bymonthday").toString();
                // The selection is posted, so it runs on the UI thread after onCreateView has
                // returned the view.
                onDaysSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayAdapter a = (ArrayAdapter)onDaysSpinner.getAdapter();
                        // For example, bymonthday 15 looks up "15 " and selects index 14.
                        int index = a.getPosition(s + " ");
                        onDaysSpinner.setSelection(index);
                    }
                });
            }
            if (frequencyMap.containsKey("bymonth")){
                final int number = Integer.valueOf(frequencyMap.get("bymonth").toString());
                monthsSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, bymonth 3 selects index 2.
                        monthsSpinner.setSelection(number - 1);
                    }
                });
            }
            if (frequencyMap.containsKey("bysetpos")){
                int num = Integer.valueOf(frequencyMap.get("bysetpos").toString());
                // A bysetpos of -1 or 0 becomes the count, 6, and the decrement below makes it
                // index 5, "last"; bysetpos 2 becomes index 1, "second".
                if (num <= 0) {
                    num = numberSpinner.getCount();
                }
                num--;
                final int number = num;
                numberSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        numberSpinner.setSelection(number);
                    }
                });
                // Checking the switch fires onCheckedChanged, which shows the ordinal layout and
                // hides the day-of-month spinner.
                switchButton.setChecked(true);
                if (frequencyMap.containsKey("byday")){
                    // Brackets are removed so that a list value rendered by toString, such as
                    // "[SA, SU]", can be matched by contains.
                    String dayS = frequencyMap.get("byday").toString().replace("[", "").replace("]", "");
                    int num0;
                    // If both weekend codes are present, the last item, "weekend day", is chosen;
                    // all five weekday codes choose "weekday".
                    if (dayS.contains("SA") && dayS.contains("SU")){
                        num0 = daysSpinner.getCount() - 1;
                        daysSpinner.setSelection(daysSpinner.getCount() - 1);
                    }
                    else if (dayS.contains("MO") && dayS.contains("TU") && dayS.contains("WE") && dayS.contains("TH") && dayS.contains("FR")){
                        num0 = daysSpinner.getCount() - 2;
                        daysSpinner.setSelection(daysSpinner.getCount() - 2);
                    }
                    else {
                        // Otherwise the single code's index in getShortDayCodes is shifted down by
                        // one, with index 0 wrapping to 6; for example, index 3 selects spinner
                        // item 2.
                        num0 = Arrays.asList(Utils.getShortDayCodes()).indexOf(dayS);
                        if (num0 == 0){
                            num0 = 6;
                        }
                        else{
                            num0--;
                        }
                    }
                    final int number0 = num0;
                    daysSpinner.post(new Runnable() {
                        @Override
                        public void run() {
                            daysSpinner.setSelection(number0);
                        }
                    });
                }
                else {
                    daysSpinner.post(new Runnable() {
                        @Override
                        public void run() {
                            // If there is no byday, the item at getCount()-3, index 7 ("day"), is
                            // selected, which is the item saveFrequency saves without a byday.
                            daysSpinner.setSelection(daysSpinner.getCount() - 3);
                        }
                    });
                }
            }
            setEndValuesFromMap();
        }
        // Clearing the map makes the preload happen only once for each map that is passed in.
        frequencyMap = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            onTheLayout.setVisibility(View.VISIBLE);
            onDaysSpinner.setVisibility(View.GONE);
        }
        else {
            onTheLayout.setVisibility(View.GONE);
            onDaysSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveFrequency() {
        // Rule keys are added to the map that already holds the end conditions, so a single extra
        // carries both.
        HashMap<String, Object> dataMap = generateEndQueryMap();
        dataMap.put("freq", "yearly");
        dataMap.put("interval", years.getText().toString());
        dataMap.put("bymonth", "" + (monthsSpinner.getSelectedItemPosition() + 1));
        if (switchButton.isChecked()){
            // Positions 0–4 are saved as bysetpos 1–5, and the last position is saved as -1.
            if (numberSpinner.getSelectedItemPosition() < numberSpinner.getCount() - 1)
                dataMap.put("bysetpos", "" + (numberSpinner.getSelectedItemPosition() + 1));
            else
                dataMap.put("bysetpos", "-1");
            // Index 8 saves the five weekday codes, index 9 saves the weekend codes, and 0–6 save
            // one short code; index 7 saves no byday at all.
            if (daysSpinner.getSelectedItemPosition() == daysSpinner.getCount() - 2)
                dataMap.put("byday", "MO,TU,WE,TH,FR");
            else if (daysSpinner.getSelectedItemPosition() == daysSpinner.getCount() - 1)
                dataMap.put("byday", "SA,SU");
            else if (daysSpinner.getSelectedItemPosition() < 7)
                dataMap.put("byday", Utils.getShortDayCode(daysSpinner.getSelectedItemPosition(), 1));
        }
        else {
            // trim removes the trailing space of the entry, so "15 " is saved as "15".
            dataMap.put("bymonthday", onDaysSpinner.getSelectedItem().toString().trim());
        }

        Intent intent = new Intent();
        intent.putExtra("params", dataMap);
        // The caller receives the map under "params" with RESULT_OK, and the activity then closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
