/*
 * Opens tapped links without using a movement method. Touch coordinates are mapped onto the
 * laid-out text to find the character under the finger. A URL span at that character claims the
 * gesture on press and is passed to the app's URL handler on release. Each text change clears the
 * movement method so these touch rules are the only link handling.
 */
package com.bradanix.bradanix.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;

/**
 * Text view that opens tapped URL spans itself instead of using a movement method.
 */
public class AutoLinkTextView extends AppCompatTextView {

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoLinkTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from all three constructors, so the bundled font and link color apply however the view
     * is created.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SF-Pro-Text-Regular.otf"));
        setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.ziik_blue_new, null));
    }

    /**
     * Handles touches entirely here without calling the superclass, so taps outside a link return
     * false and fall through to parent views.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(MotionEvent event){
        CharSequence text = getText();
        // Plain strings carry no spans and so can hold no links.
        if (!(text instanceof Spanned)){
            return false;
        }
        Spanned buffer = (Spanned) text;

        int action = event.getAction();

        // DOWN must also return true over a link, or the view would not receive the matching UP
        // that actually opens it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the point from view coordinates into text coordinates: for example, a tap at
            // x=50 with 16 px total left padding and no scroll becomes x=34 within the layout.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

// This function returns a layout that can be used to measure and draw the text.
            Layout layout = getLayout();

            // Finds the line under the adjusted y, then the character offset nearest the adjusted
            // x on that line.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans that cover the touched offset; with several, only the first one is opened.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0){
                if (action == MotionEvent.ACTION_UP){
                    Utils.handleUrlClick(getContext(), link[0].getURL());
                }
                return true;
            }
        }
        // Also reached for MOVE and CANCEL events, which are never consumed.
        return false;
    }

    /**
     * Clearing the movement method after every text change stops the superclass from handling link
     * clicks a second time.
     */
    @Override public void setText(CharSequence text, TextView.BufferType type){
        super.setText(text, type);
        setMovementMethod(null);
    }
}
