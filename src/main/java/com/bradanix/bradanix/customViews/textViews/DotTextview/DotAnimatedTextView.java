/*
 * Sets "..." once as spannable text and hides the dots not yet due under a single transparent
 * color span. A runnable steps the count of visible dots every 400 ms, moves the span, and posts
 * itself again. Attaching, detaching and visibility changes stop or restart that loop, so it runs
 * only while the view is attached and shown.
 */
package com.bradanix.bradanix.customViews.textViews.DotTextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows "..." with the dots appearing one after another, over and over, while the view is on
 * screen. The hidden dots are only made transparent, so the text keeps its width.
 */
public class DotAnimatedTextView extends AppCompatTextView {

    private static final String DOTS = "...";
    private static final long DOT_DELAY = 400;

    private final ForegroundColorSpan hiddenDots = new ForegroundColorSpan(Color.TRANSPARENT);
    /**
     * Dots drawn, from 0 to 3.
     */
    private int visibleDots = 0;

    private final Runnable dotStep = new Runnable() {
        @Override
        public void run() {
            // The count wraps modulo 4 (0, 1, 2, 3, 0), so all three dots show for one step before
            // they disappear together.
            visibleDots = (visibleDots + 1) % (DOTS.length() + 1);
            showDots();
            postDelayed(this, DOT_DELAY);
        }
    };

    public DotAnimatedTextView(Context context) {
        super(context);
        initView();
    }

    public DotAnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DotAnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setText(DOTS, BufferType.SPANNABLE);
        showDots();
    }

    private void showDots() {
        // The cast relies on the text from initView being spannable.
        Spannable text = (Spannable) getText();
        text.removeSpan(hiddenDots);
        if (visibleDots < DOTS.length()) {
            // With visibleDots at 1, characters 1 to 3 become transparent and only the first dot
            // shows; at 3 no span is set and every dot shows.
            text.setSpan(hiddenDots, visibleDots, DOTS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void updateAnimation() {
        // Removing first leaves at most one pending step, so repeated attach or visibility
        // callbacks do not speed the dots up.
        removeCallbacks(dotStep);
        if (isAttachedToWindow() && isShown()) {
            postDelayed(dotStep, DOT_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop stops before the view leaves the window.
        removeCallbacks(dotStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks the ancestors, so hiding a parent stops the loop as well.
        updateAnimation();
    }
}
