/*
 * Binds the layout_frequency_end layout, a RelativeLayout root with five children: a date button,
 * two labels, a spinner and an editable times value. They are typed from the np classes Button,
 * TextView and EditText, plus the platform Spinner. The inflate overloads create the tree and pass
 * it to bind, which resolves the children in declaration order and stops at the first missing one.
 * Holders then read the final public fields instead of searching the hierarchy.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;
import np.EditText;
import np.TextView;

public final class LayoutFrequencyEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final TextView endLabel;

  /**
   * The only child typed from android.widget; the other four use the np classes imported above.
   */
  @NonNull
  public final Spinner endSpinner;

  @NonNull
  public final TextView timesLabel;

  @NonNull
  public final EditText timesValue;

  private LayoutFrequencyEndBinding(@NonNull RelativeLayout rootView, @NonNull Button dateButton,
      @NonNull TextView endLabel, @NonNull Spinner endSpinner, @NonNull TextView timesLabel,
      @NonNull EditText timesValue) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.endLabel = endLabel;
    this.endSpinner = endSpinner;
    this.timesLabel = timesLabel;
    this.timesValue = timesValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFrequencyEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFrequencyEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the item root as the return value, while a given parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.layout_frequency_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFrequencyEndBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.dateButton;
      Button dateButton = rootView.findViewById(id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.endLabel;
      TextView endLabel = rootView.findViewById(id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.endSpinner;
      Spinner endSpinner = rootView.findViewById(id);
      if (endSpinner == null) {
        break missingId;
      }

      id = R.id.timesLabel;
      TextView timesLabel = rootView.findViewById(id);
      if (timesLabel == null) {
        break missingId;
      }

      id = R.id.timesValue;
      EditText timesValue = rootView.findViewById(id);
      if (timesValue == null) {
        break missingId;
      }

      // All five children were found. The private constructor is called only here, so no binding
      // is ever created with a null field.
      return new LayoutFrequencyEndBinding((RelativeLayout) rootView, dateButton, endLabel,
          endSpinner, timesLabel, timesValue);
    }
    // If dateButton, endLabel and endSpinner exist but timesLabel does not, id holds the
    // timesLabel id, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
