/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * format.DayFormatter, gives the label of each day tile (implemented by the app's CalendarDayFormatter). */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayFormatter {

    String format(CalendarDay day);
}
