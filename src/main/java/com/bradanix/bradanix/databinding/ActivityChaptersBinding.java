/*
 * Gives typed access to the activity_chapters layout: a RelativeLayout root with an
 * ExpandableListView and a SwipeRefreshLayout. Both inflate methods end in bind, which returns a
 * binding only when both views are found by id. Otherwise it throws naming the first missing one.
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

public final class ActivityChaptersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private ActivityChaptersBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView listView, @NonNull SwipeRefreshLayout refresher) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params. It is added to parent by
    // hand when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChaptersBinding bind(@NonNull View rootView) {
    int id;
    // listView is checked first, so if both views are absent, the message names listView and not
    // refresher.
    missingId: {
      id = R.id.listView;
      ExpandableListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityChaptersBinding((RelativeLayout) rootView, listView, refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
