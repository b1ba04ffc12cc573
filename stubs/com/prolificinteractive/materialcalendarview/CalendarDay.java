/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * CalendarDay, one calendar date (year, zero-based month as in java.util.Calendar, day of month) without time. */
package com.prolificinteractive.materialcalendarview;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Today in the default time zone. */
    public static CalendarDay today() {
        return from(CalendarUtils.getInstance());
    }

    /** The date part of the calendar, or null for null. */
    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The date part of the date in the default time zone, or null for null. */
    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    static CalendarDay fromEpochDay(long epochDay) {
        LocalDate date = LocalDate.ofEpochDay(epochDay);
        return new CalendarDay(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    long toEpochDay() {
        return CalendarUtils.toEpochDay(year, month, day);
    }

    public int getYear() {
        return year;
    }

    /** Zero-based month, as Calendar.MONTH. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Midnight of this day in the default time zone. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
