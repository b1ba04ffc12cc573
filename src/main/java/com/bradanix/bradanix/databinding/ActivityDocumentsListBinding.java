/*
 * Gives typed access to the activity_documents_list layout: its ListView, its DetailsPopupView,
 * its SwipeRefreshLayout, and a shimmer section wrapped in a ChatShimmerLayoutBinding. inflate
 * builds the layout and hands its root to bind. bind looks up the four views in order and either
 * constructs the binding or throws, naming the first missing id.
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
import com.bradanix.bradanix.customViews.DetailsPopupView;

public final class ActivityDocumentsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final DetailsPopupView popup;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * This is the binding for the included view with id shimmerView, not the view itself; the
   * shimmer's children are reached through it.
   */
  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  private ActivityDocumentsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView, @NonNull DetailsPopupView popup,
      @NonNull SwipeRefreshLayout refresh, @NonNull ChatShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.listView = listView;
    this.popup = popup;
    this.refresh = refresh;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, and attaching is done by hand below;
    // parent is passed only so layout params are built for it.
    View root = inflater.inflate(R.layout.activity_documents_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If several ids are absent, the exception names whichever comes first in this sequence,
      // since each failure breaks out at once.
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.popup;
      DetailsPopupView popup = rootView.findViewById(id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      // The root is cast only after all four ids resolve, so a missing view is reported before a
      // wrong root type would be.
      return new ActivityDocumentsListBinding((RelativeLayout) rootView, listView, popup, refresh,
          binding_shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
