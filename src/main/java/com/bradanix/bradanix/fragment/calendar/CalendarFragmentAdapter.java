/*
 * Supplies the one or two tabs of the calendar screen from two AppSettings flags. getCount,
 * getItem and getPageTitle share one mapping. When both shifts and calendar are enabled there are
 * two tabs, calendar then schedule. Otherwise there is a single tab, which is the calendar when
 * hasCalendar is true and the schedule when it is false. instantiateItem swaps the stored holder
 * fragments for the instances the FragmentManager actually returns, and then asks the callback to
 * reload.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.schedule.ScheduleHolderFragment;
import com.bradanix.bradanix.singletons.AppSettings;

public class CalendarFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Index 0 holds the calendar label and index 1 the schedule label, both read from resources
     * once in the constructor.
     */
    private String tabTitles[];

    /**
     * These are created up front, but instantiateItem may replace them with instances the
     * FragmentManager restores.
     */
    private CalendarHolderFragment calendarHolderFragment = new CalendarHolderFragment();
    private ScheduleHolderFragment scheduleHolderFragment = new ScheduleHolderFragment();
    private ParentFragmentCallback callback;


    public CalendarFragmentAdapter(FragmentManager fragmentManager, Context context, ParentFragmentCallback callback) {
        super(fragmentManager);

        tabTitles = new String[]{context.getResources().getString(R.string.label_calendar), context.getResources().getString(R.string.label_schedule)};
        this.callback = callback;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Example: hasShifts true and hasCalendar false gives a count of 1, and getItem(0) then
        // returns the schedule holder.
        if (AppSettings.instance.hasShifts() && AppSettings.instance.hasCalendar())
            return 2;
        else return 1;
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            if (AppSettings.instance.hasCalendar())
                return calendarHolderFragment;
            else return scheduleHolderFragment;
        } else if (i == 1) {
            return scheduleHolderFragment;
        }
        // Positions above 1 are not requested while getCount returns at most 2.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem reuses a fragment the FragmentManager already holds for this
        // position, so the fields are updated to point at the live instance.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                // With the calendar enabled, position 0 is the calendar holder. Otherwise the
                // instanceof checks pick the field that matches the fragment's real type.
                if (AppSettings.instance.hasCalendar())
                    calendarHolderFragment = (CalendarHolderFragment) createdFragment;
                else if (createdFragment instanceof ScheduleHolderFragment)
                    scheduleHolderFragment = (ScheduleHolderFragment) createdFragment;
                else if (createdFragment instanceof CalendarHolderFragment)
                        calendarHolderFragment = (CalendarHolderFragment) createdFragment;
                break;
            case 1:
                scheduleHolderFragment = (ScheduleHolderFragment) createdFragment;
                break;
        }

        // This runs on every instantiation, so the host is asked to reload once for each tab
        // created or reattached.
        callback.reloadFragments();


        return createdFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This mirrors getItem: when the calendar is disabled, position 0 is titled as the
        // schedule.
        if (position == 0) {
            if (AppSettings.instance.hasCalendar())
                return tabTitles[0];
            else return tabTitles[1];
        } else
            return tabTitles[1];
    }

}
