/*
 * Builds a row of single-digit EditText boxes and moves focus between them as digits are typed or
 * deleted. There are six boxes unless the PinView styleable's first attribute says otherwise.
 * currentActive tracks the focused box through each box's tag. Typing a character checks whether
 * the last box was reached, notifying the PinViewListener with the joined text, then advances
 * focus, wrapping to the first box. getText joins the boxes in order, and setText spreads a code
 * across them.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradanix.bradanix.R;

import java.util.ArrayList;

public class PinView extends LinearLayout {
    private PinView.PinViewListener listener;

    /**
     * Read once in setupUI; afterwards listOfBoxes holds exactly this many boxes.
     */
    int numberOfBoxes = 6;
    ArrayList<EditText> listOfBoxes = new ArrayList<>();
    int currentActive = 0;
    LinearLayout layoutParent;

    LayoutInflater inflater;

    public PinView(Context context) {
        super(context);
        init(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setupUI(context,attrs);
    }

    private void setupUI(Context context, AttributeSet attrs) {
        listener = null;

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PinView, 0, 0);
            // Reads index 0 of the PinView styleable; the default of 6 stays when the attribute is
            // absent.
            numberOfBoxes = arr.getInteger(0,numberOfBoxes);
        }

        for (int i = 0; i < numberOfBoxes; i++) {
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            EditText editText = (EditText) inflater.inflate(R.layout.view_pin, this, false);

            // The index tag is how the focus listener learns which box became active.
            editText.setTag(i);

            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            editText.setOnKeyListener(new OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        focusToPrevious();
                    }
                    // Returning false lets the delete key still reach the box's own handling after
                    // focus has moved back.
                    return false;
                }
            });
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        v.setBackground(getContext().getDrawable(R.drawable.rounded_blue_background));
                        currentActive = (Integer) v.getTag();
                    }else{
                        v.setBackground(getContext().getDrawable(R.drawable.rounded_grey_background));
                    }
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count is 1 when one character was entered. Deletions report 0 and do not
                    // move focus.
                    if (count == 1) {
                        // Runs before focusToNext, so currentActive is still the box just typed
                        // into. The listener fires when that box is the last one, even if earlier
                        // boxes are empty.
                        checkIfEveryFieldIsFilled();
                        focusToNext();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            addView(editText);

            listOfBoxes.add(editText);
        }
    }
    private void focusToNext(){
        // Wraps around: with 6 boxes, index 5 goes back to 0.
        if(currentActive == numberOfBoxes-1){
            currentActive = 0;
        }else{
            currentActive++;
        }
        listOfBoxes.get(currentActive).requestFocus();
    }
    private void focusToPrevious(){

        // Stays on the first box instead of going below 0.
        if(currentActive != 0){
            currentActive--;
        }
        View v = listOfBoxes.get(currentActive);
        v.requestFocus();
    }
    private void checkIfEveryFieldIsFilled(){
        if(currentActive == numberOfBoxes-1){
            String s = getText();

            if (listener != null) {
                listener.onPinViewFilled(s);
            }
        }
    }
    public String getText(){
        // Empty boxes add nothing, so the result can be shorter than the box count.
        String s = "";
        for (EditText editText : listOfBoxes) {
            s += editText.getText().toString();
        }
        return s;
    }
    public void setText(String text){
        if (text == null || text.length() == 0) {
            return;
        }

        // A "PIN: " prefix is dropped, and the remaining length must equal the box count exactly.
        // With 6 boxes, "PIN: 123456" puts one digit in each box, while "12345" is ignored.
        text = text.replace("PIN: ", "");
        if(text.length() != listOfBoxes.size()){
            return;
        }

        for(int i = 0; i < listOfBoxes.size(); i++){
            String toSet = "" + text.charAt(i);
            // Each setText runs that box's TextWatcher, so focus moves along and the listener may
            // fire as if the digits were typed.
            listOfBoxes.get(i).setText(toSet);
        }
    }
    public interface PinViewListener {
        void onPinViewFilled(String pin);
    }

    public void setPinViewtListener(PinViewListener listener) {
        this.listener = listener;
    }
}
