/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * MaterialCalendarView, a ViewGroup showing an optional top bar (month title, previous/next arrows), a row of
 * week-day headings and a grid of DayViews: six weeks of one month (CalendarMode.MONTHS) or one week
 * (CalendarMode.WEEKS). Pages are counted from a fixed start: in month mode page 0 is January 1900 and page n
 * the n-th month after it; in week mode page 0 is the week holding 1 January 1900 (weeks start on the locale's
 * first day of the week) and page n the n-th week after it. The last page holds 31 December 2100. The grid is
 * rebuilt for each page; a horizontal swipe or the top-bar arrows go to the next or previous page. Tapping a day
 * selects it (single selection) and tells the OnDateSelectedListener; selecting from code does not. */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DayFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends ViewGroup {

    /** Bit of setShowOtherDates: days of the neighbouring months fill the month grid (dimmed, not selectable). */
    private static final int SHOW_OTHER_MONTHS = 1;
    /**
     * Bit of setShowOtherDates: show days that decorators disabled. No decorator can disable a day here, so with
     * this bit alone the neighbouring months' days are left blank in the month grid.
     */
    public static final int SHOW_DECORATED_DISABLED = 4;

    /**
     * The range is fixed here; in the library, state().edit() sets the minimum and maximum dates.
     */
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;
    private static final int DEFAULT_TILE_DP = 44;
    private static final int DAYS_IN_WEEK = 7;
    private static final int MAX_WEEKS = 6;

    private final int firstDayOfWeek;
    private final int touchSlop;
    private final LinearLayout topbar;
    private final TextView titleView;
    private final TextView previousView;
    private final TextView nextView;
    private final TextView[] weekDayViews = new TextView[DAYS_IN_WEEK];
    private final DayView[] dayViews = new DayView[DAYS_IN_WEEK * MAX_WEEKS];
    private final List<DayViewDecorator> decorators = new ArrayList<>();

    private CalendarMode calendarMode = CalendarMode.MONTHS;
    private int page;
    /**
     * Only one day can be selected; the library also has multiple and range selection modes
     * (setSelectionMode).
     */
    private CalendarDay selectedDay;
    private DayFormatter dayFormatter;
    private WeekDayFormatter weekDayFormatter;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;
    private int selectionColor;
    private boolean selectionColorLight;
    private ColorStateList dateTextColors;
    private int showOtherDates = SHOW_DECORATED_DISABLED;
    private int tileHeight = -1;
    private boolean topbarVisible = true;

    private int measuredTileHeight;
    private int measuredTopbarHeight;
    private float downX;
    private float downY;
    private boolean swiping;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstDayOfWeek = CalendarUtils.getInstance().getFirstDayOfWeek();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        selectionColor = themeColors(android.R.attr.colorAccent, Color.GRAY).getDefaultColor();
        dateTextColors = themeColors(android.R.attr.textColorPrimary, Color.BLACK);

        topbar = new LinearLayout(context);
        topbar.setOrientation(LinearLayout.HORIZONTAL);
        topbar.setGravity(Gravity.CENTER_VERTICAL);
        previousView = arrow(context, "\u2039", -1);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nextView = arrow(context, "\u203A", 1);
        int arrowWidth = dp(DEFAULT_TILE_DP);
        topbar.addView(previousView, new LinearLayout.LayoutParams(arrowWidth, LayoutParams.MATCH_PARENT));
        topbar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        topbar.addView(nextView, new LinearLayout.LayoutParams(arrowWidth, LayoutParams.MATCH_PARENT));
        addView(topbar);

        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(dateTextColors);
            weekDayViews[i] = label;
            addView(label);
        }
        for (int i = 0; i < dayViews.length; i++) {
            DayView dayView = new DayView(context);
            dayView.setOnClickListener(v -> onDayClicked((DayView) v));
            dayViews[i] = dayView;
            addView(dayView);
        }

        page = pageOf(CalendarDay.today());
        showPage();
    }

    // ---- state: display mode ----

    /** The current settings; edit() starts changing them. */
    public State state() {
        return new State(calendarMode);
    }

    public class State {
        private final CalendarMode calendarMode;

        State(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        public StateBuilder edit() {
            return new StateBuilder(calendarMode);
        }
    }

    /**
     * Only the display mode can be set here; the library's StateBuilder also sets the first day of
     * the week and the minimum and maximum dates.
     */
    public class StateBuilder {
        private CalendarMode calendarMode;

        StateBuilder(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        /** Applies the settings to the calendar. */
        public void commit() {
            applyDisplayMode(calendarMode == null ? CalendarMode.MONTHS : calendarMode);
        }
    }

    /**
     * Switches mode and shows the page of the new mode that holds the selected day when it is on the current page,
     * else today when today is on it, else the first day of the current page.
     */
    private void applyDisplayMode(CalendarMode mode) {
        if (mode == calendarMode) {
            return;
        }
        CalendarDay anchor;
        CalendarDay today = CalendarDay.today();
        if (selectedDay != null && pageOf(selectedDay) == page) {
            anchor = selectedDay;
        } else if (pageOf(today) == page) {
            anchor = today;
        } else {
            anchor = firstDayOfPage(page);
        }
        calendarMode = mode;
        page = pageOf(anchor);
        showPage();
        requestLayout();
    }

    // ---- pages ----

    /** The page now shown: months (month mode) or weeks (week mode) after the first page, see the class comment. */
    public int getCurrentMonthsPage() {
        return page;
    }

    /** Shows the given page (clamped to the valid range) and tells the month-changed listener if it changed. */
    public void setPage(int page) {
        int target = Math.max(0, Math.min(page, lastPage()));
        if (target == this.page) {
            return;
        }
        this.page = target;
        showPage();
        if (monthChangedListener != null) {
            monthChangedListener.onMonthChanged(this, getCurrentDate());
        }
    }

    /** The first day of the page shown: the 1st of the month, or the first day of the week in week mode. */
    public CalendarDay getCurrentDate() {
        return firstDayOfPage(page);
    }

    private long firstWeekStart() {
        return CalendarUtils.weekStart(CalendarUtils.toEpochDay(FIRST_YEAR, 0, 1), firstDayOfWeek);
    }

    private int rawPageOf(CalendarDay day) {
        if (calendarMode == CalendarMode.WEEKS) {
            long start = CalendarUtils.weekStart(day.toEpochDay(), firstDayOfWeek);
            return (int) Math.floorDiv(start - firstWeekStart(), DAYS_IN_WEEK);
        }
        return (day.getYear() - FIRST_YEAR) * 12 + day.getMonth();
    }

    private int lastPage() {
        return rawPageOf(new CalendarDay(LAST_YEAR, 11, 31));
    }

    private int pageOf(CalendarDay day) {
        return Math.max(0, Math.min(rawPageOf(day), lastPage()));
    }

    private CalendarDay firstDayOfPage(int page) {
        if (calendarMode == CalendarMode.WEEKS) {
            return CalendarDay.fromEpochDay(firstWeekStart() + (long) DAYS_IN_WEEK * page);
        }
        return new CalendarDay(FIRST_YEAR + page / 12, page % 12, 1);
    }

    // ---- selection ----

    /** The selected day, or null. */
    public CalendarDay getSelectedDate() {
        return selectedDay;
    }

    /** Makes the date the only selected one (null clears the selection); the shown page does not move. */
    public void setSelectedDate(Date date) {
        selectedDay = CalendarDay.from(date);
        updateChecked();
    }

    /** Selects the date (replacing the previous selection) or unselects it; the shown page does not move. */
    public void setDateSelected(Date date, boolean selected) {
        CalendarDay day = CalendarDay.from(date);
        if (day == null) {
            return;
        }
        if (selected) {
            selectedDay = day;
        } else if (day.equals(selectedDay)) {
            selectedDay = null;
        }
        updateChecked();
    }

    public void clearSelection() {
        selectedDay = null;
        updateChecked();
    }

    private void updateChecked() {
        for (DayView dayView : dayViews) {
            CalendarDay day = dayView.getDay();
            dayView.setChecked(day != null && day.equals(selectedDay));
        }
    }

    private void onDayClicked(DayView dayView) {
        CalendarDay day = dayView.getDay();
        if (day == null || !dayView.isEnabled()) {
            return;
        }
        selectedDay = day;
        updateChecked();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, day, true, dayView);
        }
    }

    // ---- listeners, formatters, decorators ----

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    /** Told after every page change (swipe, arrows or setPage), with the new page's first day. */
    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    /** Labels of the day tiles; null gives the day of the month. */
    public void setDayFormatter(DayFormatter formatter) {
        dayFormatter = formatter;
        decorateDays();
    }

    /** Column headings; null gives the locale's short week-day names. */
    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
        updateWeekDayLabels();
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator == null) {
            return;
        }
        decorators.add(decorator);
        decorateDays();
    }

    /** Asks the decorators and the day formatter again for every shown day (after the app's data changed). */
    public void refreshView() {
        decorateDays();
    }

    // ---- appearance ----

    /** Colour of the selection circle (and, faintly, of a pressed day). */
    public void setSelectionColor(int color) {
        selectionColor = color;
        decorateDays();
    }

    /**
     * For light themes: the selection circle is a light tint of the selection colour and the selected day's label
     * keeps the date text colour; otherwise the circle is the plain selection colour under a white label.
     */
    public void setSelectionColorLight(boolean light) {
        selectionColorLight = light;
        decorateDays();
    }

    /**
     * Sets the look of the day labels and headings: a style resource is applied as a text appearance, a colour
     * resource (as the app passes) becomes the date text colour.
     */
    public void setDateTextAppearance(int resId) {
        Resources resources = getResources();
        String type;
        try {
            type = resources.getResourceTypeName(resId);
        } catch (Resources.NotFoundException e) {
            return;
        }
        if ("color".equals(type)) {
            dateTextColors = resources.getColorStateList(resId, getContext().getTheme());
        } else if ("style".equals(type)) {
            for (DayView dayView : dayViews) {
                dayView.setTextAppearance(resId);
            }
            dateTextColors = dayViews[0].getTextColors();
        } else {
            return;
        }
        for (TextView label : weekDayViews) {
            label.setTextColor(dateTextColors);
        }
        titleView.setTextColor(dateTextColors);
        previousView.setTextColor(dateTextColors);
        nextView.setTextColor(dateTextColors);
        decorateDays();
    }

    /** Bit flags: 1 fills the month grid with the neighbouring months' days; SHOW_DECORATED_DISABLED, see there. */
    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        showPage();
    }

    /** Height of each row (headings and days) in pixels; 0 or less goes back to the default 44dp. */
    public void setTileHeight(int height) {
        tileHeight = height;
        requestLayout();
    }

    public void setTileHeightDp(int dp) {
        setTileHeight(dp(dp));
    }

    /** Shows or hides the bar with the month title and the previous/next arrows. */
    public void setTopbarVisible(boolean visible) {
        topbarVisible = visible;
        topbar.setVisibility(visible ? VISIBLE : GONE);
        requestLayout();
    }

    // ---- building the page ----

    private void showPage() {
        CalendarDay first = firstDayOfPage(page);
        long gridStart = calendarMode == CalendarMode.WEEKS
                ? first.toEpochDay()
                : CalendarUtils.weekStart(first.toEpochDay(), firstDayOfWeek);
        int shown = calendarMode.visibleWeeksCount * DAYS_IN_WEEK;
        for (int i = 0; i < dayViews.length; i++) {
            DayView dayView = dayViews[i];
            if (i >= shown) {
                dayView.setVisibility(GONE);
                dayView.setDay(null);
                dayView.setChecked(false);
                continue;
            }
            CalendarDay day = CalendarDay.fromEpochDay(gridStart + i);
            boolean inPage = calendarMode == CalendarMode.WEEKS
                    || (day.getYear() == first.getYear() && day.getMonth() == first.getMonth());
            dayView.setDay(day);
            dayView.setEnabled(inPage);
            dayView.setVisibility(inPage || (showOtherDates & SHOW_OTHER_MONTHS) != 0 ? VISIBLE : INVISIBLE);
            dayView.setChecked(day.equals(selectedDay));
        }
        titleView.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(first.getDate()));
        previousView.setEnabled(page > 0);
        nextView.setEnabled(page < lastPage());
        updateWeekDayLabels();
        decorateDays();
    }

    private void updateWeekDayLabels() {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            int dayOfWeek = (firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1;
            CharSequence text = weekDayFormatter != null ? weekDayFormatter.format(dayOfWeek) : names[dayOfWeek];
            weekDayViews[i].setText(text);
        }
    }

    /** Label, decorations, selection drawable and text colours of every shown day. */
    private void decorateDays() {
        ColorStateList textColors = dayTextColors();
        for (DayView dayView : dayViews) {
            CalendarDay day = dayView.getDay();
            if (day == null || dayView.getVisibility() != VISIBLE) {
                continue;
            }
            dayView.setText(dayFormatter != null ? dayFormatter.format(day) : String.valueOf(day.getDay()));
            dayView.setTextColor(textColors);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            dayView.setCustomBackground(copyOf(facade.getBackgroundDrawable()));
            Drawable selection = facade.getSelectionDrawable();
            dayView.setSelectionDrawable(selection != null ? copyOf(selection) : defaultSelectionDrawable());
        }
    }

    private ColorStateList dayTextColors() {
        int base = dateTextColors.getDefaultColor();
        int checked = selectionColorLight ? base : Color.WHITE;
        int disabled = (base & 0x00FFFFFF) | 0x61000000;
        return new ColorStateList(
                new int[][] {
                        {android.R.attr.state_checked},
                        {-android.R.attr.state_enabled},
                        {}
                },
                new int[] {checked, disabled, base});
    }

    private Drawable defaultSelectionDrawable() {
        int color = selectionColorLight ? lighten(selectionColor) : selectionColor;
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_checked}, oval(color));
        drawable.addState(new int[] {android.R.attr.state_pressed}, oval((color & 0x00FFFFFF) | 0x40000000));
        drawable.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    private static Drawable oval(int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(color);
        return shape;
    }

    /** 60% of the way to white. */
    private static int lighten(int color) {
        int r = Color.red(color) + (255 - Color.red(color)) * 3 / 5;
        int g = Color.green(color) + (255 - Color.green(color)) * 3 / 5;
        int b = Color.blue(color) + (255 - Color.blue(color)) * 3 / 5;
        return Color.argb(Color.alpha(color), r, g, b);
    }

    /** Each day gets its own drawable, so one drawable handed to several days keeps its bounds and state apart. */
    private Drawable copyOf(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable(getResources()).mutate() : drawable;
    }

    private TextView arrow(Context context, String text, int direction) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrow.setOnClickListener(v -> setPage(page + direction));
        return arrow;
    }

    private ColorStateList themeColors(int attr, int fallback) {
        TypedArray array = getContext().obtainStyledAttributes(new int[] {attr});
        try {
            ColorStateList colors = array.getColorStateList(0);
            return colors != null ? colors : ColorStateList.valueOf(fallback);
        } finally {
            array.recycle();
        }
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int defaultTile = dp(DEFAULT_TILE_DP);

        // Fill the width offered (also for wrap_content); only an unbounded width falls back to 7 default tiles.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? DAYS_IN_WEEK * defaultTile + horizontalPadding
                : MeasureSpec.getSize(widthMeasureSpec);
        measuredTileHeight = tileHeight > 0 ? tileHeight : defaultTile;
        measuredTopbarHeight = topbarVisible ? defaultTile : 0;
        int rows = 1 + calendarMode.visibleWeeksCount;
        int height = resolveSize(verticalPadding + measuredTopbarHeight + rows * measuredTileHeight,
                heightMeasureSpec);

        int inner = Math.max(0, width - horizontalPadding);
        if (topbarVisible) {
            topbar.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredTopbarHeight, MeasureSpec.EXACTLY));
        }
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(measuredTileHeight, MeasureSpec.EXACTLY);
        for (int col = 0; col < DAYS_IN_WEEK; col++) {
            int cellWidthSpec = MeasureSpec.makeMeasureSpec(columnX(col + 1, inner) - columnX(col, inner),
                    MeasureSpec.EXACTLY);
            weekDayViews[col].measure(cellWidthSpec, cellHeightSpec);
            for (int row = 0; row < MAX_WEEKS; row++) {
                DayView dayView = dayViews[row * DAYS_IN_WEEK + col];
                if (dayView.getVisibility() != GONE) {
                    dayView.measure(cellWidthSpec, cellHeightSpec);
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    private static int columnX(int col, int innerWidth) {
        return col * innerWidth / DAYS_IN_WEEK;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int inner = Math.max(0, (r - l) - left - getPaddingRight());
        int y = getPaddingTop();
        if (topbarVisible) {
            topbar.layout(left, y, left + inner, y + measuredTopbarHeight);
            y += measuredTopbarHeight;
        }
        for (int col = 0; col < DAYS_IN_WEEK; col++) {
            weekDayViews[col].layout(left + columnX(col, inner), y, left + columnX(col + 1, inner),
                    y + measuredTileHeight);
        }
        y += measuredTileHeight;
        for (int i = 0; i < dayViews.length; i++) {
            DayView dayView = dayViews[i];
            if (dayView.getVisibility() == GONE) {
                continue;
            }
            int row = i / DAYS_IN_WEEK;
            int col = i % DAYS_IN_WEEK;
            int top = y + row * measuredTileHeight;
            dayView.layout(left + columnX(col, inner), top, left + columnX(col + 1, inner),
                    top + measuredTileHeight);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    // ---- swiping between pages ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startSwipeIfHorizontal(event);
            default:
                return swiping;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startSwipeIfHorizontal(event);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // The page turns only when the finger lifts past this distance, with no sliding
                // animation. The library's ViewPager instead moves the page with the finger.
                boolean turn = swiping && Math.abs(dx) > Math.max(2 * touchSlop, getWidth() / DAYS_IN_WEEK);
                swiping = false;
                if (turn) {
                    setPage(page + (dx < 0 ? 1 : -1));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean startSwipeIfHorizontal(MotionEvent event) {
        if (!swiping) {
            float dx = Math.abs(event.getX() - downX);
            float dy = Math.abs(event.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                swiping = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return swiping;
    }
}
