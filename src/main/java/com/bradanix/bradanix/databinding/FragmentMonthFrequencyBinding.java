/*
 * Binds the fragment_month_frequency layout, a LinearLayout root holding three spinners, a label,
 * a number field, two radio buttons, two sub-layouts and a SegmentedGroup. inflate produces the
 * tree and passes it to bind. bind resolves ten child ids one after another in a fixed order. Only
 * if every one is present does it build a holder whose final fields keep those views for the
 * caller. The text, edit and radio views are typed with classes from the np package rather than
 * android.widget, so the views carrying those ids must be instances of those classes.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import np.EditText;
import np.RadioButton;
import np.TextView;

public final class FragmentMonthFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner daysSpinner;

  /**
   * This is np.TextView, imported above, not android.widget.TextView.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final EditText number;

  @NonNull
  public final Spinner numberSpinner;

  /**
   * onDay and onThe are independent fields; this class sets no checked state or grouping between
   * them.
   */
  @NonNull
  public final RadioButton onDay;

  @NonNull
  public final LinearLayout onDayLayout;

  @NonNull
  public final Spinner onDaySpinner;

  @NonNull
  public final RadioButton onThe;

  @NonNull
  public final LinearLayout onTheLayout;

  /**
   * SegmentedGroup comes from the info.hoang8f segmented library and is stored exactly as found.
   */
  @NonNull
  public final SegmentedGroup segmentedGroup;

  private FragmentMonthFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner daysSpinner, @NonNull TextView label, @NonNull EditText number,
      @NonNull Spinner numberSpinner, @NonNull RadioButton onDay,
      @NonNull LinearLayout onDayLayout, @NonNull Spinner onDaySpinner,
      @NonNull RadioButton onThe, @NonNull LinearLayout onTheLayout,
      @NonNull SegmentedGroup segmentedGroup) {
    this.rootView = rootView;
    this.daysSpinner = daysSpinner;
    this.label = label;
    this.number = number;
    this.numberSpinner = numberSpinner;
    this.onDay = onDay;
    this.onDayLayout = onDayLayout;
    this.onDaySpinner = onDaySpinner;
    this.onThe = onThe;
    this.onTheLayout = onTheLayout;
    this.segmentedGroup = segmentedGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching, when asked for, happens through addView so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_month_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthFrequencyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.daysSpinner;
      // findViewById infers its type from the variable, so a view with this id but a different
      // class throws ClassCastException here instead of taking the missing-id path.
      Spinner daysSpinner = rootView.findViewById(id);
      if (daysSpinner == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.numberSpinner;
      Spinner numberSpinner = rootView.findViewById(id);
      if (numberSpinner == null) {
        break missingId;
      }

      id = R.id.onDay;
      RadioButton onDay = rootView.findViewById(id);
      if (onDay == null) {
        break missingId;
      }

      id = R.id.onDayLayout;
      LinearLayout onDayLayout = rootView.findViewById(id);
      if (onDayLayout == null) {
        break missingId;
      }

      id = R.id.onDaySpinner;
      Spinner onDaySpinner = rootView.findViewById(id);
      if (onDaySpinner == null) {
        break missingId;
      }

      id = R.id.onThe;
      RadioButton onThe = rootView.findViewById(id);
      if (onThe == null) {
        break missingId;
      }

      id = R.id.onTheLayout;
      LinearLayout onTheLayout = rootView.findViewById(id);
      if (onTheLayout == null) {
        break missingId;
      }

      id = R.id.segmentedGroup;
      SegmentedGroup segmentedGroup = rootView.findViewById(id);
      if (segmentedGroup == null) {
        break missingId;
      }

      // Several arguments share a type (three Spinners, two RadioButtons, two LinearLayouts), so
      // swapping two of them would still compile; the order must match the constructor's
      // parameters exactly.
      return new FragmentMonthFrequencyBinding((LinearLayout) rootView, daysSpinner, label, number,
          numberSpinner, onDay, onDayLayout, onDaySpinner, onThe, onTheLayout, segmentedGroup);
    }
    // Only reached by a break. With ten lookups, the message names the earliest absent id in
    // lookup order: if both onDay and onThe are missing, only onDay is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
