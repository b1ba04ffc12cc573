/*
 * Wraps the fragment_year_frequency layout, whose LinearLayout root holds four spinners, two np
 * TextViews, an np EditText, a nested LinearLayout and a CustomSwitchButton. inflate creates the
 * tree and hands it to bind. bind resolves nine children in a fixed order and stops at the first
 * one that is null, throwing with that view's resource name. Only when all nine exist is a binding
 * built, so every public field is non-null.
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
import com.bradanix.bradanix.customViews.CustomSwitchButton;

import np.EditText;
import np.TextView;

public final class FragmentYearFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner daysSpinner;

  @NonNull
  public final TextView label;

  @NonNull
  public final Spinner monthsSpinner;

  @NonNull
  public final EditText number;

  @NonNull
  public final Spinner numberSpinner;

  @NonNull
  public final Spinner onDaysSpinner;

  @NonNull
  public final LinearLayout onTheLayout;

  @NonNull
  public final TextView onlabel;

  @NonNull
  public final CustomSwitchButton switchButton;

  private FragmentYearFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner daysSpinner, @NonNull TextView label, @NonNull Spinner monthsSpinner,
      @NonNull EditText number, @NonNull Spinner numberSpinner, @NonNull Spinner onDaysSpinner,
      @NonNull LinearLayout onTheLayout, @NonNull TextView onlabel,
      @NonNull CustomSwitchButton switchButton) {
    this.rootView = rootView;
    this.daysSpinner = daysSpinner;
    this.label = label;
    this.monthsSpinner = monthsSpinner;
    this.number = number;
    this.numberSpinner = numberSpinner;
    this.onDaysSpinner = onDaysSpinner;
    this.onTheLayout = onTheLayout;
    this.onlabel = onlabel;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYearFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYearFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; attaching is done below, so attachToParent true
    // with a null parent fails in parent.addView.
    View root = inflater.inflate(R.layout.fragment_year_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYearFrequencyBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is daysSpinner, label, monthsSpinner, number, numberSpinner, onDaysSpinner,
    // onTheLayout, onlabel, switchButton. For example, if both onTheLayout and switchButton are
    // absent, the block exits at onTheLayout with id holding R.id.onTheLayout, so the error names
    // onTheLayout and switchButton is never looked up.
    missingId: {
      id = R.id.daysSpinner;
      Spinner daysSpinner = rootView.findViewById(id);
      if (daysSpinner == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.monthsSpinner;
      Spinner monthsSpinner = rootView.findViewById(id);
      if (monthsSpinner == null) {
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

      id = R.id.onDaysSpinner;
      Spinner onDaysSpinner = rootView.findViewById(id);
      if (onDaysSpinner == null) {
        break missingId;
      }

      // onTheLayout is fetched as a LinearLayout; the returned view is assigned without a check,
      // so a different view type under this id fails with ClassCastException rather than the
      // missing-id error.
      id = R.id.onTheLayout;
      LinearLayout onTheLayout = rootView.findViewById(id);
      if (onTheLayout == null) {
        break missingId;
      }

      id = R.id.onlabel;
      TextView onlabel = rootView.findViewById(id);
      if (onlabel == null) {
        break missingId;
      }

      id = R.id.switchButton;
      CustomSwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: root first, then the nine children as declared.
      // Reordering the constructor parameters means updating this call too.
      return new FragmentYearFrequencyBinding((LinearLayout) rootView, daysSpinner, label,
          monthsSpinner, number, numberSpinner, onDaysSpinner, onTheLayout, onlabel, switchButton);
    }
    // Reached only through break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
