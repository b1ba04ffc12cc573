/*
 * Wraps the view_pin layout, whose root is itself an EditText with no child views. bind therefore
 * does no lookups. It checks for null and casts the root into both stored fields.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ViewPinBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText etFive;

  private ViewPinBinding(@NonNull EditText rootView, @NonNull EditText etFive) {
    this.rootView = rootView;
    // etFive receives the same EditText as rootView.
    this.etFive = etFive;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail, this explicit check is the only thing that turns a null
    // root into a NullPointerException with a message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both constructor arguments are the one root cast to EditText, so a root of any other class
    // throws ClassCastException here.
    return new ViewPinBinding((EditText) rootView, (EditText) rootView);
  }
}
