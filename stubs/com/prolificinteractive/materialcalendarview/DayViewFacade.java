/* Stand-in for the app's fork of com.prolificinteractive.materialcalendarview, which no registry serves:
 * DayViewFacade, what a DayViewDecorator may change on one day: its background and its selection drawable. */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

public class DayViewFacade {

    private Drawable backgroundDrawable;
    private Drawable selectionDrawable;

    DayViewFacade() {
    }

    /** Drawn behind the day's label (scaled to fit the tile, centred); null removes it. */
    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    /** Replaces the default selection circle for the day; it gets the view's checked/pressed states. */
    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    Drawable getSelectionDrawable() {
        return selectionDrawable;
    }
}
