/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * DayViewDecorator, implemented by the app to restyle chosen days. MaterialCalendarView asks
 * shouldDecorate(day) for each shown day and, when true, calls decorate right after with that day's facade. */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
