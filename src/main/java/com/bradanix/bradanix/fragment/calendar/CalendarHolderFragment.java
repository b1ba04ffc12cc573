/*
 * Hosts three child calendar views (new, month and list), switches between them through a
 * segmented radio group and a today button, and refreshes them when a reload broadcast arrives.
 * onCreate registers the receiver with the activity, and onDestroy unregisters it. onCreateView
 * creates fresh children and opens one of them. onViewStateRestored then re-points the fields to
 * any children the child FragmentManager restored. loadData refreshes only the visible child,
 * while reloadData refreshes every child that has a view. Each child reload is wrapped by setting
 * the child's onResume flag to true and then back to false.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.joda.time.DateTime;

import java.util.List;

public class CalendarHolderFragment extends ServiceConsumerFragment implements IReloadData {

    /**
     * Set by changeTitleAndReloadList and read through getPageTitle.
     */
    String pageTitle;
    private CalendarListViewFragment calendarListViewFragment;
    private CalendarViewFragment calendarViewFragment;
    private CalendarNewListFragment calendarNewListFragment;
    /**
     * Registered with the activity in onCreate and unregistered in onDestroy, so the two calls
     * must stay paired on this same instance.
     */
    ReloadData broadcastReceiver;
    RadioButton newButton, listButton, monthButton;
    Button todayButton;
    SegmentedGroup segmentedGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastReceiver = new ReloadData(this);
        // Registration goes through getActivity, so the fragment must already be attached when
        // onCreate runs.
        getActivity().registerReceiver(broadcastReceiver, ReloadData.eventIsPublishedFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_holder, container, false);



        newButton = (RadioButton) view.findViewById(R.id.New);
        monthButton = (RadioButton) view.findViewById(R.id.month);
        listButton = (RadioButton) view.findViewById(R.id.list);
        // This default is overridden further down, once the starting child has been chosen.
        newButton.setChecked(true);

        todayButton = (Button) view.findViewById(R.id.todayButton);

        segmentedGroup = (SegmentedGroup) view.findViewById(R.id.segmentedGroup);


        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both the list and the month child are moved to today, whichever one is visible.
                // The fields are only assigned later in this method, so this click can only be
                // handled after onCreateView returns.
                calendarListViewFragment.setSelectedDate();
                calendarViewFragment.openTodaysMonth();
            }
        });

        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonClicked(view);
            }
        });
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonClicked(view);
            }
        });
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonClicked(view);
            }
        });

        // New instances are made on every onCreateView. onViewStateRestored later replaces them
        // with restored children when the child FragmentManager still holds them.
        calendarNewListFragment = new CalendarNewListFragment();
        calendarViewFragment = new CalendarViewFragment();
        calendarListViewFragment = new CalendarListViewFragment();


        // A null activity, a null or empty counters map, or a missing or zero "events" entry all
        // fall through to the list view. Example: {"events": 3} opens the new list and checks
        // child 0, and {"events": 0} opens the list and checks child 2.
        TabBarActivity tabBarActivity = (TabBarActivity) getActivity();

        // Open the "new" tab when there are unseen events, otherwise the list
        if (tabBarActivity != null && tabBarActivity.getCounters() != null && tabBarActivity.getCounters().size() > 0 && tabBarActivity.getCounters().get("events") != null
                && tabBarActivity.getCounters().get("events") > 0){
            loadFragment(calendarNewListFragment,getChildFragmentManager());
            ((RadioButton)segmentedGroup.getChildAt(0)).setChecked(true);
        }else{
            loadFragment(calendarListViewFragment,getChildFragmentManager());
            ((RadioButton)segmentedGroup.getChildAt(2)).setChecked(true);
        }

        return view;
    }

    /**
     * Tapping the segment whose child is already visible scrolls that child to the top; otherwise
     * the child is swapped in and reloaded. The visible child is read before loadFragment changes
     * it. The month and list branches have no braces: each inner if-else is complete, so the next
     * else binds to the outer button test. Add braces before inserting any statement there.
     */
    public void radioButtonClicked(View view) {
        Fragment fragment = getVisibleFragment();
        if (view == newButton) {
            if (fragment instanceof CalendarNewListFragment)
                calendarNewListFragment.scrollToTop();
            else
            { loadFragment(calendarNewListFragment, getChildFragmentManager());
                // onResume is true only for the duration of the reload. The reload is skipped
                // while the child has no view yet, as can happen right after loadFragment.
                calendarNewListFragment.onResume = true;
                if(calendarNewListFragment.getView() != null)
                    calendarNewListFragment.loadData(true);
                calendarNewListFragment.onResume = false;
            }
        } else  if (view == monthButton)
            if (fragment instanceof CalendarViewFragment)
                calendarViewFragment.scrollToTop();
            else {
                loadFragment(calendarViewFragment, getChildFragmentManager());
                calendarViewFragment.onResume = true;
                if (calendarViewFragment.getView() != null)
                    calendarViewFragment.loadData(true);
                calendarViewFragment.onResume = false;
            }
        else if (view == listButton)
            if (fragment instanceof CalendarListViewFragment)
                calendarListViewFragment.scrollToTop();
            else {
                loadFragment(calendarListViewFragment, getChildFragmentManager());
                // Only the list child is moved to its selected date before reloading.
                calendarListViewFragment.setSelectedDate();
                calendarListViewFragment.onResume = true;
                if (calendarListViewFragment.getView() != null)
                    calendarListViewFragment.loadData(true);
                calendarListViewFragment.onResume = false;
            }
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        @SuppressLint("RestrictedApi") List<Fragment> fragments = getChildFragmentManager().getFragments();

        // Fragments of other types are ignored. When several children of one type are present, the
        // last one in the list wins.
        for (Fragment fragment : fragments) {
            if (fragment instanceof CalendarListViewFragment) {
                this.calendarListViewFragment = (CalendarListViewFragment) fragment;
            } else if (fragment instanceof CalendarViewFragment) {

                this.calendarViewFragment = (CalendarViewFragment) fragment;
            } else if (fragment instanceof CalendarNewListFragment) {

                this.calendarNewListFragment = (CalendarNewListFragment) fragment;
            }
        }
    }

    /**
     * Stores the title, resyncs the list child to its selected date when it has a view, and then
     * asks the parent CalendarMasterFragment to refresh its title. Any exception, such as a
     * different parent type or a null parent, is caught and ignored, and the from argument is not
     * read.
     */
    public void changeTitleAndReloadList(String pageTitle, DateTime from) {
        this.pageTitle = pageTitle;
        try {
            if (calendarListViewFragment != null && calendarListViewFragment.getView() != null) {
                calendarListViewFragment.setSelectedDate();
            }
            ((CalendarMasterFragment) getParentFragment()).changeTitle();
        } catch (Exception ex) {
        }
    }

    @Override
    public void loadData(boolean resetList) {
        // Only one child is refreshed. If neither the new nor the month child is visible, the list
        // child is refreshed even if it is hidden. The fields must have been set by onCreateView
        // first.
        if (calendarNewListFragment.isVisible())
        {
        calendarNewListFragment.onResume = true;
            if (calendarNewListFragment.getView() != null)
                calendarNewListFragment.loadData(true);
        calendarNewListFragment.onResume = false;
        }
        else if (calendarViewFragment.isVisible())
        {
            calendarViewFragment.onResume = true;
            if (calendarViewFragment.getView() != null)
                calendarViewFragment.loadData(true);
            calendarViewFragment.onResume = false;
        }
        else
        {
            calendarListViewFragment.onResume = true;
            if (calendarListViewFragment.getView() != null)
                calendarListViewFragment.loadData(true);
            calendarListViewFragment.onResume = false;
        }
    }

    @Override
    public void searchData(String query, boolean lookInServer) {

    }

    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void reloadData() {
        // Every child with a view is refreshed, not just the visible one. The month child reloads
        // for the date of its calendar's current page rather than through loadData.
        if (calendarNewListFragment.getView() != null)
            calendarNewListFragment.loadData(true);

        if (calendarViewFragment.getView() != null)
            calendarViewFragment.downloadEvents(true, new DateTime(calendarViewFragment.calendarView.getCurrentDate().getDate()));

        if (calendarListViewFragment.getView() != null)
            calendarListViewFragment.loadData(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver call in onCreate; it needs the activity to still be
        // attached.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    public CalendarViewFragment getCalendarViewFragment() {
        return calendarViewFragment;
    }


    /**
     * Returns the first child in FragmentManager order that is non-null and visible, or null when
     * none is.
     */
    private Fragment getVisibleFragment() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }

        return null;
    }

    public void scrollToTop() {
        // Does nothing when no child is visible.
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null && visibleFragment instanceof CalendarNewListFragment) {
            calendarNewListFragment.scrollToTop();
        } else if (visibleFragment != null && visibleFragment instanceof CalendarViewFragment) {
            calendarViewFragment.scrollToTop();
        } else if (visibleFragment != null && visibleFragment instanceof CalendarListViewFragment) {
            calendarListViewFragment.scrollToTop();
        }
    }
}
