/*
 * Shared base for the daily, weekly and monthly repeat editors, holding the "ends" part of a rule:
 * never, after a number of times, or on a date. setupEndSpinner binds the views and the spinner.
 * The spinner position controls which inputs are visible, and the date button opens a
 * DatePickerFragment whose result comes back through onDateSet. Subclasses call
 * setEndValuesFromMap to prefill from an existing rule and generateEndQueryMap to build the count
 * or until entries before adding their own keys in saveFrequency.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;

import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class FrequencyBaseFragment
        extends ServiceConsumerFragment
        implements
        AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener {

    TextView timesLabel;
    EditText timesValue;
    Spinner endSpinner;
    Button dateButton;

    ArrayAdapter<String> adapter;
    /**
     * Rule to prefill, set before the view is created; each subclass clears it after applying it
     * once.
     */
    HashMap<String, Object> frequencyMap;

    String[] items;
    /**
     * Last chosen or loaded end date in dd/MM/YYYY form; it outlives the views, so a recreated
     * view shows it again. Empty means none yet.
     */
    String date = "";

    void setupEndSpinner(View view) {
        timesLabel = (TextView) view.findViewById(R.id.timesLabel);
        timesValue = (EditText) view.findViewById(R.id.timesValue);
        endSpinner = (Spinner) view.findViewById(R.id.endSpinner);
        dateButton = (Button) view.findViewById(R.id.dateButton);

        // The positions here are the contract used by onItemSelected, generateEndQueryMap and
        // setEndValuesFromMap: 0 never, 1 after a count, 2 on a date.
        items =  new String[] {
                getString(R.string.label_never),
                getString(R.string.label_after),
                getString(R.string.label_onDate)};
        adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, items);
        endSpinner.setAdapter(adapter);

        endSpinner.setOnItemSelectedListener(this);

        // The button text doubles as the stored date, so it must always parse with the dd/MM/YYYY
        // pattern used in the click handler and in generateEndQueryMap.
        if (date.equals("")) {
            dateButton.setText(DateTimeProcess.toEventFrequencyFormat(DateTime.now()));
        }
        else {
            dateButton.setText(date);
        }

        // show date choose dialog
        dateButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // date default
                DateTime dt = DateTime.parse(dateButton.getText().toString(), DateTimeFormat.forPattern("dd/MM/YYYY").withLocale(Locale.getDefault()));

                // instance show dialog fragment
                DatePickerFragment dialog = new DatePickerFragment();
                // set date selected
                dialog.setDate(dt);
                // set select event
                dialog.setListener(FrequencyBaseFragment.this);
                // show
                dialog.show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });

    }

    @Override
    public void loadData(boolean show) {

    }

    @Override
    public void loadData(boolean show, boolean checkCache) {

    }

    @Override
    public void searchData(String term, boolean startTyping) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // Only the input that matches the chosen end mode is visible: none for never, the count
        // field for "after", the date button for "on date".
        if (pos == 0) {
            timesLabel.setVisibility(View.GONE);
            timesValue.setVisibility(View.GONE);
            dateButton.setVisibility(View.GONE);
        }
        else if (pos == 1) {
            timesLabel.setVisibility(View.VISIBLE);
            timesValue.setVisibility(View.VISIBLE);
            dateButton.setVisibility(View.GONE);
        }
        else {
            timesLabel.setVisibility(View.GONE);
            timesValue.setVisibility(View.GONE);
            dateButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    // pick date event
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's 0-based month is moved to Joda's 1-based month, and the time is fixed at
        // 11:59 on the chosen day.
        DateTime dateTime = new DateTime(year, month + 1, day, 11, 59);
        String dateString = DateTimeProcess.toEventFrequencyFormat(dateTime);

        this.date = dateString;

        dateButton.setText(dateString);
    }

    public HashMap<String, Object> generateEndQueryMap() {
        HashMap<String, Object> result = new HashMap<>();

        // At position 0 (never) the returned map is empty, so neither count nor until is sent.
        if (endSpinner.getSelectedItemPosition() == 1) {
            result.put("count", timesValue.getText().toString());
        }
        else if (endSpinner.getSelectedItemPosition() == 2) {

            String dateString = dateButton.getText().toString();
            // get date from date string
            DateTime dateTime = DateTime.parse(dateString, DateTimeFormat.forPattern("dd/MM/YYYY").withLocale(Locale.getDefault()));

            dateString = DateTimeProcess.toEventQueryFormat(dateTime);

            result.put("until", dateString);
        }

        return  result;
    }

    public void setFrequencyMap(HashMap<String, Object> frequencyMap) {
        this.frequencyMap = frequencyMap;
    }

    // check until and count and set
    public void setEndValuesFromMap() {

        // Selections are posted so they run after the current view setup on the UI thread. If both
        // until and count are present, the count post is queued last, so position 1 wins.
        if (frequencyMap.containsKey("until")) {
            endSpinner.post(new Runnable() {
                @Override
                public void run() {
                    endSpinner.setSelection(2);
                }
            });

            // Until values are accepted in two layouts, a compact date-time and a dashed date.
            // Both are shown as dd/MM/YYYY. Any other layout clears the date and leaves the button
            // text unchanged.
            if (isValidFormat("YYYYMMdd'T'HHmmss", frequencyMap.get("until").toString())) {
                DateTime dateTime = DateTime.parse(frequencyMap.get("until").toString(), DateTimeFormat.forPattern("YYYYMMdd'T'HHmmss").withLocale(Locale.getDefault()));

                date = DateTimeFormat.forPattern("dd/MM/YYYY").withLocale(Locale.getDefault()).print(dateTime);

                dateButton.setText(date);
            }
            else if (isValidFormat("YYYY-MM-dd", frequencyMap.get("until").toString())) {
                DateTime dateTime = DateTime.parse(frequencyMap.get("until").toString(), DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()));

                date = DateTimeFormat.forPattern("dd/MM/YYYY").withLocale(Locale.getDefault()).print(dateTime);

                dateButton.setText(date);
            }
            else {
                date = "";
            }
        }

        // The count is copied as its string form into the times field.
        if (frequencyMap.containsKey("count")) {
            endSpinner.post(new Runnable() {
                @Override
                public void run() {
                    endSpinner.setSelection(1);
                }
            });

            timesValue.setText(frequencyMap.get("count").toString());
        }
    }

    // true if value parses with the pattern and prints back unchanged
    private boolean isValidFormat(String pattern, String value) {
        DateTime date = null;
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern).withLocale(Locale.getDefault());
            date = formatter.parseDateTime(value);
            // Parsing alone can accept text that differs from the pattern, for example in padding.
            // The print-back comparison rejects such values. A parse failure is caught and also
            // gives false.
            if (!value.equals(formatter.print(date))) {
               date = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return date != null;
    }

    /**
     * Each subclass builds its full rule from generateEndQueryMap, returns it as the activity
     * result and finishes the activity.
     */
    public abstract void saveFrequency();

}
