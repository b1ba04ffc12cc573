/*
 * Styles a button at XML inflation to match a placeholder text cell: 16sp text in the
 * text_cell_placeholder colour, using the regular-weight font from assets.
 */
package com.bradanix.bradanix.customViews.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

public class TextCellPlaceholderLeftButton extends np.Button {

    public TextCellPlaceholderLeftButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setTextSize(16);
        setTextColor(ContextCompat.getColor(context, R.color.text_cell_placeholder));
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf"));
    }

}
