/*
 * Binds the activity_edit_categorisation layout to three InputOneRowView fields (categories, units
 * and userTypes) under a RelativeLayout root. inflate creates the layout and passes its root to
 * bind. bind finds the three views in order and throws a NullPointerException naming the first id
 * it cannot find.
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

public final class ActivityEditCategorisationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputOneRowView categories;

  @NonNull
  public final InputOneRowView units;

  @NonNull
  public final InputOneRowView userTypes;

  private ActivityEditCategorisationBinding(@NonNull RelativeLayout rootView,
      @NonNull InputOneRowView categories, @NonNull InputOneRowView units,
      @NonNull InputOneRowView userTypes) {
    this.rootView = rootView;
    this.categories = categories;
    this.units = units;
    this.userTypes = userTypes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCategorisationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCategorisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the call returns the inflated root; if attachToParent is true, the
    // root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_edit_categorisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCategorisationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.categories;
      // The result of findViewById is cast to InputOneRowView on assignment, so a different view
      // class under this id throws ClassCastException rather than reaching the missing-id message.
      InputOneRowView categories = rootView.findViewById(id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.units;
      InputOneRowView units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }

      id = R.id.userTypes;
      InputOneRowView userTypes = rootView.findViewById(id);
      if (userTypes == null) {
        break missingId;
      }

      // The root is cast only now, after all three ids resolve, so a missing view is reported
      // before a wrong root type would be.
      return new ActivityEditCategorisationBinding((RelativeLayout) rootView, categories, units,
          userTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
