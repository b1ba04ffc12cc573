/*
 * Lets the user edit a start and end date-time plus an all-day flag. All three arrive as intent
 * extras and go back through setResult when Done is pressed. onCreate reads the extras, sets up
 * the header and the three rows, then fills the from/to rows with full-format text chosen by the
 * flag. Tapping a row opens a SlideDateTimePicker whose listener writes into fromDate or toDate
 * and redisplays it in the shorter format; picking a new start also shifts or creates the end. The
 * all-day switch only reformats the shown text and records the flag.
 */
package com.bradanix.bradanix.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Registers itself as the all-day switch's listener, so onCheckedChanged receives that switch's
 * toggles.
 */
public class DateAndTimeActivity extends ServiceConsumerActivity implements CompoundButton.OnCheckedChangeListener {


    private InputOneRowView allDayLayout;
    private InputOneRowView fromLayout;
    private InputOneRowView toLayout;

    /**
     * Null until supplied by the caller's extra or chosen in a picker.
     */
    private DateTime fromDate;
    private DateTime toDate;

    /**
     * Reported back by saveDateAndTime; set from the extra and then by each switch toggle.
     */
    private boolean isAllDay = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_and_time);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_setDate), false);

        Intent intent = getIntent();

        // getSerializableExtra returns null when the key is absent, so both dates may start as
        // null; the casts require the caller to have sent Joda DateTime objects.
        fromDate = (DateTime) intent.getSerializableExtra("fromDate");
        toDate = (DateTime) intent.getSerializableExtra("toDate");
        isAllDay = intent.getBooleanExtra("isAllDay", false);


        // The header's action button becomes Done and the back button shows a close icon; the Done
        // click is wired in setListeners.
        Button actionButton = (Button) findViewById(R.id.action);
        actionButton.setText(getString(R.string.label_done));

        ImageButton backImageButton = (ImageButton) findViewById(R.id.backButton);
        backImageButton.setImageResource(R.drawable.icon_close);


        allDayLayout = (InputOneRowView) findViewById(R.id.allDay);
        fromLayout = (InputOneRowView) findViewById(R.id.from);
        toLayout = (InputOneRowView) findViewById(R.id.to);

        fromLayout.setRegularSelectionTitle(getString(R.string.label_from));
        toLayout.setRegularSelectionTitle(getString(R.string.label_to));

        ((CompoundButton) allDayLayout.getSwitchView()).setChecked(isAllDay);
        // The switch is checked before this listener is attached, so restoring the initial value
        // does not run onCheckedChanged.
        allDayLayout.setSwitchListener(this);
        allDayLayout.setSwitchTitle(getString(R.string.label_allDay));

        setListeners();

        // Initial text uses the full formats; picker results later use the shorter
        // toAllDayFormat/toScheduleFormat variants.
        if (isAllDay) {
            fromLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormatFull(fromDate));
            toLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormatFull(toDate));
        } else {
            fromLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormatFull(fromDate));
            toLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormatFull(toDate));
        }
    }



    private void setListeners() {

        fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTime current;
                // With no start set, the picker opens on the next whole hour: at 10:20 it shows
                // 11:00, while at 10:00 it keeps 10:00; withMinuteOfHour leaves seconds and millis
                // as they are.
                if (fromDate != null) {
                    current = new DateTime(fromDate);
                } else {
                    current = DateTime.now();
                    if (current.getMinuteOfHour() != 0) {
                        current = current.plusHours(1).withMinuteOfHour(0);
                    }
                }

                // Start picks are bounded below by the current moment; count is 2 with the all-day
                // switch off and 1 with it on.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(fromListener)
                        .setInitialDate(current.toDate())
                        .setMinDate(DateTime.now().toDate())
                        .setIs24HourTime(true)
                        .setInterval(15)
                        .setCount(!allDayLayout.getSwitchState() ? 2 : 1)
                        .build()
                        .show();
            }
        });



        toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTime current;
                // The default end is one hour after the default start: 10:20 gives 12:00 and 10:00
                // gives 11:00.
                if (toDate != null) {
                    current = new DateTime(toDate);
                } else {
                    current = DateTime.now();
                    if (current.getMinuteOfHour() != 0) {
                        current = current.plusHours(2).withMinuteOfHour(0);
                    } else {
                        current = current.plusHours(1);
                    }

                }

                // Unlike the start picker, no minimum date is set here.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(toListener)
                        .setInitialDate(current.toDate())
                        .setIs24HourTime(true)
                        .setCount(!allDayLayout.getSwitchState() ? 2 : 1)
                        .setInterval(15)
                        .build()
                        .show();
            }
        });

        Button actionButton = (Button) findViewById(R.id.action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDateAndTime();

            }
        });
    }



    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Only the all-day switch is handled.
        if (compoundButton == allDayLayout.getSwitchView()) {
            // With no dates set there is nothing to reformat, and the method returns before
            // isAllDay is updated.
            if (fromDate == null && toDate==null) {
                return;
            }

            if (isChecked) {
                fromLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormatFull(fromDate));
                toLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormatFull(toDate));
            } else {
                fromLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormatFull(fromDate));
                toLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormatFull(toDate));
            }

            isAllDay = isChecked;
        }
    }


    /**
     * Field initialisers run before onCreate, so both picker listeners exist by the time
     * setListeners hands them to the builders.
     */
    private SlideDateTimeListener fromListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            long millis = 0;


            // The old duration is measured before fromDate is replaced: start 09:00 and end 11:00
            // give 7,200,000 ms, so a new start of 14:00 moves the end to 16:00.
            if (fromDate != null && toDate != null) {
                millis = toDate.getMillis() - fromDate.getMillis();
            }

            fromDate = new DateTime(date);

            if (allDayLayout.getSwitchState()) {
                fromLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormat(fromDate));
            } else {
                fromLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormat(fromDate));
            }

            // Keep the previous duration by moving the end date along with the start date
            if (millis > 0) {
                toDate = fromDate.plus(millis);

                if (allDayLayout.getSwitchState()) {
                    toLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormat(toDate));
                } else {
                    toLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormat(toDate));
                }
            }

            // A zero or negative gap leaves an existing toDate unchanged; only when no end exists
            // is one created, an hour after the new start.
            if (toDate == null) {
                toDate = fromDate.plusHours(1);

                if (allDayLayout.getSwitchState()) {
                    toLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormat(toDate));
                } else {
                    toLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormat(toDate));
                }
            }

        }

    };

    private SlideDateTimeListener toListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            // The end is stored as picked, with no check against fromDate.
            toDate = new DateTime(date);

            if (allDayLayout.getSwitchState()) {
                toLayout.setRegularSelectionSelectedText(DateTimeProcess.toAllDayFormat(toDate));
            } else {
                toLayout.setRegularSelectionSelectedText(DateTimeProcess.toScheduleFormat(toDate));
            }

        }

    };

    /**
     * Returns the three values under the same extra keys onCreate read, so the caller can pass
     * them straight back in next time.
     */
    private void saveDateAndTime() {
        Intent intent = new Intent();
        intent.putExtra("isAllDay", isAllDay);
        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        setResult(RESULT_OK, intent);
        finish();
    }

}
