/*
 * Binds the menu_list_header layout, a LinearLayout root that holds a TextView with id headerText,
 * where the TextView type comes from the np package rather than android.widget. bind resolves that
 * text view and reuses the root itself as the layout field, so headerText is the only view that
 * can be reported missing.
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

import np.TextView;

public final class MenuListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as np.TextView, so the element with id headerText must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout layout;

  private MenuListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListHeaderBinding bind(@NonNull View rootView) {
    // Only R.id.headerText is ever stored here, because the root needs no lookup.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      // The root carries the layout id itself, so it is cast instead of searched. The layout field
      // and getRoot therefore return the same view.
      LinearLayout layout = (LinearLayout) rootView;

      return new MenuListHeaderBinding((LinearLayout) rootView, headerText, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
