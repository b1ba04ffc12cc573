/*
 * Binds the one_label_arrow_item layout. inflate builds it from the layout resource, and bind
 * finds arrow, label and selectedItem beneath the root in that order. The first one missing stops
 * binding with an exception that names it. Otherwise the private constructor stores the three
 * views together with the root LinearLayout.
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
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class OneLabelArrowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final TextCellTypedLeftTextView label;

  @NonNull
  public final TextCellPlaceholderLeftTextView selectedItem;

  private OneLabelArrowItemBinding(@NonNull LinearLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull TextCellTypedLeftTextView label,
      @NonNull TextCellPlaceholderLeftTextView selectedItem) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.label = label;
    this.selectedItem = selectedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLabelArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLabelArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.one_label_arrow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneLabelArrowItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null, and id still holds that lookup's
    // ID for the message.
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.label;
      TextCellTypedLeftTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.selectedItem;
      TextCellPlaceholderLeftTextView selectedItem = rootView.findViewById(id);
      if (selectedItem == null) {
        break missingId;
      }

      // The layout must have a LinearLayout at its top, or this cast throws ClassCastException.
      return new OneLabelArrowItemBinding((LinearLayout) rootView, arrow, label, selectedItem);
    }
    // For example, if label is absent, the thrown message ends in id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
