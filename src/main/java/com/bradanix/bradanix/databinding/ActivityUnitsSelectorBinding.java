/*
 * Binds the units selector layout: a LinearLayout root holding a ListView, a SearchPanel with id
 * search_panel and a LinearLayout with id searchUnitLayout. inflate builds the tree and passes it
 * to bind. bind checks the three ids in turn and returns a binding only when all of them are
 * present; otherwise it throws a NullPointerException naming the first missing one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;

public final class ActivityUnitsSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * The field name is camel case while the layout id is search_panel; bind maps one to the other
   * explicitly.
   */
  @NonNull
  public final SearchPanel searchPanel;

  @NonNull
  public final LinearLayout searchUnitLayout;

  private ActivityUnitsSelectorBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull SearchPanel searchPanel, @NonNull LinearLayout searchUnitLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.searchPanel = searchPanel;
    this.searchUnitLayout = searchUnitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that root is the layout's own view; the addView below
    // does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_units_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitsSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Order matters for the message. With both listView and searchUnitLayout absent, id is left at
    // R.id.listView after the first break, so only listView is named.
    missingId: {
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.search_panel;
      SearchPanel searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.searchUnitLayout;
      LinearLayout searchUnitLayout = rootView.findViewById(id);
      if (searchUnitLayout == null) {
        break missingId;
      }

      return new ActivityUnitsSelectorBinding((LinearLayout) rootView, listView, searchPanel,
          searchUnitLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
