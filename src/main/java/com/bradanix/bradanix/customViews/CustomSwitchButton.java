/*
 * Switch button that recolors one part of its back drawable after construction. The back drawable
 * is treated as a state list, and its third state drawable has its fill color changed. Every
 * constructor swallows any exception from this, so a drawable of another shape leaves the default
 * colors.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.kyleduo.switchbutton.SwitchButton;

public class CustomSwitchButton extends SwitchButton {
    public CustomSwitchButton(Context context) {
        super(context);
        try {
            changeColor();
        } catch (Exception e ) { }
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            changeColor();
        } catch (Exception e ) { }
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            changeColor();
        } catch (Exception e ) { }
    }

    /**
     * Reaches the state list's child drawables through its constant state; the casts assume a
     * StateListDrawable whose third child is a GradientDrawable.
     */
    private void changeColor() {
        DrawableContainer.DrawableContainerState containerState = (DrawableContainer.DrawableContainerState) ((StateListDrawable) this.getBackDrawable()).getConstantState();

        // Any drawable sharing this constant state may pick up the new color too.
        Drawable[] children = containerState.getChildren();
        ((GradientDrawable)children[2]).setColor(Color.parseColor("#2091DE"));
    }
}
