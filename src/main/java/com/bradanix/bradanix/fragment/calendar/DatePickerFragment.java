/*
 * Wraps a platform DatePickerDialog in a DialogFragment that opens on a given Joda date, falling
 * back to today, and passes the picked date to the listener set by the caller.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import org.joda.time.DateTime;

public class DatePickerFragment extends DialogFragment {

    // set date to show
    private DateTime date;

    // date set listener
    private DatePickerDialog.OnDateSetListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // date default
        if (date == null) {
            // Without a preset date the picker opens on the current day.
            date = DateTime.now();
        }

        // Below API 23 (M) the Holo light theme is used; from 23 on, the Material light alert
        // dialog theme is used.
        int theme = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? AlertDialog.THEME_HOLO_LIGHT : android.R.style.Theme_Material_Light_Dialog_Alert;

        // Joda months run 1 to 12 but DatePickerDialog expects 0 to 11, so March (3) is passed as
        // 2.
        return new DatePickerDialog(getActivity(), theme, listener, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    }

    // set date to show
    public void setDate(DateTime date) {
        this.date = date;
    }

    // set select event
    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }
}
