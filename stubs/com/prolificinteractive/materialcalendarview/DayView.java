/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * DayView, the (public, in the fork) view of one day tile. It is checked when its day is selected; it draws the
 * selection drawable as a centred square, then a decorator's background scaled to fit, then the label. */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import java.text.DateFormat;

public class DayView extends CheckedTextView {

    private CalendarDay day;
    private Drawable customBackground;
    private Drawable selectionDrawable;

    DayView(Context context) {
        super(context);
        setCheckMarkDrawable(null);
        setGravity(Gravity.CENTER);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        setClickable(true);
    }

    /** The day shown, or null for a tile not in use (week mode). */
    void setDay(CalendarDay day) {
        this.day = day;
        setContentDescription(day == null ? null : DateFormat.getDateInstance(DateFormat.LONG).format(day.getDate()));
    }

    CalendarDay getDay() {
        return day;
    }

    void setCustomBackground(Drawable drawable) {
        customBackground = drawable;
        invalidate();
    }

    void setSelectionDrawable(Drawable drawable) {
        if (selectionDrawable != null) {
            selectionDrawable.setCallback(null);
        }
        selectionDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setState(getDrawableState());
            drawable.jumpToCurrentState();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (selectionDrawable != null) {
            int side = Math.min(width, height);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            selectionDrawable.setBounds(left, top, left + side, top + side);
            selectionDrawable.draw(canvas);
        }
        if (customBackground != null) {
            int iw = customBackground.getIntrinsicWidth();
            int ih = customBackground.getIntrinsicHeight();
            if (iw <= 0 || ih <= 0) {
                customBackground.setBounds(0, 0, width, height);
            } else {
                float scale = Math.min(width / (float) iw, height / (float) ih);
                int w = Math.round(iw * scale);
                int h = Math.round(ih * scale);
                int left = (width - w) / 2;
                int top = (height - h) / 2;
                customBackground.setBounds(left, top, left + w, top + h);
            }
            customBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (selectionDrawable != null && selectionDrawable.isStateful()
                && selectionDrawable.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == selectionDrawable || super.verifyDrawable(who);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (selectionDrawable != null) {
            selectionDrawable.jumpToCurrentState();
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (selectionDrawable != null) {
            selectionDrawable.setHotspot(x, y);
        }
    }
}
