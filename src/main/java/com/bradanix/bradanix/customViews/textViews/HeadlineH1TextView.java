/*
 * Styles a heading at 20sp with the headline_h1 color and the Display Regular asset font.
 */
package com.bradanix.bradanix.customViews.textViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

public class HeadlineH1TextView extends AppCompatTextView {

    public HeadlineH1TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These run after super reads the attributes, so XML textSize and textColor are
        // overridden. The size is in sp and scales with the user's font setting.
        this.setTextSize(20);
        this.setTextColor(ContextCompat.getColor(context, R.color.headline_h1));
        Typeface text = Typeface.createFromAsset(context.getAssets(),  "fonts/SF-UI-Display-Regular.otf");
        this.setTypeface(text);
    }
}
