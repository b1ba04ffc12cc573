/*
 * Binds the item_expandable_checkbox_view_with_arrow layout, a LinearLayout root holding an
 * ArrowImageView, a CustomSwitchButton and a TextCellTypedLeftTextView, to typed fields. Both
 * inflate overloads funnel into bind. bind looks up arrow, then switchButton, then unitName, and
 * either returns a binding holding all three or throws a NullPointerException naming the first
 * missing ID.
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
import com.bradanix.bradanix.customViews.CustomSwitchButton;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

/**
 * No setter or public constructor exists, so a binding's views are fixed at the ones bind found
 * and none is null.
 */
public final class ItemExpandableCheckboxViewWithArrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final CustomSwitchButton switchButton;

  @NonNull
  public final TextCellTypedLeftTextView unitName;

  private ItemExpandableCheckboxViewWithArrowBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowImageView arrow, @NonNull CustomSwitchButton switchButton,
      @NonNull TextCellTypedLeftTextView unitName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.switchButton = switchButton;
    this.unitName = unitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableCheckboxViewWithArrowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableCheckboxViewWithArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from adding the root, and parent only informs the root's layout
    // parameters. The addView below dereferences parent, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_expandable_checkbox_view_with_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandableCheckboxViewWithArrowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // A break leaves the block for the throw. With arrow present but switchButton missing, id is
    // R.id.switchButton at that point, and unitName is never searched for.
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.switchButton;
      CustomSwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.unitName;
      TextCellTypedLeftTextView unitName = rootView.findViewById(id);
      if (unitName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ItemExpandableCheckboxViewWithArrowBinding((LinearLayout) rootView, arrow,
          switchButton, unitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
