/*
 * Shows calendar events and birthdays in an expandable list grouped by day, one month-sized window
 * at a time. A window is first read from ContentDao and then, when online, fetched again through
 * two parallel CalendarService requests, one for events and one for birthdays. Both callbacks
 * write into the shared events list and eventsMap and use the eventsDownloaded and
 * birthdayDownloaded flags to decide which response clears old data, which adds empty month
 * placeholders and which hides the loader. The static lastSearchedDate marks the end of the last
 * window; pull-to-refresh restarts from today, and the floating button loads the month after it. A
 * NotificationReceiver registered in onCreateView and unregistered in onDestroyView triggers
 * reloads.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.adapter.EventsExpandableAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.CalendarBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ContentDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.content.ContentAPIResult;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcels;

/**
 * The listener interfaces connect the list to this class: scroll events toggle the load-more
 * button and child clicks open details. The reload interfaces let the notification receiver start
 * a fresh download.
 */
public class CalendarListViewFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener, IReloadData, INotificationReceiver {


    ExpandableListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    private Button button;
    boolean isLoading = false;
    boolean isLoadingBirthday = false;

    EventsExpandableAdapter adapter;
    RelativeLayout shimmerView;

    List<Content> events = new ArrayList<>();
    Map<DateTime, List<Content>> eventsMap = new LinkedHashMap<>();
    /**
     * Static, so it is shared by every instance and outlives view recreation; it holds the last
     * moment of the most recently requested window, which later windows and placeholder months are
     * computed from.
     */
    private static DateTime lastSearchedDate;
    NotificationReceiver receiver;
    ExecutorService threadQueue = Executors.newSingleThreadExecutor();
    /**
     * True means no request of that kind is pending; each callback reads the other flag to know
     * whether it is the first or the second response of a pair.
     */
    boolean eventsDownloaded = true;
    boolean birthdayDownloaded = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_list_view, container, false);
        button = view.findViewById(R.id.floatingButton);


        listView = view.findViewById(R.id.listView);

        ViewGroup emptyFooter = (ViewGroup) inflater.inflate(R.layout.empty_activities_footer, listView, false);

        // Passing false makes the footer unselectable; it still counts in the totalItemCount used
        // by onScroll.
        listView.addFooterView(emptyFooter, null, false);

        adapter = new EventsExpandableAdapter(getContext());


        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        // The listener always expands the group and returns true, which consumes the click, so
        // tapping a header never collapses it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                listView.expandGroup(groupPosition);

                return true;
            }
        });
        listView.setOnChildClickListener(this);
        View emptyView = view.findViewById(R.id.empty);

        listView.setEmptyView(emptyView);

        swipeRefreshLayout = view.findViewById(R.id.refresher);
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });

        shimmerView = view.findViewById(R.id.shimmerView);


        // Cached data is shown first; loadDataFromRealm also starts the network refresh when a
        // connection exists.
        loadDataFromRealm(true);
        expandGroups();
        receiver = new NotificationReceiver(this);
        // Listens both for the events notification filter and for the event-deleted action, so
        // either one reaches this fragment's reload callbacks.
        IntentFilter filters = new IntentFilter(NotificationReceiver.eventsNotificationFilter);
        filters.addAction(NotificationReceiver.eventDeletedIntent.getAction());

        getActivity().registerReceiver(receiver, filters);

        return view;
    }


    /**
     * Refills the list from ContentDao for the same window that loadData would request, then hands
     * off to the network. Example with today in month M: a refresh reads from the start of today
     * to 23:00 on the last day of month M+1. The hour is set to its maximum while minutes stay at
     * zero from the start-of-day value.
     */
    private void loadDataFromRealm(boolean isRefresh) {
        DateTime today = DateTime.now().withTimeAtStartOfDay();

        DateTime start = today;
        DateTime end = today;

        if (isRefresh) {

            end = today.plusMonths(1).dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue();
            lastSearchedDate = end;

        } else {
            // Paging needs lastSearchedDate already set by an earlier refresh; the next window is
            // the whole calendar month after it.
            start = lastSearchedDate.plusMonths(1).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
            end = start.dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue();
            lastSearchedDate = end;
        }

        events.clear();
        eventsMap.clear();

        List<Content> dbEvents = ContentDao.instance.getEvents(start, end, "calendarList");
        events.addAll(dbEvents);

        eventsMap = CalendarBean.instance.sortEventsByDate(events);
        adapter.setEventsMap(eventsMap);
        adapter.notifyDataSetChanged();

        // Clears the paging metadata because the list now holds only cached data.
        meta = null;

        if (events.size() > 0) {
            shimmerView.setVisibility(View.GONE);
        }


        if (Utils.hasNetworkConnection(getContext())) {
            // Always requests a refresh, even when called for paging, so the network reload
            // restarts from today.
            loadData(true);
        } else {
            shimmerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // The birthday request is started before the isLoading guard, so it can run even when an
        // events request is already in flight.
        if (Utils.hasNetworkConnection(getContext()) || swipeRefreshLayout.isRefreshing()) {
            loadBirthdayData(isRefresh, lastSearchedDate);
        }

        // An events request is already running; only the pull spinner is stopped and no second
        // request is sent.
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Offline and not pulled by the user: the cached window is shown instead of a network
        // call.
        if (!Utils.hasNetworkConnection(getContext()) && !swipeRefreshLayout.isRefreshing()) {
            loadDataFromRealm(isRefresh);
            return;
        }
        // Marks events as pending so a birthday response arriving meanwhile knows it is first of
        // the pair.
        eventsDownloaded = false;
        ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        shimmerView.setVisibility(View.VISIBLE);

        isLoading = true;

        Map<String, Object> options = new HashMap<>();


        DateTime start;
        DateTime end;

        // lastSearchedDate is updated before the request so the callback's checkWhichMonthToAdd
        // compares against this window. On refresh the window covers the current month and the
        // next, so the next month is the searched month and the current month is its previous
        // month.
        if (!isRefresh) {
            start = lastSearchedDate.plusMonths(1).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
            end = start.dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue();
            lastSearchedDate = end;
        } else {

            start = DateTime.now().withTimeAtStartOfDay();
            end = start.plusMonths(1).dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue();
            lastSearchedDate = end;

        }

        // The API receives the bounds as whole epoch seconds, dropping milliseconds.
        options.put("start", start.getMillis() / 1000);
        options.put("end", end.getMillis() / 1000);

        final boolean isResume = onResume;

        CalendarService.instance.getEvents(options, new ServiceConsumer<ContentAPIResult>(activity) {
            @Override
            public void onPostExecute(ContentAPIResult result) {

                // The inherited active flag stops a late response from touching views after the
                // fragment is no longer active.
                if (!active) {
                    return;
                }

                boolean shouldHideLoader = true;

                if (result != null && result.getData() != null) {

                    // The first response of a refresh pair clears the old list and leaves the
                    // loader visible; the second response then appends to it.
                    if (isRefresh && !birthdayDownloaded) {
                        events.clear();
                        eventsMap.clear();
                        shouldHideLoader = false;

                    }

                    // The birthday flag is passed as finishedLoading, so empty-month placeholders
                    // are only added by whichever response completes the pair.
                    List<Content> addForAdapterList = checkWhichMonthToAdd(result.getData(), isRefresh, birthdayDownloaded);

                    events.addAll(addForAdapterList);

                    Map<DateTime, List<Content>> newSortedEvents = CalendarBean.instance.sortEventsByDate(events);


                    // sortEventsByDate is rerun over the whole events list, and putAll replaces
                    // any day group already present with its merged version.
                    eventsMap.putAll(newSortedEvents);
                    adapter.setEventsMap(eventsMap);

                    // The full merged list, not just this response, is saved under the
                    // calendarList key, only when selectedCalendarFilter is empty.
                    if (AppSettings.selectedCalendarFilter.equals("")) {
                        ContentDao.instance.saveEvents(events, null, null, "calendarList");
                    }

                } else if (!birthdayDownloaded) {
                    // A failed or empty result arriving first on a pair still clears the old list
                    // and leaves the loader up for the birthday response.
                    events.clear();
                    eventsMap.clear();
                    shouldHideLoader = false;

                }

                // Set before notifying the adapter, so a later birthday response sees the events
                // side as finished.
                eventsDownloaded = true;

                adapter.notifyDataSetChanged();
                expandGroups();

                meta = result != null ? result.getMeta() : null;
                isLoading = false;

                if (shouldHideLoader) {

                    hideProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    shimmerView.setVisibility(View.GONE);

                }


            }

            @Override
            public void onException(Exception exception) {
                // The flag is reset before the active check so a pending birthday response still
                // treats the pair as complete.
                eventsDownloaded = true;
                if (!active) {
                    return;
                }

                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);

                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());

                isLoading = false;
                shimmerView.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Fetches birthdays for the same window as loadData, computed from fromDate, turns each one
     * into a one-day event and merges them through the same placeholder and flag rules as the
     * events callback. It mirrors the isLoading guard with isLoadingBirthday.
     */
    public void loadBirthdayData(final boolean isRefresh, DateTime fromDate) {

        if (isLoadingBirthday) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (!Utils.hasNetworkConnection(getContext()) && !swipeRefreshLayout.isRefreshing()) {
            loadDataFromRealm(isRefresh);
            return;
        }
        birthdayDownloaded = false;
        ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();


        isLoadingBirthday = true;

        Map<String, Object> options = new HashMap<>();


        DateTime start;
        DateTime end;

        // fromDate is lastSearchedDate as it was before loadData moved it, so paging requests the
        // same month as the events call.
        if (!isRefresh) {
            start = fromDate.plusMonths(1).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
            end = start.dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue();
        } else {

            start = DateTime.now().withTimeAtStartOfDay();
            end = start.plusMonths(1).dayOfMonth().withMaximumValue().hourOfDay().withMaximumValue();

        }

        // Birthdays are queried by month and day only, because each birthday repeats every year.
        DateTimeFormatter output = DateTimeFormat.forPattern("MM-dd").withLocale(Locale.getDefault());

        options.put("start", output.print(start));
        options.put("end", output.print(end));
        // Kept final so the callback can move each birthday to its first occurrence on or after
        // the window start.
        final DateTime rangeStart = start;

        final boolean isResume = onResume;

        CalendarService.instance.getBirthdays(options, new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(APIResult result) {

                if (!active) {
                    return;
                }

                boolean shouldHideLoader = true;

                if (result != null && result.getData() != null) {

                    // Same first-of-pair rule as the events callback, with the roles swapped.
                    if (isRefresh && !eventsDownloaded) {
                        events.clear();
                        eventsMap.clear();
                        shouldHideLoader = false;

                    }

                    // Convert API result data into a list of Contents
                    CustomObjectMapper mapper = new CustomObjectMapper();
                    // Maps the raw API data into Content objects so they can share the adapter and
                    // DAO with real events.
                    List<Content> birthdayList = mapper.convertValue(result.getData(), new TypeReference<List<Content>>() {
                    });

                    // Itterate throught each birthday and change it to an event
                    int eventYear = new DateTime().getYear();
                    // Each Content is given a new Event with a single EventDate whose start and
                    // end are the same birthday moment.
                    for (int i = 0; birthdayList.size() > i; i++) {

                        Content content = birthdayList.get(i);

                        // Create new event for each birthday
                        Event newEvent = new Event();
                        EventDate eventDate = new EventDate();


                        // Get birthday
                        String birthDate = content.getBirthday();

                        // Format birthday for making the date
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        // Try to make a date and move it into the current year
                        try {
                            // The text is parsed as year-month-day in the default time zone; the
                            // result falls at midnight of that day.
                            Date date = sdf.parse(birthDate);
                            DateTime birthdate = new DateTime(date);
                            // Moves the birthday into the current year. A Feb 29 birthday becomes
                            // Feb 28 in a non-leap year, because Joda clamps invalid days.
                            DateTime finalDate = birthdate.plusYears(eventYear - birthdate.getYear());
                            // Skips occurrences before the window. Example: a January birthday
                            // with the window starting in December is January of this year, so it
                            // moves one year forward into the next January.
                            while (finalDate.isBefore(rangeStart)) {
                                finalDate = finalDate.plusYears(1);
                            }
                            eventDate.setStart(finalDate);
                            eventDate.setEnd(finalDate);


                        } catch (Exception e) {
                            // On a parse failure the EventDate keeps no start; the item is still
                            // added and is later skipped by the date loops that ignore null
                            // starts.
                            e.printStackTrace();
                        }

                        // Make Realm list for interacting with Event model
                        RealmList<EventDate> realmList = new RealmList<>();
                        realmList.add(eventDate);

                        // Add Realm list to an event
                        newEvent.setDates(realmList);

                        // Add event to Content model
                        content.setEvent(newEvent);

                        // The same Content object, now carrying its Event, is written back in
                        // place.
                        birthdayList.set(i, content);

                    }

                    // Check which list to add (empty for prev, next or current)
                    List<Content> addForAdapterList = checkWhichMonthToAdd(birthdayList, isRefresh, eventsDownloaded);


                    // Appends to the shared list that the events callback may have already filled
                    // for this window.
                    events.addAll(addForAdapterList);

                    // Sort events
                    Map<DateTime, List<Content>> newSortedEvents = CalendarBean.instance.sortEventsByDate(events);

                    // Put new events into adapter
                    eventsMap.putAll(newSortedEvents);
                    adapter.setEventsMap(eventsMap);

                    if (AppSettings.selectedCalendarFilter.equals("")) {
                        ContentDao.instance.saveEvents(events, null, null, "calendarList");
                    }

                } else if (!eventsDownloaded) {
                    events.clear();
                    eventsMap.clear();
                    shouldHideLoader = false;

                }
                // Set before notifying the adapter, so a later events response sees the birthday
                // side as finished.
                birthdayDownloaded = true;

                adapter.notifyDataSetChanged();
                expandGroups();

                meta = result != null ? result.getMeta() : null;
                isLoadingBirthday = false;

                if (shouldHideLoader) {

                    hideProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    shimmerView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onException(Exception exception) {
                // Reset before the active check for the same reason as the events onException.
                birthdayDownloaded = true;
                if (!active) {
                    return;
                }

                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);

                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());

                isLoadingBirthday = false;
                shimmerView.setVisibility(View.GONE);

            }
        });

    }


    /**
     * Finds the first day group dated today or later and selects it. Groups are counted in the
     * map's iteration order. Example: keys yesterday, today and tomorrow give index 1. If all
     * three are past, the loop ends at 3, which is then lowered to the last group, 2; an empty map
     * gives 0.
     */
    public void setSelectedDate() {
        if (eventsMap == null) {
            return;
        }

        Set<DateTime> keySet = eventsMap.keySet();
        int selectedGroup = 0;
        DateTime today = DateTime.now().withTimeAtStartOfDay();

        for (DateTime date : keySet) {

            DateTime eventMapDate = date.withTimeAtStartOfDay();

            // Scroll list to today's events
            if (eventMapDate.isEqual(today) || eventMapDate.isAfter(today)) {
                break;
            }

            selectedGroup = selectedGroup + 1;

        }

        if (selectedGroup == keySet.size() && selectedGroup > 0) {
            selectedGroup = selectedGroup - 1;
        }

        scrollToTodayEvents(selectedGroup);
    }

    /**
     * Any exception from the selection is swallowed so that scrolling never fails the caller.
     */
    private void scrollToTodayEvents(int selectedGroup) {
        try {
            listView.setSelectedGroup(selectedGroup);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the details screen for a real event occurrence. Placeholders, birthdays and items
     * without an event return false without opening anything.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


        Content content = adapter.getChild(groupPosition, childPosition);


        if (content.getEvent() == null || content.getEvent().getIsEmptyEvent() || content.getBirthday() != null) {
            return false;
        }

        Intent contentDetail = new Intent(getContext(), ContentDetailsActivity.class);


        DateTime dateClicked = adapter.getGroup(groupPosition);
        int index = 0;


        // Picks the occurrence whose start day matches the tapped group's day. Index 0 is used
        // when none matches or when dates is null.
        if (content.getEvent().getDates() != null) {

            for (int i = 0; i < content.getEvent().getDates().size(); i++) {
                if (content.getEvent().getDates().get(i).getStart() != null && content.getEvent().getDates().get(i).getStart().withTimeAtStartOfDay().isEqual(dateClicked.withTimeAtStartOfDay())) {

                    index = i;
                    break;
                }

            }


        }

        // The event's dates are briefly replaced by a one-element list so the wrapped content
        // carries only the tapped occurrence; the index extra is the position in the original
        // list.
        RealmList<EventDate> originalDates = content.getEvent().getDates();
        // Make a list of dates
        RealmList<EventDate> realmList = new RealmList<>();
        // Add event date to list
        realmList.add(content.getEvent().getDates().get(index));
        // Add list to event date
        content.getEvent().setDates(realmList);

        contentDetail.putExtra("content", Parcels.wrap(content));

        if (content.getInteraction() != null) {
            content.getInteraction().setSeen(true);
            adapter.notifyDataSetChanged();
        }

        contentDetail.putExtra("index", index);
        startActivity(contentDetail);
        // The full date list is restored so the list item keeps all of its occurrences.
        content.getEvent().setDates(originalDates);


        return false;
    }

    public void scrollToTop() {
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            // When the list is far down, it jumps to position 15 first so the smooth scroll only
            // animates a short distance.
            if (listView.getFirstVisiblePosition() > 15) {
                listView.setSelection(15);
                listView.smoothScrollToPositionFromTop(0, 0);
            } else listView.smoothScrollToPosition(0);
        }

        listView.smoothScrollToPosition(0);
    }

    @Override
    public void searchData(String query, boolean shouldShowNext) {

    }

    @Override
    public void reloadData() {
        loadData(true);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        // Shows the load-more button when at most one item remains below the visible rows,
        // hasMoreData() is false and no events load is running. Example: 20 items, first visible
        // 15 and 4 visible leaves 1, so the button appears.
        if (totalItemCount - (firstVisibleItem + visibleItemCount) <= 1 && !hasMoreData() && !isLoading) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);


        }

    }

    /**
     * Every group is expanded after each data change, because new groups start collapsed.
     */
    public void expandGroups() {

        for (int i = 0; i < adapter.getGroupCount(); i++) {

            listView.expandGroup(i);

        }
    }


    @Override
    public void reloadData(Object node) {

        // Runs on the UI thread because loadData touches views and shared lists.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The inherited onResume flag is true only during this loadData call, so the
                // callbacks' captured isResume copy records that the load came from a
                // notification.
                onResume = true;
                loadData(true);
                onResume = false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Adds an empty placeholder event for the searched month and, when refreshing, one for the month before it too
     */
    private void addEmptyMonths(boolean isRefresh, List<Content> events) {
        EventDate date = new EventDate();
        Event event = new Event();
        Content content = new Content();
        RealmList<EventDate> dates = new RealmList<>();
        Boolean shouldAdd = true;

        if (isRefresh) {
            // dayOfMonth().withMinimumValue() keeps the time of lastSearchedDate, so the
            // placeholder sits on the first of the month at that hour.
            date.setStart(lastSearchedDate.dayOfMonth().withMinimumValue());
            date.setEnd(lastSearchedDate.dayOfMonth().withMinimumValue());
            dates.add(date);
            event.setDates(dates);
            event.setIsEmptyEvent(shouldAdd);
            content.setEvent(event);
            events.add(content);

            EventDate preivousDate = new EventDate();
            preivousDate.setStart(lastSearchedDate.minusMonths(1).dayOfMonth().withMinimumValue());
            preivousDate.setEnd(lastSearchedDate.minusMonths(1).dayOfMonth().withMinimumValue());
            Event previousEvent = new Event();
            Content previousContent = new Content();
            RealmList<EventDate> previousDatesList = new RealmList<>();
            previousDatesList.add(preivousDate);
            previousEvent.setDates(previousDatesList);
            previousEvent.setIsEmptyEvent(true);
            previousContent.setEvent(previousEvent);
            events.add(previousContent);

        } else {
            date.setStart(lastSearchedDate.dayOfMonth().withMinimumValue());
            date.setEnd(lastSearchedDate.dayOfMonth().withMinimumValue());
            dates.add(date);
            event.setDates(dates);
            event.setIsEmptyEvent(shouldAdd);
            content.setEvent(event);
            events.add(content);

        }

    }

    /**
     * Keeps every item that has an Event with at least one date and counts the dates falling in
     * lastSearchedDate's month and in the month before it. Placeholders are added only when
     * finishedLoading is true.
     */
    private List<Content> checkWhichMonthToAdd(List<Content> contents, boolean isRefresh, boolean finishedLoading) {
        List<Content> content = new ArrayList<>();

        // Nothing was returned and the other download is done: the searched month gets a
        // placeholder, and on refresh the previous month gets one too.
        if (contents.size() == 0 && finishedLoading) {
            if (isRefresh) {
                addEmptyMonths(true, content);
            } else {
                addEmptyMonths(false, content);
            }


        } else {
            int searchedDateCount = 0;
            int dateBeforeSearchedDateCount = 0;
            for (Content addToAdapterItem : contents) {
                Event event = addToAdapterItem.getEvent();
                // Items without an event or without dates are dropped, so they never reach the
                // adapter.
                if (event == null) {
                    continue;
                }
                List<EventDate> dates = event.getDates();
                if (dates == null || dates.size() <= 0) {
                    continue;
                }

                for (EventDate date : dates) {
                    if (date.getStart() == null) {
                        continue;
                    }


                    // Month and year are both compared, so the same month of another year is not
                    // counted. On refresh these two months are the months fetched.
                    if (date.getStart().monthOfYear().equals(lastSearchedDate.monthOfYear()) && date.getStart().year().equals(lastSearchedDate.year())) {
                        searchedDateCount = searchedDateCount + 1;
                    } else if (date.getStart().monthOfYear().equals(lastSearchedDate.minusMonths(1).monthOfYear()) && date.getStart().year().equals(lastSearchedDate.minusMonths(1).year())) {
                        dateBeforeSearchedDateCount = dateBeforeSearchedDateCount + 1;

                    }
                }
                addToAdapterItem.setEvent(event);
                content.add(addToAdapterItem);

            }
            // Every item was dropped for lacking dates, so this is treated like an empty response.
            if (content.size()==0 && finishedLoading){
                if (isRefresh) {
                    addEmptyMonths(true, content);
                } else {
                    addEmptyMonths(false, content);
                }



            }else if (isRefresh && (dateBeforeSearchedDateCount == 0 || searchedDateCount == 0) && finishedLoading) {


                // On refresh, when one of the two months has no dates, one placeholder is added.
                // If both months are empty, only the previous month gets it, because that check
                // runs first.
                EventDate date = new EventDate();
                if (dateBeforeSearchedDateCount == 0) {
                    date.setStart(lastSearchedDate.minusMonths(1).dayOfMonth().withMinimumValue());
                    date.setEnd(lastSearchedDate.minusMonths(1).dayOfMonth().withMinimumValue());
                } else if (searchedDateCount == 0) {
                    date.setStart(lastSearchedDate.dayOfMonth().withMinimumValue());
                    date.setEnd(lastSearchedDate.dayOfMonth().withMinimumValue());
                }


                Event newEvent = new Event();
                RealmList<EventDate> newEventsDateList = new RealmList<>();
                newEventsDateList.add(date);
                newEvent.setDates(newEventsDateList);
                newEvent.setIsEmptyEvent(true);
                Content newContent = new Content();
                newContent.setEvent(newEvent);
                content.add(newContent);
            }


        }
        return content;

    }
}
