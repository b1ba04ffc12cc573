/*
 * Stand-in for PixlUI's TextView (com.neopixl.pixlui), which no registry serves: a plain
 * android.widget.TextView under the name the app's code and layouts use.
 */
package com.neopixl.pixlui.components.textview;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
