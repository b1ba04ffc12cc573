/*
 * Vertical white header row that inflates a layout holding one TextView and shows a string taken
 * from its XML attribute. The constructor inflates first, then reads the attribute into the text
 * field, then pushes it into the TextView through setText. Every accessor below looks that
 * TextView up by id on each call and does nothing, or returns an empty string, when it is absent.
 */
package com.bradanix.bradanix.customViews.tableViewViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bradanix.bradanix.R;

public class CustomHeaderView extends LinearLayout {

    //headers
    String text;

    public CustomHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        LayoutInflater.from(context).inflate(R.layout.custom_header_view, this, true);
        getValuesFromXMLAttributes(context, attrs);

        // Runs after inflation so that R.id.textView exists; if the attribute was absent, text is
        // null and the layout's own text stays.
        setText(text);
    }

    private void getValuesFromXMLAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomHeaderView,
                0,
                0
        );

        try {
            // Index 0 is the first attribute of the CustomHeaderView styleable; recycling in
            // finally releases the array even if reading throws.
            text = attributesArray.getString(0);
        } finally {
            attributesArray.recycle();
        }
    }

    public void setText(String text) {
        this.text = text;

        TextView textView = findViewById(R.id.textView);
        // The value is stored even when the view is missing, and a null text leaves the displayed
        // text unchanged rather than clearing it.
        if (textView == null || text == null) return;
        textView.setText(text);
    }

    public CharSequence getText() {
        TextView textView = findViewById(R.id.textView);
        if (textView == null) return "";
        return textView.getText();
    }

    /**
     * Overloads View.setVisibility with a Boolean and toggles only the inner TextView, so the row
     * and its white background keep their place.
     */
    public void setVisibility(Boolean visible) {
        TextView textView = findViewById(R.id.textView);
        if (textView == null) return;
        textView.setVisibility(visible ? VISIBLE : GONE);
    }
}
