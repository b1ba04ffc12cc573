/*
 * A RichEditor that uses the android:minHeight from its layout attributes as a floor on its
 * measured height. The one-argument constructor leaves that floor at 0, which means no floor.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import jp.wasabeef.richeditor.RichEditor;

public class ScrollableRichEditor extends RichEditor {

    private int minHeight = 0;

    public ScrollableRichEditor(Context context) {
        super(context);
    }

    public ScrollableRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);

        int[] attributes = new int[]{
                android.R.attr.minHeight // 0
        };

        TypedArray a = context.obtainStyledAttributes(attrs, attributes);

        // Read as a layout dimension in pixels, defaulting to 0 when the attribute is absent.
        minHeight = a.getLayoutDimension(0, 0);
        a.recycle();
    }

    public ScrollableRichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int[] attributes = new int[]{
                android.R.attr.minHeight // 0
        };

        TypedArray a = context.obtainStyledAttributes(attrs, attributes);

        minHeight = a.getLayoutDimension(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (minHeight != 0) {
            // Applied after the normal measurement. With a minHeight of 200 and content measuring
            // 120, the height becomes 200; taller content keeps its measured height.
            if (getMeasuredHeight() < minHeight) {
                setMeasuredDimension(getMeasuredWidth(), minHeight);
            }
        }
    }
}
