/*
 * Shows a month calendar above an expandable list of that month's entries grouped by day, and
 * draws dots under each day that has entries. Cached entries for the month are loaded from local
 * storage first, then two network requests run side by side, one for events and one for birthdays.
 * Both fill the shared events list and the day-keyed eventsMap, and the eventsDownloaded and
 * birthdayDownloaded flags decide which response clears the old data and which one appends to it.
 * After each response the map is rebuilt and handed to the adapter, the groups are expanded, the
 * calendar selection may move, and the list scrolls to the selected day. A broadcast receiver is
 * registered on the activity in onCreateView and removed in onDestroyView.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.adapter.EventsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.CalendarBean;
import com.bradanix.bradanix.common.CalendarDayFormatter;
import com.bradanix.bradanix.common.CalendarWeekDayFormatter;
import com.bradanix.bradanix.common.DateTimeProcess;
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
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.DayView;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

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
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcels;

public class CalendarViewFragment extends ServiceConsumerFragment implements ExpandableListView.OnChildClickListener, AbsListView.OnScrollListener, INotificationReceiver {
    MaterialCalendarView calendarView;
    /**
     * Flat list of every entry held for the shown month, filled from storage or from the two
     * network responses; eventsMap is always rebuilt from it.
     */
    List<Content> events = new ArrayList<>();
    /**
     * True while an events request is in flight; it blocks a second events request and the
     * scroll-triggered load.
     */
    boolean isLoading = false;
    boolean isLoadingBirthdays = false;
    ExpandableListView listView;
    View view;
    EventsAdapter adapter;
    /**
     * Kept at start of day so it can be compared with the day keys of eventsMap.
     */
    DateTime selectedDate = DateTime.now().withTimeAtStartOfDay();
    /**
     * Day start mapped to that day's entries; the decorator uses its keys to decide which days get
     * dots, and the adapter shows them as groups. It is replaced, not mutated, each time
     * sortEventsByDate runs, so every rebuild must be passed to the adapter again.
     */
    Map<DateTime, List<Content>> eventsMap = new LinkedHashMap<>();
    SwipeRefreshLayout refresher;
    NotificationReceiver receiver;
    ExecutorService threadQueue = Executors.newSingleThreadExecutor();
    /**
     * Pager index of the month shown when the calendar was set up, used by openTodaysMonth to page
     * back.
     */
    int currentMonthsPage;
    /**
     * False while its request is pending: a response that finds the other flag false clears the
     * old data, and one that finds it true appends to it and ends the loading UI.
     */
    boolean eventsDownloaded = true;
    boolean birthdayDownloaded = true;
    /**
     * Loading placeholder, visible while a download runs and hidden by whichever response finishes
     * the load.
     */
    RelativeLayout shimmerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_calendar_view, container, false);

        // Must run before the code below, because the title lookup, loadDataFromRealm and the
        // refresh listener all read calendarView.
        setupCalendar(view, inflater);

        listView = view.findViewById(R.id.listView);
        adapter = new EventsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnChildClickListener(this);
        // Consumes every group click and only expands, so groups can never be collapsed by
        // tapping.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                listView.expandGroup(i);
                return true;
            }
        });

        refresher = view.findViewById(R.id.refresher);
        refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the month paged in now; refresh is false, so no progress
                // dialog appears and the dots are not redrawn by this path.
                downloadEvents(false, new DateTime(calendarView.getCurrentDate().getDate()));
            }
        });
        refresher.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());

        View placeholder = view.findViewById(R.id.empty);
        listView.setEmptyView(placeholder);

        // The title comes from the selected day (today at setup), while the parent gets the paged
        // month; the cast needs the parent fragment to be a CalendarHolderFragment.
        String title = DateTimeProcess.getCalendarTitle(new DateTime(calendarView.getSelectedDate().getDate()));
        ((CalendarHolderFragment)getParentFragment()).changeTitleAndReloadList(title, new DateTime(calendarView.getCurrentDate().getDate()));

        // Looked up before loadDataFromRealm, which shows or hides it.
        shimmerView = view.findViewById(R.id.shimmerView);

        // Cached entries for the current month appear at once; with a network connection the
        // download started inside then replaces them.
        loadDataFromRealm(DateTime.now());

        expandGroups();

        // Listens for the events notification filter and the event-deleted action; the
        // registration is paired with unregisterReceiver in onDestroyView.
        receiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter(NotificationReceiver.eventsNotificationFilter);
        filter.addAction(NotificationReceiver.eventDeletedIntent.getAction());
        this.getActivity().registerReceiver(receiver, filter);

        return view;
    }

    private void loadDataFromRealm(DateTime date) {
        // get the month range.
        DateTime rangeStart = date.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        // Month bounds run from the first day at 00:00 to the last day at 23:59:00, so for any day
        // in a 30-day month the range ends at 23:59 on day 30.
        DateTime rangeEnd = date.dayOfMonth().withMaximumValue().withTime(23, 59, 0, 0);

        events.clear();
        eventsMap.clear();

        // Load events of the month from storage.
        List<Content> savedEvents = ContentDao.instance.getEvents(rangeStart, rangeEnd, "calendarView");

        events.addAll(savedEvents);
        // sortEventsByDate builds a new day-keyed map from the list; leaveEntriesForMonth then
        // gets that map together with the month of date.
        eventsMap = CalendarBean.instance.sortEventsByDate(events);

        CalendarBean.instance.leaveEntriesForMonth(date, eventsMap);

        // The adapter gets the new map reference, and refreshView re-runs the decorator so the
        // dots match it.
        adapter.setEventsMap(eventsMap);
        adapter.notifyDataSetChanged();
        calendarView.refreshView();

        // Clears the paging meta inherited from the base fragment; the next download response sets
        // it again.
        meta = null;

        // The placeholder stays up when storage had nothing, until a download ends or no
        // connection is found.
        if (events.size() > 0)
            shimmerView.setVisibility(View.GONE);

        // Load events of the month from web.
        if (Utils.hasNetworkConnection(getContext())) {
            // Downloads the month paged in on the calendar, not the date parameter.
            downloadEvents(true, new DateTime(calendarView.getCurrentDate().getDate()));
        } else {
            shimmerView.setVisibility(View.GONE);
        }
    }

    private void setupCalendar(View view, LayoutInflater inflater) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(metrics);

        // Background View that is used to draw the dots under the calendar days.
        // This will be used for the date decorator.
        final RelativeLayout calendarBackground = (RelativeLayout) inflater.inflate(R.layout.calendar_background_drawable, null, false);

        calendarView = view.findViewById(R.id.calendarView);

        calendarView.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit();
        // Tile height is one twentieth of the screen height, e.g. 1920 px gives 96 px tiles.
        calendarView.setTileHeight(metrics.heightPixels / 20);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);
        calendarView.setDayFormatter(new CalendarDayFormatter());
        calendarView.setWeekDayFormatter(new CalendarWeekDayFormatter(CalendarUtils.getInstance()));
        calendarView.setTopbarVisible(false);


        // Bright and light themes get dark date text and a light selection style.
        if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
            calendarView.setDateTextAppearance(R.color.mcv_text_date_dark);
            calendarView.setSelectionColorLight(true);
        }
        calendarView.setSelectionColor(UserSessionManager.getInstance().getThemeColor());
        currentMonthsPage = calendarView.getCurrentMonthsPage();

        // Highlight today's date.
        calendarView.setSelectedDate(selectedDate.toDate());

        // Set a decorator that draws the event dots under the current date.
        calendarView.addDecorator(new DayViewDecorator() {
            // Holds the day last checked by shouldDecorate; decorate reads it to find that day's
            // entries.
            DateTime date;
            @Override
            public boolean shouldDecorate(CalendarDay calendarDay) {
                date = new DateTime(calendarDay.getDate());
                // Keys are matched with equals, so the tile's day is normalised to start of day
                // before the lookup.
                return eventsMap.get(date.withTimeAtStartOfDay()) != null;
            }

            @Override
            public void decorate(DayViewFacade dayViewFacade) {

                // Size of the dots bitmap.
                int optimalHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        100, getResources().getDisplayMetrics());

                // Set the events they will be drawn under the current event date.
                CalendarBean.instance.setDotsBelowDate(calendarBackground, eventsMap.get(date.withTimeAtStartOfDay()), getContext());

                // Measure the dots to hold them calendarBackground view.
                calendarBackground.measure(optimalHeight, optimalHeight);

                //Create a bitmap the size of the event dots.
                Bitmap bitmap = Bitmap.createBitmap(optimalHeight, optimalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                //Cause the calendarBackground to layout its contents.
                calendarBackground.layout(0, 0, optimalHeight, optimalHeight);
                calendarBackground.draw(canvas);

                // Set the event dots as background drawable.
                dayViewFacade.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }
        });

        // Catch when a user selects a date, set it as current date and scroll the list to it.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected, @Nullable DayView dayView) {
                // set current date.
                selectedDate = new DateTime(date.getDate()).withTimeAtStartOfDay();
                setSelectedDate(selectedDate);
            }
        });

        // When user changes month update the title and reload the events of that month.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                String title = DateTimeProcess.getCalendarTitle(new DateTime(date.getDate()));
                ((CalendarHolderFragment)getParentFragment()).changeTitleAndReloadList(title, new DateTime(calendarView.getCurrentDate().getDate()));
                // With no connection a month change only updates the title; the list keeps what it
                // held.
                if (Utils.hasNetworkConnection(getContext())) {
                    downloadEvents(true, new DateTime(date.getDate()));
                }
            }
        });
    }

    @Override
    public void loadData(boolean reset) {
        // Always reloads the whole month paged in, with refresh set.
        downloadEvents(true, new DateTime(calendarView.getCurrentDate().getDate()));
    }

    public void downloadEvents(final boolean refresh, final DateTime currentMonth) {
        // Birthdays are requested first and before the isLoading guard, so a refresh can still
        // fetch birthdays while an events request is pending; birthdayDownloaded is cleared before
        // the events response can arrive.
        downloadBirthdays(refresh, currentMonth);

        if (isLoading) {
            refresher.setRefreshing(false);
            return;
        }

        // Offline and not pulled to refresh, the stored month is shown instead; loadDataFromRealm
        // only downloads when a connection exists, so the two calls cannot loop.
        if (!Utils.hasNetworkConnection(getContext()) && !refresher.isRefreshing()) {
            loadDataFromRealm(currentMonth);
            return;
        }

        eventsDownloaded = false;

        //show progressBar
        if (refresh && !onResume)
            showProgressDialog(view);

        shimmerView.setVisibility(View.VISIBLE);

        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        final DateTime start = currentMonth.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        final DateTime end = currentMonth.dayOfMonth().withMaximumValue().withTime(23, 59, 0, 0);
        isLoading = true;
        final boolean onResumeTemp = onResume;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("page", 0);
        // Bounds are sent as Unix seconds, e.g. 1700000000000 ms becomes 1700000000.
        parameters.put("start", start.getMillis() / 1000L);
        parameters.put("end", end.getMillis() / 1000L);

        CalendarService.instance.getEvents(parameters, new ServiceConsumer<ContentAPIResult>(activity) {
            @Override
            public void onPostExecute(ContentAPIResult contentAPIResult) {
                // A response arriving after the fragment is detached is dropped.
                if (!isAdded()) return;

                // Stays true only when the birthdays response already came in, marking this
                // response as the one that ends the loading UI.
                boolean empty = true;
                if (contentAPIResult != null && contentAPIResult.getData() != null) {

                    //Clear previous events.
                    if (!birthdayDownloaded) {
                        empty = false;
                        events.clear();
                        eventsMap.clear();
                    }

                    // add new events to the end of the list
                    events.addAll(contentAPIResult.getData());
                    eventsMap = CalendarBean.instance.sortEventsByDate(events);
                    CalendarBean.instance.leaveEntriesForMonth(currentMonth, eventsMap);
                    // Stored only when no calendar filter is set, so the cache holds the
                    // unfiltered month.
                    if (AppSettings.selectedCalendarFilter.equals(""))
                        ContentDao.instance.saveEvents(events, start, end, "calendarView");
                } else {
                    // A response without data still clears the old data when it arrives first, so
                    // the stale month is not kept.
                    if (!birthdayDownloaded) {
                        events.clear();
                        eventsMap.clear();
                        empty = false;
                    }
                }
                eventsDownloaded = true;
                if (refresh) calendarView.refreshView();

                // If the first key is in a month other than the selected one, the selection moves
                // to today when that key is in today's month, otherwise to the first key's day;
                // e.g. paging to a later month selects its first day with entries.
                if (eventsMap.keySet().size() > 0) {
                    // Get first event.
                    DateTime firstEventDate = (DateTime) eventsMap.keySet().toArray()[0];

                    if (!(firstEventDate.getMonthOfYear() == selectedDate.getMonthOfYear() &&
                            firstEventDate.getYear() == selectedDate.getYear())) {
                                if ((DateTime.now().getMonthOfYear() == firstEventDate.getMonthOfYear() && DateTime.now().getYear() == firstEventDate.getYear()))
                                    selectedDate = DateTime.now().withTimeAtStartOfDay();
                                else
                                    selectedDate = firstEventDate;

                        //Set selected date to first appearing event date in adapter.
                        calendarView.clearSelection();
                        calendarView.setDateSelected(selectedDate.toDate(), true);
                    }
                }
                // The adapter receives the rebuilt map, and expandGroups follows because the new
                // groups start collapsed.
                adapter.setEventsMap(eventsMap);
                adapter.notifyDataSetChanged();

                // expand all date groups.
                expandGroups();
                setSelectedDate(selectedDate);

                meta = contentAPIResult != null ? contentAPIResult.getMeta() : null;
                isLoading = false;
                // Only the later of the two responses stops the refresher, the dialog and the
                // placeholder.
                if (empty) {
                    refresher.setRefreshing(false);
                    hideProgressDialog();
                    shimmerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception e) {
                // Both flags are reset so later loads are not blocked; UI is touched only while
                // the activity is active.
                eventsDownloaded = true;
                isLoading = false;
                if (getActivity() != null && ((ServiceConsumerActivity)getActivity()).active) {
                    hideProgressDialog();
                    Utils.getAlertDialog(getActivity(), e.getLocalizedMessage());
                    refresher.setRefreshing(false);
                    shimmerView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void downloadBirthdays(final boolean refresh, final DateTime currentMonth) {
        // Same guard as the events request, using its own flag.
        if (isLoadingBirthdays) {
            refresher.setRefreshing(false);
            return;
        }

        // Offline, birthdays are skipped unless the user pulled to refresh.
        if (!Utils.hasNetworkConnection(getContext()) && !refresher.isRefreshing()) return;

        //show progressBar
        if (refresh && !onResume)
            showProgressDialog(view);

        birthdayDownloaded = false;
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        final DateTime start = currentMonth.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        final DateTime end = currentMonth.dayOfMonth().withMaximumValue().withTime(23, 59, 0, 0);
        isLoadingBirthdays = true;
        final boolean onResumeTemp = onResume;
        // Birthdays are queried by month and day only, e.g. "03-01" to "03-31", so the year of the
        // shown month is not sent.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM-dd").withLocale(Locale.getDefault());
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("start", formatter.print(start));
        parameters.put("end", formatter.print(end));
        CalendarService.instance.getBirthdays(parameters, new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(APIResult apiResult) {
                if (!isAdded()) {
                    isLoadingBirthdays = false;
                    return;
                }
                boolean empty = true;
                if (apiResult != null && apiResult.getData() != null) {
                    if (!eventsDownloaded) {
                        empty = false;
                        events.clear();
                        eventsMap.clear();
                    }
                    // Jackson converts the raw response data into Content objects through the
                    // TypeReference.
                    CustomObjectMapper mapper = new CustomObjectMapper();
                    List<Content> fetchedBirthdays = mapper.convertValue(apiResult.getData(), new TypeReference<List<Content>>() {});
                    // Each birthday is moved into the current calendar year, not the shown month's
                    // year: a birth date is shifted by currentYear minus its own year, and a 29
                    // February birth date lands on 28 February in a non-leap year.
                    int currentYear = new DateTime().getYear();
                    for ( int i = 0; fetchedBirthdays.size() > i; i++) {
                        Content birthdayContent = fetchedBirthdays.get(i);
                        Event birthdayEvent = new Event();
                        EventDate eventDate = new EventDate();
                        String strDate = birthdayContent.getBirthday();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // If the parse throws, the exception is caught and the EventDate is
                            // left without start or end, but the entry is still added.
                            Date date = format.parse(strDate);
                            DateTime birthdayDate = new DateTime(date);
                            DateTime theBirthdayForCurrentYear = birthdayDate.plusYears(currentYear - birthdayDate.getYear());
                            eventDate.setStart(theBirthdayForCurrentYear);
                            eventDate.setEnd(theBirthdayForCurrentYear);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Wrapping each birthday in an Event with one date lets sortEventsByDate
                        // group it like any event; onChildClick tells birthdays apart by
                        // getBirthday.
                        RealmList<EventDate> dates = new RealmList<EventDate>();
                        dates.add(eventDate);
                        birthdayEvent.setDates(dates);
                        birthdayContent.setEvent(birthdayEvent);
                        fetchedBirthdays.set(i, birthdayContent);
                    }

                    // add new events to the end of the list
                    events.addAll(fetchedBirthdays);
                    eventsMap = CalendarBean.instance.sortEventsByDate(events);
                    CalendarBean.instance.leaveEntriesForMonth(currentMonth, eventsMap);
                    if (AppSettings.selectedCalendarFilter.equals(""))
                        ContentDao.instance.saveEvents(events, start, end, "calendarView");
                } else {
                    if (!eventsDownloaded) {
                        events.clear();
                        eventsMap.clear();
                        empty = false;
                    }
                }
                birthdayDownloaded = true;
                // Redraws the dots only when the download was started with refresh.
                if (refresh) calendarView.refreshView();

                // Same selection rule as the events response: move to today if the first key is in
                // today's month, else to the first key's day.
                if (eventsMap.keySet().size() > 0) {
                    // Get first event.
                    DateTime firstEventDate = (DateTime) eventsMap.keySet().toArray()[0];
                    // if the fetched list brings events for a different month.
                    if (!(firstEventDate.getMonthOfYear() == selectedDate.getMonthOfYear() &&
                            firstEventDate.getYear() == selectedDate.getYear())) {
                        if ((DateTime.now().getMonthOfYear() == firstEventDate.getMonthOfYear() && DateTime.now().getYear() == firstEventDate.getYear()))
                            selectedDate = DateTime.now().withTimeAtStartOfDay();
                        else
                            selectedDate = firstEventDate;

                        //Set selected date to first appearing event date in adapter.
                        calendarView.clearSelection();
                        calendarView.setDateSelected(selectedDate.toDate(), true);
                    }
                }
                adapter.setEventsMap(eventsMap);
                adapter.notifyDataSetChanged();

                // expand all date groups.
                expandGroups();
                // Scrolls the list to the selected day's group, or to the next later group.
                setSelectedDate(selectedDate);

                // Whichever response finishes last leaves its meta in place.
                meta = apiResult != null ? apiResult.getMeta() : null;

                // Turn off loading boolean.
                isLoadingBirthdays = false;
                if (empty) {
                    refresher.setRefreshing(false);
                    hideProgressDialog();
                    shimmerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception e) {
                // isLoadingBirthdays is cleared only when the activity is still active.
                birthdayDownloaded = true;
                if (getActivity() != null && ((ServiceConsumerActivity)getActivity()).active) {
                    hideProgressDialog();
                    Utils.getAlertDialog(getActivity(), e.getLocalizedMessage());
                    isLoadingBirthdays = false;
                    refresher.setRefreshing(false);
                    shimmerView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void openTodaysMonth() {
        if (calendarView != null) {
            // Selects today and pages back to the month recorded in setupCalendar.
            calendarView.setSelectedDate(DateTime.now().withTimeAtStartOfDay().toDate());
            calendarView.setPage(currentMonthsPage);
        }
    }

    @Override
    public void searchData(String query, boolean isLoadMore) {
        // No search functionality.
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    /**
     * Triggers a load once five or fewer rows remain below the visible ones, e.g. 30 rows with 20
     * before and 6 visible leaves 4.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load more events when 5 or fewer items are left below.
        if (totalItemCount - (firstVisibleItem + visibleItemCount) <= 5) {
            // loadData requests the whole month again, page 0, not a following page.
            if (hasMoreData() && !isLoading) loadData(false);
        }
    }

    @Override
    public void reloadData(Object data) {
        // The reload runs on the UI thread; onResume is read synchronously inside downloadEvents,
        // so resetting it right after loadData still suppresses the dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
        this.getActivity().unregisterReceiver(receiver);
    }

    public void scrollToTop() {
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            // From more than 15 rows down the list first jumps to row 15, so the smooth scroll to
            // the top stays short.
            if (listView.getFirstVisiblePosition() > 15) {
                listView.setSelection(15);
                listView.smoothScrollToPositionFromTop(0, 0);
            } else {
                listView.smoothScrollToPosition(0);
            }
        }
        listView.smoothScrollToPosition(0);
        // Position 0 is the first group; when the adapter returns a DateTime there, that day
        // becomes the selected date on the calendar.
        DateTime firstEventDate = listView.getAdapter().getItem(0) instanceof DateTime ?
                (DateTime)listView.getAdapter().getItem(0) :
                null;

        if (firstEventDate != null) {
            //Set selected date to first appearing event date in adapter.
            calendarView.clearSelection();
            selectedDate = firstEventDate;
            calendarView.setDateSelected(firstEventDate.toDate(), true);

        }
    }

    public void expandGroups() {
        // Expands every group; called after each adapter update because new groups start
        // collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

        Content eventContent = (Content) adapter.getChild(i, i1);

        // Birthday entries don't open the details screen.
        if (eventContent.getBirthday() != null) return false;

        Intent contentIntent = new Intent(getContext(), ContentDetailsActivity.class);

        // get pressed date and format selectedDate for comparison with the event date.
        DateTime pressedDate = adapter.getGroup(i).withTimeAtStartOfDay();

        // Set the index as the date corresponding to the section pressed.
        int dateIndex = 0;
        // Finds the event date whose start falls on the tapped day; without a match, or with no
        // dates, index 0 is used.
        if (eventContent.getEvent() != null && eventContent.getEvent().getDates() != null) {
            for (int eventIndex = 0; eventIndex < eventContent.getEvent().getDates().size(); eventIndex++) {

                if (eventContent.getEvent().getDates().get(eventIndex).getStart()!= null && eventContent.getEvent().getDates().get(eventIndex).getStart().withTimeAtStartOfDay().isEqual(pressedDate)) {
                    dateIndex = eventIndex;
                    break;
                }
            }
        }

        // Attach date to the intent.
        eventContent.getEvent().setDates(new RealmList<>(eventContent.getEvent().getDates().get(dateIndex)));

        contentIntent.putExtra("content", Parcels.wrap(eventContent));

        // Mark event as "seen" since it's going to be opened anyway.
        if (eventContent.getInteraction() != null) {
            // Marks the entry seen locally and redraws the list so the row shows it at once.
            eventContent.getInteraction().setSeen(true);
            adapter.notifyDataSetChanged();
        }

        // add index as extra
        contentIntent.putExtra("index", dateIndex);

        // Open content details activity with the date to show the corresponding date section.
        startActivity(contentIntent);

        return false;
    }

    /**
     * Counts the day keys before the first key on or after date, in ascending order. With keys on
     * days 3, 8 and 15 and date on day 10, the result is 2. A date after every key gives the key
     * count, which is lowered to the last index; an empty map gives 0. The index is used as a
     * group position in the list.
     */
    public void setSelectedDate(DateTime date) {
        //Get labels map.
        if (eventsMap == null) return;
        Set<DateTime> dateSet = eventsMap.keySet();

        SortedSet<DateTime> sortedSet = new TreeSet<>(dateSet);
        int positionOfSelectedDate = 0;

        // find the selected date's position in set
        for (DateTime chartDate : sortedSet) {
            if (chartDate.withTimeAtStartOfDay().isEqual(date) || chartDate.withTimeAtStartOfDay().isAfter(date))
                break;
            positionOfSelectedDate++;
        }
        if (positionOfSelectedDate == dateSet.size() && positionOfSelectedDate > 0)
            positionOfSelectedDate--;

        // scroll to the item found in list.
        scrollToTodayEvents(positionOfSelectedDate);
    }

    public DateTime getSelectedDate() {
        return selectedDate;
    }

    private void scrollToTodayEvents(int positionOfSelectedDate) {
        try {
            // Exceptions from setSelectedGroup are swallowed, for example when the index is past
            // the groups the list holds now.
            listView.setSelectedGroup(positionOfSelectedDate);
        } catch (Exception ignored) {

        }
    }
}
