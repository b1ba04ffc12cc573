/*
 * Binds the fragment_my_shifts layout: a RelativeLayout root with an np TextView, a ListView, a
 * SwipeRefreshLayout, an included chat shimmer layout and a ViewPager. inflate builds the tree and
 * calls bind, which resolves these ids in that order and returns a holder of final fields only
 * when all exist. The shimmer child is wrapped in a ChatShimmerLayoutBinding as soon as it is
 * found, before the ViewPager lookup. As a result the nested bind runs even when the ViewPager
 * turns out to be missing.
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
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;

import np.TextView;

public final class FragmentMyShiftsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is np.TextView, not android.widget.TextView; bind only requires that a view of that class
   * carries this id.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMyShiftsBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull ListView listView, @NonNull SwipeRefreshLayout refresher,
      @NonNull ChatShimmerLayoutBinding shimmerView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.empty = empty;
    this.listView = listView;
    this.refresher = refresher;
    this.shimmerView = shimmerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyShiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_shifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyShiftsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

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

      id = R.id.shimmerView;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      // Runs before the viewPager check. An error from the nested bind is raised even if viewPager
      // is also absent, and in that case the missing-viewPager message is never reached.
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The nested shimmer binding is passed here, not the raw view found above.
      return new FragmentMyShiftsBinding((RelativeLayout) rootView, empty, listView, refresher,
          binding_shimmerView, viewPager);
    }
    // id still holds the value of the failed lookup, since the break left it untouched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
