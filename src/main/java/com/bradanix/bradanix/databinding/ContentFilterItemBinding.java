/*
 * Binds a content filter row with a root LinearLayout, an icon image and a text label. Inflation
 * always routes the new root through bind, which finds the icon and then the label. It returns a
 * binding only when both are present, otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class ContentFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from bind's lookup, so it always refers to the view found under the icon id at bind
   * time.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ContentFilterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout params without attaching; the flag below decides whether to add the
    // view.
    View root = inflater.inflate(R.layout.content_filter_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFilterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The icon is looked up first, so if both views are absent the exception names icon and
      // label is not looked up.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      // The imported TextView type; a view with this id of another class fails with a
      // ClassCastException.
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Requires a LinearLayout root for the cast, and is reached only when both lookups succeed.
      return new ContentFilterItemBinding((LinearLayout) rootView, icon, label);
    }
    // The break leaves id set to whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
