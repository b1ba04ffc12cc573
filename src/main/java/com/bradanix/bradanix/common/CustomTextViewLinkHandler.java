/*
 * Link movement method that separates quick taps on plain text from taps on links and from long
 * presses. Every event other than a lift records the time and goes to the standard link handling.
 * On lift, a tap shorter than the system long-press timeout is mapped to a text offset: a link
 * there gets normal handling, otherwise the subclass's onNotLinkClicked runs.
 */
package com.bradanix.bradanix.common;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public abstract class CustomTextViewLinkHandler extends LinkMovementMethod
{
	private long startTime;
	private long longClickDelay = ViewConfiguration.getLongPressTimeout();
		
	@Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) 
	{
		// Track when the button was pressed down.
		if (event.getAction() != MotionEvent.ACTION_UP) 
		{
			 // Every non-up event, moves included, resets this time, so the tap length is measured
			 // from the last such event.
			 startTime = System.currentTimeMillis();
			 return super.onTouchEvent(widget, buffer, event);
		}
		else
		{
	    	// Determine whether the click was fast enough.
	    	if (System.currentTimeMillis() - startTime < longClickDelay) 
	    	{
	            int x = (int) event.getX();
	            int y = (int) event.getY();

	            // Removing padding and adding scroll turns view coordinates into layout
	            // coordinates, e.g. a touch at x 40 with 10 px left padding and 5 px scroll
	            // becomes 35.
	            x -= widget.getTotalPaddingLeft();
	            y -= widget.getTotalPaddingTop();

	            x += widget.getScrollX();
	            y += widget.getScrollY();

	            Layout layout = widget.getLayout();
	            int line = layout.getLineForVertical(y);
	            int off = layout.getOffsetForHorizontal(line, x);

	            // A zero-length range returns the spans that cover this one character offset.
	            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
	            if (link.length != 0) 
	            {
	            	return super.onTouchEvent(widget, buffer, event);	
	            }
	            else
	            {
	            	onNotLinkClicked();
	            	return true;
	            }
	    	}
	    	else
	    	{
	    		// Returning false leaves a long press unconsumed so other handlers can act on it.
	    		return false;
	    	}
		}
	}
	
	public abstract void onNotLinkClicked();
	
}
