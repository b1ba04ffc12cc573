/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * CalendarMode, the display mode of MaterialCalendarView (a month of six week rows, or one week). */
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS(6),
    WEEKS(1);

    final int visibleWeeksCount;

    CalendarMode(int visibleWeeksCount) {
        this.visibleWeeksCount = visibleWeeksCount;
    }
}
