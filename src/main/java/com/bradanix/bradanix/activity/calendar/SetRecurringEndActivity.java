/*
 * Lets the user choose when a recurring item stops: never, or on a date picked from day, month and
 * year wheels. The caller's map arrives under the "freq" extra. The action button returns that
 * same map under "params", with "until" set from the wheels when a date was picked, or removed
 * when "Never" was chosen. A stored "until" value is parsed back into the wheels at the end of
 * onCreate, after every listener is attached.
 */
package com.bradanix.bradanix.activity.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SetRecurringEndActivity extends ServiceConsumerActivity {

    NumberPicker monthPicker, dayPicker, yearPicker;
    Button actionButton;
    LinearLayout pickerView;
    InputOneRowView inputDate, inputNever;
    String[] days, months, years;
    /**
     * Remembered day-wheel index, reapplied when the month wheel changes so the chosen day
     * survives a month switch where it fits.
     */
    int dayPosition = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Set once any wheel moves, or when a stored date is prefilled; only then does the action
     * button write "until".
     */
    boolean isDatePicked = false;

    HashMap<String,Object> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_recurring_end);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_recurringEnd), false);

        if (getIntent().hasExtra("freq")){
            // Unchecked cast of the serialized extra; a missing extra leaves params null, and the
            // next check replaces it with an empty map.
            params = (HashMap<String,Object>)getIntent().getSerializableExtra("freq");
        }

        if (params == null){
            params = new HashMap<>();
        }

        inputNever = findViewById(R.id.inputNever);
        inputDate = findViewById(R.id.inputDate);
        pickerView = findViewById(R.id.pickerView);
        dayPicker = findViewById(R.id.dayPicker);
        monthPicker = findViewById(R.id.monthPicker);
        yearPicker = findViewById(R.id.yearPicker);
        actionButton = findViewById(R.id.action);

        // Day labels for the current month; the argument is the zero-based Calendar.MONTH,
        // matching the month wheel's index.
        days = Utils.getNumberOfDaysInMonth(Calendar.getInstance().get(Calendar.MONTH));
        months = new DateFormatSymbols().getMonths();
        // Fifteen year labels starting at the current year, so index 0 is this year and index 14
        // is fourteen years ahead.
        years = new String[15];

        for (int i =0; i< 15; i++){
            years[i] = ""+(Calendar.getInstance().get(Calendar.YEAR)+i);
        }

        dayPicker.setMinValue(0);
        dayPicker.setMaxValue((days.length -1));
        dayPicker.setDisplayedValues(days);
        dayPicker.setValue(dayPosition);

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        // The month wheel's index is zero-based like Calendar.MONTH, so index 0 is the first
        // month.
        monthPicker.setValue(Calendar.getInstance().get(Calendar.MONTH));

        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(14);
        yearPicker.setDisplayedValues(years);
        yearPicker.setValue(0);

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Labels are cleared before the max changes so the new range is never checked
                // against the previous month's shorter or longer label array.
                dayPicker.setDisplayedValues(null);
                days = Utils.getNumberOfDaysInMonth(newVal);
                dayPicker.setMaxValue((days.length -1));
                dayPicker.setDisplayedValues(days);

                // If the remembered index is past the new month's last day (index 30 when the max
                // is 29), the wheel falls back to index 0.
                if (dayPosition > dayPicker.getMaxValue()){
                    dayPicker.setValue(0);
                }else {
                    dayPicker.setValue(dayPosition);
                }
                isDatePicked = true;
            }
        });

        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPosition = newVal;
                isDatePicked = true;
            }
        });

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                isDatePicked = true;
            }
        });

        inputNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "Never" drops any "until" and clears the flag, so the action button
                // returns the map without an end date.
                inputNever.handleChecmark(true);
                params.remove("until");
                inputDate.handleChecmark(false);
                pickerView.setVisibility(View.GONE);
                isDatePicked = false;
            }
        });

        inputDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputNever.handleChecmark(false);
                inputDate.handleChecmark(true);
                // Only shows or hides the wheels and does not set isDatePicked, so a date is
                // written only after a wheel moves or a stored date was loaded.
                pickerView.setVisibility(pickerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDatePicked) {
                    // The month is zero-padded: index 2 gives "03", index 10 gives "11".
                    String month = (monthPicker.getValue() + 1) < 10 ? "0" + (monthPicker.getValue() + 1) : (monthPicker.getValue() + 1) + "";
                    // The day is index plus one with no padding, so year index 1, month index 2
                    // and day index 4 give "<year+1>-03-5".
                    String dt = years[yearPicker.getValue()] + "-" + month +  "-" + (dayPicker.getValue() + 1);

                    params.put("until", dt);
                }

                Intent intent = new Intent();
                // The whole incoming map is returned, so entries other than "until" pass through
                // unchanged.
                intent.putExtra("params", params);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        //lets fill in previous data
        if (params != null && params.containsKey("until")) {
            // A stored end date selects the date row, opens the wheels and counts as picked, so
            // pressing the action button keeps it.
            inputDate.handleChecmark(true);
            inputNever.handleChecmark(false);
            isDatePicked = true;
            pickerView.setVisibility(View.VISIBLE);
            formatDate(String.valueOf(params.get("until")));
        }
    }

    /**
     * Parses a yyyy-MM-dd string and moves each wheel to match. For a value ending in -02-14, the
     * month wheel gets index 1, the day labels are rebuilt for that month, and the day wheel gets
     * index 13.
     */
    private void formatDate(String serverDate){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = simpleDateFormat.parse(serverDate);
            String day = (String) DateFormat.format("dd",   date);
            String monthNumber  = (String) DateFormat.format("MM",   date);
            String year = (String) DateFormat.format("yyyy", date);

            int yearPisition = Arrays.asList(years).indexOf(year);
            yearPicker.setValue(yearPisition);
            int monthPos = Integer.valueOf(monthNumber.trim());
            monthPicker.setValue(monthPos-1);
            // The month was set in code, so the day labels and range are rebuilt here in the same
            // clear-then-resize order the month listener uses.
            dayPicker.setDisplayedValues(null);
            days = Utils.getNumberOfDaysInMonth(monthPos-1);
            dayPicker.setMaxValue((days.length -1));
            dayPicker.setDisplayedValues(days);
            int dayPos = Integer.valueOf(day.trim());
            dayPicker.setValue(dayPos-1);

        } catch (ParseException e) {
            // On a parse failure the wheels keep their defaults, yet isDatePicked is already true,
            // so the action button writes whatever the wheels show.
            e.printStackTrace();
        }


    }
}
