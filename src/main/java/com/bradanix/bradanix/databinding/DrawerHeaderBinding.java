/*
 * Binds the drawer header layout: a RelativeLayout root holding two np.Button children,
 * navigationAction and placeholder. inflate builds the views and calls bind, which finds both
 * buttons by ID and either returns a filled binding or throws naming the first one missing.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button navigationAction;

  @NonNull
  public final Button placeholder;

  private DrawerHeaderBinding(@NonNull RelativeLayout rootView, @NonNull Button navigationAction,
      @NonNull Button placeholder) {
    this.rootView = rootView;
    this.navigationAction = navigationAction;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // navigation_action is checked before placeholder; id is set before each lookup, so after a
    // break it names the view that was not found.
    missingId: {
      id = R.id.navigation_action;
      Button navigationAction = rootView.findViewById(id);
      if (navigationAction == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Button placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException even when
      // both buttons exist.
      return new DrawerHeaderBinding((RelativeLayout) rootView, navigationAction, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
