/*
 * Wraps the fragment_share_group_list layout: a RelativeLayout root holding a ListView, a
 * SwipeRefreshLayout and a SearchPanel. inflate creates the tree and calls bind. bind resolves the
 * three children in a fixed order and returns a binding only when all are present. Callers then
 * reach the views through the public final fields, and reach the root through getRoot.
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
import com.bradanix.bradanix.customSearch.widget.SearchPanel;

public final class FragmentShareGroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final SearchPanel searchPanel;

  private FragmentShareGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView, @NonNull SwipeRefreshLayout refresher,
      @NonNull SearchPanel searchPanel) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresher = refresher;
    this.searchPanel = searchPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so the root is added with
    // parent.addView below. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareGroupListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id pointing at the missing view.
    // With refresher and search_panel both absent, the message names refresher, since it is
    // checked first.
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

      // The search panel uses the resource id search_panel, while its field is named searchPanel.
      // Renaming the id in the layout must be matched here.
      id = R.id.search_panel;
      SearchPanel searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      return new FragmentShareGroupListBinding((RelativeLayout) rootView, listView, refresher,
          searchPanel);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
