/*
 * Shows a paged, time-ordered list of calendar events, starting from the locally cached copy and
 * then refreshing from the server. loadDataFromRealm fills the list from the cache and, when
 * online, calls loadData. loadData either replaces the list (reload) or appends the next page as
 * the user nears the end, and isLoading stops it from starting a second request while one is
 * pending. Unfiltered results are written back to the cache. Broadcasts about changed or deleted
 * events reach reloadData(Object), which handles them one at a time on a background thread and
 * then patches one entry, removes it, or reloads the whole list.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.adapter.NewEventsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ContentDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.content.ContentAPIResult;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class CalendarNewListFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,IReloadData,INotificationReceiver {

    ListView listView;
    NewEventsAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set while a server request is pending; loadData returns early while it is set, and both
     * request callbacks clear it.
     */
    boolean isLoading = false;
    /**
     * Backing list handed to the adapter; every load, refresh and notification changes it in
     * place.
     */
    List<Content> events = new ArrayList<>();
    NotificationReceiver receiver;
    RelativeLayout shimmerView;
    /**
     * A single worker thread, so notification updates run one after another in arrival order.
     */
    ExecutorService threadQueue = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_new_list, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new NewEventsAdapter(getContext());
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        View emptyView = (View) view.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        swipeRefreshLayout = view.findViewById(R.id.refresher);
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        shimmerView = view.findViewById(R.id.shimmerView);
        // Cached events appear first, and the server load follows only when online.
        loadDataFromRealm();
        this.receiver =new NotificationReceiver(this);
        // Listens for both event notifications and event deletions; reloadData(Object) tells them
        // apart by the action stored in the bundle.
        IntentFilter intentFilter = new IntentFilter(NotificationReceiver.eventsNotificationFilter);
        intentFilter.addAction(NotificationReceiver.eventDeletedIntent.getAction());
        getActivity().registerReceiver(this.receiver,intentFilter);
        return view;
    }

    private void loadDataFromRealm() {
        events.clear();
        // Reads the events cached under the calendarNew key, with no extra filters.
        List<Content> eventList = ContentDao.instance.getEvents(null, null, "calendarNew");
        events.addAll(eventList);
        adapter.setEvents(events);
        adapter.notifyDataSetChanged();
        // Clears the metadata of the last server response, since the list now comes from the
        // cache.
        meta = null;
        // When the cache is empty, the loading placeholder stays up until the server load
        // finishes.
        if (events.size() > 0) {
            shimmerView.setVisibility(View.GONE);
        }
        // When offline, the placeholder is hidden so the cached rows or the empty view show.
        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
        } else
            shimmerView.setVisibility(View.GONE);
    }

    @Override
    public void loadData(boolean reload) {
        // A call made while a request is pending is dropped, and only the pull-to-refresh spinner
        // is stopped.
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // When offline, only a user pull-to-refresh still goes to the server; other calls fall
        // back to the cache.
        if (!Utils.hasNetworkConnection(getContext()) && !swipeRefreshLayout.isRefreshing()) {
            loadDataFromRealm();
            return;
        }
        // The host activity must be a ServiceConsumerActivity.
        ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        // A reload sends no page and starts from the beginning. For a page request, a page
        // parameter of 0 means there is nothing further to fetch, so the lock is released and
        // nothing is requested.
        if (!reload) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            } else
                params.put("page", getPageParameter());
        }
        shimmerView.setVisibility(View.VISIBLE);
        params.put("order", "time");
        // Captured now, so the callback scrolls to the top only if onResume was true when this
        // request began; reloadData(Object) sets it around its call for this purpose.
        boolean scrollTop = onResume;
        CalendarService.instance.getEvents(params, new ServiceConsumer<ContentAPIResult>(activity) {
            @Override
            public void onPostExecute(ContentAPIResult apiResult) {

                // Responses that arrive after the fragment stops being active are discarded.
                if (!active)
                    return;
                if (apiResult != null && apiResult.getData() != null) {
                    // A reload replaces the list, while a page request appends to it.
                    if (reload) {
                        events.clear();
                    }
                    events.addAll(apiResult.getData());
                    adapter.setEvents(events);
                    // The cache is written only when no calendar filter is selected, so filtered
                    // results are not stored by this call.
                    if (AppSettings.selectedCalendarFilter.equals("")) {
                        ContentDao.instance.saveEvents(events, null, null, "calendarNew");
                    }
                } else
                    events.clear();
                adapter.notifyDataSetChanged();
                // The response metadata is stored, or cleared when there is no response.
                meta = (apiResult != null ? apiResult.getMeta() : null);
                isLoading = false;
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                if (scrollTop)
                    if (adapter.getCount() > 0)
                        listView.setSelection(0);
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception e) {
                if (!active)
                    return;
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                Utils.getAlertDialog(CalendarNewListFragment.this.getActivity(), e.getLocalizedMessage());
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void searchData(String query, boolean lookInServer) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // The arguments are the first visible position, the visible count and the total count.
        // With 40 items, first visible 30 and 6 visible, 4 remain below, which is within 5, so the
        // next page loads.
        if (i2 - (i + i1) <= 5)
            if (hasMoreData() && !isLoading) {
                loadData(false);
            }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Content content = adapter.getItem(i);
        Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
        // Pick today's occurrence if there is one, otherwise the first date
        int index = 0;
        if(content.getEvent()!=null&& content.getEvent().getDates()!=null)
            for (int j = 0; j < content.getEvent().getDates().size(); j++) {
                // Whole days are compared, so an occurrence starting at any time today matches;
                // occurrences without a start are skipped.
                if(content.getEvent().getDates().get(j).getStart()!=null&&content.getEvent().getDates().get(j).getStart().withTimeAtStartOfDay().isEqual(DateTime.now().withTimeAtStartOfDay())) {
                    index = j;
                    break;
                }
            }
        RealmList<EventDate> allDates = null;
        // The content is wrapped while its dates list holds only the chosen occurrence. The full
        // list is put back after the activity is started, so the row in this list keeps every
        // date.
        if(content.getEvent()!=null&& content.getEvent().getDates()!=null&& !content.getEvent().getDates().isEmpty()) {
            allDates = content.getEvent().getDates();
            content.getEvent().setDates(new RealmList<EventDate>(allDates.get(index)));
        }
        intent.putExtra("content", Parcels.wrap(content));
        // The item is marked seen locally so its row updates at once.
        if (content.getInteraction() != null) {
            content.getInteraction().setSeen(true);
            adapter.notifyDataSetChanged();
        }
        // The index refers to the position in the full dates list, even though only that one date
        // was wrapped.
        intent.putExtra("index", index);
        startActivity(intent);
        if (allDates != null)
            content.getEvent().setDates(allDates);
    }

    @Override
    public void reloadData(Object object) {
        // The work runs on the single background thread; list changes after a deletion are posted
        // back to the UI thread.
        threadQueue.submit(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = (Bundle)object;
                // Missing values default to id 0 and an empty action, and an empty action falls
                // into the update branch.
                int eventId = bundle.getInt("eventId",0);

                String action = bundle.getString("action","");
                if(action.equals(NotificationReceiver.eventDeletedIntent.getAction())){
                    // A bare Content carrying only the id is the lookup key, so matching depends
                    // on Content equality.
                    Content contentEvent = new Content();
                    contentEvent.setId(eventId);
                    if(events.contains(contentEvent)){
                        // The cache entry is deleted on the worker thread, while the list itself
                        // is changed on the UI thread.
                        ContentDao.instance.deleteEvent(eventId,"calendarNew");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                events.remove(contentEvent);
                                adapter.setEvents(events);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                else {
                    Content content = new Content();
                    content.setId(eventId);
                    // A known event is fetched again, swapped in at its current index and saved to
                    // the cache. An unknown event triggers a full reload with onResume set, so the
                    // refreshed list scrolls to the top.
                    if(events.contains(content)){
                        ContentService.instance.getSingleContent(eventId, new ServiceConsumer<Content>(getContext()) {
                            @Override
                            public void onPostExecute(Content updatedContent) {
                                events.set(events.indexOf(content), updatedContent);
                                ContentDao.instance.saveEvent(updatedContent,"calendarNew");
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // loadData reads onResume when the request starts, so resetting it
                                // right afterwards does not cancel the scroll.
                                onResume = true;
                                loadData(true);
                                onResume = false;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each view creation leaves one live
        // receiver.
        getActivity().unregisterReceiver(receiver);
    }
    public void scrollToTop() {
        if (listView != null) {
            if (listView.getFirstVisiblePosition() != 0) {
                // More than 25 rows down, the list jumps to row 25 first so the smooth scroll
                // covers at most 25 rows: from row 120 it jumps to 25 and glides to 0.
                if (listView.getFirstVisiblePosition() > 25) {
                    listView.setSelection(25);
                    listView.smoothScrollToPositionFromTop(0, 0);
                } else {
                    listView.smoothScrollToPosition(0);
                }
            }
        }
        if (listView != null)
            listView.smoothScrollToPosition(0);
    }
}
