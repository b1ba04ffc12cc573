/*
 * Holds typed references to the views of the activity_create_supplier layout, so callers reach
 * them without repeated id lookups. An instance comes from either inflate overload, which inflates
 * the layout and passes the root to bind, or from calling bind on a root that is already inflated.
 * bind resolves every view once and hands them to the private constructor, which stores them in
 * final fields. The action bar and name rows are wrapped in their own binding objects rather than
 * kept as plain views.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

public final class ActivityCreateSupplierBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the root to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView createForm;

  @NonNull
  public final RegularActionBarBinding layout;

  @NonNull
  public final TwoLabelsListItemBinding name;

  @NonNull
  public final InputOneRowView units;

  @NonNull
  public final InputOneRowView userType;

  private ActivityCreateSupplierBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView createForm, @NonNull RegularActionBarBinding layout,
      @NonNull TwoLabelsListItemBinding name, @NonNull InputOneRowView units,
      @NonNull InputOneRowView userType) {
    this.rootView = rootView;
    this.createForm = createForm;
    this.layout = layout;
    this.name = name;
    this.units = units;
    this.userType = userType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only uses parent to build layout params; attaching is done
    // by hand below, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSupplierBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id ends the block and is reported.
    int id;
    missingId: {
      id = R.id.create_form;
      ScrollView createForm = rootView.findViewById(id);
      if (createForm == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // The layout view is wrapped in its own binding, so its inner views are reached through
      // binding_layout.
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      id = R.id.name;
      View name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_name = TwoLabelsListItemBinding.bind(name);

      id = R.id.units;
      InputOneRowView units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }

      id = R.id.userType;
      InputOneRowView userType = rootView.findViewById(id);
      if (userType == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityCreateSupplierBinding((RelativeLayout) rootView, createForm,
          binding_layout, binding_name, units, userType);
    }
    // id still holds the lookup that failed; for example, a layout without units yields a message
    // ending in a full resource name such as com.bradanix.bradanix:id/units.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
