package com.bradanix.bradanix.weekNumberCalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.databinding.WeekNumberCalendarItemBinding;
import com.bradanix.bradanix.databinding.WeekNumberCalendarViewBinding;
import com.bradanix.bradanix.session.UserSessionManager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.Months;

/**
 * The week calendar of the shift lists: one page per month showing the numbers of its weeks (a week belongs to
 * the month of its Thursday, as in ISO week numbering). Tapping a week selects it and tells the listener;
 * the selected week is drawn in the theme colour. The pager starts on the page of the current week, which
 * is selected at first.
 */
public class WeekNumberPagerAdapter extends PagerAdapter {

    public interface OnWeekSelectedListener {
        /** week: ISO week number; year: the week-based year it belongs to */
        void weekSelected(int week, int year);
    }

    private static final int MONTHS_BEFORE = 60;
    private static final int MONTHS_AFTER = 60;
    private static final int WEEK_SIZE_DP = 36;

    private final Context context;
    private final OnWeekSelectedListener listener;
    private final boolean onlyFutureWeeks;
    private final LocalDate firstMonth;
    private final SparseArray<LinearLayout> pages = new SparseArray<>();
    private LocalDate selectedMonday;

    /**
     * onlyFutureWeeks: the pages start at the current month and weeks before the current one cannot be
     * selected (the available shifts); otherwise the pages reach five years back (the user's own shifts).
     */
    public WeekNumberPagerAdapter(Context context, OnWeekSelectedListener listener, boolean onlyFutureWeeks) {
        this.context = context;
        this.listener = listener;
        this.onlyFutureWeeks = onlyFutureWeeks;
        selectedMonday = currentMonday();
        firstMonth = monthOf(selectedMonday).minusMonths(onlyFutureWeeks ? 0 : MONTHS_BEFORE);
    }

    /** The page of the current week. */
    public int getCurrentWeekPosition() {
        return Months.monthsBetween(firstMonth, monthOf(currentMonday())).getMonths();
    }

    /** Selects the current week and tells the listener. */
    public void setToday() {
        selectWeek(currentMonday());
    }

    @Override
    public int getCount() {
        return (onlyFutureWeeks ? 0 : MONTHS_BEFORE) + 1 + MONTHS_AFTER;
    }

    /** Month and year of the page, as the day calendar of the schedule titles its pages. */
    @Override
    public CharSequence getPageTitle(int position) {
        return DateTimeProcess.getCalendarTitle(firstMonth.plusMonths(position).toDateTimeAtStartOfDay());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = WeekNumberCalendarViewBinding.inflate(LayoutInflater.from(context), container, false).getRoot();
        fillPage(page, position);
        container.addView(page);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void fillPage(LinearLayout page, int position) {
        page.removeAllViews();
        LocalDate month = firstMonth.plusMonths(position);
        LocalDate currentMonday = currentMonday();
        LocalDate thursday = month.withDayOfWeek(DateTimeConstants.THURSDAY);
        if (thursday.isBefore(month)) {
            thursday = thursday.plusWeeks(1);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        int size = Math.round(WEEK_SIZE_DP * context.getResources().getDisplayMetrics().density);
        int themeColor = UserSessionManager.getInstance().getThemeColor();
        int textColor = ContextCompat.getColor(context, R.color.dark_text_color);
        // light themes get dark text on the selection, as the day calendar of the schedule does
        String lightness = UserSessionManager.getInstance().getThemeLightness();
        int selectedTextColor = "bright".equals(lightness) || "light".equals(lightness) ? textColor : Color.WHITE;

        for (; thursday.getMonthOfYear() == month.getMonthOfYear(); thursday = thursday.plusWeeks(1)) {
            final LocalDate monday = thursday.minusDays(3);
            WeekNumberCalendarItemBinding item = WeekNumberCalendarItemBinding.inflate(inflater, page, false);
            item.getRoot().setGravity(Gravity.CENTER);
            item.weekNumber.setGravity(Gravity.CENTER);
            item.weekNumber.setMinWidth(size);
            item.weekNumber.setMinHeight(size);
            item.weekNumber.setText(String.valueOf(monday.getWeekOfWeekyear()));

            if (monday.equals(selectedMonday)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(themeColor);
                item.weekNumber.setBackground(circle);
                item.weekNumber.setTextColor(selectedTextColor);
            } else {
                item.weekNumber.setBackground(null);
                item.weekNumber.setTextColor(monday.equals(currentMonday) ? themeColor : textColor);
            }

            if (onlyFutureWeeks && monday.isBefore(currentMonday)) {
                item.getRoot().setAlpha(0.3f);
            } else {
                item.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectWeek(monday);
                    }
                });
            }
            page.addView(item.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void selectWeek(LocalDate monday) {
        selectedMonday = monday;
        for (int i = 0; i < pages.size(); i++) {
            fillPage(pages.valueAt(i), pages.keyAt(i));
        }
        listener.weekSelected(monday.getWeekOfWeekyear(), monday.getWeekyear());
    }

    private static LocalDate currentMonday() {
        return LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY);
    }

    /** First day of the month the week starting on monday belongs to (the month of its Thursday). */
    private static LocalDate monthOf(LocalDate monday) {
        return monday.plusDays(3).withDayOfMonth(1);
    }
}
