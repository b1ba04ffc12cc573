/*
 * Maps the layout_alert_box layout onto a RelativeLayout root with an ImageButton for dismissing
 * and a TextView for the alert label. The inflate overloads create the views and pass the root to
 * bind. bind resolves the button before the label and fails on the first one it cannot find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class LayoutAlertBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton alertBoxDismissButton;

  @NonNull
  public final TextView alertBoxLabel;

  private LayoutAlertBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton alertBoxDismissButton, @NonNull TextView alertBoxLabel) {
    this.rootView = rootView;
    this.alertBoxDismissButton = alertBoxDismissButton;
    this.alertBoxLabel = alertBoxLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, is used only to build layout params for the root. attachToRoot
    // false keeps the returned view as that root.
    View root = inflater.inflate(R.layout.layout_alert_box, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertBoxBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.alertBoxDismissButton;
      ImageButton alertBoxDismissButton = rootView.findViewById(id);
      if (alertBoxDismissButton == null) {
        break missingId;
      }

      id = R.id.alertBoxLabel;
      TextView alertBoxLabel = rootView.findViewById(id);
      if (alertBoxLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. Both children were already checked for
      // null above.
      return new LayoutAlertBoxBinding((RelativeLayout) rootView, alertBoxDismissButton,
          alertBoxLabel);
    }
    // id names the view that was not found, for example the alertBoxLabel id when only the dismiss
    // button exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
