/*
 * Hosts three child shift lists (the day schedule, the user's own shifts and available shifts),
 * switches between them with three radio buttons, and opens on the own-shifts list. The today
 * button, the inherited loadData and scrollToTop act only on whichever child is visible, found
 * through each child's isVisible or by scanning the child fragment manager. Two broadcast
 * receivers are registered while the view exists: ReloadData calls reloadData to refresh every
 * added child, and ShiftsReceiver switches to the own-shifts tab. The parent fragment is cast to
 * CalendarMasterFragment to set its filter button and its title.
 */
package com.bradanix.bradanix.fragment.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.calendar.CalendarMasterFragment;

import java.util.List;

public class ScheduleHolderFragment extends ServiceConsumerFragment implements IReloadData {

    /**
     * The three tab buttons; radioButtonClicked tells them apart by reference, so each click
     * listener passes the clicked button itself.
     */
    RadioButton myShiftsButton, dayButton, availableButton;
    Button todayButton;
    /**
     * Created once per onCreateView and reused, so switching tabs shows the same instances again
     * rather than new ones.
     */
    private MyShiftsFragment myShiftsFragment;
    private ScheduleDayFragment scheduleDayFragment;
    private AvailableShiftsFragment availableShiftsFragment;
    ReloadData broadcastReceiver;
    ShiftsReceiver shiftsReceiver;
    private String pageTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_schedule_holder, container, false);

        dayButton = view.findViewById(R.id.day);
        myShiftsButton = view.findViewById(R.id.myShifts);
        availableButton = view.findViewById(R.id.available);

        dayButton.setChecked(true);

        todayButton = view.findViewById(R.id.todayButton);
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child fields are assigned further down in onCreateView, before any click can
                // arrive; if no child is visible the tap does nothing.
                if (scheduleDayFragment.isVisible()) {
                    scheduleDayFragment.setToday();
                }
                else if (myShiftsFragment.isVisible()) {
                    myShiftsFragment.setToday();
                }
                else if (availableShiftsFragment.isVisible()) {
                    availableShiftsFragment.setToday();
                }
            }
        });

        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(v);
            }
        });

        myShiftsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(v);
            }
        });

        availableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonClicked(v);
            }
        });

        //initialize fragments
        scheduleDayFragment = new ScheduleDayFragment();
        myShiftsFragment = new MyShiftsFragment();
        availableShiftsFragment = new AvailableShiftsFragment();
        // ReloadData is given this fragment as its IReloadData, so a broadcast matching
        // reloadShiftsFilter ends in reloadData below; both receivers are unregistered in
        // onDestroyView.
        broadcastReceiver = new ReloadData(this);
        getContext().registerReceiver(broadcastReceiver, ReloadData.reloadShiftsFilter);
        shiftsReceiver = new ShiftsReceiver();
        getActivity().registerReceiver(shiftsReceiver, new IntentFilter("com.bradanix.MY_SHIFTS"));

        //load default fragment
        loadFragment(myShiftsFragment, getChildFragmentManager());
        // Calling toggle on a RadioButton only ever checks it, so this moves the checked tab from
        // the day button set above to the own-shifts button, matching the child loaded first.
        myShiftsButton.toggle();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same receiver is already unregistered in onDestroyView, so any exception from this
        // second attempt is caught and ignored.
        try {
            getActivity().unregisterReceiver(shiftsReceiver);
        } catch (Exception ignored){}
    }

    public void radioButtonClicked(View view) {

        // Looked up before anything changes, so a tap on the tab already showing only scrolls that
        // list to the top instead of reloading it.
        Fragment visibleFragment = getVisibleFragment();

        if (view == dayButton) {
            if (visibleFragment instanceof ScheduleDayFragment) {
                scheduleDayFragment.scrollToTop();
            }
            else {
                // A child that was shown before is refreshed before it is shown again; onResume is
                // true only for the length of its loadData call and is cleared right after, then
                // its title is updated.
                if (scheduleDayFragment.isAdded()) {
                    scheduleDayFragment.onResume = true;
                    scheduleDayFragment.loadData(true);
                    scheduleDayFragment.onResume = false;
                    scheduleDayFragment.updateTitle();
                }
                loadFragment(scheduleDayFragment, getChildFragmentManager());

                // Filter button visibility depends on the tab: shown for the day and available
                // lists, hidden for own shifts. The cast assumes this fragment always sits inside
                // a CalendarMasterFragment.
                CalendarMasterFragment fragment = (CalendarMasterFragment) getParentFragment();
                fragment.setFilterButtonVisibility(true);
            }
        }
        else if (view == myShiftsButton) {
            if (visibleFragment instanceof MyShiftsFragment) {
                myShiftsFragment.scrollToTop();
            }
            else {
                if (myShiftsFragment.isAdded()) {
                    myShiftsFragment.onResume = true;
                    myShiftsFragment.loadData(true);
                    myShiftsFragment.onResume = false;
                    myShiftsFragment.updateTitle();
                    // Leaving for own shifts or available shifts clears the day list's
                    // disableScrollOnDate flag before the day list can be opened again.
                    if (scheduleDayFragment != null) {
                        scheduleDayFragment.disableScrollOnDate = false;
                    }
                }

                loadFragment(myShiftsFragment, getChildFragmentManager());

                CalendarMasterFragment fragment = (CalendarMasterFragment) getParentFragment();
                fragment.setFilterButtonVisibility(false);
            }
        }
        else if (view == availableButton) {
            if (visibleFragment instanceof AvailableShiftsFragment) {
                availableShiftsFragment.scrollToTop();
            }
            else {
                if (availableShiftsFragment.isAdded()) {
                    availableShiftsFragment.onResume = true;
                    availableShiftsFragment.loadData(true);
                    availableShiftsFragment.onResume = false;
                    availableShiftsFragment.updateTitle();
                    if (scheduleDayFragment != null) {
                        scheduleDayFragment.disableScrollOnDate = false;
                    }
                }
                loadFragment(availableShiftsFragment, getChildFragmentManager());

                CalendarMasterFragment fragment = (CalendarMasterFragment) getParentFragment();
                fragment.setFilterButtonVisibility(true);
            }

        }
    }

    public void changeTitleAndReloadList(String pageTitle) {
        // Stored so getPageTitle can return it, then the parent is told to change its title.
        this.pageTitle = pageTitle;
        CalendarMasterFragment fragment = (CalendarMasterFragment) getParentFragment();
        fragment.changeTitle();

    }

    @Override
    public void loadData(boolean reload) {

        // The null checks cover calls made before onCreateView has created the children; only the
        // first visible child in the order day, own shifts, available is reloaded, always with
        // reload true whatever the argument.
        if (scheduleDayFragment != null && scheduleDayFragment.isVisible()) {
            scheduleDayFragment.onResume = true;
            scheduleDayFragment.loadData(true);
            scheduleDayFragment.onResume = false;
        }

        else if (myShiftsFragment != null && myShiftsFragment.isVisible()) {
            myShiftsFragment.onResume = true;
            myShiftsFragment.loadData(true);
            myShiftsFragment.onResume = false;
        }

        else if (availableShiftsFragment != null && availableShiftsFragment.isVisible()) {
            availableShiftsFragment.onResume = true;
            availableShiftsFragment.loadData(true);
            availableShiftsFragment.onResume = false;
        }

    }

    @Override
    public void searchData(String text, boolean clear) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(broadcastReceiver);
        getContext().unregisterReceiver(shiftsReceiver);
    }

    @Override
    public void reloadData() {
        // Unlike loadData, every child that has been added is reloaded, visible or not, and the
        // onResume flag is left unset.
        if (scheduleDayFragment.isAdded()) {
            scheduleDayFragment.loadData(true);
        }
        if (myShiftsFragment.isAdded()) {
            myShiftsFragment.loadData(true);
        }
        if (availableShiftsFragment.isAdded()) {
            availableShiftsFragment.loadData(true);
        }
    }

    public class ShiftsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // toggle checks the button, and callOnClick then runs radioButtonClicked, which
            // switches to the own-shifts list or, if it is already showing, scrolls it to the top.
            myShiftsButton.toggle();
            myShiftsButton.callOnClick();
        }
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public Fragment getVisibleFragment(){
        // Returns null while this fragment is detached, since the child fragment manager cannot be
        // used then, and also when no child is visible; otherwise the first visible child in the
        // manager's order.
        if (!isAdded()) {
            return null;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public void scrollToTop() {

        Fragment fragment = getVisibleFragment();

        // Matched by type, so a visible child of any other type is left alone.
        if (fragment instanceof ScheduleDayFragment) {
            scheduleDayFragment.scrollToTop();
        }

        else if (fragment instanceof MyShiftsFragment) {
            myShiftsFragment.scrollToTop();
        }

        else if (fragment instanceof AvailableShiftsFragment) {
            availableShiftsFragment.scrollToTop();
        }
    }

}
