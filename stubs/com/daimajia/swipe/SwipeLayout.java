/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which no registry serves: a FrameLayout whose
 * last child (the surface view) slides to the left to reveal its first child (the bottom view), which comes in
 * from the right edge. It opens and closes on open()/close() and on a horizontal drag of the surface, and it
 * reports the movement to its SwipeListeners and every layout pass to its OnLayout listeners.
 */
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {

        /** The surface starts to move away from the closed position. */
        void onStartOpen(SwipeLayout layout);

        /** The surface came to rest fully open. */
        void onOpen(SwipeLayout layout);

        /** The surface starts to move away from the open position. */
        void onStartClose(SwipeLayout layout);

        /** The surface came to rest fully closed. */
        void onClose(SwipeLayout layout);

        /** The surface moved; its left and top edges are now at these positions in this layout. */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        /** The finger that dragged the surface was lifted, at this velocity in pixels per second. */
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface OnLayout {

        void onLayout(SwipeLayout v);
    }

    private static final int CLOSED = 0;
    private static final int MOVING = 1;
    private static final int OPENED = 2;

    private static final long SETTLE_DURATION_MS = 200;

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> onLayoutListeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;

    private boolean swipeEnabled = true;
    // CLOSED or OPENED while the surface rests at an end, MOVING while it is dragged or animated
    private int status = CLOSED;
    // the end the surface rests at or is heading to; kept when there is no size yet and applied on layout
    private boolean wantOpen;
    // how far the surface is moved to the left, from 0 (closed) to getOpenDistance() (open)
    private int offset;
    private ValueAnimator settleAnimator;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean tapCloses;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void addOnLayoutListener(OnLayout listener) {
        onLayoutListeners.add(listener);
    }

    /** Opens the layout, animated if {@code smooth}; tells the SwipeListeners only if {@code notify}. */
    public void open(boolean smooth, boolean notify) {
        moveToEnd(true, smooth, notify);
    }

    /** Closes the layout, animated if {@code smooth}; tells the SwipeListeners only if {@code notify}. */
    public void close(boolean smooth, boolean notify) {
        moveToEnd(false, smooth, notify);
    }

    /** Closes the layout with an animation and tells the SwipeListeners. */
    public void close() {
        close(true, true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null && bottomView.getVisibility() != GONE) {
            // the bottom view sits against the right edge, where the surface uncovers the layout
            MarginLayoutParams lp = (MarginLayoutParams) bottomView.getLayoutParams();
            int childRight = right - left - getPaddingRight() - lp.rightMargin;
            bottomView.layout(childRight - bottomView.getMeasuredWidth(), bottomView.getTop(), childRight,
                    bottomView.getBottom());
        }
        if (dragging || settleAnimator != null) {
            offset = Math.min(offset, getOpenDistance());
        } else {
            offset = wantOpen ? getOpenDistance() : 0;
        }
        applyOffset();
        for (OnLayout listener : new ArrayList<>(onLayoutListeners)) {
            listener.onLayout(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (settleAnimator != null) {
            // a view that is no longer shown jumps to where it was going
            settleAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // while open, the surface does not get touches: a tap on it closes the layout
                return tapCloses;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                return startDragIfHorizontal(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                boolean handled = super.onTouchEvent(ev);
                return handled || tapCloses || canSwipe() || status != CLOSED;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && startDragIfHorizontal(ev)) {
                    cancelClick(ev);
                }
                if (dragging) {
                    dragTo(ev.getX());
                    return true;
                }
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                if (tapCloses) {
                    tapCloses = false;
                    cancelClick(ev);
                    close();
                    return true;
                }
                if (isClickable() || isLongClickable()) {
                    return super.onTouchEvent(ev);
                }
                if (status == CLOSED) {
                    performItemClickOnAdapterView();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settleTo(offset * 2 > getOpenDistance(), true);
                }
                tapCloses = false;
                super.onTouchEvent(ev);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /** How far the surface moves when the layout opens: the width the bottom view needs. */
    private int getOpenDistance() {
        View bottomView = getBottomView();
        if (bottomView == null || bottomView.getVisibility() == GONE) {
            return 0;
        }
        MarginLayoutParams lp = (MarginLayoutParams) bottomView.getLayoutParams();
        int distance = bottomView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        return Math.max(0, Math.min(distance, getWidth()));
    }

    private boolean canSwipe() {
        return swipeEnabled && getSurfaceView() != null && getOpenDistance() > 0;
    }

    /** Puts the surface and the bottom view where the current offset says. */
    private void applyOffset() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(-offset);
        }
        View bottomView = getBottomView();
        if (bottomView != null) {
            // out of the layout's bounds when closed, so that it never takes touches meant for the surface
            bottomView.setTranslationX(getOpenDistance() - offset);
        }
    }

    /** Moves the surface to {@code newOffset} without coming to rest. */
    private void moveTo(int newOffset, boolean notify) {
        newOffset = Math.max(0, Math.min(getOpenDistance(), newOffset));
        if (newOffset == offset) {
            return;
        }
        if (status != MOVING) {
            int from = status;
            status = MOVING;
            if (notify) {
                dispatchStart(from == CLOSED);
            }
        }
        offset = newOffset;
        applyOffset();
        if (notify) {
            dispatchUpdate();
        }
    }

    /** Puts the surface at rest at one end. */
    private void restAt(boolean open, boolean notify) {
        int target = open ? OPENED : CLOSED;
        wantOpen = open;
        int oldOffset = offset;
        offset = open ? getOpenDistance() : 0;
        applyOffset();
        if (status == target) {
            return;
        }
        if (status != MOVING) {
            // straight from the other end
            status = MOVING;
            if (notify) {
                dispatchStart(open);
            }
        }
        status = target;
        if (notify) {
            if (offset != oldOffset) {
                dispatchUpdate();
            }
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                if (open) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    private void moveToEnd(boolean open, boolean smooth, boolean notify) {
        if (dragging) {
            dragging = false;
            cancelClick(null);
        }
        if (smooth) {
            settleTo(open, notify);
        } else {
            cancelSettle();
            restAt(open, notify);
        }
    }

    /** Animates the surface to one end and puts it at rest there. */
    private void settleTo(final boolean open, final boolean notify) {
        cancelSettle();
        wantOpen = open;
        int target = open ? getOpenDistance() : 0;
        if (status == (open ? OPENED : CLOSED) || target == offset || !isLaidOut() || !isAttachedToWindow()) {
            restAt(open, notify);
            return;
        }
        if (status != MOVING) {
            // leaving an end: say so now rather than on the first frame
            status = MOVING;
            if (notify) {
                dispatchStart(open);
            }
        }
        final ValueAnimator animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SETTLE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), notify);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (settleAnimator == animator) {
                    settleAnimator = null;
                }
                if (!canceled) {
                    restAt(open, notify);
                }
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            ValueAnimator animator = settleAnimator;
            settleAnimator = null;
            animator.cancel();
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
        tapCloses = status != CLOSED && isOnSurface(downX, downY);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    private boolean isOnSurface(float x, float y) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        float left = surface.getLeft() + surface.getTranslationX();
        float right = surface.getRight() + surface.getTranslationX();
        return x >= left && x < right && y >= surface.getTop() && y < surface.getBottom();
    }

    /** Starts a drag when the finger has moved sideways far enough, in a direction the surface can go. */
    private boolean startDragIfHorizontal(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
            return false;
        }
        // the finger moved: this is no longer a tap
        tapCloses = false;
        if (!canSwipe() || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        if ((dx < 0 && offset >= getOpenDistance()) || (dx > 0 && offset <= 0)) {
            return false;
        }
        dragging = true;
        cancelSettle();
        lastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void dragTo(float x) {
        int dx = Math.round(x - lastX);
        if (dx != 0) {
            lastX += dx;
            moveTo(offset - dx, true);
        }
    }

    /** The finger let go of the surface: settle open or closed, following a fling or else the nearer end. */
    private void release() {
        float xvel = 0;
        float yvel = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
        }
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onHandRelease(this, xvel, yvel);
        }
        if (settleAnimator != null || status != MOVING) {
            // a listener already sent the surface somewhere
            return;
        }
        boolean open;
        if (xvel <= -minFlingVelocity) {
            open = true;
        } else if (xvel >= minFlingVelocity) {
            open = false;
        } else {
            open = offset * 2 > getOpenDistance();
        }
        settleTo(open, true);
    }

    /** Takes back the press that the View's own click handling may have started. */
    private void cancelClick(MotionEvent ev) {
        MotionEvent cancel = ev != null ? MotionEvent.obtain(ev)
                : MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * A tap on a closed layout that has no click listener of its own is an item click of the list it is in,
     * which the list would have seen had this layout not taken the touch to watch for a swipe.
     */
    private void performItemClickOnAdapterView() {
        View item = this;
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup && !(parent instanceof AdapterView)) {
            item = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof AdapterView)) {
            return;
        }
        AdapterView<?> adapterView = (AdapterView<?>) parent;
        int position = adapterView.getPositionForView(item);
        if (position != AdapterView.INVALID_POSITION) {
            adapterView.performItemClick(item, position, adapterView.getItemIdAtPosition(position));
        }
    }

    private void dispatchStart(boolean opening) {
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (opening) {
                listener.onStartOpen(this);
            } else {
                listener.onStartClose(this);
            }
        }
    }

    private void dispatchUpdate() {
        View surface = getSurfaceView();
        int left = surface == null ? 0 : surface.getLeft() - offset;
        int top = surface == null ? 0 : surface.getTop();
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onUpdate(this, left, top);
        }
    }
}
