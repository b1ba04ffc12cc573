/*
 * Binds the activity_group_documents layout: a ListView, plus a child whose views are wrapped in a
 * ChatShimmerLayoutBinding. bind finds both by id and throws with the resource name of the first
 * one absent. It then builds the nested binding from the second child before calling the private
 * constructor. The root must be a RelativeLayout.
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

public final class ActivityGroupDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Nested binding built from the child with id shimmerView, rather than the child itself.
   */
  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  private ActivityGroupDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView, @NonNull ChatShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.listView = listView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDocumentsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      // The child is fetched as a plain View and checked for null here; its inner views are bound
      // by ChatShimmerLayoutBinding.bind on the next line.
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      return new ActivityGroupDocumentsBinding((RelativeLayout) rootView, listView,
          binding_shimmerView);
    }
    // For example, a layout that has listView but no shimmerView throws with the resource name of
    // shimmerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
