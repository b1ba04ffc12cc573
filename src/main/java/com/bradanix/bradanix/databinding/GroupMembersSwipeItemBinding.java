/*
 * Binds the group_members_swipe_item layout, whose root is a SwipeLayout holding admin and delete
 * views. bind resolves the two children by id and throws, naming the first one absent. The swipe
 * field needs no lookup because it is the root itself, so the same SwipeLayout is reachable
 * through both getRoot and swipe.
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

public final class GroupMembersSwipeItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView admin;

  @NonNull
  public final TextView delete;

  @NonNull
  public final SwipeLayout swipe;

  private GroupMembersSwipeItemBinding(@NonNull SwipeLayout rootView, @NonNull TextView admin,
      @NonNull TextView delete, @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.admin = admin;
    this.delete = delete;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMembersSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMembersSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; the attachToParent branch then adds it, and
    // the parent must be non-null for that.
    View root = inflater.inflate(R.layout.group_members_swipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMembersSwipeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.admin;
      TextView admin = rootView.findViewById(id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // The root view is the swipe layout, so it is cast rather than searched; a root that is not
      // a SwipeLayout throws ClassCastException here.
      SwipeLayout swipe = (SwipeLayout) rootView;

      return new GroupMembersSwipeItemBinding((SwipeLayout) rootView, admin, delete, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
