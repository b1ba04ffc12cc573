/*
 * Binds the fragment_calendar_master layout to final fields: a LinearLayout root holding a plain
 * filler View, a SlidingTabLayout and a CustomViewPager. inflate creates the tree and passes it to
 * bind. bind looks up filler, sliding_tabs and viewpager in that order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.CustomViewPager;
import com.bradanix.bradanix.stab.SlidingTabLayout;

public final class FragmentCalendarMasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so without a cast only View methods are available on it.
   */
  @NonNull
  public final View filler;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final CustomViewPager viewpager;

  private FragmentCalendarMasterBinding(@NonNull LinearLayout rootView, @NonNull View filler,
      @NonNull SlidingTabLayout slidingTabs, @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.filler = filler;
    this.slidingTabs = slidingTabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarMasterBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.filler;
      View filler = rootView.findViewById(id);
      if (filler == null) {
        break missingId;
      }

      // The id is sliding_tabs while the field is slidingTabs. The layout's id must keep the
      // underscore for this lookup to succeed.
      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = rootView.findViewById(id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CustomViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. A root of any other class fails with
      // ClassCastException, even though every child was found.
      return new FragmentCalendarMasterBinding((LinearLayout) rootView, filler, slidingTabs,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
