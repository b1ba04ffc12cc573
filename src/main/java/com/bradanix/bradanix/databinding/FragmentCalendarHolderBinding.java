/*
 * Binds the fragment_calendar_holder layout, whose root is a LinearLayout. The holder keeps three
 * RadioButtons (New, list, month), a SegmentedGroup, a FrameLayout named fragments and a Button
 * named todayButton. inflate creates the tree and hands it to bind, which finds the six ids in
 * declaration order and throws a NullPointerException naming the first absent one. Button and
 * RadioButton here are the classes imported from customViews.buttons, not the android.widget ones.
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
import com.bradanix.bradanix.customViews.buttons.Button;
import com.bradanix.bradanix.customViews.buttons.RadioButton;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class FragmentCalendarHolderBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout. bind's cast fails with
   * ClassCastException for a root of any other class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton New;

  @NonNull
  public final FrameLayout fragments;

  @NonNull
  public final RadioButton list;

  @NonNull
  public final RadioButton month;

  @NonNull
  public final SegmentedGroup segmentedGroup;

  @NonNull
  public final Button todayButton;

  private FragmentCalendarHolderBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton New, @NonNull FrameLayout fragments, @NonNull RadioButton list,
      @NonNull RadioButton month, @NonNull SegmentedGroup segmentedGroup,
      @NonNull Button todayButton) {
    this.rootView = rootView;
    this.New = New;
    this.fragments = fragments;
    this.list = list;
    this.month = month;
    this.segmentedGroup = segmentedGroup;
    this.todayButton = todayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below, not by the inflater. When it is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_calendar_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarHolderBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.New;
      // findViewById's generic result is cast to the imported RadioButton on assignment. A view
      // with this id but of another class throws ClassCastException before the null check.
      RadioButton New = rootView.findViewById(id);
      if (New == null) {
        break missingId;
      }

      id = R.id.fragments;
      FrameLayout fragments = rootView.findViewById(id);
      if (fragments == null) {
        break missingId;
      }

      id = R.id.list;
      RadioButton list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.month;
      RadioButton month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.segmentedGroup;
      SegmentedGroup segmentedGroup = rootView.findViewById(id);
      if (segmentedGroup == null) {
        break missingId;
      }

      id = R.id.todayButton;
      Button todayButton = rootView.findViewById(id);
      if (todayButton == null) {
        break missingId;
      }

      // Reached only when all six lookups have found a view.
      return new FragmentCalendarHolderBinding((LinearLayout) rootView, New, fragments, list,
          month, segmentedGroup, todayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
