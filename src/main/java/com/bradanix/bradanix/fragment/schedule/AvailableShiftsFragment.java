/*
 * Shows the available shifts of one chosen week in an expandable list whose groups are built by
 * ScheduleBean. A week pager or a toolbar action sets weekStartDate and weekEndDate. Each load
 * shows the ScheduleDao cache for that range first and then asks ScheduleService when a network is
 * present, writing the answer back to the cache. The fields shifts, shiftsMap and isLoading are
 * shared by the loading code, the request callbacks and the notification handler. A unit filter
 * picked in UnitsActivity is sent as the "units" parameter and switches the grouping method.
 */
package com.bradanix.bradanix.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.schedule.ScheduleInformationActivity;
import com.bradanix.bradanix.adapter.AvailableShiftsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.ScheduleBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ScheduleDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.ShiftsKey;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftAPIResult;
import com.bradanix.bradanix.service.ScheduleService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.weekNumberCalendar.WeekNumberPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.parceler.Parcels;

/**
 * Acts as its own listener for the week pager, the list's group and child clicks, page changes and
 * shift broadcasts, so each of those events lands in a method of this class.
 */
public class AvailableShiftsFragment extends ServiceConsumerFragment implements
        WeekNumberPagerAdapter.OnWeekSelectedListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        ViewPager.OnPageChangeListener, INotificationReceiver {

    // widgets
    private View view;
    private ViewPager viewPager;
    private WeekNumberPagerAdapter pagerAdapter;
    private RelativeLayout shimmerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView listView;
    private AvailableShiftsAdapter adapter;

    // variables
    private boolean isLoading = false;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each created view holds
     * exactly one registration.
     */
    private NotificationReceiver receiver;
    /**
     * Raw shifts of the displayed week; shiftsMap is the grouped form given to the adapter, and
     * the code rebuilds it from this list each time the list changes.
     */
    private List<Shift> shifts = new ArrayList<>();
    /**
     * Starts as an empty LinkedHashMap, but each load replaces it with whatever map ScheduleBean
     * returns.
     */
    private Map<ShiftsKey, List<Shift>> shiftsMap = new LinkedHashMap<>();

    // variables
    private DateTime weekStartDate, weekEndDate;
    /**
     * A single worker thread, so broadcast handling in reloadData runs off the UI thread, one task
     * at a time, in arrival order.
     */
    private ExecutorService threadQueue = Executors.newSingleThreadExecutor();
    /**
     * Keys are sent to the server as the "units" list; an empty map means no unit filter, and
     * shifts are then grouped around the user's own unit.
     */
    private HashMap<String, String> selectedUnits = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get the layout
        view = inflater.inflate(R.layout.fragment_available_shifts, container, false);

        // Passing this fragment as the listener routes week taps to weekSelected.
        pagerAdapter = new WeekNumberPagerAdapter(getContext(), this, true);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        swipeRefreshLayout = view.findViewById(R.id.refresher);
        listView = view.findViewById(R.id.listView);
        adapter = new AvailableShiftsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(this);
        View emptyView = view.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setOnChildClickListener(this);

        // notifications receiver
        receiver = new NotificationReceiver(this);
        // One receiver listens for both the shift-deleted action and the first action of the
        // shift-notification filter.
        IntentFilter filter = new IntentFilter(NotificationReceiver.shiftDeletedFilter);
        filter.addAction(NotificationReceiver.shiftNotificationFilter.getAction(0));
        getActivity().registerReceiver(receiver,filter);

        // Pull-to-refresh enters loadData while isRefreshing is true, which skips its offline
        // check and progress dialog.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());

        // get dates
        DateTime now = DateTime.now();
        // Monday 00:00 of the current week in the default time zone; on a Wednesday at 10:00 this
        // gives the Monday two days earlier at midnight.
        weekStartDate = DateTime.now().withYear(now.getYear()).withWeekOfWeekyear(now.getWeekOfWeekyear()).withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        // The end is the following Monday at 00:00, so a week starting Monday the 6th runs to
        // Monday the 13th.
        weekEndDate = weekStartDate.plusWeeks(1).withTimeAtStartOfDay();

        shimmerView = view.findViewById(R.id.shimmerView);

        // Fills the list from the cache before the pager is positioned, and starts a network load
        // when online.
        loadDataFromRealm();

        // update pager
        viewPager.setCurrentItem(pagerAdapter.getCurrentWeekPosition());
        updateTitle();

        return view;
    }

    //region List view related methods

    private void expandGroups() {
        // Every group is expanded after each data change, because onGroupClick keeps groups from
        // being collapsed by the user.
        for(int i=0; i < adapter.getGroupCount(); i++)
            listView.expandGroup(i);
    }

    //endregion

    //region Data related methods

    private void loadDataFromRealm () {
        // clean data
        shifts.clear();
        // Both collections are emptied so an empty cache shows an empty list rather than the
        // previous week.
        shiftsMap.clear();

        // get available shifts
        List<Shift> availableShifts = ScheduleDao.instance.getShifts("available", weekStartDate, weekEndDate);
        this.shifts.addAll(availableShifts);
        // Without a unit filter, shifts are sorted relative to the user's unit; with one, they are
        // grouped by unit and ordered by date.
        if (selectedUnits.size() == 0)
            this.shiftsMap = ScheduleBean.instance.sortScheduleAvailableData(this.shifts, UserSingleton.instance.getUserData().getUnit(), true);
        else
            this.shiftsMap = ScheduleBean.instance.groupShiftsByUnitAndSortByDate(this.shifts, true);

        adapter.setShiftsMap(shiftsMap);
        adapter.notifyDataSetChanged();
        expandGroups();

        // clean meta
        meta = null;

        // The shimmer placeholder is hidden as soon as the cache has something to show; otherwise
        // it stays until the request finishes.
        if (shifts.size() > 0)
            shimmerView.setVisibility(View.GONE);

        // Offline, no request will run, so the shimmer is hidden here to let the empty view
        // appear.
        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
            hideProgressDialog();
        } else
            shimmerView.setVisibility(View.GONE);
    }

    @Override
    public void loadData (boolean mustCleanData) {
        // Guard against overlapping requests: while one is in flight, later calls only stop the
        // refresh spinner, and a week change is caught when the pending reply arrives.
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();

        // check if we have internet connection
        if (!swipeRefreshLayout.isRefreshing()) {
            // Outside a pull-to-refresh, having no network falls back to the cached data instead
            // of sending a request.
            if (!Utils.hasNetworkConnection(getContext())) {
                loadDataFromRealm();
                return;
            }

            // show progress dialog
            if (mustCleanData && !onResume)
                showProgressDialog(view);
        }

        isLoading = true;

        // params for the server request
        Map<String, Object> params = new HashMap<>();
        // The server gets Unix seconds, so milliseconds are divided by 1000, e.g.
        // 1,700,000,000,000 ms becomes 1,700,000,000.
        params.put("start", weekStartDate.getMillis()/1000);
        params.put("end", weekEndDate.getMillis()/1000);
        if (selectedUnits.size() > 0)
            params.put("units", new ArrayList<>(selectedUnits.keySet()));
        // The week and the onResume flag are captured now so the callback can compare them with
        // the state at reply time.
        final boolean scrollToTop = onResume;
        final DateTime requestStart = weekStartDate;
        final DateTime requestEnd = weekEndDate;

        ScheduleService.instance.getAllShifts(params, new ServiceConsumer<ShiftAPIResult>(activity) {

            @Override
            public void onPostExecute(ShiftAPIResult result) {

                // Replies that arrive while active is false are dropped without touching the
                // views.
                if (!active)
                    return;

                // the selected week changed while loading, request the current one
                if (!requestStart.equals(weekStartDate) || !requestEnd.equals(weekEndDate)) {
                    // isLoading is cleared before the retry, otherwise the guard at the top of
                    // loadData would return at once and the new week would never be requested.
                    isLoading = false;
                    hideProgressDialog();
                    loadData(true);
                    return;
                }

                // clear list
                shifts.clear();

                // The cache and the grouped map are replaced only when the reply carries data.
                if (result != null && result.getData() != null) {
                    shifts.addAll(result.getData());

                    // save the new data
                    ScheduleDao.instance.saveShifts(shifts, "available", weekStartDate, weekEndDate);

                    if (selectedUnits.size() == 0)
                        shiftsMap = ScheduleBean.instance.sortScheduleAvailableData(shifts, UserSingleton.instance.getUserData().getUnit(), true);
                    else
                        shiftsMap = ScheduleBean.instance.groupShiftsByUnitAndSortByDate(shifts, true);

                    adapter.setShiftsMap(shiftsMap);

                }
                adapter.notifyDataSetChanged();
                expandGroups();

                // save meta
                meta = result != null ? result.getMeta() : null;

                isLoading = false;
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);

                // The list jumps to the first group only for requests started while onResume was
                // set, and only if shifts arrived.
                if (scrollToTop && shifts.size() > 0)
                    listView.setSelectedGroup(0);

                shimmerView.setVisibility(View.GONE);
            }

            // Failures get the same stale-week check as success; for the current week the error
            // text is shown in an alert and the cache is left unchanged.
            @Override
            public void onException(Exception exception) {
                // validate fragment
                if (!active)
                    return;

                // the selected week changed while loading, request the current one
                if (!requestStart.equals(weekStartDate) || !requestEnd.equals(weekEndDate)) {
                    isLoading = false;
                    hideProgressDialog();
                    loadData(true);
                    return;
                }

                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());
                swipeRefreshLayout.setRefreshing(false);
                hideProgressDialog();
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    //endregion

    //region Listeners methods

    @Override
    public void weekSelected(int weekNumber, int currentYear) {

        // get dates
        weekStartDate = DateTime.now().withYear(currentYear).withWeekOfWeekyear(weekNumber).withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        // Same Monday-to-next-Monday range as in onCreateView, but for the selected week number
        // and year.
        weekEndDate = weekStartDate.plusWeeks(1).withTimeAtStartOfDay();

        // Online, the request runs directly; offline, the cached week is shown.
        if (Utils.hasNetworkConnection(getContext()))
            loadData(true);
        else
            loadDataFromRealm();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so tapping a header keeps the group expanded instead
        // of toggling it.
        listView.expandGroup(groupPosition);
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The tapped shift is wrapped with Parceler and passed under the "shift" extra to the
        // detail screen.
        Shift shift = adapter.getChild(groupPosition, childPosition);

        // open detail activity
        Intent intent = new Intent(getContext(), ScheduleInformationActivity.class);
        intent.putExtra("shift", Parcels.wrap(shift));
        startActivity(intent);


        // Returning false leaves the click unconsumed after the activity has been started.
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The parent fragment must be a ScheduleHolderFragment, since the cast would otherwise throw;
     * it receives the new page's title.
     */
    @Override
    public void onPageSelected(int position) {
        ((ScheduleHolderFragment)getParentFragment()).changeTitleAndReloadList(pagerAdapter.getPageTitle(position).toString());
    }

    @Override
    public void searchData(String query, boolean clean) {

    }

    //endregion

    //region Action methods

    public void updateTitle() {
        ((ScheduleHolderFragment)getParentFragment()).changeTitleAndReloadList(pagerAdapter.getPageTitle(viewPager.getCurrentItem()).toString());
    }

    /**
     * Moves the pager back to the current week, lets the adapter mark today, updates the title,
     * then reloads using the same online or offline choice as weekSelected.
     */
    public void setToday() {
        viewPager.setCurrentItem(pagerAdapter.getCurrentWeekPosition());
        pagerAdapter.setToday();
        updateTitle();

        if (Utils.hasNetworkConnection(getContext()))
            loadData(true);
        else
            loadDataFromRealm();
    }

    //endregion

    //region Broadcast messages receiver interface methods

    @Override
    public void onDestroyView() {
        // Pairs with registerReceiver in onCreateView.
        super.onDestroyView();
        getActivity().unregisterReceiver(this.receiver);
    }

    @Override
    public void reloadData(Object object) {
        // The broadcast bundle is read on the worker thread; all view and adapter changes are
        // posted back to the UI thread.
        threadQueue.submit(new Runnable() {
            @Override
            public void run() {
                // get the extras
                Bundle bundle = (Bundle)object;
                // Missing extras fall back to an empty action and a shift id of 0.
                String action = bundle.getString("action", "");
                int shiftId = bundle.getInt("shiftId", 0);
                bundle.getInt("unitId", 0);
                bundle.getString("type", "");

                // A probe Shift carrying only the id is given to List.remove, which uses
                // Shift.equals to find the matching entry.
                Shift shiftBase = new Shift();
                shiftBase.setId(shiftId);
                // Only a delete of a shift that was in this week's list is handled locally by
                // regrouping, re-caching and refreshing; any other broadcast triggers a full
                // loadData.
                if (action.equals(NotificationReceiver.shiftDeletedIntent.getAction()) && shifts.remove(shiftBase)) {
                    // if the shift was deleted, only remove it from the adapter and update the UI
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (selectedUnits.size() == 0)
                                shiftsMap =  ScheduleBean.instance.sortScheduleAvailableData(shifts, UserSingleton.instance.getUserData().getUnit(), true);
                            else
                                shiftsMap = ScheduleBean.instance.groupShiftsByUnitAndSortByDate(shifts, true);

                            adapter.setShiftsMap(shiftsMap);
                            // save the new data
                            ScheduleDao.instance.saveShifts(shifts, "available", weekStartDate, weekEndDate);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // in any other case do a full reload
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    });
                }
            }
        });
    }

    //endregion

    public void scrollToTop() {
        // When the first visible row is past 15, the list jumps to row 15 first so the smooth
        // scroll stays short; from row 80 it jumps to 15 and then animates to 0.
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            if (listView.getFirstVisiblePosition() > 15) {
                listView.setSelection(15);
                listView.smoothScrollToPositionFromTop(0, 0);
            } else
                listView.smoothScrollToPosition(0);
        }

        listView.smoothScrollToPosition(0);
    }

    public void openUnitsActivity() {
        Intent intent = new Intent(getContext(), UnitsActivity.class);
        // The current selection goes out under "selectedAreas", the same key read back in
        // onActivityResult.
        intent.putExtra("selectedAreas", selectedUnits);
        intent.putExtra("allBelow", false);
        startActivityForResult(intent, ServiceConsumerActivity.UNITS_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the low 16 bits of the request code are compared, so UNITS_CODE still matches if
        // higher bits are set, e.g. 0x10000 | UNITS_CODE.
        if ((requestCode & 0xFFFF) == ServiceConsumerActivity.UNITS_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra becomes an empty map, so the size() checks in the loading code never
            // see null, and an empty map means no unit filter.
            selectedUnits = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
            if (selectedUnits == null)
                selectedUnits = new HashMap<>();
            loadData(true);
        }
    }
}
