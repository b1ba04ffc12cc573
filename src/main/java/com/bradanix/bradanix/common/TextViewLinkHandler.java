/*
 * Turns taps on a TextView into callbacks: a quick tap on a URLSpan reports that span's URL, and a
 * quick tap anywhere else calls onNotLinkClicked.
 */
package com.bradanix.bradanix.common;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public abstract class TextViewLinkHandler  extends LinkMovementMethod {
    /**
     * Set on every action other than ACTION_UP, including moves, so the tap time is measured from
     * the last down or move event.
     */
    private long startTime;
    private long longClickDelay = ViewConfiguration.getLongPressTimeout();

    public abstract void onLinkClick(String url);
    public void onNotLinkClicked(){}

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Only a release within the system long-press timeout counts as a tap; a longer press
            // returns false without reaching super.
            if ((System.currentTimeMillis()-startTime)<longClickDelay) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the view coordinates to layout coordinates by removing padding and
                // adding the scroll offset, so the line and character offset match the text that
                // was tapped.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Finds the spans that cover the tapped character; when several overlap, the first
                // one is used.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if (link.length != 0) {
                    onLinkClick(link[0].getURL());
                    return true;
                }else{
                    onNotLinkClicked();
                    return true;
                }
            }
            return false;
        } else {
            startTime = System.currentTimeMillis();
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
