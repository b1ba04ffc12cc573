/*
 * Wraps the activity_reccuring layout. It holds five InputOneRowView rows for the daily, monthly,
 * never, weekly and yearly options, plus an action bar reached through a nested
 * RegularActionBarBinding. inflate builds the tree and passes it to bind. bind resolves the six
 * ids in a fixed order and stops at the first absent one, so only that view is ever reported in
 * the NullPointerException.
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
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

public final class ActivityReccuringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputOneRowView inputDaily;

  @NonNull
  public final InputOneRowView inputMonthly;

  @NonNull
  public final InputOneRowView inputNever;

  @NonNull
  public final InputOneRowView inputWeekly;

  @NonNull
  public final InputOneRowView inputYearly;

  /**
   * Exposed as a binding rather than a View, so the action bar's children are reached through the
   * fields of that binding.
   */
  @NonNull
  public final RegularActionBarBinding layout;

  private ActivityReccuringBinding(@NonNull LinearLayout rootView,
      @NonNull InputOneRowView inputDaily, @NonNull InputOneRowView inputMonthly,
      @NonNull InputOneRowView inputNever, @NonNull InputOneRowView inputWeekly,
      @NonNull InputOneRowView inputYearly, @NonNull RegularActionBarBinding layout) {
    this.rootView = rootView;
    this.inputDaily = inputDaily;
    this.inputMonthly = inputMonthly;
    this.inputNever = inputNever;
    this.inputWeekly = inputWeekly;
    this.inputYearly = inputYearly;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReccuringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReccuringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens separately and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_reccuring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReccuringBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run daily, monthly, never, weekly, yearly, then layout. If inputWeekly and layout
      // were both absent, the block breaks at inputWeekly and only that name appears in the
      // exception.
      id = R.id.inputDaily;
      InputOneRowView inputDaily = rootView.findViewById(id);
      if (inputDaily == null) {
        break missingId;
      }

      id = R.id.inputMonthly;
      InputOneRowView inputMonthly = rootView.findViewById(id);
      if (inputMonthly == null) {
        break missingId;
      }

      id = R.id.inputNever;
      InputOneRowView inputNever = rootView.findViewById(id);
      if (inputNever == null) {
        break missingId;
      }

      id = R.id.inputWeekly;
      InputOneRowView inputWeekly = rootView.findViewById(id);
      if (inputWeekly == null) {
        break missingId;
      }

      id = R.id.inputYearly;
      InputOneRowView inputYearly = rootView.findViewById(id);
      if (inputYearly == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // Built only after the container lookup succeeds, so RegularActionBarBinding.bind never
      // receives null from this method.
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      // Reached only when all six lookups succeed. The cast requires a LinearLayout root.
      return new ActivityReccuringBinding((LinearLayout) rootView, inputDaily, inputMonthly,
          inputNever, inputWeekly, inputYearly, binding_layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
