/*
 * Binds the fragment_calendar_list_view layout to typed fields under a RelativeLayout root. They
 * are an empty-state TextView, a floating Button, an ExpandableListView, a ProgressBar, a
 * SwipeRefreshLayout and an included shimmer layout. inflate builds the tree and calls bind. bind
 * walks the six ids in order, wraps the shimmer view in a ChatShimmerLayoutBinding, and either
 * returns the holder or reports the first missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class FragmentCalendarListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the np.TextView imported above, not android.widget.TextView.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final Button floatingButton;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  private FragmentCalendarListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView empty, @NonNull Button floatingButton, @NonNull ExpandableListView listView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refresher,
      @NonNull ChatShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.floatingButton = floatingButton;
    this.listView = listView;
    this.progressBar = progressBar;
    this.refresher = refresher;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the inflater never attaches. The addView below
    // runs when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarListViewBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.floatingButton;
      Button floatingButton = rootView.findViewById(id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The id is progress_bar while the field is progressBar. Renaming either one must keep the
      // layout's id name in step with this lookup.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      // Found as a plain View because only the nested bind call below uses it.
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      // Example: if every lookup up to refresher passes but shimmerView is absent, the block is
      // left with id set to shimmerView and the nested bind never runs.
      return new FragmentCalendarListViewBinding((RelativeLayout) rootView, empty, floatingButton,
          listView, progressBar, refresher, binding_shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
