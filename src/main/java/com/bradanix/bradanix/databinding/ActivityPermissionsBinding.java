/*
 * Binds the permissions layout to a single ExpandableListView with ID listView. bind throws,
 * naming the ID, if the list is absent; otherwise it wraps the list together with the
 * RelativeLayout root.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null while the binding exists, because construction happens only after the lookup
   * succeeds.
   */
  @NonNull
  public final ExpandableListView listView;

  private ActivityPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      ExpandableListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityPermissionsBinding((RelativeLayout) rootView, listView);
    }
    // Reached only through the break. id is still R.id.listView, the only lookup this method
    // makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
