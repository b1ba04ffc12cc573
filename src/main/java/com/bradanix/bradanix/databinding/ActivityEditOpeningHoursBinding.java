/*
 * Gives typed access to the single ListView in the layout R.layout.activity_edit_opening_hours.
 * inflate builds the layout, attaches it to a parent when asked, and hands the root to bind. bind
 * finds the list under the root, or throws a NullPointerException that names its resource.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityEditOpeningHoursBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference, set once by the constructor.
   */
  @NonNull
  public final ListView openingHoursList;

  private ActivityEditOpeningHoursBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView openingHoursList) {
    this.rootView = rootView;
    this.openingHoursList = openingHoursList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditOpeningHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching; parent only supplies the root's layout params,
    // and the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_edit_opening_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditOpeningHoursBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.openingHoursList;
      // If a view with this id exists but is not a ListView, the assignment throws
      // ClassCastException before the null check.
      ListView openingHoursList = rootView.findViewById(id);
      if (openingHoursList == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a RelativeLayout.
      return new ActivityEditOpeningHoursBinding((RelativeLayout) rootView, openingHoursList);
    }
    // id still holds the list's id here, because it is the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
