/*
 * Wraps a layout whose root is itself the single TextView, so bind looks up no children and the
 * binding holds only that root. Both inflate overloads build R.layout.text_view_label and hand the
 * result to bind.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import java.util.Objects;

import np.TextView;

public final class TextViewLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextViewLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root fitting layout params. Attaching
    // is done by hand below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.text_view_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewLabelBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a message naming it. A root that is not this TextView type
    // fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new TextViewLabelBinding((TextView) rootView);
  }
}
