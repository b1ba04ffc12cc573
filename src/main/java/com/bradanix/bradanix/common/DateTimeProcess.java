/*
 * Turns Joda DateTime values into display strings for the app's screens, each public static method
 * printing with a fixed pattern in the device's default locale. Several methods choose a pattern
 * relative to the current moment: today and yesterday are found by comparing start-of-day
 * instants, and year checks compare calendar years with DateTime.now(). Labels for today and
 * yesterday come from string resources filled through String.format, so those methods take a
 * Context. The range methods compare the fields of start and end to drop repeated month and year
 * parts, and getShiftTimeDuration builds an hours-and-minutes text from a ShiftDate.
 */
package com.bradanix.bradanix.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.schedule.ShiftDate;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeProcess {

    /**
     * 00:00
     * Yesterday 00:00
     * 1 Jan 00:00
     */
    @Nullable
    public static String toNewsAndDebatesDateTimeFormat(DateTime when, Context ctx) {
        if (when == null) {
            return null;
        }
        // now is read once so every branch compares against the same moment; a day matches only
        // when both start-of-day instants are equal, which holds when when and now share a time
        // zone.
        DateTime now = DateTime.now();
        // Today shows only the hour and minute, e.g. 14:05.
        if (when.withTimeAtStartOfDay().isEqual(now.withTimeAtStartOfDay())) {
            return DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).print(when);
        } else if (when.withTimeAtStartOfDay().isEqual(now.minusDays(1).withTimeAtStartOfDay())) {
            String time = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).print(when);
            // The HH:mm time is passed as the format argument of the yesterday resource string.
            return String.format(ctx.getString(R.string.label_newsDebatesFormatYesterday), time);
        } else if (when.getYear() == now.getYear()) {
            return DateTimeFormat.forPattern("d MMM HH:mm").withLocale(Locale.getDefault()).print(when);
        } else {
            return DateTimeFormat.forPattern("d MMM HH:mm").withLocale(Locale.getDefault()).print(when);
        }
    }

    @Nullable
    public static String getDayOfWeek(DateTime when) {
        if (when == null) {
            return null;
        }
        // EEEE prints the full weekday name in the default locale, e.g. Monday.
        return DateTimeFormat.forPattern("EEEE").withLocale(Locale.getDefault()).print(when);
    }

    /**
     * Unlike the two-argument toScheduleFormat overload further down, this one prints a single
     * instant with no year and no null check.
     */
    public static String toScheduleFormat(DateTime when) {
        return DateTimeFormat.forPattern("d MMM HH:mm").withLocale(Locale.getDefault()).print(when);
    }

    /**
     * Includes the year with day first; toPublishedFormat below puts the abbreviated month first,
     * as MMM d, yyyy.
     */
    public static String toPublishingFormat(DateTime when) {
        return DateTimeFormat.forPattern("d MMM yyyy HH:mm").withLocale(Locale.getDefault()).print(when);
    }

    public static String toPublishedFormat(DateTime when) {
        return DateTimeFormat.forPattern("MMM d, yyyy HH:mm").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toLikedByFormattedDate(DateTime when, Context ctx) {
        if (when == null) {
            return null;
        }
        // Today and yesterday return fixed resource labels without any time; older dates fall
        // through to a day-and-month text.
        DateTime now = DateTime.now();
        if (when.withTimeAtStartOfDay().isEqual(now.withTimeAtStartOfDay())) {
            return ctx.getString(R.string.label_likedToday);
        } else if (when.withTimeAtStartOfDay().isEqual(now.minusDays(1).withTimeAtStartOfDay())) {
            return ctx.getString(R.string.label_likedYesterday);
        } else if (when.getYear() == DateTime.now().getYear()) {
            // In the current year the full month name is shown, e.g. 07 March; any other year gets
            // the numeric dd.MM.YYYY form.
            return DateTimeFormat.forPattern("dd MMMM").withLocale(Locale.getDefault()).print(when);
        } else {
            return DateTimeFormat.forPattern("dd.MM.YYYY").withLocale(Locale.getDefault()).print(when);
        }
    }

    /**
     * @param when
     * @return dd.MM.YYYY
     */
    @Nullable
    public static String toCalendarNewListFormat(DateTime when) {
        if (when == null) {
            return null;
        }
        return DateTimeFormat.forPattern("dd.MM.YYYY").withLocale(Locale.getDefault()).print(when);
    }

    /**
     * Today 18:23
     * Yesterday 18:23
     * 1 Jan 18:23
     */
    @Nullable
    public static String toChatFormat(DateTime when, Context ctx) {
        if (when == null) {
            return null;
        }
        // Follows the same today, yesterday and year decision as toNewsAndDebatesDateTimeFormat,
        // but today's time is also wrapped in a resource label instead of being shown bare.
        DateTime now = DateTime.now();
        if (when.withTimeAtStartOfDay().isEqual(now.withTimeAtStartOfDay())) {
            String time = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).print(when);
            return String.format(ctx.getString(R.string.label_chatFormatToday), time);
        } else if (when.withTimeAtStartOfDay().isEqual(now.minusDays(1).withTimeAtStartOfDay())) {
            String time = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).print(when);
            return String.format(ctx.getString(R.string.label_chatFormatYesterday), time);
        } else if (when.getYear() == now.getYear()) {
            return DateTimeFormat.forPattern("d MMM HH:mm").withLocale(Locale.getDefault()).print(when);
        } else {
            return DateTimeFormat.forPattern("d MMM HH:mm").withLocale(Locale.getDefault()).print(when);
        }
    }

    /**
     * 18:23
     * Yesterday 18:23
     * 1 Jan 18:23
     */
    @Nullable
    public static String toDebateCommentFormat(DateTime when, Context ctx) {
        if (when == null) {
            return null;
        }
        // Uses the same branches, patterns and yesterday resource as
        // toNewsAndDebatesDateTimeFormat, so both give identical output for the same instant.
        DateTime now = DateTime.now();
        if (when.withTimeAtStartOfDay().isEqual(now.withTimeAtStartOfDay())) {
            return DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).print(when);
        } else if (when.withTimeAtStartOfDay().isEqual(now.minusDays(1).withTimeAtStartOfDay())) {
            String time = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).print(when);
            return String.format(ctx.getString(R.string.label_newsDebatesFormatYesterday), time);
        } else if (when.getYear() == now.getYear()) {
            return DateTimeFormat.forPattern("d MMM HH:mm").withLocale(Locale.getDefault()).print(when);
        } else {
            return DateTimeFormat.forPattern("d MMM HH:mm").withLocale(Locale.getDefault()).print(when);
        }
    }

    @Nullable
    public static String toHoursAndMinutes(DateTime when) {
        // Also used by the calendar feed builders below to print the start and end times of a
        // range.
        return when == null ? null : DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toEventListHeaderFormat(DateTime when) {
        return when == null ? null : DateTimeFormat.forPattern("d MMMM YYYY").withLocale(Locale.getDefault()).print(when);
    }

    /**
     *
     * @param when
     * @return MMMM YYYY
     */
    @Nullable
    public static String toEmptyEventListHeaderFormat(DateTime when) {
        return when == null ? null : DateTimeFormat.forPattern("MMMM YYYY").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toMyShiftsTitleFormat(DateTime when) {
        // Weekday, a dash, then two-digit day and full month, e.g. Monday - 04 March.
        return when == null ? null : DateTimeFormat.forPattern("EEEE - dd MMMM").withLocale(Locale.getDefault()).print(when);
    }

    /**
     * Same MMMM YYYY pattern as toEmptyEventListHeaderFormat.
     */
    @Nullable
    public static String getCalendarTitle(DateTime when) {
        return when == null ? null : DateTimeFormat.forPattern("MMMM YYYY").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String getShiftTimeDuration(ShiftDate shiftDate, Context ctx) {
        // Both ends are required; a missing start or end yields null rather than a zero duration.
        if (shiftDate == null || shiftDate.getStart() == null || shiftDate.getEnd() == null) {
            return null;
        }

        String timeDuration = "";

        // Minutes between start and end: the millisecond difference is divided down to whole
        // minutes, dropping leftover seconds, and the absolute value makes the order of the two
        // ends irrelevant; e.g. a 9,000,000 ms span is 9000 s, then 150 minutes.
        int duration = Math.abs((int) (shiftDate.getStart().getMillis() - shiftDate.getEnd().getMillis()) / 1000) / 60;
        // Continuing the example, 150 minutes gives hours 2 and min 30.
        int hours = duration / 60;
        int min = duration % 60;

        String minutesString;
        // The singular label is chosen only for exactly 1; zero and every value above 1 take the
        // plural.
        if (min != 1) {
            minutesString = ctx.getString(R.string.label_minutes);
        } else {
            minutesString = ctx.getString(R.string.label_minute);
        }
        String hoursString;
        if (hours != 1) {
            hoursString = ctx.getString(R.string.label_hours);
        } else {
            hoursString = ctx.getString(R.string.label_hour);
        }

        // Three shapes: under an hour shows only minutes (45 gives 45 plus the minutes label, and
        // a zero span prints 0 with the plural), whole hours omit minutes (120 gives 2 plus the
        // hours label), and mixed values join both with a slash (150 gives 2 hours / 30 minutes).
        if (hours == 0) {
            timeDuration = min + " " + minutesString;
        } else if (min != 0) {
            timeDuration = hours + " " + hoursString + " / " + min + " " + minutesString;
        } else {
            timeDuration = hours + " " + hoursString;
        }

        return timeDuration;
    }

    @Nullable
    public static String toScheduleListHeaderFormat(DateTime when) {
        return when == null ? null : DateTimeFormat.forPattern("dd MMMM YYYY, EEEE").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toCalendarFeedLess24Format(DateTime when, DateTime end) {
        // Full date of when, then both times in parentheses; end contributes only its time, so a
        // span reaching into another day shows no second date, while toCalendarFeedOver24Format
        // below prints both dates.
        return DateTimeFormat.forPattern("EEEE d MMMM YYYY").withLocale(Locale.getDefault()).print(when) +
                " (" + DateTimeProcess.toHoursAndMinutes(when) + " - " + DateTimeProcess.toHoursAndMinutes(end) + ")";
    }

    @Nullable
    public static String toCalendarFeedOver24Format(DateTime when, DateTime end){
        return DateTimeFormat.forPattern("EEEE d MMMM YYYY").withLocale(Locale.getDefault()).print(when) +
                " " +  DateTimeProcess.toHoursAndMinutes(when) + " - " + DateTimeFormat.forPattern("EEEE d MMMM YYYY").withLocale(Locale.getDefault()).print(end) +
                " " + DateTimeProcess.toHoursAndMinutes(end);
    }


    @Nullable
    public static String toCalendarNewFeedLess24Format(DateTime when, DateTime end) {
        // Short form of a single-day span: day and abbreviated month once, then both times, e.g. 5
        // Mar 09:00 - 17:00.
        return DateTimeFormat.forPattern("d MMM").withLocale(Locale.getDefault()).print(when) +
                " " + DateTimeProcess.toHoursAndMinutes(when) + " - " + DateTimeProcess.toHoursAndMinutes(end);
    }

    public static String toCalendarNewFeedLess(DateTime when){
        return DateTimeFormat.forPattern("d MMM").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toCalendarNewFeedOver24Format(DateTime when, DateTime end){
        // Each end carries its own d MMM date because the two may fall on different days.
        return DateTimeFormat.forPattern("d MMM").withLocale(Locale.getDefault()).print(when) +
                " " + DateTimeProcess.toHoursAndMinutes(when) + " - " + DateTimeFormat.forPattern("d MMM").withLocale(Locale.getDefault()).print(end) +
                " " + DateTimeProcess.toHoursAndMinutes(end);
    }

    @Nullable
    public static String toEventFrequencyFormat(DateTime when) {
        // Slash-separated numeric date; toEventQueryFormat below gives year-month-day order joined
        // by dashes.
        return DateTimeFormat.forPattern("dd/MM/YYYY").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toEventQueryFormat(DateTime when){
        return DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toAllDayFormat(DateTime when) {
        return DateTimeFormat.forPattern("d MMM").withLocale(Locale.getDefault()).print(when);
    }

    @Nullable
    public static String toFaqFormat(DateTime when) {
        // The year is left out for the current year; the dot after d is a literal in the pattern,
        // e.g. 4. March.
        if (when.getYear() == DateTime.now().getYear()) {
            return DateTimeFormat.forPattern("d. MMMM").withLocale(Locale.getDefault()).print(when);
        } else {
            return DateTimeFormat.forPattern("d. MMMM YYYY").withLocale(Locale.getDefault()).print(when);
        }
    }

    /**
     * Prints a start-end range, dropping parts the two ends share; the year is left out only when
     * both ends are in the current year, and one date with two times is used only when day, month
     * and year all match.
     */
    @Nullable
    public static String toScheduleFormat(DateTime start, DateTime end) {
        String scheduleFormat = "";
        // Each flag compares a single field, so sameDay alone says nothing; it is read only inside
        // the sameYear and sameMonth branches, where together they mean the same calendar date.
        boolean sameYear = start.getYear() == end.getYear();
        boolean sameMonth = start.getMonthOfYear() == end.getMonthOfYear();
        boolean sameDay = start.getDayOfMonth() == end.getDayOfMonth();
        // currentYear looks only at start; combined with sameYear it means both ends fall in this
        // year.
        boolean currentYear = start.getYear() == DateTime.now().getYear();
        if (sameYear && currentYear) {
            if (sameMonth) {
                if (sameDay) {
                    // The pattern ends in a comma and space so the start time follows directly,
                    // e.g. March 05, 09:00 - 11:30.
                    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM dd, ").withLocale(Locale.getDefault());
                    DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault());

                    scheduleFormat = dateTimeFormatter.print(start) + timeFormatter.print(start) + " - " + timeFormatter.print(end);
                } else {
                    // Different days of this year: each end prints its own abbreviated month, day
                    // and time.
                    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd, HH:mm").withLocale(Locale.getDefault());
                    scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);

                }
            } else {
                // Different months of this year use the same pattern as the different-day branch
                // above.
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd, HH:mm").withLocale(Locale.getDefault());
                scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);
            }
        } else if (sameYear) {
            if (sameMonth) {
                if (sameDay) {
                    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd, YYYY, ").withLocale(Locale.getDefault());
                    DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault());

                    scheduleFormat = dateTimeFormatter.print(start) + timeFormatter.print(start) + " - " + timeFormatter.print(end);
                } else {
                    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd, YYYY, HH:mm").withLocale(Locale.getDefault());
                    scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);
                }
            } else {
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd, YYYY, HH:mm").withLocale(Locale.getDefault());
                scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);
            }
        } else {
            // Ends in different years always print the year on both sides.
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd, YYYY, HH:mm").withLocale(Locale.getDefault());
            scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);
        }
        return scheduleFormat;
    }

    /**
     * Date-only counterpart of the two-argument toScheduleFormat for all-day entries, with the
     * same field checks and the same rule that the year appears only outside the current year.
     */
    @Nullable
    public static String toAllDayFormat(DateTime start, DateTime end) {
        String scheduleFormat = "";
        boolean sameYear = start.getYear() == end.getYear();
        boolean sameMonth = start.getMonthOfYear() == end.getMonthOfYear();
        boolean sameDay = start.getDayOfMonth() == end.getDayOfMonth();
        boolean currentYear = start.getYear() == DateTime.now().getYear();
        if (sameYear && currentYear) {
            if (sameMonth) {
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM dd").withLocale(Locale.getDefault());
                if (sameDay) {
                    // A single-day entry in the current year prints one date, e.g. March 05.
                    scheduleFormat = dateTimeFormatter.print(start);
                } else {

                    scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);

                }
            } else {
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM dd").withLocale(Locale.getDefault());
                scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);
            }
        } else if (sameYear) {
            if (sameMonth) {
                if (sameDay) {
                    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM dd, YYYY").withLocale(Locale.getDefault());
                    scheduleFormat = dateTimeFormatter.print(start);
                } else {
                    // Same month of another year: month once, both days, then the year taken from
                    // start, e.g. March 05 - 09 followed by a comma and the year.
                    DateTimeFormatter dateTimeFormatterDay = DateTimeFormat.forPattern("dd").withLocale(Locale.getDefault());
                    DateTimeFormatter dateTimeFormatterMonth = DateTimeFormat.forPattern("MMMM ").withLocale(Locale.getDefault());
                    // The comma and space are literals in this pattern, so it prints only ", " and
                    // the year.
                    DateTimeFormatter dateTimeFormatterYear = DateTimeFormat.forPattern(", YYYY").withLocale(Locale.getDefault());

                    scheduleFormat = dateTimeFormatterMonth.print(start) + dateTimeFormatterDay.print(start) + " - " + dateTimeFormatterDay.print(end) + dateTimeFormatterYear.print(start);

                }
            } else {
                // Different months of another year: abbreviated month and day for each end, then
                // one shared year printed from start.
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd").withLocale(Locale.getDefault());
                DateTimeFormatter dateTimeFormatterYear = DateTimeFormat.forPattern(", YYYY").withLocale(Locale.getDefault());
                scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end) + dateTimeFormatterYear.print(start);
            }
        } else {
            // Different years: each end gets its own year.
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMM dd, YYYY").withLocale(Locale.getDefault());
            scheduleFormat = dateTimeFormatter.print(start) + " - " + dateTimeFormatter.print(end);
        }
        return scheduleFormat;
    }

    @Nullable
    public static String toScheduleFormatFull(DateTime start) {
        return DateTimeFormat.forPattern("d MMM YYYY HH:mm").withLocale(Locale.getDefault()).print(start);
    }

    /**
     * Day and full month in the current year, abbreviated month plus year otherwise.
     */
    @Nullable
    public static String toAllDayFormatFull(DateTime start) {
        String scheduleFormat= "";
        boolean currentYear = start.getYear() == DateTime.now().getYear();
        if (currentYear) {
            scheduleFormat = DateTimeFormat.forPattern("d MMMM").withLocale(Locale.getDefault()).print(start);
        } else {
            scheduleFormat = DateTimeFormat.forPattern("d MMM YYYY").withLocale(Locale.getDefault()).print(start);
        }
        return scheduleFormat;
    }
}
