/*
 * Shows the user's shifts for one week in a list, with a week pager above it, swipe-to-refresh,
 * paging as the user scrolls, and a detail screen when a row is tapped. Shifts cached by
 * ScheduleDao under "myShifts" are shown first. When a network connection exists, a
 * ScheduleService request then replaces them, and successful results are written back to the
 * cache. Every load path reads weekStartDate and weekEndDate, which weekSelected rewrites, so a
 * callback whose requested week is no longer current starts a new load. The isLoading flag keeps
 * loadData to one request at a time.
 */
package com.bradanix.bradanix.fragment.schedule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.schedule.ScheduleInformationActivity;
import com.bradanix.bradanix.adapter.MyShiftsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ScheduleDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftAPIResult;
import com.bradanix.bradanix.service.ScheduleService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.weekNumberCalendar.WeekNumberPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class MyShiftsFragment extends ServiceConsumerFragment implements WeekNumberPagerAdapter.OnWeekSelectedListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, INotificationReceiver {
    /**
     * Half-open range from Monday 00:00 to the next Monday 00:00, sent to the server as epoch
     * seconds and used as the cache key range.
     */
    DateTime weekStartDate, weekEndDate;

    View view;
    ViewPager viewPager;
    WeekNumberPagerAdapter pagerAdapter;

    /**
     * Set when a request starts and cleared in both callbacks; loadData returns early while it is
     * true.
     */
    boolean isLoading = false;
    RelativeLayout shimmerView;
    ListView listView;
    List<Shift> shifts = new ArrayList<>();
    MyShiftsAdapter adapter;
    NotificationReceiver receiver;
    SwipeRefreshLayout swipeRefreshLayout;
    ExecutorService threadQueue = Executors.newSingleThreadExecutor();

    /**
     * Cleared by reloadData so the delayed reload skips the progress dialog.
     */
    boolean showProgress = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_shifts, container, false);

        // This fragment is passed as the OnWeekSelectedListener, which is how weekSelected is
        // reached.
        pagerAdapter = new WeekNumberPagerAdapter(getContext(), this, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        swipeRefreshLayout = view.findViewById(R.id.refresher);
        listView = view.findViewById(R.id.listView);
        adapter = new MyShiftsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        View emptyView = view.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);


        // Listens for the shift-deleted and shift-notification actions; onDestroyView unregisters
        // it, so each created view registers once and unregisters once.
        receiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter(NotificationReceiver.shiftDeletedFilter);
        filter.addAction(NotificationReceiver.shiftNotificationFilter.getAction(0));
        getActivity().registerReceiver(receiver, filter);


        // During a swipe isRefreshing() is true, so loadData skips the offline fallback and the
        // progress dialog.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());


        //upon initial loading of the view. It should be in week view
        DateTime now = DateTime.now();
        // Monday of the current week-of-weekyear at 00:00; for example, on a Wednesday afternoon
        // this becomes that week's Monday at midnight.
        weekStartDate = DateTime.now().withYear(now.getYear())
                .withWeekOfWeekyear(now.getWeekOfWeekyear())
                .withDayOfWeek(1).withTimeAtStartOfDay();
        weekEndDate = weekStartDate.plusWeeks(1).withTimeAtStartOfDay();


        shimmerView = (RelativeLayout) view.findViewById(R.id.shimmerView);

        // Must run after the adapter, shimmerView and week range are set, because it uses all
        // three.
        loadDataFromRealm();

        // The page listener is added after this call, so moving to the current week here does not
        // trigger onPageSelected; updateTitle sets the title instead.
        viewPager.setCurrentItem(pagerAdapter.getCurrentWeekPosition());
        viewPager.addOnPageChangeListener(this);
        updateTitle();


        MyApplication.openMyShifts = false;

        return view;
    }


    /**
     * Replaces the list with cached shifts for the current week. The shimmer placeholder is hidden
     * if anything was cached or the device is offline. When online, a full server refresh follows.
     */
    private void loadDataFromRealm() {
        shifts.clear();
        //fill the shifts from Realm
        List<Shift> fromRealmShifts = ScheduleDao.instance.getShifts("myShifts", weekStartDate, weekEndDate);
        shifts.addAll(fromRealmShifts);
        adapter.notifyDataSetChanged();

        meta = null;//to allow repaging

        if (shifts.size() > 0) {
            shimmerView.setVisibility(View.GONE);
        }

        //load the data from the server when online
        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
            hideProgressDialog();
        } else {
            shimmerView.setVisibility(View.GONE);
        }
    }

    /**
     * With refresh true, the first page is requested and replaces the list. With false, the page
     * from getPageParameter is requested and appended.
     */
    @Override
    public void loadData(final boolean refresh) {
        // Stops the swipe spinner so a refresh attempted during a running request does not keep
        // spinning.
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        //don't show the loading screen if the user has swiped to refresh
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        // When offline, falls back to the cache, which does not call loadData again offline, so
        // the two methods cannot loop.
        if (!swipeRefreshLayout.isRefreshing()) {
            if (!Utils.hasNetworkConnection(getContext())) {
                loadDataFromRealm();
                return;
            }
            if (refresh && !onResume && showProgress) {
                showProgressDialog(view);
                showProgress = true;
            }
        }
        isLoading = true;
        Map<String, Object> map = new HashMap<>();

        if (!refresh) {
            // A page value of 0 ends paging without sending a request.
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            map.put("page", getPageParameter());
        }
        // Joda millis divided by 1000 gives epoch seconds.
        map.put("start", weekStartDate.getMillis() / 1000);
        map.put("end", weekEndDate.getMillis() / 1000);
        map.put("user", UserSingleton.instance.getUserId());
        map.put("includeVacations", true);

        // Both values are captured when the request is sent, so the callbacks compare against the
        // state at send time rather than the current state.
        final boolean scrolToTop= onResume;
        final DateTime requestedWeekStart = weekStartDate;
        ScheduleService.instance.getShifts(map, new ServiceConsumer<ShiftAPIResult>(activity) {
            @Override
            public void onPostExecute(ShiftAPIResult result) {
                // Results that arrive after the fragment is no longer active are dropped.
                if (!active) return;
                if (!requestedWeekStart.equals(weekStartDate)) {
                    //the week changed while loading, load the selected week instead
                    isLoading = false;
                    hideProgressDialog();
                    loadData(true);
                    return;
                }
                if (result != null && result.getData() != null) {
                    // A refresh clears the list first, while a page load appends to it.
                    if (refresh) shifts.clear();
                    shifts.addAll(result.getData());
                    adapter.setShifts(shifts);

                    //save data in realm
                    ScheduleDao.instance.saveShifts(shifts, "myShifts", weekStartDate, weekEndDate);
                } else {
                    // A null result or null data empties the list.
                    shifts.clear();
                }
                adapter.notifyDataSetChanged();
                // Stored for hasMoreData and getPageParameter when the next page is requested.
                meta = (result != null) ? result.getMeta() : null;
                isLoading = false;
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Jumps to the first row only when the request was started during resume.
                if (scrolToTop && adapter.getCount() > 0) listView.setSelection(0);
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                if (!requestedWeekStart.equals(weekStartDate)) {
                    //the week changed while loading, load the selected week instead
                    isLoading = false;
                    hideProgressDialog();
                    loadData(true);
                    return;
                }
                Utils.getAlertDialog(getActivity(), e.getLocalizedMessage());
                swipeRefreshLayout.setRefreshing(false);
                hideProgressDialog();
                isLoading = false;

                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void weekSelected(int week, int year) {
        weekStartDate = DateTime.now().withYear(year)
                .withWeekOfWeekyear(week)
                .withDayOfWeek(1).withTimeAtStartOfDay();
        weekEndDate = weekStartDate.plusWeeks(1).withTimeAtStartOfDay();

        if (Utils.hasNetworkConnection(getContext())) loadData(true);
        else loadDataFromRealm();
    }

    @Override
    public void searchData(String query, boolean isSubmit) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when 5 or fewer rows lie below the visible ones; for example, total 40, first 30
        // and visible 6 leaves 4, so the next page is requested.
        if ((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5) {
            // check whether we have still more data on the server
            if (hasMoreData() && !isLoading) {
                loadData(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shift is wrapped with Parceler so the detail activity can unwrap it from the "shift"
        // extra.
        Shift shift = adapter.getItem(position);
        Intent i = new Intent(getContext(), ScheduleInformationActivity.class);
        i.putExtra("shift", Parcels.wrap(shift));
        startActivity(i);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title is updated only when the parent is a ScheduleHolderFragment; otherwise nothing
        // happens.
        if (getParentFragment() instanceof ScheduleHolderFragment) {
            ((ScheduleHolderFragment) getParentFragment()).changeTitleAndReloadList(pagerAdapter.getPageTitle(position).toString());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void updateTitle() {
        if (getParentFragment() instanceof ScheduleHolderFragment) {
            ((ScheduleHolderFragment) getParentFragment()).changeTitleAndReloadList(pagerAdapter.getPageTitle(viewPager.getCurrentItem()).toString());
        }
    }

    /**
     * Moves the pager back to the current week, then reloads from the server or, when offline,
     * from the cache.
     */
    public void setToday() {
        viewPager.setCurrentItem(pagerAdapter.getCurrentWeekPosition());
        pagerAdapter.setToday();

        updateTitle();
        if (Utils.hasNetworkConnection(getContext())) loadData(true);
        else loadDataFromRealm();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void reloadData(Object filter) {
        // The filter argument is ignored, and the reload runs 2000 ms later on this thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgress = false;
                loadData(true);
            }
        }, 2000);
    }

    public void scrollToTop() {
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            // When far down the list, jumps to row 15 first so the smooth scroll to the top covers
            // at most 15 rows.
            if (listView.getFirstVisiblePosition() > 15) {
                listView.setSelection(15);
                listView.smoothScrollToPositionFromTop(0, 0);
            } else {
                listView.smoothScrollToPosition(0);
            }
        }
        listView.smoothScrollToPosition(0);
    }

}
