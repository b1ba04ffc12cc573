package com.bradanix.bradanix.common;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.util.Calendar;
import java.util.Locale;

public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    /**
     * Creates a new {@link CalendarWeekDayFormatter} that names the week days with a {@link Calendar}
     *
     * @param calendar used to get the short names of the week days
     */
    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase();
    }

}
