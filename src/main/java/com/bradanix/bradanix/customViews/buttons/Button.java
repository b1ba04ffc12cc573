/*
 * Styles an AppCompatButton at XML inflation with 13sp text, the text_dark colour and a semibold
 * font loaded from assets; it has a single constructor, the one used for XML inflation.
 */
package com.bradanix.bradanix.customViews.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

public class Button extends AppCompatButton {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextSize(13);
        setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Semibold.otf"));
    }
}
