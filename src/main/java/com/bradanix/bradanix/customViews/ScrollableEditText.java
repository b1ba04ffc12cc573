/*
 * Lets the text field scroll inside a scrolling parent. While a finger is down, the parent is
 * asked not to intercept touches, and the request is lifted on release.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradanix.bradanix.customViews.textViews.TextCellplaceholderLeftEditText;

public class ScrollableEditText extends TextCellplaceholderLeftEditText {

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setListener();
    }

    private void setListener() {
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == ScrollableEditText.this .getId()) {
                    // Returning false below keeps the field's own touch handling, such as cursor
                    // placement and text scrolling.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }
}
