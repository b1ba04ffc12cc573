/*
 * Binds the unit membership layout: a RelativeLayout root and the ListView with id
 * unitMembershipListview inside it. inflate creates the view tree and hands it to bind, and bind
 * can also be called on a tree the caller already has. If the list is missing, bind throws instead
 * of returning.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityUnitMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ListView, so callers can set an adapter on it without casting.
   */
  @NonNull
  public final ListView unitMembershipListview;

  private ActivityUnitMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView unitMembershipListview) {
    this.rootView = rootView;
    this.unitMembershipListview = unitMembershipListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unit_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitMembershipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.unitMembershipListview;
      // The result is cast to ListView on assignment; a view of another type under this id throws
      // ClassCastException rather than the missing-view exception.
      ListView unitMembershipListview = rootView.findViewById(id);
      if (unitMembershipListview == null) {
        break missingId;
      }

      return new ActivityUnitMembershipBinding((RelativeLayout) rootView, unitMembershipListview);
    }
    // Only reached through the break, so id here always holds R.id.unitMembershipListview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
