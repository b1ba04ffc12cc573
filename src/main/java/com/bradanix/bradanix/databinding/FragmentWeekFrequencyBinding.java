/*
 * Wraps the fragment_week_frequency layout: a LinearLayout root holding a label, a number field
 * and a LinearLayout named repeat_days in the layout. The EditText and TextView types come from
 * the np package, not from android.widget. bind looks up the three children by id and returns the
 * binding or throws for the first missing one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.EditText;
import np.TextView;

public final class FragmentWeekFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText number;

  @NonNull
  public final LinearLayout repeatDays;

  private FragmentWeekFrequencyBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull EditText number, @NonNull LinearLayout repeatDays) {
    this.rootView = rootView;
    this.label = label;
    this.number = number;
    this.repeatDays = repeatDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; it is added manually below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_week_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekFrequencyBinding bind(@NonNull View rootView) {
    int id;
    // Checks run label, number, repeat_days. A layout missing number and repeat_days reports only
    // number, because id is left at R.id.number when the block exits.
    missingId: {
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

      // The layout id is repeat_days while the field is repeatDays.
      id = R.id.repeat_days;
      LinearLayout repeatDays = rootView.findViewById(id);
      if (repeatDays == null) {
        break missingId;
      }

      // By here all three lookups succeeded. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FragmentWeekFrequencyBinding((LinearLayout) rootView, label, number, repeatDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
