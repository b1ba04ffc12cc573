/*
 * Binds the activity_departments layout, whose only required child is a LinearLayout with the id
 * departments. inflate inflates the layout and hands the root to bind. bind checks that one id and
 * constructs the binding around the RelativeLayout root.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityDepartmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one child exposed by this binding; its type is LinearLayout, so a view of another class
   * under this id fails the lookup with ClassCastException.
   */
  @NonNull
  public final LinearLayout departments;

  private ActivityDepartmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout departments) {
    this.rootView = rootView;
    this.departments = departments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepartmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepartmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_departments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepartmentsBinding bind(@NonNull View rootView) {
    // A missing required view ends the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.departments;
      LinearLayout departments = rootView.findViewById(id);
      if (departments == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after the departments lookup succeeds.
      return new ActivityDepartmentsBinding((RelativeLayout) rootView, departments);
    }
    // With a single lookup, the id reported can only be R.id.departments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
