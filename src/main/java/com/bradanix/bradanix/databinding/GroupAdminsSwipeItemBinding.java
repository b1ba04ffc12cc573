/*
 * Wraps the group_admins_swipe_item layout, whose root is a SwipeLayout holding a TextView from
 * the np package. bind finds the member text by id. It exposes the root under a second field,
 * swipe, so both getRoot and swipe refer to the same layout.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.daimajia.swipe.SwipeLayout;

import np.TextView;

public final class GroupAdminsSwipeItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView member;

  @NonNull
  public final SwipeLayout swipe;

  private GroupAdminsSwipeItemBinding(@NonNull SwipeLayout rootView, @NonNull TextView member,
      @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.member = member;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAdminsSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAdminsSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false; attaching, when asked, is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.group_admins_swipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAdminsSwipeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member;
      // member is the only view looked up by id, so it is the only one that can cause the
      // missing-id exception.
      TextView member = rootView.findViewById(id);
      if (member == null) {
        break missingId;
      }

      // The root view itself is the swipe layout.
      SwipeLayout swipe = (SwipeLayout) rootView;

      // rootView and swipe are the same object passed twice. Casting rootView to SwipeLayout
      // throws ClassCastException if the layout's root is a different type.
      return new GroupAdminsSwipeItemBinding((SwipeLayout) rootView, member, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
