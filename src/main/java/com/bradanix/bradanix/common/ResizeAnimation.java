/*
 * Grows or shrinks a view over 300 ms by writing a height between the two given values into its
 * layout params on every frame and requesting a new layout, so the views around it move along with
 * it.
 */
package com.bradanix.bradanix.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from one value to another.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public ResizeAnimation(View view, int fromHeight, int toHeight, AnimationListener listener) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        setDuration(300);
        setAnimationListener(listener);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // From 0 to 200 at interpolated time 0.25 this sets 50, and the int cast drops any
        // fraction.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
