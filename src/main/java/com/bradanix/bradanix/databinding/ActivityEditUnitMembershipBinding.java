/*
 * Holds typed references to the four required child views of the edit unit membership layout and
 * to its RelativeLayout root. Both inflate overloads build the view tree and pass its root to
 * bind, which looks up each child by id in a fixed order and then either constructs the holder or
 * throws a NullPointerException naming the first absent id.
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
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

public final class ActivityEditUnitMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputOneRowView department;

  @NonNull
  public final View departmentSeparator;

  @NonNull
  public final InputOneRowView unit;

  @NonNull
  public final InputOneRowView userTypes;

  private ActivityEditUnitMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull InputOneRowView department, @NonNull View departmentSeparator,
      @NonNull InputOneRowView unit, @NonNull InputOneRowView userTypes) {
    this.rootView = rootView;
    this.department = department;
    this.departmentSeparator = departmentSeparator;
    this.unit = unit;
    this.userTypes = userTypes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUnitMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUnitMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root rather than the
    // parent, which bind needs. The parent still supplies layout params, and attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_unit_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUnitMembershipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.department;
      InputOneRowView department = rootView.findViewById(id);
      if (department == null) {
        // Lookups run in field order, so if both department and unit were missing, the message
        // would name department only.
        break missingId;
      }

      id = R.id.departmentSeparator;
      View departmentSeparator = rootView.findViewById(id);
      if (departmentSeparator == null) {
        break missingId;
      }

      id = R.id.unit;
      InputOneRowView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.userTypes;
      InputOneRowView userTypes = rootView.findViewById(id);
      if (userTypes == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ActivityEditUnitMembershipBinding((RelativeLayout) rootView, department,
          departmentSeparator, unit, userTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
