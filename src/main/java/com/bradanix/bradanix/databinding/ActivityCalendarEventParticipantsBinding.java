/*
 * Gives typed access to the activity_calendar_event_participants layout: a RelativeLayout root
 * holding a SlidingTabLayout and a CustomViewPager. Either inflate method ends in bind, which
 * finds both by id. It returns a binding only when both exist, and otherwise throws with the
 * missing id's name.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.CustomViewPager;
import com.bradanix.bradanix.stab.SlidingTabLayout;

public final class ActivityCalendarEventParticipantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final CustomViewPager viewpager;

  private ActivityCalendarEventParticipantsBinding(@NonNull RelativeLayout rootView,
      @NonNull SlidingTabLayout slidingTabs, @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.slidingTabs = slidingTabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarEventParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarEventParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params. It is added to parent by
    // hand when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_calendar_event_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarEventParticipantsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is sliding_tabs while the field is slidingTabs, so a failure message shows
      // sliding_tabs. If both views are missing, it names this one, since it is checked first.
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

      // The root cast happens only after both lookups succeed, so a root of another type throws
      // ClassCastException here and not the missing-view exception.
      return new ActivityCalendarEventParticipantsBinding((RelativeLayout) rootView, slidingTabs,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
