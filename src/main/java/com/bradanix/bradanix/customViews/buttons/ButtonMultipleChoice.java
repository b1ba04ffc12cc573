/*
 * Multiple-choice button whose look switches between a selected and an unselected style. All three
 * constructors pass through setup, which stores the context, sets 13sp text and starts the button
 * in selected mode. Callers then switch it with toSelectedMode or toUnselectedMode, each of which
 * replaces the background, text colour and font weight together.
 */
package com.bradanix.bradanix.customViews.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bradanix.bradanix.R;

public class ButtonMultipleChoice extends np.Button {

    /**
     * Kept because both mode methods load the font through it, so it must be set before the first
     * mode call.
     */
    Context context;

    public ButtonMultipleChoice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ButtonMultipleChoice(Context context) {
        super(context);
        setup(context);
    }

    public ButtonMultipleChoice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        // Assigned first because toSelectedMode, called a few lines down, reads this field for
        // getAssets.
        this.context = context;

        // Clearing the state list animator stops the press from animating elevation and shadow.
        setStateListAnimator(null);
        setTextSize(13);
        toSelectedMode();
    }

    /*SELECTION*/

    public void toSelectedMode() {
        setBackground(getResources().getDrawable(R.drawable.button_multiplechoice_withstring_selected));
        setTextColor(getResources().getColor(R.color.white));
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf");
        // Both modes load the same font file; only the style argument differs, BOLD here versus
        // NORMAL in toUnselectedMode.
        setTypeface(typeface, Typeface.BOLD);
    }

    public void toUnselectedMode() {
        setBackground(getResources().getDrawable(R.drawable.button_multiplechoice_withstrinng_unselected));
        setTextColor(getResources().getColor(R.color.ziik_blue));
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf");
        setTypeface(typeface, Typeface.NORMAL);
    }
}
