/*
 * Wraps the fragment_share_documents_list layout, whose RelativeLayout root holds a ListView and a
 * SwipeRefreshLayout. The inflate methods create the views and delegate to bind. bind checks both
 * children by id and returns the binding, or throws with the resource name of the first missing
 * one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class FragmentShareDocumentsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private FragmentShareDocumentsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView, @NonNull SwipeRefreshLayout refresher) {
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
  public static FragmentShareDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only shapes the root's layout params, and the
    // root is added afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share_documents_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareDocumentsListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is listView then refresher. If both are absent, id still holds R.id.listView
    // when the block is left, so only listView appears in the error.
    missingId: {
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      // Both children were found at this point, so the binding is built with no null fields. The
      // root must still be a RelativeLayout for the cast to succeed.
      return new FragmentShareDocumentsListBinding((RelativeLayout) rootView, listView, refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
