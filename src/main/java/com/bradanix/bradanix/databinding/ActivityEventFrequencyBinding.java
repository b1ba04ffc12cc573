/*
 * Binds the event frequency layout: four radio buttons, a segmented group, a frame layout, and an
 * included action bar section exposed as its own RegularActionBarBinding. inflate creates the
 * LinearLayout-rooted tree and calls bind, which checks seven ids in field order and stops at the
 * first absent one. The included section is found as a plain View and then passed to
 * RegularActionBarBinding.bind, so callers reach it through the layout field rather than by id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import np.RadioButton;

public final class ActivityEventFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton daily;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Holds the binding of the included action bar, not the raw view found under the layout id.
   */
  @NonNull
  public final RegularActionBarBinding layout;

  @NonNull
  public final RadioButton monthly;

  @NonNull
  public final SegmentedGroup segmentedGroup;

  @NonNull
  public final RadioButton weekly;

  @NonNull
  public final RadioButton yearly;

  private ActivityEventFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton daily, @NonNull FrameLayout fragment, @NonNull RegularActionBarBinding layout,
      @NonNull RadioButton monthly, @NonNull SegmentedGroup segmentedGroup,
      @NonNull RadioButton weekly, @NonNull RadioButton yearly) {
    this.rootView = rootView;
    this.daily = daily;
    this.fragment = fragment;
    this.layout = layout;
    this.monthly = monthly;
    this.segmentedGroup = segmentedGroup;
    this.weekly = weekly;
    this.yearly = yearly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventFrequencyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.daily;
      RadioButton daily = rootView.findViewById(id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.layout;
      // Typed as View because it is only checked for presence here before being handed to the
      // nested binding.
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it raises surfaces
      // before a missing monthly, segmentedGroup, weekly or yearly is reported.
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      id = R.id.monthly;
      RadioButton monthly = rootView.findViewById(id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.segmentedGroup;
      SegmentedGroup segmentedGroup = rootView.findViewById(id);
      if (segmentedGroup == null) {
        break missingId;
      }

      id = R.id.weekly;
      RadioButton weekly = rootView.findViewById(id);
      if (weekly == null) {
        break missingId;
      }

      id = R.id.yearly;
      RadioButton yearly = rootView.findViewById(id);
      if (yearly == null) {
        break missingId;
      }

      return new ActivityEventFrequencyBinding((LinearLayout) rootView, daily, fragment,
          binding_layout, monthly, segmentedGroup, weekly, yearly);
    }
    // Reaching here means one of the seven checks broke out, and id still holds that check's
    // value: for example, the weekly id when daily through segmentedGroup were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
