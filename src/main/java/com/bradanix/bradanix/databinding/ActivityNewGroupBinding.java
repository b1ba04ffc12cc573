/*
 * Binds the new-group layout. Four children are plain views: an avatar image, name and purpose
 * rows, and a small status text. Three more are included sub-layouts, which bind wraps in their
 * own binding objects: SelectionItemBoldBinding for privateView, and OneLabelArrowItemBinding for
 * unitsView and userTypesView. inflate passes the inflated root to bind, and bind builds the
 * object only when all seven IDs resolve.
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
import com.bradanix.bradanix.customViews.textViews.TextStatusSmall;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityNewGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final InputOneRowView name;

  /**
   * A nested binding rather than a View. Its fields reach the included layout's children, and its
   * getRoot returns the included view itself.
   */
  @NonNull
  public final SelectionItemBoldBinding privateView;

  @NonNull
  public final InputOneRowView purpose;

  @NonNull
  public final TextStatusSmall txtName;

  /**
   * unitsView and userTypesView share one binding type, so the same field names on the two objects
   * point to different rows in the tree.
   */
  @NonNull
  public final OneLabelArrowItemBinding unitsView;

  @NonNull
  public final OneLabelArrowItemBinding userTypesView;

  private ActivityNewGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull InputOneRowView name,
      @NonNull SelectionItemBoldBinding privateView, @NonNull InputOneRowView purpose,
      @NonNull TextStatusSmall txtName, @NonNull OneLabelArrowItemBinding unitsView,
      @NonNull OneLabelArrowItemBinding userTypesView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.privateView = privateView;
    this.purpose = purpose;
    this.txtName = txtName;
    this.unitsView = unitsView;
    this.userTypesView = userTypesView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout root and not parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      InputOneRowView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.privateView;
      // Looked up as a plain View, because the child types inside the included layout are resolved
      // by the nested binding, not here.
      View privateView = rootView.findViewById(id);
      if (privateView == null) {
        break missingId;
      }
      // Called only after the null check has passed, and before the later IDs are checked, so the
      // nested binding is created from a view that exists.
      SelectionItemBoldBinding binding_privateView = SelectionItemBoldBinding.bind(privateView);

      id = R.id.purpose;
      InputOneRowView purpose = rootView.findViewById(id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextStatusSmall txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.unitsView;
      View unitsView = rootView.findViewById(id);
      if (unitsView == null) {
        break missingId;
      }
      // Follows the same pattern as privateView: check the included view for null, then wrap it
      // before moving on.
      OneLabelArrowItemBinding binding_unitsView = OneLabelArrowItemBinding.bind(unitsView);

      id = R.id.userTypesView;
      View userTypesView = rootView.findViewById(id);
      if (userTypesView == null) {
        break missingId;
      }
      // userTypesView is the last ID checked. If several views are missing, the error names the
      // first one in this order, avatar first.
      OneLabelArrowItemBinding binding_userTypesView = OneLabelArrowItemBinding.bind(userTypesView);

      // The constructor receives the three nested bindings, not the raw included views. The root
      // cast assumes a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityNewGroupBinding((RelativeLayout) rootView, avatar, name,
          binding_privateView, purpose, txtName, binding_unitsView, binding_userTypesView);
    }
    // id still holds the ID of the lookup that broke out, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
