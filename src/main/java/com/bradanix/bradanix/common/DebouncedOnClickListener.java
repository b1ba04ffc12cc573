/*
 * Wraps View clicks so that onDebouncedClick runs only when the same view's previous click lies
 * more than a minimum interval back, 1000 ms by default. Last-click times are kept per view in a
 * WeakHashMap, so one listener can serve several views without keeping them reachable.
 */
package com.bradanix.bradanix.common;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private final long minimumIntervalMillis;
    private Map<View, Long> lastClickMap;

    public DebouncedOnClickListener(long minimumIntervalMillis) {
        this.minimumIntervalMillis = minimumIntervalMillis;
        this.lastClickMap = new WeakHashMap<>();
    }

    public DebouncedOnClickListener()
    {
        this.minimumIntervalMillis = 1000;
        this.lastClickMap = new WeakHashMap<>();
    }
    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = SystemClock.uptimeMillis();

        // The time is stored even for a suppressed click, so with a 1000 ms interval taps at 0,
        // 600 and 1300 ms fire only the first: 600 - 0 and 1300 - 600 are both within the limit.
        lastClickMap.put(clickedView, currentTimestamp);
        if (previousClickTimestamp == null || Math.abs(currentTimestamp - previousClickTimestamp) > minimumIntervalMillis) {
            onDebouncedClick(clickedView);
        }
    }

    public abstract void onDebouncedClick(View v);
}
