/*
 * Shows one tab per page of a ViewPager in a horizontally scrolling row and keeps the tabs, the
 * selection and an indicator bar in step with the pager. setViewPager registers an inner listener
 * on the pager and builds the tabs from its adapter. From then on, the pager's scroll callbacks
 * move the bar and scroll the row, page selection marks the selected tab, and each callback is
 * passed on to the listener given by setOnPageChangeListener. A tap on a tab finds its index and
 * sets it as the pager's current item. setCustomTabView must be called before setViewPager,
 * because the tabs are built only then.
 */
package com.bradanix.bradanix.stab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.session.UserSessionManager;

/**
 * Tab strip of a {@link ViewPager} (after Google's SlidingTabLayout sample): one tab per page,
 * titled with the adapter's page title and sharing the width evenly; a tap on a tab shows its
 * page, and a bar in the site colour under the tabs follows the pager. Listeners of the pager's
 * page changes are given with {@link #setOnPageChangeListener}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Dip values are multiplied by screen density to get pixels: 24 dips at density 2.0 is 48 px.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final int titleOffset;
    private final SlidingTabStrip tabStrip;
    /**
     * One listener instance lives as long as this view, so setViewPager can remove exactly it from
     * a previous pager.
     */
    private final InternalViewPagerListener internalListener = new InternalViewPagerListener();

    /**
     * A value of 0 means no custom layout, and the built-in TextView is used for each tab.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // the tabs never scroll out of sight by themselves, and fill the width
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        // Worked out once at construction. For example, density 3.0 gives 72 px kept before a tab
        // when scrolling to it.
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        // The indicator colour is fixed here, so a later change of the session's theme colour does
        // not recolour an existing strip.
        tabStrip = new SlidingTabStrip(context, getIndicatorColor(context));
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private static int getIndicatorColor(Context context) {
        int color = 0;
        try {
            // Any exception from the session, or a colour of 0, falls back to the colour resource,
            // so the bar always gets some colour.
            color = UserSessionManager.getInstance().getThemeColor();
        } catch (Exception e) { }
        return color != 0 ? color : ContextCompat.getColor(context, R.color.ziik_blue);
    }

    /**
     * The listener hears the page changes of the pager given to {@link #setViewPager}.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outside listener is kept: setting another replaces it, and null stops
        // forwarding. The internal listener calls it after doing its own updates.
        viewPagerPageChangeListener = listener;
    }

    /**
     * Tabs are inflated from {@code layoutResId}, their title going into the TextView {@code textViewId}.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        // Read only while tabs are built, so a change here takes effect on the next setViewPager.
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Makes the tabs of {@code viewPager}'s pages; called again, it remakes them (new titles).
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops its scrolling from moving this strip; otherwise two
        // pagers would drive one bar.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalListener);
        }
        // The old tabs go first so that a repeated call does not append a second set.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        // Passing null leaves an empty strip with no pager attached.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalListener);
            populateTabStrip();
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        // Selected tabs use the dark title colour and all others gray. state_selected is listed
        // first because a ColorStateList takes the first matching state set, and the empty set
        // matches every state.
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{ContextCompat.getColor(context, R.color.content_title_dark), ContextCompat.getColor(context, R.color.gray)}));

        TypedValue outValue = new TypedValue();
        // The theme's selectableItemBackground gives the tab its touch feedback.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void populateTabStrip() {
        // The pager must already have an adapter. Tabs reflect its count and titles at this moment
        // only, so adapter changes need another setViewPager.
        PagerAdapter adapter = viewPager.getAdapter();
        OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabViewLayoutId != 0) {
                // Inflated with the strip as parent so layout attributes resolve, but not
                // attached, because addView attaches it below.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = tabView.findViewById(tabViewTextViewId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // A custom layout whose root is itself a TextView serves as its own title view.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }

            // the tabs share the width evenly
            tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            // Marks the pager's current page, so the ColorStateList shows it as selected from the
            // start.
            tabView.setSelected(i == viewPager.getCurrentItem());
            tabStrip.addView(tabView);
        }
        // Puts the bar under the current tab before any scroll happens.
        tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // The row is moved to the current tab once it is attached to a window.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Indexes outside the tab range are ignored, such as a callback arriving before the tabs
        // exist.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        // positionOffset here is in pixels: the part of this tab's width the pager has already
        // scrolled past.
        int targetScrollX = selectedChild.getLeft() + positionOffset;

        // Tab 0 with offset 0 scrolls to 0. Tab 2 with left 400 and a titleOffset of 48 scrolls to
        // 352.
        if (tabIndex > 0 || positionOffset > 0) {
            // keep part of the previous tab in sight
            targetScrollX -= titleOffset;
        }

        scrollTo(targetScrollX, 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the last state from onPageScrollStateChanged, which onPageSelected reads.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount > 0 && position >= 0 && position < tabStripChildCount) {
                // The bar follows the pager's fraction, and the row scrolls by the same fraction
                // of the tab's width.
                tabStrip.onViewPagerPageChanged(position, positionOffset);

                View selectedTitle = tabStrip.getChildAt(position);
                // Position 1 with offset 0.5 and a tab width of 200 gives 100, so the row scrolls
                // halfway across tab 1.
                int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
                scrollToTab(position, extraOffset);
            }

            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is dragging or settling, onPageScrolled already moves the bar. Only
            // a selection made while idle needs the bar and row placed here with offset 0.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // The selected state is updated in every scroll state, so only the tab at position
            // shows the selected colour.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }

            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Tabs are matched by identity against the strip's children. The index found becomes
            // the pager's page, and the resulting change comes back through the internal listener.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Row of the tabs; draws the bar under the selected tab (sliding with the pager) and a thin
     * line under all of them.
     */
    private static class SlidingTabStrip extends LinearLayout {

        private static final int BOTTOM_BORDER_THICKNESS_DIPS = 1;
        /**
         * A faint translucent black for the thin line under all tabs.
         */
        private static final int BOTTOM_BORDER_COLOR = Color.argb(0x26, 0, 0, 0);
        private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;

        private final int bottomBorderThickness;
        private final Paint bottomBorderPaint;
        private final int selectedIndicatorThickness;
        private final Paint selectedIndicatorPaint;

        private int selectedPosition;
        private float selectionOffset;

        SlidingTabStrip(Context context, int indicatorColor) {
            super(context);
            // A LinearLayout skips onDraw by default; without this call, neither the bar nor the
            // line would be drawn.
            setWillNotDraw(false);

            float density = getResources().getDisplayMetrics().density;

            bottomBorderThickness = (int) (BOTTOM_BORDER_THICKNESS_DIPS * density);
            bottomBorderPaint = new Paint();
            bottomBorderPaint.setColor(BOTTOM_BORDER_COLOR);

            selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
            selectedIndicatorPaint = new Paint();
            selectedIndicatorPaint.setColor(indicatorColor);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            // invalidate schedules onDraw with the new position and offset.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int childCount = getChildCount();

            // bar under the selected tab, moved part of the way to the next tab while the pager scrolls
            if (childCount > 0 && selectedPosition >= 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();

                // Example: the selected tab spans 0 to 200, the next 200 to 400, and the offset is
                // 0.25, giving left 50 and right 250. On the last tab there is no next one, so the
                // bar stays under it.
                if (selectionOffset > 0f && selectedPosition < (childCount - 1)) {
                    View nextTitle = getChildAt(selectedPosition + 1);
                    left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
                }

                // The bar fills the bottom selectedIndicatorThickness pixels between left and
                // right.
                canvas.drawRect(left, height - selectedIndicatorThickness, right, height, selectedIndicatorPaint);
            }

            // Drawn after the bar, so this line paints over the bar's lowest pixels where the two
            // overlap.
            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        }
    }
}
