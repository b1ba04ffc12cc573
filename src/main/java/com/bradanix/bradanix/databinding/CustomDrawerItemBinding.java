/*
 * Inflates or wraps the custom_drawer_item layout and holds typed references to its RelativeLayout
 * root and eight views: a badge, two custom text views, a delete button, an image, an indicator, a
 * labels container and the root again as mainview. bind checks seven child IDs in a fixed order
 * and builds the holder only when all of them exist; otherwise it throws naming the first missing
 * ID.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.EqualWidthHeightTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class CustomDrawerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EqualWidthHeightTextView badge;

  @NonNull
  public final TextCellTypedLeftTextView company;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextStatusLeftTextView email;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View indicator;

  @NonNull
  public final RelativeLayout labels;

  @NonNull
  public final RelativeLayout mainview;

  /**
   * Private, so bind is the only way in, and every argument has either passed a null check or is
   * the root itself.
   */
  private CustomDrawerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EqualWidthHeightTextView badge, @NonNull TextCellTypedLeftTextView company,
      @NonNull ImageButton deleteButton, @NonNull TextStatusLeftTextView email,
      @NonNull ImageView image, @NonNull View indicator, @NonNull RelativeLayout labels,
      @NonNull RelativeLayout mainview) {
    this.rootView = rootView;
    this.badge = badge;
    this.company = company;
    this.deleteButton = deleteButton;
    this.email = email;
    this.image = image;
    this.indicator = indicator;
    this.labels = labels;
    this.mainview = mainview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; bind gets the item root, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDrawerItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still
    // holding the failing ID, for example R.id.email when badge, company and delete_button were
    // all found.
    missingId: {
      id = R.id.badge;
      EqualWidthHeightTextView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.company;
      TextCellTypedLeftTextView company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      // The lookup uses the ID delete_button, while the field is named deleteButton.
      id = R.id.delete_button;
      ImageButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextStatusLeftTextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.labels;
      RelativeLayout labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      // mainview is the root cast again, not a child lookup, so it is the same object getRoot
      // returns and cannot be missing; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout mainview = (RelativeLayout) rootView;

      return new CustomDrawerItemBinding((RelativeLayout) rootView, badge, company, deleteButton,
          email, image, indicator, labels, mainview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
