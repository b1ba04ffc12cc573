/*
 * Draws up to three small colored dots under a line of text, one per event, coloring each by
 * looking up the event's type in the theme's type-to-color map. The span also builds drawables for
 * a calendar day decorator. The selection drawable is a state list: a filled circle when checked,
 * a ripple or circle when pressed, and a transparent circle otherwise.
 */
package com.bradanix.bradanix.customViews;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.style.LineBackgroundSpan;

import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.session.AppTheme;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

public class ThreeDotsSpan implements LineBackgroundSpan {
    /**
     * Held by reference, not copied; only the first three entries are ever drawn, and an empty
     * list draws nothing.
     */
    private List<Content> events;

    public ThreeDotsSpan(List<Content> events) {
        this.events = events;
    }
    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lnum) {
        // The paint is shared with the text being laid out, so its color is saved here and
        // restored at the end; otherwise later text would take the last dot's color.
        int oldColor = p.getColor();
        if (events.size() == 1) {
            Integer color = AppTheme.instance.getTypeColor().get(events.get(0).getType());
            if (color != null) p.setColor(color);
            else p.setColor(Color.TRANSPARENT);
            // Dots have radius 3 and sit 3 pixels below the line's bottom; with left 0 and right
            // 40 a single dot is centered at x 20.
            c.drawCircle((left + right) / 2, bottom + 3, 3, p);
        } else if (events.size() == 2) {
            Integer color1 = AppTheme.instance.getTypeColor().get(events.get(0).getType());
            if (color1 != null) p.setColor(color1);
            else p.setColor(Color.TRANSPARENT);
            // Two dots sit 5 pixels either side of center, so with the same bounds they land at x
            // 15 and x 25.
            c.drawCircle((left + right) / 2 - 5, bottom + 3, 3, p);

            Integer color2 = AppTheme.instance.getTypeColor().get(events.get(1).getType());
            if (color2 != null) p.setColor(color2);
            else p.setColor(Color.TRANSPARENT);
            c.drawCircle((left + right) / 2 + 5, bottom + 3, 3, p);
        } else if (events.size() > 2) {
            Integer color1 = AppTheme.instance.getTypeColor().get(events.get(0).getType());
            if (color1 != null) p.setColor(color1);
            else p.setColor(Color.BLUE);
            // Spacing is 10 pixels here, giving x 10, 20 and 30 for bounds 0 to 40; unlike the
            // smaller cases, an unmapped type falls back to blue instead of transparent.
            c.drawCircle((left + right) / 2 - 10, bottom + 3, 3, p);

            Integer color2 = AppTheme.instance.getTypeColor().get(events.get(1).getType());
            if (color2 != null) p.setColor(color2);
            else p.setColor(Color.BLUE);
            c.drawCircle((left + right) / 2, bottom + 3, 3, p);

            Integer color3 = AppTheme.instance.getTypeColor().get(events.get(2).getType());
            if (color3 != null) p.setColor(color3);
            else p.setColor(Color.BLUE);
            c.drawCircle((left + right) / 2 + 10, bottom + 3, 3, p);
        }
        p.setColor(oldColor);
    }

    public void setSelectionDrawable(int color, DayViewFacade decorator) {
        decorator.setSelectionDrawable(generateBackground(color, 200, new Rect()));
    }
    public void setBackgroundDrawable(DayViewFacade decorator) {
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new RectShape());
        backgroundDrawable.getPaint().setColor(0xff00ff00);
        decorator.setBackgroundDrawable(backgroundDrawable);
    }

    private Drawable generateBackground(int color, int fadeTime, Rect bounds) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.setExitFadeDuration(fadeTime);
        // StateListDrawable uses the first entry whose state set matches, and the empty set at the
        // end matches every state, so the checked and pressed entries must be added before it.
        drawable.addState(new int[]{android.R.attr.state_checked}, generateCircleDrawable(color));
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, generateRippleDrawable(color, bounds));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, generateCircleDrawable(color));
        }
        drawable.addState(new int[]{}, generateCircleDrawable(Color.TRANSPARENT));
        return drawable;
    }

    private Drawable generateCircleDrawable(final int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(color);
        return shape;
    }

    /**
     * Creates a ripple drawable; only used when the API level is at least 21.
     */
    private Drawable generateRippleDrawable(final int color, final Rect bounds) {
        ColorStateList list = ColorStateList.valueOf(color);
        // The white oval is used as the ripple's mask, so it only limits the ripple to a circle
        // and is not drawn itself.
        Drawable mask = generateCircleDrawable(Color.WHITE);
        RippleDrawable rippleDrawable = new RippleDrawable(list, null, mask);

        // Android 5.0: set the bounds explicitly
        if (Build.VERSION.SDK_INT == 21) {
            rippleDrawable.setBounds(bounds);
        }

        // Android 5.1: center the hotspot horizontally
        if (Build.VERSION.SDK_INT == 22) {
            // For bounds from 0 to 40, centerX is 20, so the hotspot collapses to a vertical line
            // at x 20.
            int centerX = (bounds.left + bounds.right) / 2;
            rippleDrawable.setHotspotBounds(centerX, bounds.top, centerX, bounds.bottom);
        }

        return rippleDrawable;
    }

}
