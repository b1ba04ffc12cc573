/*
 * Wraps the empty_activity_screen layout and keeps only its LinearLayout root, since no child
 * views are looked up by id. The inflate methods load the layout, optionally attach it, and hand
 * the root to bind.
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

import java.util.Objects;

public final class EmptyActivityScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyActivityScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyActivityScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached for the caller to add later, though parent
    // still supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.empty_activity_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyActivityScreenBinding bind(@NonNull View rootView) {
    // Null is reported here under the name "rootView" before the LinearLayout cast can run.
    Objects.requireNonNull(rootView, "rootView");

    return new EmptyActivityScreenBinding((LinearLayout) rootView);
  }
}
