/*
 * Lets the user edit a monthly repeat rule. A segmented choice switches between a day of the month
 * and an ordinal weekday pattern, such as "second Tuesday" or "last weekend day". onCreateView
 * fills the three spinners, restores the last chosen mode from selectedIndex, and then prefills
 * once from frequencyMap. saveFrequency turns the visible mode into bymonthday, or into bysetpos
 * and byday, adds interval, freq and the base end values, and returns the map as the activity
 * result.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MonthFrequencyFragment extends FrequencyBaseFragment implements View.OnClickListener {

    SegmentedGroup segmentedGroup;
    RadioButton onDay;
    RadioButton onThe;
    Spinner numberSpinner;
    Spinner onDaySpinner;
    Spinner daysSpinner;
    LinearLayout onDayLayout;
    LinearLayout onTheLayout;
    EditText months;

    /**
     * Days 1 to 31 for the day-of-month spinner, and ten weekday choices: seven single days, then
     * "day", "weekday" and "weekend day" at positions 7, 8 and 9.
     */
    String[] onDayStrings = new String[31];
    String[] numbersStrings;
    String[] daysStrings = new String[10];

    /**
     * Remembers which mode was picked (0 day of month, 1 ordinal weekday) so a recreated view
     * opens in the same mode.
     */
    int selectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_month_frequency, container, false);

        segmentedGroup = (SegmentedGroup) view.findViewById(R.id.segmentedGroup);
        onDay = (RadioButton) view.findViewById(R.id.onDay);
        onThe = (RadioButton) view.findViewById(R.id.onThe);
        onDay.setOnClickListener(this);
        onThe.setOnClickListener(this);
        onDaySpinner = (Spinner) view.findViewById(R.id.onDaySpinner);
        numberSpinner = (Spinner) view.findViewById(R.id.numberSpinner);
        daysSpinner = (Spinner) view.findViewById(R.id.daysSpinner);
        onDayLayout = (LinearLayout) view.findViewById(R.id.onDayLayout);
        onTheLayout = (LinearLayout) view.findViewById(R.id.onTheLayout);
        months = (EditText) view.findViewById(R.id.number);


        // day strings
        for (int i = 0; i < 31; i++) {
            // Labels have a trailing space, so lookups append one and saved values are trimmed.
            onDayStrings[i] = (i + 1) + " ";
        }
        // first, second ... string
        numbersStrings = new String[] {
                getString(R.string.label_first),
                getString(R.string.label_second),
                getString(R.string.label_third),
                getString(R.string.label_fourth),
                getString(R.string.label_fifth),
                getString(R.string.label_last)
        };
        // day of week string
        Utils.getLongWeekday(0, 0);
        for (int i = 0; i < 7; i++) {
            // Weekday labels are built with offset 1. The same offset is used when saving the day
            // code and undone when prefilling, so positions 0 to 6 stay matched to day codes.
            daysStrings[i] = Utils.getLongWeekday(i,1).toLowerCase();
        }
        // Positions 7 to 9 are reached as count-3, count-2 and count-1 when loading and saving, so
        // their order here must not change.
        daysStrings[7] = getString(R.string.label_day).toLowerCase();
        daysStrings[8] = getString(R.string.label_weekday).toLowerCase();
        daysStrings[9] = getString(R.string.label_weekendDay).toLowerCase();

        // set adapter for spinners
        onDaySpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, onDayStrings));
        numberSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, numbersStrings));
        daysSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, daysStrings));

        // segmentedGroup select
        ((RadioButton) segmentedGroup.getChildAt(selectedIndex)).setChecked(true);
        // set default
        onClick(selectedIndex == 0 ? onDay : onThe);

        setupView(view);
        return view;
    }

    private void setupView(View view) {
        setupEndSpinner(view);

        if (frequencyMap != null) {

            if (frequencyMap.containsKey("interval")) {
                months.setText(frequencyMap.get("interval").toString());
            }

            // set on day spinner
            if (frequencyMap.containsKey("bymonthday")) {

                // A month day such as 15 is looked up as the label "15 ". A value with no matching
                // label gives position -1.
                final String monthDay = frequencyMap.get("bymonthday").toString();
                onDaySpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        // The selection is posted so it runs after the current setup pass
                        // finishes.
                        onDaySpinner.setSelection(((ArrayAdapter)onDaySpinner.getAdapter()).getPosition(monthDay + " "));
                    }
                });

                ((RadioButton) segmentedGroup.getChildAt(0)).setChecked(true);

                onClick(onDay);
            }

            // set on the spinner
            if (frequencyMap.containsKey("bysetpos")) {

                // A non-positive position is treated as "last". For example, -1 becomes the count
                // of 6 and then index 5, the last entry, while 2 becomes index 1, "second".
                int bySetPos = Integer.valueOf(frequencyMap.get("bysetpos").toString());
                if (bySetPos <= 0) {
                    bySetPos = numberSpinner.getCount();
                }
                final int setPos = bySetPos - 1;

                numberSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        numberSpinner.setSelection(setPos);
                    }
                });

                ((RadioButton) segmentedGroup.getChildAt(1)).setChecked(true);

                onClick(onThe);

            }

            // set the days spinner
            if (frequencyMap.containsKey("bysetpos")) {
                // get by day
                if (frequencyMap.containsKey("byday")) {
                    // A list value prints with brackets, which are removed so list and
                    // comma-string forms are checked the same way.
                    String byDay = frequencyMap.get("byday").toString().replace("[", "").replace("]", "");
                    int index;

                    // Both weekend codes select the last entry. All five weekday codes select the
                    // one before it. Both are also posted again below.
                    if (byDay.contains("SA") && byDay.contains("SU")) {
                        index = daysSpinner.getCount() - 1;
                        daysSpinner.setSelection(daysSpinner.getCount() - 1);
                    }
                    else if(byDay.contains("MO") && byDay.contains("TU")
                            && byDay.contains("WE") && byDay.contains("TH") && byDay.contains("FR")) {
                        index = daysSpinner.getCount() - 2;
                        daysSpinner.setSelection(daysSpinner.getCount() - 2);
                    }
                    else {
                        List<String> shortWeekdays = Arrays.asList(Utils.getShortDayCodes());
                        int dayIndex = shortWeekdays.indexOf(byDay);

                        // This shift undoes the offset of 1 used for the labels. Code index 0 maps
                        // to position 6, and code index 3 maps to position 2.
                        index = dayIndex == 0 ? 6 : dayIndex - 1;
                    }

                    final int position = index;
                    daysSpinner.post(new Runnable() {
                        @Override
                        public void run() {
                            daysSpinner.setSelection(position);
                        }
                    });
                }
                else {
                    // When bysetpos has no byday, the generic "day" entry at count-3 (position 7)
                    // is selected.
                    daysSpinner.post(new Runnable() {
                        @Override
                        public void run() {
                            daysSpinner.setSelection(daysSpinner.getCount() - 3);
                        }
                    });
                }

            }

            setEndValuesFromMap();
        }
        // The map is applied only once; later recreations keep what the user has edited.
        frequencyMap = null;
    }

    @Override
    public void onClick(View view) {
        if (onDay == view) {
            selectedIndex = 0;

            onDayLayout.setVisibility(View.VISIBLE);
            onTheLayout.setVisibility(View.GONE);
        }
        else if (onThe == view) {
            selectedIndex = 1;

            onDayLayout.setVisibility(View.GONE);
            onTheLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveFrequency() {
        HashMap<String, Object> result = generateEndQueryMap();
        result.put("freq", "monthly");
        result.put("interval", months.getText().toString());

        // The visible layout, not selectedIndex, decides which fields are saved.
        if (onDayLayout.getVisibility() == View.VISIBLE) {
            result.put("bymonthday", onDaySpinner.getSelectedItem().toString().trim());
        }
        else {
            // Ordinal positions 0 to 4 are saved as 1 to 5. The last entry is saved as -1.
            if (numberSpinner.getSelectedItemPosition() < numberSpinner.getCount() - 1) {
                result.put("bysetpos", "" + (numberSpinner.getSelectedItemPosition() + 1));
            }
            else {
                result.put("bysetpos", "-1");
            }
            // Position 7 ("day") matches none of these branches, so no byday is sent for it.
            if (daysSpinner.getSelectedItemPosition() == daysSpinner.getCount() - 2) {
                result.put("byday", "MO,TU,WE,TH,FR");
            }
            else if (daysSpinner.getSelectedItemPosition() == daysSpinner.getCount() - 1) {
                result.put("byday", "SA,SU");
            }
            else if (daysSpinner.getSelectedItemPosition() < 7) {
                // Offset 1 here matches the labels built in onCreateView, so a position gives back
                // the same day code it was shown for.
                result.put("byday", Utils.getShortDayCode(daysSpinner.getSelectedItemPosition(), 1));
            }

        }

        Intent intent = new Intent();
        intent.putExtra("params", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
