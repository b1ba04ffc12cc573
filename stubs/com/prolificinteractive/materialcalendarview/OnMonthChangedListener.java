/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * OnMonthChangedListener, told the first day of the newly shown page (month, or week in week mode). */
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
