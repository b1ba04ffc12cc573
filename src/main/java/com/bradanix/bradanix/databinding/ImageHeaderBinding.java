/*
 * Binds the image_header layout, whose root is a LinearLayout with no child views exposed. bind
 * only checks the root for null and casts it, so no id lookups happen and no missing-view error
 * can arise.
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

public final class ImageHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ImageHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageHeaderBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView for a null argument; a root that is
    // not a LinearLayout instead fails with ClassCastException on the cast below.
    Objects.requireNonNull(rootView, "rootView");
    return new ImageHeaderBinding((LinearLayout) rootView);
  }
}
