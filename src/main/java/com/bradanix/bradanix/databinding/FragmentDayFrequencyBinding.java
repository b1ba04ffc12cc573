/*
 * Binds the fragment_day_frequency layout: a LinearLayout root with a label and an editable number
 * field, both of the imported TextView and EditText types rather than the android.widget ones.
 * inflate passes the root to bind, which resolves label and then number, and throws a
 * NullPointerException naming whichever is missing first.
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

public final class FragmentDayFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText number;

  private FragmentDayFrequencyBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull EditText number) {
    this.rootView = rootView;
    this.label = label;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets bind get the layout root; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_day_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayFrequencyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = (EditText) rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so wrapping a view tree with a different root type
      // throws ClassCastException.
      return new FragmentDayFrequencyBinding((LinearLayout) rootView, label, number);
    }
    // If label is missing, number is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
