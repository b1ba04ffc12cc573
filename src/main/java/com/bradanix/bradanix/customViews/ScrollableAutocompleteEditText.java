/*
 * Lets an autocomplete text field scroll its own content inside a scrolling parent by asking the
 * parent not to intercept touches from press until release. Only the constructor with attributes
 * also sets a text size of 15 and a font loaded from assets.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import np.AutoCompleteEditText;

public class ScrollableAutocompleteEditText extends AutoCompleteEditText {

    public ScrollableAutocompleteEditText(Context context) {
        super(context);
        setListener();
    }

    public ScrollableAutocompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setListener();
        setTextSize(15);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf"));
    }

    public ScrollableAutocompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setListener();
    }

    private void setListener() {
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == ScrollableAutocompleteEditText.this .getId()) {
                    // Set on every event and cleared on ACTION_UP. Returning false leaves the
                    // field's normal touch handling in place.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // The mask strips the pointer index, so multi-touch actions compare correctly.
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
