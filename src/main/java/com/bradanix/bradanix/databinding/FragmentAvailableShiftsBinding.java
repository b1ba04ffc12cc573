/*
 * Binds the fragment_available_shifts layout under a RelativeLayout root: an empty-state
 * ButtonTextView, an ExpandableListView, a SwipeRefreshLayout, an included shimmer layout and a
 * ViewPager. bind finds these five ids in order. For the shimmer it finds the included root view
 * and passes it to ChatShimmerLayoutBinding.bind, storing the nested holder rather than the view.
 * Any missing id ends the lookups and is reported by name in a NullPointerException.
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
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.ButtonTextView;

public final class FragmentAvailableShiftsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonTextView empty;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  /**
   * Holds the nested binding built from the view with id shimmerView, not the view itself.
   */
  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentAvailableShiftsBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonTextView empty, @NonNull ExpandableListView listView,
      @NonNull SwipeRefreshLayout refresher, @NonNull ChatShimmerLayoutBinding shimmerView,
      @NonNull ViewPager viewPager) {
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
  public static FragmentAvailableShiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params while the inflater's attach flag stays
    // false. The manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_available_shifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableShiftsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.empty;
      ButtonTextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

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

      id = R.id.shimmerView;
      // Looked up as a plain View because it is only handed on to the nested bind below.
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      // The nested bind call runs before viewPager is checked. If viewPager then turns out to be
      // missing, the nested holder is discarded and the outer bind throws.
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentAvailableShiftsBinding((RelativeLayout) rootView, empty, listView,
          refresher, binding_shimmerView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
