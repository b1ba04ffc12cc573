/*
 * Inflates or wraps the custom_actions_tab_view layout and holds typed references to its
 * RelativeLayout root, a text view and a badge of the project's EqualWidthHeightTextView type.
 * Both inflate overloads hand the inflated root to bind, which finds the two children by ID and
 * throws if either is missing.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.EqualWidthHeightTextView;

public final class CustomActionsTabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionsTextView;

  @NonNull
  public final EqualWidthHeightTextView badge;

  private CustomActionsTabViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionsTextView, @NonNull EqualWidthHeightTextView badge) {
    this.rootView = rootView;
    this.actionsTextView = actionsTextView;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionsTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionsTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own root rather than parent, and
    // that root is what bind must receive.
    View root = inflater.inflate(R.layout.custom_actions_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionsTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionsTextView;
      TextView actionsTextView = rootView.findViewById(id);
      if (actionsTextView == null) {
        break missingId;
      }

      id = R.id.badge;
      // findViewById casts to the declared type, so a view with this ID but of a different class
      // fails with ClassCastException rather than the missing-view error.
      EqualWidthHeightTextView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      return new CustomActionsTabViewBinding((RelativeLayout) rootView, actionsTextView, badge);
    }
    // Reached only through a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
