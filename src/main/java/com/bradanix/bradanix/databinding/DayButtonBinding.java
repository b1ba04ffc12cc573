/*
 * Inflates or wraps the day_button layout, whose root is a single CheckBox with no children to
 * look up. bind therefore has no missing-ID path and only rejects a null view or a view that is
 * not a CheckBox.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import java.util.Objects;

public final class DayButtonBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private DayButtonBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static DayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayButtonBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException with the message rootView; a view that is not a
    // CheckBox then fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new DayButtonBinding((CheckBox) rootView);
  }
}
