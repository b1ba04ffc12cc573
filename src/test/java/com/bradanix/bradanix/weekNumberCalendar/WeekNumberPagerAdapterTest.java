/*
 * Builds the week pager for both values of its only-future-weeks flag. For each value it checks
 * that the page at the current week position carries the title of the month holding this week's
 * Thursday, and that setToday reports today's week number and week-year to the listener.
 */
package com.bradanix.bradanix.weekNumberCalendar;

import static org.junit.Assert.assertEquals;

import com.bradanix.bradanix.common.DateTimeProcess;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schedule's week pager opens on the month of this week and selects this week. */
@RunWith(RobolectricTestRunner.class)
public class WeekNumberPagerAdapterTest {

    @Test
    public void startsOnTheCurrentWeek() {
        // A two-slot array lets the lambda record the week and the year, since locals captured by
        // a lambda must be effectively final.
        int[] selected = new int[2];
        for (boolean onlyFutureWeeks : new boolean[] {false, true}) {
            WeekNumberPagerAdapter adapter = new WeekNumberPagerAdapter(RuntimeEnvironment.getApplication(),
                    (week, year) -> { selected[0] = week; selected[1] = year; }, onlyFutureWeeks);
            LocalDate today = LocalDate.now();
            // a week belongs to the month its Thursday is in
            LocalDate thursday = today.withDayOfWeek(DateTimeConstants.THURSDAY);
            assertEquals(DateTimeProcess.getCalendarTitle(thursday.withDayOfMonth(1).toDateTimeAtStartOfDay()),
                    adapter.getPageTitle(adapter.getCurrentWeekPosition()));

            adapter.setToday();
            assertEquals(today.getWeekOfWeekyear(), selected[0]);
            // The week-year, not the calendar year, so a late-December or early-January day that
            // falls in another year's week still matches.
            assertEquals(today.getWeekyear(), selected[1]);
        }
    }
}
