/*
 * Sets 11sp text in the Regular asset font. There is no setTextColor call, so the color comes from
 * the layout or theme.
 */
package com.bradanix.bradanix.customViews.textViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextContentLabels extends AppCompatTextView {

    public TextContentLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextSize(11);
        Typeface text = Typeface.createFromAsset(context.getAssets(),  "fonts/SF-Pro-Text-Regular.otf");
        this.setTypeface(text);
    }
}
