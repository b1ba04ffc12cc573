/*
 * Shows one week of shifts above a grouped, expandable shift list, and keeps both in step with the
 * date the user picks on the calendar. Each load first shows shifts cached for the selected day,
 * then, when online, requests the Monday-to-Monday week from the server and follows that with a
 * vacations request whose results are appended to the same list. The shift list, its grouped map
 * and the adapter are shared by the cache path, both network callbacks and the broadcast handler
 * for changed or deleted shifts. A chosen set of units switches grouping and request parameters
 * from the user's own units to that set.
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

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.SelectUnitMembershipActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.schedule.ScheduleInformationActivity;
import com.bradanix.bradanix.adapter.DayShiftsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.ScheduleBean;
import com.bradanix.bradanix.common.CalendarDayFormatter;
import com.bradanix.bradanix.common.CalendarWeekDayFormatter;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ScheduleDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.ShiftsKey;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftAPIResult;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.service.ScheduleService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.DayView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.parceler.Parcels;

/**
 * Acts as its own list click listener and as the notification target of the receiver it registers,
 * so shift broadcasts land in reloadData.
 */
public class ScheduleDayFragment extends ServiceConsumerFragment implements ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener, INotificationReceiver { // Экран расписания: календарь по неделям и список смен

    /**
     * Always kept at midnight; loadData compares it by equals with the date captured at request
     * time to detect a change while loading.
     */
    private DateTime selectedDate = DateTime.now().withTimeAtStartOfDay(); // Переменная, хранящая выбранную в данный момент дату
    /**
     * Recomputed from selectedDate before every request; getVacations reads it, so it must be set
     * by loadData before that call.
     */
    private DateTime mondayDate = DateTime.now().withTimeAtStartOfDay(); // Переменная, хранящая понедельник недели
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView listView; // Список смен
    private DayShiftsAdapter adapter; // Адаптер для списка смен
    /**
     * Calendar page captured at setup, while today is on screen, so setToday can page back to it.
     */
    private int currentMonthsPage;
    private MaterialCalendarView calendarView; // Календарь
    /**
     * Registered in onCreateView and unregistered in onDestroyView; each view creation needs that
     * pair.
     */
    private NotificationReceiver receiver;
    private boolean isLoading = false; // Загрузка данных
    private RelativeLayout shimmerView; // Анимация загрузки
    /**
     * Shared by the cache load, both server callbacks and the notification handler; each of them
     * clears, appends to or removes from it in place.
     */
    private List<Shift> shifts = new ArrayList<> (); // Список смен
    private Map<ShiftsKey, List<Shift>> shiftsMap = new LinkedHashMap<> (); // Смены, сгруппированные по ключам
    /**
     * Keys are unit ids sent as the units parameter; empty means the user's own units are used,
     * and an activity result replaces the whole map.
     */
    private HashMap<String, String> selectedUnits = new HashMap<> (); // Map с выбранными юнитами

    /**
     * A single thread handles broadcasts one at a time in arrival order before handing UI work to
     * the main thread.
     */
    private ExecutorService threadQueue = Executors.newSingleThreadExecutor(); // Очередь для обработки уведомлений об изменении / удалении смен

    /**
     * Consumed by one loadData call and reset there, so only the load started by a date tap skips
     * the progress dialog.
     */
    private Boolean disableLoader = false; // Флаг, отключающий показ круга загрузки при следующем вызове loadData
    /**
     * Set by scrollToTop so a later vacations response does not jump the list back to the selected
     * date; date selection and setToday clear it.
     */
    Boolean disableScrollOnDate = false; // Флаг, отключающий прокрутку окна к выбранной дате
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, wires list listeners, the broadcast receiver and pull-to-refresh, then
        // sets up the calendar before the first load, because loading reads the calendar-driven
        // selectedDate.
        view = inflater.inflate(R.layout.fragment_schedule_day, container, false);
        swipeRefreshLayout = view.findViewById(R.id.refresher); // Обновление данных свайпом
        listView = view.findViewById(R.id.listView);
        adapter = new DayShiftsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);

        View emptyView = view.findViewById(R.id.empty); // Представление, видное если нет смен
        // With no shift groups the list shows the empty view instead.
        listView.setEmptyView(emptyView);

        // Подключение BroadcastReceiver (удаление смены или уведомление о смене) для автоматического обновления списка смен
        receiver = new NotificationReceiver(this); // BroadcastReceiver
        IntentFilter filter = new IntentFilter(NotificationReceiver.shiftDeletedFilter); // Фильтр
        filter.addAction(NotificationReceiver.shiftNotificationFilter.getAction(0));
        getActivity().registerReceiver(receiver, filter);

        // При пролистывании списка вниз будет вызвана функция loadData, то есть обновление списка смен
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // The refresh spinner uses the same theme color as the calendar selection.
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());

        shimmerView = view.findViewById(R.id.shimmerView);

        setupCalendar(view);
        updateTitle();
        loadDataFromRealm();

        return view;
    }

    private void setupCalendar(View view) {
        calendarView = view.findViewById(R.id.calendarView); // Объект календаря
        // Week mode shows one row of seven days, which matches the Monday-to-Monday range
        // requested in loadData.
        calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit(); // Режим отображения по неделям
        calendarView.setTileHeightDp(34); // Высота клетки дат
        calendarView.setShowOtherDates(4); // Режим отображения дат вне текущего месяца
        calendarView.setDayFormatter(new CalendarDayFormatter()); // Формат даты в календаре
        calendarView.setWeekDayFormatter(new CalendarWeekDayFormatter(CalendarUtils.getInstance())); // Дни недели в календаре
        calendarView.setTopbarVisible(false); // Скрыть верхнюю панель календаря (год, месяц и навигацию)
        // Для светлой темы используется тёмный шрифт дат и светлое выделение
        if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
            calendarView.setDateTextAppearance(R.color.mcv_text_date_dark); // Цвет шрифта дат
            calendarView.setSelectionColorLight(true); // Меняет цвет выбранного кружка дня
        }
        calendarView.setSelectionColor(UserSessionManager.getInstance().getThemeColor()); // Меняет цвет выбранного дня календаря
        currentMonthsPage = calendarView.getCurrentMonthsPage();
        calendarView.setSelectedDate(selectedDate.toDate()); // Устанавливает выбранной датой selectedDate (текущая дата во время открытия окна)
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() { // Обработка выбора даты
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected, DayView dayView) {
                selectedDate = (new DateTime(date.getDate())).withTimeAtStartOfDay(); // Выбранная дата меняется и время устанавливается на начало дня
                // Joda numbers Monday 1 through Sunday 7, so Thursday gives 1 - 4 = -3 and Sunday
                // gives -6, both landing on the Monday of the same week.
                int mondayOffset = (-selectedDate.getDayOfWeek() + 1);
                mondayDate = selectedDate.plusDays(mondayOffset).withTimeAtStartOfDay(); // Нужно вычислить понедельник, чтобы иметь возможность посмотреть отпуска
                disableScrollOnDate = false; // Разрешить прокрутку к выбранной дате

                // Online, the server is queried without the dialog; offline, only the cached day
                // is shown.
                if(Utils.hasNetworkConnection(getContext())) { // Если есть интернет
                    disableLoader = true; // Не показывать круг загрузки
                    loadData(true); // Загружаем данные
                } else {
                    loadDataFromRealm(); // Если нет берем из хранилища реалма
                }
            }
        });
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() { // При изменении месяца календаря, меняем название
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                ((ScheduleHolderFragment) getParentFragment()).changeTitleAndReloadList(DateTimeProcess.getCalendarTitle(new DateTime(date.getDate())));
            }
        });
    }

    /**
     * Fills the list from the local store for selectedDate between 00:00 and 23:59, shows it at
     * once, then refreshes from the server when online.
     */
    private void loadDataFromRealm() {
        shifts.clear(); // Чистим список смен
        // This local list shadows the field; its contents are copied into the field on the next
        // line.
        List<Shift> shifts = ScheduleDao.instance.getShifts("scheduleDay", selectedDate.withTimeAtStartOfDay(), selectedDate.withTime(23, 59, 0, 0));
        this.shifts.addAll(shifts);
        // No selected units means the plain sorted grouping; otherwise shifts are grouped by the
        // selected units.
        if (selectedUnits.size() == 0)
            shiftsMap = ScheduleBean.instance.sortScheduleAvailableData(this.shifts, false);
        else
            shiftsMap = ScheduleBean.instance.groupShiftsByUnitAndSortByDateForMemberUnits(this.shifts, selectedUnits, false);
        adapter.setShiftsMap(shiftsMap);
        adapter.notifyDataSetChanged(); // Событие, когда данные на экране изменились, произойдет перезагрузка списка смен
        expandGroups();

        // Clears the inherited meta so it only holds server metadata after a response sets it.
        meta = null;
        // With an empty cache the shimmer stays visible until the vacations response or an error
        // hides it.
        if (this.shifts.size() > 0) { // Если количество смен больше 0
            shimmerView.setVisibility(View.GONE); // То убрать анимацию загрузки
        }
        if (Utils.hasNetworkConnection(getContext())) { // Если есть интернет, то загрузить с сервера
            loadData(true);
            hideProgressDialog();
        } else
            shimmerView.setVisibility(View.GONE); // Если нет интернета, то убрать анимацию загрузки
    }

    @Override
    public void loadData(boolean reload) { // reload показывает, надо ли показывать круг загрузки
        // Only one schedule request may run at a time; a second call, such as a pull-to-refresh
        // during a load, just stops the spinner and returns.
        if (isLoading) { // Если данные уже загружаются
            swipeRefreshLayout.setRefreshing(false); // Убрать индикатор обновления
            return; // То и не загружать еще раз
        }
        ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        // While the swipe spinner is showing, the offline fallback and the dialog are skipped
        // because the spinner already signals the load.
        if (!swipeRefreshLayout.isRefreshing()) { // Если не идёт обновление свайпом
            if (!Utils.hasNetworkConnection(getContext())) { // Если нет интернета
                loadDataFromRealm();
                return;
            }
            // The dialog appears only for a reload that was not started from resume and not by a
            // date tap.
            if (reload && !onResume && !disableLoader) {
                showProgressDialog(view);
            }
        }
        disableLoader = false;

        isLoading = true;
        Map<String, Object> headers = new HashMap<>();
        // Same Monday calculation as in the date listener, repeated so refreshes and notification
        // reloads that do not come from a tap still use the right week.
        int mondayOffset = (-selectedDate.getDayOfWeek() + 1);
        mondayDate = selectedDate.plusDays(mondayOffset).withTimeAtStartOfDay(); // Нужно вычислить понедельник, чтобы иметь возможность посмотреть отпуска

        // Bounds are Unix seconds; for a Monday at 00:00 the end is the next Monday at 00:00,
        // covering seven whole days.
        headers.put("start", mondayDate.getMillis() / 1000); // От начала недели (в секундах)

        headers.put("end", mondayDate.plusDays(7).withTimeAtStartOfDay().getMillis() / 1000); // До начала следующей недели (в секундах)

        // Добавляет юниты в параметры запроса
        if (selectedUnits.size() > 0) {
            headers.put("units", new ArrayList<> (selectedUnits.keySet()));
        } else if (UserSingleton.instance.getUserData() != null && UserSingleton.instance.getUserData().getMemberUnits() != null && UserSingleton.instance.getUserData().getMemberUnits().size() > 0) {
            List<String> unitIds = new ArrayList<>();

            for (MemberUnit memberUnit : UserSingleton.instance.getUserData().getMemberUnits()) {
                if (memberUnit.getUnit() != null) {
                    unitIds.add(memberUnit.getUnit().getId().toString());
                }
            }
            if (unitIds.size() > 0) {
                headers.put("units", unitIds);
            }
        }
        final boolean onResume = this.onResume;
        // Captured so the callbacks can tell whether the user picked another date while this
        // request was in flight.
        final DateTime requestedDate = selectedDate;
        ScheduleService.instance.getAllShifts(headers, new ServiceConsumer<ShiftAPIResult>(activity) {
            @Override
            public void onPostExecute(ShiftAPIResult result) {
                if (!active) // Если activity не существует
                    return;
                // the selected date changed while loading, request the current one
                if (!requestedDate.equals(selectedDate)) {
                    isLoading = false;
                    hideProgressDialog();
                    loadData(true);
                    return;
                }
                // The list is cleared even when the result has no data, so a failed or empty
                // answer leaves nothing from the previous date.
                shifts.clear(); // Почистить предыдущий список смен
                if (result != null && result.getData() != null) { // Если результаты есть
                    shifts.addAll(result.getData());
                    // The week's shifts are stored under the selected day's bounds and the
                    // scheduleDay key, which is what loadDataFromRealm reads back.
                    ScheduleDao.instance.saveShifts(shifts, "scheduleDay", selectedDate.withTimeAtStartOfDay(), selectedDate.withTime(23, 59, 0, 0));

                    if (selectedUnits.size() == 0)
                        shiftsMap = ScheduleBean.instance.sortScheduleAvailableData(shifts, false);
                    else
                        shiftsMap = ScheduleBean.instance.groupShiftsByUnitAndSortByDateForMemberUnits(shifts, selectedUnits, false);
                    adapter.setShiftsMap(shiftsMap); // Установить новый список
                }

                // Group expansion and metadata update happen before the vacations request, which
                // adds to this same list.
                expandGroups();
                meta = result != null ? result.getMeta() : null;

                isLoading = false;
                hideProgressDialog();

                swipeRefreshLayout.setRefreshing(false); // Убрать индикатор обновления

                // Called only after a successful schedule response, so vacations are always
                // appended to freshly loaded shifts.
                getVacations(); // Проверить, есть ли отпуска
            }
            @Override
            public void onException(Exception exception) { /* Если ошибка */
                if (!active) // Если activity не существует
                    return;
                // the selected date changed while loading, request the current one
                if (!requestedDate.equals(selectedDate)) {
                    isLoading = false;
                    hideProgressDialog();
                    loadData(true);
                    return;
                }
                // On error the old list stays as it is and the server message is shown in a
                // dialog.
                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());

                swipeRefreshLayout.setRefreshing(false); // Убрать индикатор обновления
                hideProgressDialog();
                isLoading = false;
            }
        });
    }

    /**
     * Requests vacations for the same week as loadData and appends them to the loaded shifts, then
     * scrolls to the selected date's group.
     */
    private void getVacations() {
        Map<String, Object> params = new HashMap<>();
        params.put("start", mondayDate.getMillis() / 1000);
        params.put("end", mondayDate.plusDays(7).withTimeAtStartOfDay().getMillis() / 1000);

        // Если юниты не выбраны, то запрос выполняется для юнита пользователя
        if (selectedUnits.size() > 0) {
            params.put("units", new ArrayList<>(selectedUnits.keySet()));
        } else if (UserSessionManager.getInstance().getUser().getUnit() != null) {
            params.put("unit", UserSessionManager.getInstance().getUser().getUnit().getId());
        }
        ScheduleService.instance.getVacations(params, new ServiceConsumer<ShiftAPIResult>((ServiceConsumerActivity) getActivity()) {
            @Override
            public void onPostExecute(ShiftAPIResult result) {
                if (!active)
                    return;
                boolean newData = false;
                if (result != null && result.getData() != null) {
                    // Appended to the shifts the schedule response just set, and the merged list
                    // is stored again under the day key.
                    shifts.addAll(result.getData());
                    ScheduleDao.instance.saveShifts(shifts, "scheduleDay", selectedDate.withTimeAtStartOfDay(), selectedDate.withTime(23, 59, 0, 0));

                    // Uses the same grouping choice as the other paths, with the flag passed as
                    // false.
                    if (selectedUnits.size() == 0)
                        shiftsMap = ScheduleBean.instance.sortScheduleAvailableData(shifts, newData);
                    else
                        shiftsMap = ScheduleBean.instance.groupShiftsByUnitAndSortByDateForMemberUnits(shifts, selectedUnits, newData);
                    adapter.setShiftsMap(shiftsMap);
                    adapter.notifyDataSetChanged();

                    expandGroups();
                    meta = result.getMeta();

                    isLoading = false;
                    hideProgressDialog();

                    swipeRefreshLayout.setRefreshing(false);
                    shimmerView.setVisibility(View.GONE);
                }

                // Прокрутка к группе выбранной даты или к ближайшей предыдущей
                if (shifts.size() > 0 && !disableScrollOnDate) {
                    List<ShiftsKey> shiftsKeys = new ArrayList<>(shiftsMap.keySet());
                    Collections.sort(shiftsKeys);
                    for (int i = 0; i < shiftsKeys.size(); i++) {
                        if (shiftsKeys.get(i).getDateTime().withTimeAtStartOfDay().isEqual(selectedDate)) {
                            final int group = i;
                            // Delayed by 500 ms so the adapter update and group expansion are
                            // applied before positioning.
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelectedGroup(group);
                                }
                            }, 500);
                            break;
                        } else if (shiftsKeys.get(i).getDateTime().withTimeAtStartOfDay().isAfter(selectedDate) && i > 0) {
                            final int group = i - 1;
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelectedGroup(group);
                                }
                            }, 500);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                if (!active)
                    return;
                // A vacations failure still hides the shimmer and clears the loading state,
                // keeping the shifts already shown.
                shimmerView.setVisibility(View.GONE);

                swipeRefreshLayout.setRefreshing(false);
                hideProgressDialog();
                isLoading = false;
                adapter.notifyDataSetChanged();
            }
        });
    }



    @Override
    public void searchData(String keywords, boolean reload) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        listView.expandGroup(groupPosition);
        return true;
    }

    @Override // При клике на смену
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Shift shift = adapter.getChild(groupPosition, childPosition);
        Intent i = new Intent(getContext(), ScheduleInformationActivity.class);
        // The shift is passed to the detail screen as a Parceler-wrapped extra under the key
        // shift.
        i.putExtra("shift", Parcels.wrap(shift));
        startActivity(i);
        return false;
    }

    private void expandGroups() {
        // Expands every group so all shifts are visible without tapping the headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public void updateTitle() { // Отдает год и месяц для отображения в шапке
        ((ScheduleHolderFragment) getParentFragment()).changeTitleAndReloadList(DateTimeProcess.getCalendarTitle(new DateTime(calendarView.getCurrentDate().getDate())));
    }

    public void setToday() { // Выбор текущей даты
        // Selects today and pages back to the page recorded at setup, since the calendar may show
        // another week.
        calendarView.setSelectedDate(DateTime.now().toDate());
        calendarView.setPage(currentMonthsPage);
        updateTitle();
        // Set directly because setting the selection from code is not handled here as a user tap,
        // so the date listener's update cannot be relied on.
        selectedDate = DateTime.now().withTimeAtStartOfDay();
        disableScrollOnDate = false;

        if(Utils.hasNetworkConnection(getContext())) {
            loadData(true);
        } else {
            loadDataFromRealm();
        }
    }

    @Override
    public void onDestroyView() { // Отключает BroadcastReceiver изменений смен
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void reloadData(Object o) {
        threadQueue.submit(new Runnable() {
            @Override
            public void run() { // Что произошло (Удаление / изменение смены)
                Bundle extra = (Bundle) o;
                String action = extra.getString("action", ""); //что за действие (update/delete)

                String shiftType = extra.getString("type", "");
                int shiftId = extra.getInt("shiftId", 0);
                int localUnitId = extra.getInt("unitId", 0);

                // A Shift carrying only the id is built as the removal key for the shared list.
                final Shift shift = new Shift();
                shift.setId(shiftId);

                // A delete whose shift is in the list is applied locally by regrouping, storing
                // and updating the adapter; any other action, or a delete of a shift not in the
                // list, reloads from the server.
                if (action.equals(NotificationReceiver.shiftDeletedIntent.getAction()) && shifts.remove(shift)) { // Если удаление
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removes one further entry with the same id, if one is present,
                            // before regrouping.
                            for (Shift s : shifts) {
                                if (s.getId() == shift.getId()) {
                                    shifts.remove(s);
                                    break;
                                }
                            }

                            if (selectedUnits.size() == 0)
                                shiftsMap = ScheduleBean.instance.sortScheduleAvailableData(shifts, false);
                            else
                                shiftsMap = ScheduleBean.instance.groupShiftsByUnitAndSortByDateForMemberUnits(shifts, selectedUnits, false);
                            // Сохранить обновлённый список в хранилище
                            ScheduleDao.instance.saveShifts(shifts, "scheduleDay", selectedDate.withTimeAtStartOfDay(), selectedDate.withTime(23, 59, 0, 0));
                            adapter.setShiftsMap(shiftsMap);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() { // Иначе перезагрузить данные
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    });
                }
            }
        });
    }

    public void scrollToTop() {
        // More than 15 rows down, the list first jumps to row 15 and then smooth-scrolls to the
        // top, so the animation covers at most 15 rows.
        if (listView != null) {
            if (listView.getFirstVisiblePosition() != 0) {
                if (listView.getFirstVisiblePosition() > 15) {
                    listView.setSelection(15);
                    listView.smoothScrollToPositionFromTop(0,0);
                } else {
                    listView.smoothScrollToPosition(0);
                }
            }
        }
        listView.smoothScrollToPosition(0);
        // Stops the next vacations response from scrolling back to the selected date's group.
        disableScrollOnDate = true;
    }

    public void openUnitsActivity() {
        List<Object> personUnits = new ArrayList<>();
        if (UserSingleton.instance.getUserData().getMemberUnits() != null) {
            for (MemberUnit memberUnit : UserSingleton.instance.getUserData().getMemberUnits()) {
                personUnits.add(memberUnit.getUnit());
            }
        }

        Intent i;
        // Users with more than one membership first pick a membership and then continue to unit
        // selection; others go straight to the unit list.
        if (UserSingleton.instance.getUserData().getMemberUnits() != null && UserSingleton.instance.getUserData().getMemberUnits().size() > 1) {
            i = new Intent(getContext(), SelectUnitMembershipActivity.class);
            i.putExtra(goToNextActivity, "ScheduleSelectUnits");
        } else {
            i = new Intent(getContext(), UnitsActivity.class);
        }
        // The current selection is passed along so the picker opens with it already chosen; the
        // result comes back in onActivityResult.
        i.putExtra("selectedAreas", selectedUnits);
        i.putExtra("allBelow", false);
        startActivityForResult(i, ServiceConsumerActivity.UNITS_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the low 16 bits are compared, so a request code with extra bits set above them
        // still matches UNITS_CODE.
        if ((requestCode & 0xffff) == ServiceConsumerActivity.UNITS_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    selectedUnits = (HashMap<String, String>)data.getSerializableExtra("selectedAreas");
                    // A missing extra resets to an empty selection, which brings back the user's
                    // own units in later requests.
                    if (selectedUnits == null)
                        selectedUnits = new HashMap<>();
                    loadData(true);
                }
            }
        }
    }


}
