/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * CalendarUtils, the Calendar helper the app hands to its week-day formatter, plus the day arithmetic the
 * stand-in's MaterialCalendarView pages with. */
package com.prolificinteractive.materialcalendarview;

import java.time.LocalDate;
import java.util.Calendar;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Today, in the default time zone and locale (so with the locale's first day of the week), at midnight. */
    public static Calendar getInstance() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Days since 1970-01-01 of a date given as year, zero-based month (Calendar.MONTH) and day of month. */
    static long toEpochDay(int year, int month, int day) {
        return LocalDate.of(year, month + 1, day).toEpochDay();
    }

    /** Calendar.SUNDAY .. Calendar.SATURDAY of an epoch day. */
    static int dayOfWeek(long epochDay) {
        int iso = LocalDate.ofEpochDay(epochDay).getDayOfWeek().getValue(); // Monday 1 .. Sunday 7
        return iso % 7 + 1;
    }

    /** The epoch day that starts the week holding epochDay, weeks starting on firstDayOfWeek (a Calendar day). */
    static long weekStart(long epochDay, int firstDayOfWeek) {
        int offset = (dayOfWeek(epochDay) - firstDayOfWeek + 7) % 7;
        return epochDay - offset;
    }
}
