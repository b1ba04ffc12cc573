/*
 * Binds the menu_top_image_item layout, whose root is a single ImageView. That same view is
 * exposed both as the root and as menuLogo, so bind does no child lookups and cannot fail on a
 * missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import java.util.Objects;

public final class MenuTopImageItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView menuLogo;

  private MenuTopImageItemBinding(@NonNull ImageView rootView, @NonNull ImageView menuLogo) {
    this.rootView = rootView;
    this.menuLogo = menuLogo;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTopImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_ attributes are ignored until a
    // container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTopImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_top_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTopImageItemBinding bind(@NonNull View rootView) {
    // A null input fails here with a NullPointerException whose message is rootView, before either
    // cast runs.
    Objects.requireNonNull(rootView, "rootView");
    // menuLogo is the root itself, so both fields reference one view. A root that is not an
    // ImageView throws ClassCastException.
    ImageView menuLogo = (ImageView) rootView;
    return new MenuTopImageItemBinding((ImageView) rootView, menuLogo);
  }
}
