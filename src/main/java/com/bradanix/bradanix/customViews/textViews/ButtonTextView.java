/*
 * Forces 13sp text, the text_dark color and the Semibold asset font onto an np.TextView each time
 * it is built from a layout.
 */
package com.bradanix.bradanix.customViews.textViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

import np.TextView;

public class ButtonTextView extends TextView {

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextSize(13);
        this.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        // Typeface.createFromAsset throws a RuntimeException if the font file is missing from
        // assets, so building the view would fail.
        Typeface text = Typeface.createFromAsset(context.getAssets(),  "fonts/SF-Pro-Text-Semibold.otf");
        this.setTypeface(text);
    }
}
