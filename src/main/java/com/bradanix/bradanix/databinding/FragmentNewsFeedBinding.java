/*
 * Binds the fragment_news_feed layout: a RelativeLayout root holding two SwipeRefreshLayouts, a
 * ListView, an np Button, a DetailsPopupView and an included feed shimmer layout. inflate builds
 * the tree and hands it to bind. bind resolves the six ids in order, wraps the shimmer child in a
 * FeedShimmerLayoutBinding, and only then constructs a holder with every view in a final field.
 * The first id not found ends binding with a NullPointerException naming that id.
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

import np.Button;

public final class FragmentNewsFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A second SwipeRefreshLayout alongside newsFeedRefresh; the two are distinct views with
   * distinct ids, and bind requires both.
   */
  @NonNull
  public final SwipeRefreshLayout empty;

  @NonNull
  public final ListView newsFeed;

  @NonNull
  public final SwipeRefreshLayout newsFeedRefresh;

  /**
   * This is np.Button, so the view with this id must be that class or the lookup throws
   * ClassCastException.
   */
  @NonNull
  public final Button notificationButton;

  @NonNull
  public final DetailsPopupView popup;

  @NonNull
  public final FeedShimmerLayoutBinding shimmerView;

  private FragmentNewsFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout empty, @NonNull ListView newsFeed,
      @NonNull SwipeRefreshLayout newsFeedRefresh, @NonNull Button notificationButton,
      @NonNull DetailsPopupView popup, @NonNull FeedShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.newsFeed = newsFeed;
    this.newsFeedRefresh = newsFeedRefresh;
    this.notificationButton = notificationButton;
    this.popup = popup;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView, so bind always receives the inflated layout root and
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_news_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty;
      SwipeRefreshLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.newsFeed;
      ListView newsFeed = rootView.findViewById(id);
      if (newsFeed == null) {
        break missingId;
      }

      id = R.id.newsFeedRefresh;
      SwipeRefreshLayout newsFeedRefresh = rootView.findViewById(id);
      if (newsFeedRefresh == null) {
        break missingId;
      }

      id = R.id.notificationButton;
      Button notificationButton = rootView.findViewById(id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.popup;
      DetailsPopupView popup = rootView.findViewById(id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      FeedShimmerLayoutBinding binding_shimmerView = FeedShimmerLayoutBinding.bind(shimmerView);

      // Argument order must match the constructor's; empty and newsFeedRefresh share a type, so
      // swapping them would compile without error.
      return new FragmentNewsFeedBinding((RelativeLayout) rootView, empty, newsFeed, newsFeedRefresh,
          notificationButton, popup, binding_shimmerView);
    }
    // Reached only via break. If popup and shimmerView are both absent, only popup is named, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
