/*
 * Styles a radio button at XML inflation with 13sp text, the chat_gray_dark_text colour and a
 * semibold font from assets, the same settings Button uses apart from the colour.
 */
package com.bradanix.bradanix.customViews.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

public class RadioButton extends np.RadioButton {

    public RadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setTextSize(13);
        setTextColor(ContextCompat.getColor(context, R.color.chat_gray_dark_text));
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Semibold.otf"));
    }
}
