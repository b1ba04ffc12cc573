package com.bradanix.bradanix.customSearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of a {@link SearchPanel}. Closing the keyboard with the back key also
 * takes the focus away from the field, so the panel no longer looks active.
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
