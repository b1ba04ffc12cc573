/*
 * Binds the activity_user_types layout, a RelativeLayout root that must contain a LinearLayout
 * with id userTypes. inflate builds the tree and defers to bind, which either returns a holder of
 * both views or throws with the missing id's resource name.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityUserTypesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout. If the layout declared another class under this id, the assignment in
   * bind would throw ClassCastException.
   */
  @NonNull
  public final LinearLayout userTypes;

  private ActivityUserTypesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout userTypes) {
    this.rootView = rootView;
    this.userTypes = userTypes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own RelativeLayout and
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_user_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTypesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.userTypes;
      LinearLayout userTypes = rootView.findViewById(id);
      if (userTypes == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; binding any other root type throws
      // ClassCastException.
      return new ActivityUserTypesBinding((RelativeLayout) rootView, userTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
