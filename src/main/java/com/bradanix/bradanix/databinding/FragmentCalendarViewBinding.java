/*
 * Binds the children of the fragment_calendar_view layout, whose root is a RelativeLayout, to
 * typed fields. Both inflate overloads create the tree and pass its root to bind. bind looks up
 * each required ID in a fixed order and builds the object only after every lookup succeeds; the
 * first missing view ends in a NullPointerException naming its resource. The shimmer placeholder
 * is stored as a nested binding rather than a raw view.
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

import com.bradanix.bradanix.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import np.TextView;

public final class FragmentCalendarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  /**
   * A binding over the included shimmer layout, not the view itself.
   */
  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  private FragmentCalendarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull TextView empty,
      @NonNull ExpandableListView listView, @NonNull SwipeRefreshLayout refresher,
      @NonNull ChatShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.empty = empty;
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
  public static FragmentCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so a caller that adds it
    // later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout params and bind receives
    // the layout root itself; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.calendarView;
      MaterialCalendarView calendarView = (MaterialCalendarView) rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.listView;
      ExpandableListView listView = (ExpandableListView) rootView.findViewById(id);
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
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      return new FragmentCalendarViewBinding((RelativeLayout) rootView, calendarView, empty,
          listView, refresher, binding_shimmerView);
    }
    // id still holds the ID that failed, so a missing empty view, for example, gives a message
    // ending in "<package>:id/empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
