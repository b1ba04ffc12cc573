/*
 * Lets the user edit a recurrence rule held as a map of string keys (freq, interval, byday,
 * bysetpos, bymonthday, bymonth) and hands the edited map back to the calling screen. onCreate
 * reads the incoming map and frequency type, wires the rows and wheel pickers, then calls setViews
 * to load the map into the controls. Row clicks, picker changes and weekday toggles update the two
 * mode flags and the days list, and each of them calls checkForInput to enable or dim the save
 * button. saveRecurring turns the picker positions back into map values, returns them with
 * RESULT_OK and closes the screen.
 */
package com.bradanix.bradanix.activity.calendar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class SetRecurringActivity extends ServiceConsumerActivity implements
        DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /**
     * The weekday rows are used only by the weekly layout; inputOnDate and inputOnDay choose
     * between the two monthly/yearly modes.
     */
    InputOneRowView inputRecurring, inputOnDate, inputOnDay, inputMonday, inputTuesday, inputWednesday, inputThursday, inputFriday, inputSaturday,inputSunday;
    TextView bigTextTitle;
    EditText interval;
    TextView periodText;
    Button actionButton;
    LinearLayout pickerView, dayDateView, weekView;
    /**
     * Display labels for the wheel pickers; a picker's value is an index into its array, and
     * saveRecurring and setViews convert between those indexes and the map values.
     */
    String[] numbersStrings, daysStrings, onDayStrings, monthStrings;
    NumberPicker numberPicker, dayPicker, OfTheMonth, dayNumberPicker, monthPicker;
    LinearLayout onDateView;
    View separator;

    /**
     * Frequency name such as "daily", "weekly", "monthly" or "yearly"; it selects both the layout
     * in setViews and the keys that saveRecurring writes.
     */
    String type = "";
    DateTime date;
    String selectedDate = "";
    /**
     * Rule map that is read from the caller and returned to it; values are read back through
     * String.valueOf, so they may be strings or numbers.
     */
    HashMap<String,Object> params;
    /**
     * Two-letter weekday codes chosen in the weekly layout, kept in the order they were added.
     */
    List<String> days;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_recurring);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_recurring), false);

        // A "type" extra overrides the freq stored in the map, so the caller can switch frequency
        // while keeping the rest of the rule.
        if (getIntent().hasExtra("params")) {
            params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        }
        // Without an incoming map an empty one is created, so later put and remove calls have a
        // target.
        if (params == null) {
            params = new HashMap<>();
        } else {
            type = String.valueOf(params.get("freq"));
        }

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        dayDateView=(LinearLayout)findViewById(R.id.dayDateView);
        weekView=(LinearLayout)findViewById(R.id.weekView);

        inputRecurring = (InputOneRowView) findViewById(R.id.inputRecurring);
        inputOnDate = (InputOneRowView) findViewById(R.id.inputOnDate);
        inputOnDay = (InputOneRowView) findViewById(R.id.inputOnDay);

        inputMonday = (InputOneRowView) findViewById(R.id.inputMonday);
        inputMonday.setOnClickListener(this);

        inputTuesday = (InputOneRowView) findViewById(R.id.inputTuesday);
        inputTuesday.setOnClickListener(this);

        inputWednesday = (InputOneRowView) findViewById(R.id.inputWednesday);
        inputWednesday.setOnClickListener(this);

        inputThursday = (InputOneRowView) findViewById(R.id.inputThursday);
        inputThursday.setOnClickListener(this);

        inputFriday = (InputOneRowView) findViewById(R.id.inputFriday);
        inputFriday.setOnClickListener(this);

        inputSaturday = (InputOneRowView) findViewById(R.id.inputSaturday);
        inputSaturday.setOnClickListener(this);

        inputSunday = (InputOneRowView) findViewById(R.id.inputSunday);
        inputSunday.setOnClickListener(this);

        bigTextTitle = (TextView) findViewById(R.id.bigTextTitle);
        interval = (EditText) findViewById(R.id.interval);
        periodText = (TextView) findViewById(R.id.periodText);
        pickerView = (LinearLayout) findViewById(R.id.pickerView);
        numberPicker = (NumberPicker) findViewById(R.id.number_picker);
        dayPicker = (NumberPicker) findViewById(R.id.dayPicker);
        monthPicker = (NumberPicker) findViewById(R.id.monthPicker);
        onDateView = (LinearLayout) findViewById(R.id.onDateView);
        dayNumberPicker = (NumberPicker) findViewById(R.id.dayNumberPicker);
        OfTheMonth = (NumberPicker) findViewById(R.id.OfTheMonth);
        separator = findViewById(R.id.separator);
        actionButton = (Button) findViewById(R.id.action);

        bigTextTitle.setText(getString(R.string.label_every).replace(":",""));

        // Returning false leaves the touch to the EditText's normal handling, so focus and the
        // keyboard still follow the same touch.
        interval.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                interval.setFocusable(true);
                interval.setFocusableInTouchMode(true);
                return false;
            }
        });

        // The frequency row closes the screen without setting a result, so the caller's rule stays
        // as it was.
        inputRecurring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Chooses the by-date mode: toggles its picker, closes the by-weekday picker and drops the
        // weekday keys, so an earlier byday, bysetpos or bymonth is not returned alongside
        // bymonthday. The flag becomes true even when the toggle hides the picker.
        inputOnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateView.setVisibility(onDateView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                separator.setVisibility(onDateView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                inputOnDate.handleChecmark(true);
                if(pickerView.getVisibility()==View.VISIBLE) {
                    pickerView.setVisibility(pickerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
                inputOnDay.handleChecmark(false);
                params.remove("bysetpos");
                params.remove("byday");
                params.remove("bymonth");
                isOnDateSet=true;
                isOnDaySet=false;
                checkForInput();
            }
        });
        // Mirror of the by-date row: toggles the weekday picker, hides the date picker and drops
        // bymonthday.
        inputOnDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.setVisibility(pickerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                inputOnDay.handleChecmark(true);
                if(onDateView.getVisibility()==View.VISIBLE) {
                    onDateView.setVisibility(onDateView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    separator.setVisibility(onDateView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                }
                inputOnDate.handleChecmark(false);
                params.remove("bymonthday");
                isOnDaySet=true;
                isOnDateSet=false;
                checkForInput();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecurring();
            }
        });

        // Six ordinal labels; index 5 ("last") is saved as bysetpos -1 and the others as index +
        // 1, so "third" at index 2 becomes "3".
        numbersStrings = new String[]{getString(R.string.label_first),getString(R.string.label_second),getString(R.string.label_third),getString(R.string.label_fourth),getString(R.string.label_fifth),getString(R.string.label_last)};
        // Indexes 0 to 6 hold weekday names, followed by three group entries; saveRecurring finds
        // the weekdays group (index 8) and the weekend group (index 9) by counting back from the
        // maximum.
        daysStrings = new String[10];
        Utils.getLongWeekday(0,0);
        for(int i=0;i<7;i++) {
            daysStrings[i] = Utils.getLongWeekday(i, 1);
        }
        daysStrings[7]=getString(R.string.label_day);
        daysStrings[8]=getString(R.string.label_weekday);
        daysStrings[9]=getString(R.string.label_weekendDay);
        monthStrings = new DateFormatSymbols().getMonths();

        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(numbersStrings.length - 1);
        numberPicker.setDisplayedValues(numbersStrings);
        numberPicker.setValue(0);


        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(daysStrings.length - 1);
        dayPicker.setDisplayedValues(daysStrings);
        dayPicker.setValue(0);

        // getMonths() also returns an empty 13th entry, so only the first twelve are selectable
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(monthStrings);
        monthPicker.setValue(0);

        days=new ArrayList<>();

        // Labels run from "1. " to "31. "; saveRecurring strips the dot and the space, so index 4
        // ("5. ") is saved as bymonthday "5".
        onDayStrings = new String[31];
        for(int onDayNumber=0;onDayNumber<onDayStrings.length;onDayNumber++){
            onDayStrings[onDayNumber]=(onDayNumber+1)+". ";
        }
        dayNumberPicker.setMinValue(0);
        dayNumberPicker.setMaxValue(onDayStrings.length-1);
        dayNumberPicker.setDisplayedValues(onDayStrings);
        dayNumberPicker.setValue(0);

        // A wheel with one fixed label that shows "of the month" beside the day number.
        OfTheMonth.setMinValue(0);
        OfTheMonth.setMaxValue(0);
        OfTheMonth.setDisplayedValues(new String[]{getString(R.string.label_ofTheMonth)});
        OfTheMonth.setValue(0);

        // Moving the day number counts as choosing the by-date mode, but unlike the row click it
        // does not clear the weekday flag, so both modes can end up set.
        dayNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                isOnDateSet=true;
                checkForInput();
            }
        });
        // Shared by the ordinal, weekday and month wheels; any move marks the by-weekday mode as
        // chosen.
        NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                isOnDaySet=true;
                checkForInput();
            }
        };
        numberPicker.setOnValueChangedListener(onValueChangeListener);
        dayPicker.setOnValueChangedListener(onValueChangeListener);
        monthPicker.setOnValueChangedListener(onValueChangeListener);


        // Runs after every picker has its range, since setViews sets values that must fall within
        // those ranges.
        setViews(type);
    }

    /**
     * Loads the map into the controls, then shows the rows that fit the frequency and updates the
     * save button. Each restore step is the inverse of a conversion in saveRecurring.
     */
    private void setViews(String type){
        // onCreate already ensures a map; this guard keeps the method usable on its own.
        if(params==null){
            params=new HashMap<>();
        }

        // The day/date layout is the default; the type branches below hide it for daily and swap
        // it for the weekday list on weekly.
        weekView.setVisibility(View.GONE);
        dayDateView.setVisibility(View.VISIBLE);

        if(params!=null) {
            if (params.containsKey("interval")) {
                interval.setText(String.valueOf(params.get("interval")));
            }
            if (params.containsKey("bysetpos")) {
                // bysetpos -1 maps to the "last" entry and any other n maps to index n-1, so "2"
                // selects "second". The value must parse as an integer, or Integer.valueOf throws.
                int value = Integer.valueOf(String .valueOf(params.get("bysetpos")).trim());
                numberPicker.setValue(value == -1 ? numberPicker.getMaxValue() : value-1);
                isOnDaySet=true;
            }
            if (params.containsKey("bymonthday")) {
                int value = Integer.valueOf(String .valueOf(params.get("bymonthday")).trim());
                // Day numbers are 1-based in the map and 0-based on the wheel, so bymonthday "15"
                // selects index 14.
                dayNumberPicker.setValue(value-1);
                onDateView.setVisibility(View.VISIBLE);
                inputOnDate.handleChecmark(true);
                separator.setVisibility(View.VISIBLE);
                isOnDateSet=true;
            }
            if (params.containsKey("byday")) {
                String value =  String .valueOf(params.get("byday"));

                // Weekly byday is a comma list such as "MO,WE,FR"; each code found checks its row
                // and joins days in Monday-to-Sunday order.
                if(type.equals("weekly")){
                    if(value.contains("MO")){
                        inputMonday.handleChecmark(true);
                        days.add("MO");
                    }
                    if(value.contains("TU")){
                        inputTuesday.handleChecmark(true);
                        days.add("TU");
                    }
                    if(value.contains("WE")){
                        inputWednesday.handleChecmark(true);
                        days.add("WE");
                    }
                    if(value.contains("TH")){
                        inputThursday.handleChecmark(true);
                        days.add("TH");
                    }
                    if(value.contains("FR")){
                        inputFriday.handleChecmark(true);
                        days.add("FR");
                    }
                    if(value.contains("SA")){
                        inputSaturday.handleChecmark(true);
                        days.add("SA");
                    }
                    if(value.contains("SU")){
                        inputSunday.handleChecmark(true);
                        days.add("SU");
                    }
                }
                else {

                    // The two exact group strings map to the last two wheel entries; anything else
                    // is read as a single day code through Utils.
                    if(value.equals("MO,TU,WE,TH,FR")){
                        dayPicker.setValue(dayPicker.getMaxValue()-1);
                    }
                    else if(value.equals("SA,SU")){
                        dayPicker.setValue(dayPicker.getMaxValue());
                    }
                    else {
                        int day = Utils.getIndexForShortCodeDay(value);
                        dayPicker.setValue(day-1);
                    }
                    pickerView.setVisibility(View.VISIBLE);
                    inputOnDay.handleChecmark(true);
                    // When a weekday rule is restored, it takes over the layout, so a date picker
                    // opened by a restored bymonthday above is closed again.
                    if (onDateView.getVisibility() == View.VISIBLE) {
                        onDateView.setVisibility(onDateView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        inputOnDate.handleChecmark(false);
                        separator.setVisibility(onDateView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                    }
                }
                isOnDaySet=true;
            }
            if (params.containsKey("bymonth")) {
                int value = Integer.valueOf(String .valueOf(params.get("bymonth")).trim());
                // bymonth is 1-based, so "3" selects index 2.
                monthPicker.setValue(value-1);
                isOnDaySet=true;
            }
        }





        // Type-specific layout: daily hides the whole day/date block, weekly swaps it for the
        // weekday list, monthly hides only the month wheel, and yearly keeps everything visible.
        if (type.equals("never")) {
            inputRecurring.setRegularSelectionSelectedText(getString(R.string.label_never));
        } else if (type.equals("daily")) {
            dayDateView.setVisibility(View.GONE);
            inputRecurring.setRegularSelectionSelectedText(getString(R.string.label_daily));
            periodText.setText(getString(R.string.label_day_s));
        } else if (type.equals("weekly")) {
            weekView.setVisibility(View.VISIBLE);
            dayDateView.setVisibility(View.GONE);
            inputRecurring.setRegularSelectionSelectedText(getString(R.string.label_weekly));
            periodText.setText(getString(R.string.label_week_s));
        } else if (type.equals("monthly")) {
            inputRecurring.setRegularSelectionSelectedText(getString(R.string.label_monthly));
            periodText.setText(getString(R.string.label_month_s));
            monthPicker.setVisibility(View.GONE);
        } else if (type.equals("yearly")) {
            inputRecurring.setRegularSelectionSelectedText(getString(R.string.label_yearly));
            periodText.setText(getString(R.string.label_year_s));
        }
        // The save button state depends on the flags and days restored above.
        checkForInput();
    }

    /**
     * Writes freq and the keys that belong to the chosen frequency, removes keys that belong to
     * other frequencies, fills in interval, and returns the map.
     */
    private void saveRecurring() {
        params.put("freq",type);
        if (type.equals("never")) {
            inputRecurring.setRegularSelectionSelectedText(getString(R.string.label_never));
        } else if (type.equals("daily")) {
            // Daily rules carry only freq and interval.
            params.remove("bysetpos");
            params.remove("bymonth");
            params.remove("bymonthday");
            params.remove("byday");
        } else if (type.equals("weekly")) {
            if(days.size()>0) {
                // List.toString gives "[MO, WE]"; removing the brackets and spaces yields "MO,WE".
                // With no days chosen, any earlier byday stays in the map.
                params.put("byday", days.toString().replace("]", "").replace("[", "").replace(" ", ""));
            }
            params.remove("bysetpos");
            params.remove("bymonth");
            params.remove("bymonthday");
        } else if (type.equals("monthly") || type.equals("yearly")) {
            // Both blocks run when both flags are true, so bymonthday and byday/bysetpos can be
            // written together.
            if(isOnDateSet){
                params.put("bymonthday",onDayStrings[dayNumberPicker.getValue()].replace(".","").trim());
            }
            if(isOnDaySet){
                // With ten weekday entries the maximum is 9, so index 8 saves the weekday group
                // and index 9 the weekend group; lower indexes go through Utils.getShortDayCode.
                if(dayPicker.getValue()==dayPicker.getMaxValue()-1){
                    params.put("byday","MO,TU,WE,TH,FR");
                } else if(dayPicker.getValue()==dayPicker.getMaxValue()){
                    params.put("byday","SA,SU");
                } else {
                    params.put("byday", Utils.getShortDayCode(dayPicker.getValue(), 1));
                }
                params.put("bysetpos",numberPicker.getValue()==numberPicker.getMaxValue() ? "-1" : String.valueOf(numberPicker.getValue()+1).trim());
            }
        }
        // Only yearly rules carry a month; monthPicker index 0 is saved as "1".
        if (type.equals("yearly")) {
            if(isOnDaySet){
                params.put("bymonth",String.valueOf(monthPicker.getValue()+1).trim());
            }
        }
        // An empty interval field defaults to "1"; any other text is stored as typed, without
        // parsing.
        if(interval.getText().toString().isEmpty()){
            params.put("interval","1");
        } else {
            params.put("interval",interval.getText().toString());
        }
        Intent intent = new Intent();
        intent.putExtra("params", params);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Opens a date dialog that starts at the stored date or today. Joda months run 1 to 12 while
     * the dialog expects 0 to 11, hence the minus one; API levels below 23 get the Holo light
     * theme.
     */
    private void showDatePicker() {
        if (date == null) {
            date = DateTime.now();
        }
        int theme;
        if (Build.VERSION.SDK_INT < 23) {
            theme = AlertDialog.THEME_HOLO_LIGHT;
        } else {
            theme = android.R.style.Theme_Material_Light_Dialog_Alert;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, theme, this, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Adds one back to the dialog's 0-based month; the time of day is fixed at 11:59.
        DateTime dateTime = new DateTime(year, monthOfYear + 1, dayOfMonth, 11, 59);

        selectedDate = DateTimeProcess.toEventFrequencyFormat(dateTime);

        // The formatted date is shown on the by-date row.
        inputOnDate.setRegularSelectionSelectedText(selectedDate);
    }

    /**
     * Mode flags for monthly and yearly rules, by weekday position and by day of month.
     * checkForInput requires at least one of them, and saveRecurring writes the keys of each flag
     * that is set.
     */
    boolean isOnDaySet=false;
    boolean isOnDateSet=false;
    @Override
    public void onClick(View v) {
        int day=0;
        switch (v.getId()) {
            case R.id.inputMonday:
                inputMonday.handleChecmarkClick();
                day=0;
                break;
            case R.id.inputTuesday:
                inputTuesday.handleChecmarkClick();
                day=1;
                break;
            case R.id.inputWednesday:
                inputWednesday.handleChecmarkClick();
                day=2;
                break;
            case R.id.inputThursday:
                inputThursday.handleChecmarkClick();
                day=3;
                break;
            case R.id.inputFriday:
                inputFriday.handleChecmarkClick();
                day=4;
                break;
            case R.id.inputSaturday:
                inputSaturday.handleChecmarkClick();
                day=5;
                break;
            case R.id.inputSunday:
                inputSunday.handleChecmarkClick();
                day=6;
                break;
        }
        String dayCode= Utils.getShortDayCode(day, Utils.getZeroIndexedFirstDayOfWeek());
        // A second tap on the same day removes its code, so repeated taps never leave a code in
        // days twice.
        if(days.contains(dayCode)){
            days.remove(dayCode);
        } else {
            days.add(dayCode);
        }
        checkForInput();
    }

    /**
     * Enables the save button at full opacity only when the current frequency has enough input:
     * weekly needs at least one day, and monthly and yearly need a mode flag. Other frequencies
     * leave the button as it is.
     */
    private void checkForInput() {
        if (type.equals("weekly")) {
            if (days.size()>0) {
                actionButton.setEnabled(true);
                actionButton.setAlpha(1f);
            } else {
                actionButton.setEnabled(false);
                actionButton.setAlpha(0.5f);
            }
        } else if (type.equals("monthly") || type.equals("yearly")) {
            if (!isOnDaySet && !isOnDateSet) {
                actionButton.setEnabled(false);
                actionButton.setAlpha(0.5f);
            } else {
                actionButton.setEnabled(true);
                actionButton.setAlpha(1f);
            }

        }
    }
}
