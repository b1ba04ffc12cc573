/*
 * Configurable form row that inflates one layout holding five alternative sub-layouts (selection,
 * single-line edit, switch, multi-line edit and floating-hint edit) and shows the one matching
 * viewType. The constructor reads viewType, separator style, texts and flags from XML, then
 * generateView fills the matching sub-layout and applies the separator margins. Most setters first
 * call hideOtherMethods, which changes sub-layout visibility only when viewType differs from the
 * last type it applied, recorded in currentViewTypeLayout. Most getters look views up by id and
 * fall back to an empty or false value when the view is absent.
 */
package com.bradanix.bradanix.customViews.tableViewViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.CustomSwitchButton;
import com.bradanix.bradanix.customViews.ScrollableEditText;
import com.bradanix.bradanix.enums.InputType;
import com.google.android.material.textfield.TextInputLayout;

public class InputOneRowView extends LinearLayout {

    /**
     * Default when the XML gives no type; within this class it is assigned only from the XML
     * attribute, so the shown sub-layout is fixed once construction ends.
     */
    InputType viewType = InputType.SELECT;
    /**
     * Default separator is a left-inset line, applied at the end of generateView.
     */
    SeparatorStyle separatorStyle = SeparatorStyle.WITH_PADDING;

    //text
    String labelTitle, labelSelected, editTextText, editTextHint, textBigEditView;

    //booleans
    Boolean hasArrow, hasTitle, switchState, hasCheckMark;

    Context context;
    /**
     * Last type hideOtherMethods applied; it starts as NONE so the first setter call for any other
     * type performs the visibility switch.
     */
    InputType currentViewTypeLayout = InputType.NONE;

    public InputOneRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stored for the dp-to-pixel conversion in setSeparatorStyle.
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        // Inflated before reading attributes and generating, because every later step finds child
        // views by id inside this layout.
        LayoutInflater.from(context).inflate(R.layout.input_one_row_view, this, true);
        getValuesFromXMLAttributes(context, attrs);

        generateView();
    }


    /*XML ATTRIBUTES AND GENERATOR*/
    private void getValuesFromXMLAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.InputOneRowView,
                0,
                0
        );

        try {
            /*VIEW TYPE*/
            //string value
            String viewTypeString = attributesArray.getString(10);
            // valueOf needs the exact constant name, for example SELECT or BIG_EDIT; any other
            // string throws IllegalArgumentException out of the constructor after finally recycles
            // the array.
            if (viewTypeString != null) viewType = InputType.valueOf(viewTypeString);

            //SEPARATOR
            String separatorStyleString = attributesArray.getString(3);
            if(separatorStyleString != null) separatorStyle = SeparatorStyle.valueOf(separatorStyleString);

            /*TEXTS*/
            //select
            labelTitle = attributesArray.getString(9);
            labelSelected = attributesArray.getString(8);

            //edit
            editTextText = attributesArray.getString(7);
            editTextHint = attributesArray.getString(6);

            //big text
            textBigEditView = attributesArray.getString(5);

            //booleans
            hasArrow = attributesArray.getBoolean(0, true);
            hasTitle = attributesArray.getBoolean(2, true);
            switchState = attributesArray.getBoolean(4, true);
            hasCheckMark = attributesArray.getBoolean(1, false);

        } finally {
            attributesArray.recycle();
        }
    }

    private void generateView() {
        // NONE and any unhandled type fall to default, so no fill method runs, hideOtherMethods is
        // not reached from here and the inflated visibilities stay.
        if (viewType != null) switch (viewType) {
            case SELECT:
                fillRegularSelectionView(labelTitle, labelSelected, hasArrow, hasCheckMark);
                break;
            case EDIT:
                // Passes editTextHint, not editTextText; fillEditView takes the title visibility
                // from the hasTitle field.
                fillEditView(labelTitle, editTextHint);
                break;
            case SWITCH:
                fillSwitchView(labelTitle, switchState);
                break;
            case BIG_EDIT:
                fillBigTextView(editTextHint);
                break;
            case ANIMATED_EDIT:
                fillAnimatedEditView(editTextHint);
                break;
            default:
                break;
        }

        //separator
        setSeparatorStyle(this.separatorStyle);
    }

    /*REGULAR SELECTION TABLE VIEW CELL*/
    public void fillRegularSelectionView(String title, String selectedText, Boolean hasArrow, Boolean hasCheckmark) {
        // Each setter here calls hideOtherMethods, but only the first call does any work for a
        // given viewType.
        setRegularSelectionTitle(title);
        setRegularSelectionSelectedText(selectedText);
        setRegularSelectionArrowVisibility(hasArrow);
        // Always applied, so a false flag actively hides the checkmark; with the XML default of
        // false it starts GONE.
        handleChecmark(hasCheckmark);
    }

    public void setRegularSelectionTitle(String text) {
        hideOtherMethods();
        TextView editText = findViewById(R.id.titleSelectableItem);
        // A null title keeps the layout's existing text, although hideOtherMethods has already
        // run.
        if (text == null || editText == null) return;

        editText.setText(text);
    }


    /**
     * Returns the raw lookup result, which is null if the id is absent from the layout.
     */
    public TextView getRegularSelectionSelectedView() {
        return findViewById(R.id.selectedText);
    }

    public void setRegularSelectionSelectedText(String selectedText) {
        hideOtherMethods();
        TextView selectedTextTV = findViewById(R.id.selectedText);
        if (selectedText == null || selectedTextTV == null) return;

        selectedTextTV.setText(selectedText);
    }

    public String getRegularSelectionSelectedText() {
        TextView selectedTextTV = findViewById(R.id.selectedText);
        if (selectedTextTV == null) return "";
        // Converts to a String with toString, unlike the CharSequence getters below, which return
        // the view's getText result directly.
        return selectedTextTV.getText().toString();
    }

    public void setRegularSelectionArrowVisibility(Boolean visible) {
        hideOtherMethods();
        ArrowImageView arrowImageView = findViewById(R.id.arrow);
        // A null flag leaves the arrow as it is.
        if (visible == null || arrowImageView == null) return;
        arrowImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void handleChecmark(Boolean hasCheckmark) {
        ImageView checkmarkImageView = findViewById(R.id.checkmark);
        // Requires both the checkmark view and a non-null flag; true shows it, and false removes
        // it from layout with GONE.
        checkmarkImageView.setVisibility(hasCheckmark ? VISIBLE : GONE);
    }

    public void handleChecmarkClick() {
        ImageView checkmarkImageView = findViewById(R.id.checkmark);
        // Toggles GONE to VISIBLE, while VISIBLE or INVISIBLE becomes GONE; getCheckmarkStatus
        // then reports true only for VISIBLE.
        checkmarkImageView.setVisibility(checkmarkImageView.getVisibility() == GONE ? VISIBLE : GONE);
    }

    public boolean getCheckmarkStatus() {
        ImageView checkmarkImageView = findViewById(R.id.checkmark);
        return checkmarkImageView.getVisibility() == VISIBLE;
    }


    /*REGULAR EDIT TABLE VIEW CELL*/
    public void fillEditView(String title, String editHint) {
        setEditTitle(title);
        setEditHint(editHint);
        // Uses the hasTitle field read from XML rather than a parameter, so callers of
        // fillEditView cannot choose the title visibility.
        setEditTitleVisibility(hasTitle);
    }

    public void setEditTitle(String text) {
        hideOtherMethods();
        TextView textView = findViewById(R.id.titleEditableItem);
        if (text == null || textView == null) return;
        textView.setText(text);
    }

    public void setEditText(String text) {
        hideOtherMethods();
        TextView editText = findViewById(R.id.editText);
        if (text == null || editText == null) return;
        editText.setText(text);
    }

    public void setEditTitleVisibility(Boolean visible) {
        hideOtherMethods();
        TextView titleView = findViewById(R.id.titleEditableItem);
        if (titleView == null) return;
        // The Boolean is unboxed here, so it must not be null.
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public CharSequence getEditText() {
        TextView editText = findViewById(R.id.editText);
        return editText != null ? editText.getText() : "";
    }

    public void setEditHint(String text) {
        hideOtherMethods();
        EditText editText = findViewById(R.id.editText);
        // The fixed text colour is applied on every call before the null check, so even a null
        // hint resets the colour.
        editText.setTextColor(Color.parseColor("#37393D"));
        if (text == null || editText == null) return;
        editText.setHint(text);
    }


    /*REGULAR BOOLEAN TABLE VIEW CELL*/
    public void fillSwitchView(String labelTitle, Boolean switchState) {
        setSwitchTitle(labelTitle);
        // A null switchState leaves the switch at its layout default.
        setSwitchState(switchState);
    }

    public void setSwitchTitle(String text){
        hideOtherMethods();
        TextView titleTextView = findViewById(R.id.labelSwitch);
        if(titleTextView == null || text == null) return;
        titleTextView.setText(text);
    }

    public void setSwitchState(Boolean state) {
        hideOtherMethods();
        CustomSwitchButton switchButton = findViewById(R.id.switchButton);
        if (switchButton == null || state == null) return;
        switchButton.setChecked(state);
    }

    public Boolean getSwitchState(){
        CustomSwitchButton switchButton = findViewById(R.id.switchButton);
        // A missing switch reports false, the same as an unchecked one.
        if (switchButton == null) return false;
        return switchButton.isChecked();
    }

    public CustomSwitchButton getSwitchView(){
        return findViewById(R.id.switchButton);
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener){
        CustomSwitchButton switchButton = findViewById(R.id.switchButton);
        if (switchButton == null) return;
        // Does not call hideOtherMethods, so attaching a listener never changes which sub-layout
        // is shown.
        switchButton.setOnCheckedChangeListener(listener);
    }

    /*REGULAR TEXT EDITING BIG*/
    public void fillBigTextView(String hint) {
        setBigTextHint(hint);
        // As in fillEditView, title visibility comes from the hasTitle field; the title text is
        // not set here and stays as inflated unless setBigTextTitle is called.
        setBigTextTitleVisibility(hasTitle);
    }

    public void setBigTextTitle(String title) {
        hideOtherMethods();
        TextView bigTextTitleTextView = findViewById(R.id.bigTextTitle);
        if (title == null || bigTextTitleTextView == null) return;
        bigTextTitleTextView.setText(title);
    }

    public void setBigTextText(String text) {
        hideOtherMethods();
        ScrollableEditText editText = findViewById(R.id.editor);
        if (text == null || editText == null) return;
        editText.setText(text);
    }

    public void setBigTextHint(String text) {
        hideOtherMethods();
        ScrollableEditText editText = findViewById(R.id.editor);
        // Same fixed colour as setEditHint, also applied before the null check.
        editText.setTextColor(Color.parseColor("#37393D"));
        if (text == null || editText == null) return;
        editText.setHint(text);
    }

    public void setBigTextTitleVisibility(Boolean visible) {
        hideOtherMethods();
        TextView bigTextTitle = findViewById(R.id.bigTextTitle);
        if (bigTextTitle == null) return;
        bigTextTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public CharSequence getBigTextText() {
        ScrollableEditText editText = findViewById(R.id.editor);
        return editText != null ? editText.getText() : "";
    }

    /*ANIMATED EDIT TEXT*/
    public void fillAnimatedEditView(String editTextHint) {
        setAnimatedEditHint(editTextHint);
        // An empty string passes the null guard in setAnimatedEditText, so any text already in the
        // field is cleared.
        setAnimatedEditText("");
    }

    public void setAnimatedEditText(String text) {
        hideOtherMethods();
        EditText editText = findViewById(R.id.animatedEditText);
        if (text == null || editText == null) return;
        editText.setText(text);
    }

    public void setAnimatedEditHint(String text) {
        hideOtherMethods();
        EditText editText = findViewById(R.id.animatedEditText);
        if (text == null || editText == null) return;
        editText.setHint(text);
    }

    public void setAnimatedEditVisibility(Boolean visible) {
        hideOtherMethods();
        TextInputLayout titleView = findViewById(R.id.animatedEditTextContainer);
        if (titleView == null) return;
        // hideOtherMethods has already applied this viewType and returns early on later calls, so
        // a container hidden here stays hidden through later setter calls.
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public CharSequence getAnimatedEditText() {
        EditText editText = findViewById(R.id.animatedEditText);
        return editText != null ? editText.getText() : "";
    }

    /*SET VISIBILITY*/
    public void hideOtherMethods() {
        // Skips the five lookups once the current viewType has been applied; when viewType is NONE
        // this returns at once, because the tracker also starts as NONE.
        if (currentViewTypeLayout == viewType) return;

        //Hide/Show ones not used
        LinearLayout selectLayout = findViewById(R.id.selectLayout);
        // When viewType is one of the five handled types, only its sub-layout becomes VISIBLE and
        // the other four go GONE, so they take no space.
        selectLayout.setVisibility(viewType == InputType.SELECT ? VISIBLE : GONE);

        LinearLayout editLayout = findViewById(R.id.editLayout);
        editLayout.setVisibility(viewType == InputType.EDIT ? VISIBLE : GONE);

        LinearLayout switchLayout = findViewById(R.id.switchLayout);
        switchLayout.setVisibility(viewType == InputType.SWITCH ? VISIBLE : GONE);

        LinearLayout bigTextLayout = findViewById(R.id.bigTextLayout);
        bigTextLayout.setVisibility(viewType == InputType.BIG_EDIT ? VISIBLE : GONE);

        // Looked up as a LinearLayout here and as a TextInputLayout in setAnimatedEditVisibility;
        // TextInputLayout extends LinearLayout, so both casts hold.
        LinearLayout animatedEditTextContainer = findViewById(R.id.animatedEditTextContainer);
        animatedEditTextContainer.setVisibility(viewType == InputType.ANIMATED_EDIT ? VISIBLE : GONE);
        // Recorded only after all five visibilities are set.
        currentViewTypeLayout = viewType;
    }


   /*SEPARATOR CHANGE MARGINS*/
    public void setSeparatorStyle(SeparatorStyle style) {
        View separatorView = findViewById(R.id.separatorLayout);
        if(separatorView == null) return;
        // Edits the existing layout params in place; the cast requires the separator's parent to
        // give it margin-capable params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) separatorView.getLayoutParams();

        switch (style){
            case FULL:
                // A full-width line with no margins.
                params.setMargins(0, 0, 0, 0);
                separatorView.setVisibility(VISIBLE);
                break;
            case WITH_PADDING:
                // Left inset of 14dp, converted to pixels by Utils.convertDpToPixel using the
                // stored context.
                params.setMargins(Utils.convertDpToPixel(14, context), 0, 0, 0);
                separatorView.setVisibility(VISIBLE);
                break;
            case NO_SEPARATOR:
                // INVISIBLE rather than GONE keeps the separator's height in the row, and margins
                // from an earlier style stay untouched.
                separatorView.setVisibility(INVISIBLE);
                break;
        }
    }
}
