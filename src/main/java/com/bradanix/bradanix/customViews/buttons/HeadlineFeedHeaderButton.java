/*
 * Styles a button at XML inflation with 15sp text and a bold font from assets; the text colour is
 * left as the parent class or layout sets it.
 */
package com.bradanix.bradanix.customViews.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class HeadlineFeedHeaderButton extends np.Button {

    public HeadlineFeedHeaderButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setTextSize(15);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Bold.otf"));
    }

}
