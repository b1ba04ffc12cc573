/*
 * Styles a text view at 15sp in the text_cell_placeholder color with the Regular asset font.
 */
package com.bradanix.bradanix.customViews.textViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

public class TextPlaceholderTextView extends AppCompatTextView {

    public TextPlaceholderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied after super has read the attributes, so XML textSize and textColor have no
        // lasting effect.
        this.setTextSize(15);
        this.setTextColor(ContextCompat.getColor(context, R.color.text_cell_placeholder));
        Typeface text = Typeface.createFromAsset(context.getAssets(),  "fonts/SF-Pro-Text-Regular.otf");
        this.setTypeface(text);
    }
}
