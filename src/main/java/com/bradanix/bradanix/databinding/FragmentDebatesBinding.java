/*
 * Binds the fragment_debates layout: a RelativeLayout root with a ListView, a swipe-refresh
 * container and a shimmer placeholder. inflate feeds the new root to bind. bind looks up the three
 * IDs in order, wraps the placeholder in a FeedShimmerLayoutBinding and throws a
 * NullPointerException naming the first missing ID.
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

public final class FragmentDebatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  /**
   * Typed as FeedShimmerLayoutBinding, not the ChatShimmerLayoutBinding used by the chat and FAQ
   * lists.
   */
  @NonNull
  public final FeedShimmerLayoutBinding shimmerView;

  private FragmentDebatesBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull SwipeRefreshLayout refresher, @NonNull FeedShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresher = refresher;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; the root is added
    // below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_debates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebatesBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = (ListView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      // Reached only with a non-null view, so the nested bind never sees null.
      FeedShimmerLayoutBinding binding_shimmerView = FeedShimmerLayoutBinding.bind(shimmerView);

      return new FragmentDebatesBinding((RelativeLayout) rootView, listView, refresher,
          binding_shimmerView);
    }
    // With listView present but refresher absent, for example, id is R.id.refresher and the
    // message ends in "<package>:id/refresher".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
