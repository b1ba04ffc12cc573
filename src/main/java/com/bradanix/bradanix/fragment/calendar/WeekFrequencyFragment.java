/*
 * Lets the user edit a weekly repeat rule: a week interval, a set of toggle buttons for the
 * weekdays, and the base end settings. The seven buttons follow the locale's first day of the
 * week, and their checked states carry over when the view is rebuilt. An existing byday list, as a
 * comma string or a list, is mapped to buttons once. saveFrequency joins the checked days into a
 * comma-separated byday and returns the rule as the activity result.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WeekFrequencyFragment extends FrequencyBaseFragment implements CompoundButton.OnCheckedChangeListener {

    LinearLayout repeatDays;
    EditText weeks;

    /**
     * Holds the current buttons, and keeps those of a previous view so their checked state can be
     * copied to the new ones.
     */
    CompoundButton[] dayButtons = new CompoundButton[7];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_frequency, container, false);
        weeks = (EditText)view.findViewById(R.id.number);

        repeatDays = (LinearLayout)view.findViewById(R.id.repeat_days);

        for (int i = 0; i < 7; i++) {
            CompoundButton button = (CompoundButton) inflater.inflate(R.layout.day_button, repeatDays, false);
            // Button i shows the weekday i places after the locale's first day. Saving uses the
            // same offset, so each button keeps the same day code.
            button.setText(Utils.getShortWeekday(i, Utils.getZeroIndexedFirstDayOfWeek()));
            button.setContentDescription(Utils.getLongWeekday(i, Utils.getZeroIndexedFirstDayOfWeek()));
            button.setTextColor(Color.parseColor("#222222"));
            button.setOnCheckedChangeListener(this);
            repeatDays.addView(button);
            // A button from an earlier view passes its checked state to its replacement before the
            // array entry is overwritten.
            if (dayButtons[i] != null) {
                button.setChecked(dayButtons[i].isChecked());
            }
            dayButtons[i] = button;
        }

        setupView(view);
        return view;
    }

    private void setupView(View view) {
        setupEndSpinner(view);

        if (frequencyMap != null) {
            if (frequencyMap.containsKey("interval")) {
                weeks.setText(frequencyMap.get("interval").toString());
            }

            if (frequencyMap.containsKey("byday")) {

                // selected day list
                List<String> byDay = null;
                // A byday value may come as a comma string or as a list, so both forms are
                // handled.
                if (frequencyMap.get("byday") instanceof String) {
                    byDay = Arrays.asList(frequencyMap.get("byday").toString().split(","));
                }
                else {
                    byDay = (ArrayList<String>) frequencyMap.get("byday");
                }

                List<String> shortWeekdays = Arrays.asList(Utils.getShortDayCodes());
                for (String code : byDay) {
                    int index  = shortWeekdays.indexOf(code);
                    if (index < 0) {
                        continue;
                    }

                    // Moves the code's position into button order. With the first day at index 1,
                    // code index 0 goes to button 6 and code index 1 goes to button 0. Unknown
                    // codes are skipped above.
                    index = (index - Utils.getZeroIndexedFirstDayOfWeek() + 7) % 7;

                    dayButtons[index].setChecked(true);
                }
            }

            setEndValuesFromMap();
        }
        frequencyMap = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(Color.WHITE);
        }
        else {
            buttonView.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public void saveFrequency() {
        HashMap<String, Object> result = generateEndQueryMap();

        result.put("freq", "weekly");

        StringBuilder byDayString = new StringBuilder("");

        // Days are joined in button order, starting from the locale's first day, without a leading
        // comma.
        for (int i = 0; i < dayButtons.length; i++) {
            if (dayButtons[i].isChecked()) {
                if (!byDayString.toString().equals("")) {
                    byDayString.append(",");
                }
                byDayString.append(Utils.getShortDayCode(i, Utils.getZeroIndexedFirstDayOfWeek()));
            }
        }

        // With no day checked, byday is sent as an empty string.
        result.put("byday", byDayString.toString());
        result.put("interval", weeks.getText().toString());

        Intent intent = new Intent();
        intent.putExtra("params", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void loadData(boolean show) {

    }

    @Override
    public void searchData(String term, boolean startTyping) {

    }
}
