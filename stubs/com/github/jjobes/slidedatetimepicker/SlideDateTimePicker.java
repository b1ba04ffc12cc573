/*
 * Stand-in for the forked jjobes SlideDateTimePicker (com.github.jjobes.slidedatetimepicker),
 * which no registry serves: a builder that shows a date-and-time picking dialog
 * (a DialogFragment) through an androidx FragmentManager.
 *
 * The fork adds two settings to the upstream builder, read from the app's callers:
 *  - setInterval(int): step of the minute selector (15 = :00, :15, :30, :45);
 *  - setCount(int): number of pages in the dialog: 2 = date page and time page,
 *    1 = date page only (used for all-day events; the time of day of the initial date is kept).
 */
package com.github.jjobes.slidedatetimepicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;

public class SlideDateTimePicker {

    static final String TAG = "slideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Date minDate;
    private final Boolean is24HourTime;
    private final int interval;
    private final int count;

    private SlideDateTimePicker(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.listener = builder.listener;
        this.initialDate = builder.initialDate;
        this.minDate = builder.minDate;
        this.is24HourTime = builder.is24HourTime;
        this.interval = builder.interval;
        this.count = builder.count;
    }

    /** Shows the dialog; the result goes to the listener given to the builder. */
    public void show() {
        if (listener == null) {
            throw new NullPointerException("Attempting to bind null listener to SlideDateTimePicker");
        }
        Date initial = initialDate != null ? initialDate : new Date();
        SlideDateTimeDialogFragment dialog = SlideDateTimeDialogFragment.newInstance(
                listener, initial, minDate, is24HourTime, interval, count);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment previous = fragmentManager.findFragmentByTag(TAG);
        if (previous != null) {
            transaction.remove(previous);
        }
        dialog.show(transaction, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Boolean is24HourTime;
        private int interval = 1;
        private int count = 2;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        /** When not called, the device's 12/24-hour setting is used. */
        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        /** Minute step of the time page (1..60). */
        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        /** Number of pages: 2 = date and time, 1 = date only. */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
