/*
 * Sets 15sp text in the Bold asset font and also requests bold style. The color is left to the
 * layout or theme.
 */
package com.bradanix.bradanix.customViews.textViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import np.TextView;

public class HeadlineFeedHeaderTextView extends TextView {

    public HeadlineFeedHeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextSize(15);
        Typeface text = Typeface.createFromAsset(context.getAssets(),  "fonts/SF-Pro-Text-Bold.otf");
        this.setTypeface(text, Typeface.BOLD);
    }
}
