/*
 * Stand-in for SlideDateTimeListener of the forked jjobes SlideDateTimePicker
 * (com.github.jjobes.slidedatetimepicker), which no registry serves: the callback
 * that receives the date and time picked in a SlideDateTimePicker dialog.
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    /** Called when the user confirms the dialog with OK. */
    public abstract void onDateTimeSet(Date date);

    /** Called when the user cancels the dialog (Cancel button, back key or touch outside). */
    public void onDateTimeCancel() {
    }
}
