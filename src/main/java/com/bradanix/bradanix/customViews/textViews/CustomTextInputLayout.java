/*
 * Applies the Regular asset font to a TextInputLayout. It sets the font on the EditText when one
 * is attached, and uses reflection to set it on the paint that draws the floating hint.
 */
package com.bradanix.bradanix.customViews.textViews;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context) {
        super(context);
        initFont(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    private void initFont(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf");
        EditText et = this.getEditText();
        // When the layout comes from XML, the child EditText is added after this constructor
        // returns, so it can be null here and only the hint gets the font.
        if (et != null) {
            et.setTypeface(tf);
        }
        try {
            // reach the hint's paint through the private collapsing text helper to change the hint font
            Field defaultTextView = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
            defaultTextView.setAccessible(true);
            Object defaultTextView_Obj = defaultTextView.get(this);

            Field textViewMember = defaultTextView_Obj.getClass().getDeclaredField("mTextPaint");
            textViewMember.setAccessible(true);
            TextPaint textViewMember_Obj = (TextPaint) textViewMember.get(defaultTextView_Obj);
            textViewMember_Obj.setTypeface(tf);
            // TextPaint sizes are in pixels, not sp, so this is 16 raw pixels at any screen
            // density.
            textViewMember_Obj.setTextSize(16);
        }
        catch (Exception e) {
        }
    }
}
