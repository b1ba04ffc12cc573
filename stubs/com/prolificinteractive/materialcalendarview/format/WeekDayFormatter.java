/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * format.WeekDayFormatter, gives the column headings (implemented by the app's CalendarWeekDayFormatter). */
package com.prolificinteractive.materialcalendarview.format;

public interface WeekDayFormatter {

    /** @param dayOfWeek Calendar.SUNDAY .. Calendar.SATURDAY */
    CharSequence format(int dayOfWeek);
}
