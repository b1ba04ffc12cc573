/*
 * Binds the activity_date_and_time layout: an action bar and three InputOneRowView inputs, allDay,
 * from and to. inflate inflates the layout and passes its root to bind. bind resolves each id,
 * wraps the action bar in its own binding and constructs the object only when every view is found.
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

public final class ActivityDateAndTimeBinding implements ViewBinding {
  /**
   * Unlike the form screens, the layout root here is a LinearLayout, and bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * allDay, from and to are custom input rows found directly by id, with no nested binding.
   */
  @NonNull
  public final InputOneRowView allDay;

  @NonNull
  public final InputOneRowView from;

  @NonNull
  public final RegularActionBarBinding layout;

  @NonNull
  public final InputOneRowView to;

  private ActivityDateAndTimeBinding(@NonNull LinearLayout rootView, @NonNull InputOneRowView allDay,
      @NonNull InputOneRowView from, @NonNull RegularActionBarBinding layout,
      @NonNull InputOneRowView to) {
    this.rootView = rootView;
    this.allDay = allDay;
    this.from = from;
    this.layout = layout;
    this.to = to;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDateAndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDateAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is explicit and conditional; attachToParent set to true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_date_and_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDateAndTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id ends the block and is reported.
    int id;
    missingId: {
      id = R.id.allDay;
      InputOneRowView allDay = rootView.findViewById(id);
      if (allDay == null) {
        break missingId;
      }

      id = R.id.from;
      InputOneRowView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      id = R.id.to;
      InputOneRowView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed; any other root type
      // throws ClassCastException.
      return new ActivityDateAndTimeBinding((LinearLayout) rootView, allDay, from, binding_layout,
          to);
    }
    // id names the lookup that failed, e.g. R.id.to becomes com.bradanix.bradanix:id/to in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
