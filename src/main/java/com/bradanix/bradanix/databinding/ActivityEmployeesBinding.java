/*
 * Exposes the expandable people list and its swipe refresh wrapper from the employees layout as
 * typed fields. The inflate overloads produce the tree and call bind, which fetches both children
 * by id. It throws a NullPointerException with the resource name when either is absent, and
 * otherwise wraps them with the RelativeLayout root.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityEmployeesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView peopleListView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private ActivityEmployeesBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView peopleListView, @NonNull SwipeRefreshLayout refresher) {
    this.rootView = rootView;
    this.peopleListView = peopleListView;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_employees, parent, false);
    // The root is added only when attachToParent is true, and then parent must not be null or
    // addView fails. With false, the caller is responsible for attaching the returned root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.peopleListView;
      ExpandableListView peopleListView = rootView.findViewById(id);
      if (peopleListView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      return new ActivityEmployeesBinding((RelativeLayout) rootView, peopleListView, refresher);
    }
    // getResourceName turns the failing id into a full name of the form package:id/refresher, so
    // the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
