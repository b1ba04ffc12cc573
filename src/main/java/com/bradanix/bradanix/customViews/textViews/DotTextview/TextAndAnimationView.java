/*
 * Composite view that inflates dots_layout into itself and keeps references to the label and the
 * dots view, so callers can change the label and tint both children in one call. All three
 * constructors run the same inflation, so both children exist before any setter is called.
 */
package com.bradanix.bradanix.customViews.textViews.DotTextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;

/**
 * A label followed by animated dots ("Files are being uploaded..."), layout dots_layout.
 */
public class TextAndAnimationView extends LinearLayout {

    private TextView textToShow;
    private DotAnimatedTextView progressDots;

    public TextAndAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public TextAndAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextAndAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout rather
        // than a separate tree.
        LayoutInflater.from(context).inflate(R.layout.dots_layout, this, true);
        textToShow = findViewById(R.id.text_to_show);
        progressDots = findViewById(R.id.progress_dots_txt);
    }

    /**
     * resId is a string resource id, passed to TextView.setText(int).
     */
    public void setText(int resId) {
        textToShow.setText(resId);
    }

    public void setTextColor(int color) {
        textToShow.setTextColor(color);
        progressDots.setTextColor(color);
    }
}
