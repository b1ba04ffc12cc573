/*
 * Binds the two_labels_vertically layout, keeping its LinearLayout root plus a description, a
 * divider, a headline label and twoLabelsVerticallyRoot. bind resolves the three children in the
 * order description, divider, label. It then sets twoLabelsVerticallyRoot to the root itself, so
 * getRoot() and that field return the same object. Any missing child stops the process with a
 * NullPointerException naming its ID.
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
import com.bradanix.bradanix.customViews.textViews.HeadlineSectionHeaderTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class TwoLabelsVerticallyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextCellTypedLeftTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final HeadlineSectionHeaderTextView label;

  @NonNull
  public final LinearLayout twoLabelsVerticallyRoot;

  private TwoLabelsVerticallyBinding(@NonNull LinearLayout rootView,
      @NonNull TextCellTypedLeftTextView description, @NonNull View divider,
      @NonNull HeadlineSectionHeaderTextView label,
      @NonNull LinearLayout twoLabelsVerticallyRoot) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.label = label;
    this.twoLabelsVerticallyRoot = twoLabelsVerticallyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelsVerticallyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLabelsVerticallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the addView below does the attaching.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.two_labels_vertically, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelsVerticallyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it on the missing view. With
      // description present but divider absent, the message names divider.
      id = R.id.description;
      TextCellTypedLeftTextView description = (TextCellTypedLeftTextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is held as a plain View, so it is not cast and any view class under this ID is
      // accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      HeadlineSectionHeaderTextView label = (HeadlineSectionHeaderTextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // No lookup is needed here because this field is the root view itself. It can never be the
      // missing view, and a root that is not a LinearLayout throws ClassCastException at this
      // cast.
      LinearLayout twoLabelsVerticallyRoot = (LinearLayout) rootView;

      // The root is cast again for the rootView argument, so both fields hold the same
      // LinearLayout instance.
      return new TwoLabelsVerticallyBinding((LinearLayout) rootView, description, divider, label,
          twoLabelsVerticallyRoot);
    }
    // Throwing here, rather than returning, means no binding with a null child ever escapes bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
