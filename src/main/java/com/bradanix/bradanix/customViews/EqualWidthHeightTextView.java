/*
 * Text view that is always measured as a square whose side is its larger measured dimension, for
 * badges that must stay round or square.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EqualWidthHeightTextView extends TextView {
    public EqualWidthHeightTextView(Context context) {
        super(context);
    }

    public EqualWidthHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualWidthHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Takes the larger side, so text measured at 40×24 px is set to 40×40.
        int finalWidth = Math.max(width, height);
        setMeasuredDimension(finalWidth, finalWidth);
    }
}
