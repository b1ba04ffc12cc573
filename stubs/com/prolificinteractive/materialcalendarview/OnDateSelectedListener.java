/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * OnDateSelectedListener with the fork's four-argument callback (the tapped DayView is passed too). */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OnDateSelectedListener {

    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected,
            @Nullable DayView dayView);
}
