/*
 * Binds the two_labels_arrow_item layout, keeping its RelativeLayout root and five children: an
 * arrow image, a badge, a description, a divider and a name. Both inflate overloads create the
 * view tree and defer to bind. bind resolves the children in the order arrow, badge, description,
 * divider, name. It builds the binding only when all five exist; otherwise the first one not found
 * is named in a NullPointerException.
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
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.EqualWidthHeightTextView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class TwoLabelsArrowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final EqualWidthHeightTextView badge;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final AvatarTextView name;

  private TwoLabelsArrowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ArrowImageView arrow, @NonNull EqualWidthHeightTextView badge,
      @NonNull TextStatusLeftTextView description, @NonNull View divider,
      @NonNull AvatarTextView name) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.badge = badge;
    this.description = description;
    this.divider = divider;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelsArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLabelsArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to produce layout params for the root. Attaching happens
    // in the next step, and asking for it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.two_labels_arrow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelsArrowItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each lookup stores its ID in id first, so a break leaves id on the missing view. For
      // example, if arrow and badge are found but description is not, the message names
      // description. A view found with an unexpected class fails its cast with ClassCastException
      // instead.
      id = R.id.arrow;
      ArrowImageView arrow = (ArrowImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.badge;
      EqualWidthHeightTextView badge = (EqualWidthHeightTextView) rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.description;
      TextStatusLeftTextView description = (TextStatusLeftTextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View, so no cast is made and any view class under this ID
      // is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      AvatarTextView name = (AvatarTextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // This line runs only after all five lookups succeed, which lets every public field be
      // declared non-null. The root must be a RelativeLayout, or the cast throws.
      return new TwoLabelsArrowItemBinding((RelativeLayout) rootView, arrow, badge, description,
          divider, name);
    }
    // getResourceName gives the readable name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
