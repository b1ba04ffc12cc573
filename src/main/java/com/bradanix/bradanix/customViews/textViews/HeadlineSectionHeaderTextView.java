/*
 * Styles small headers: 11sp text in the Bold asset font, the chat_gray_dark_text color and
 * widened letter spacing.
 */
package com.bradanix.bradanix.customViews.textViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;

public class HeadlineSectionHeaderTextView extends AppCompatTextView {

    public HeadlineSectionHeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextSize(11);
        this.setTextColor(ContextCompat.getColor(context, R.color.chat_gray_dark_text));
        // Letter spacing is measured in ems, so 0.15 at 11sp adds about 1.65sp between characters.
        this.setLetterSpacing(0.15F);
        Typeface text = Typeface.createFromAsset(context.getAssets(),  "fonts/SF-Pro-Text-Bold.otf");
        // Requests bold style on top of loading the Bold font file.
        this.setTypeface(text, Typeface.BOLD);
    }
}
