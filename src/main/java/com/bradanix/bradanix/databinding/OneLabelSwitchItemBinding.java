/*
 * Binds the one_label_switch_item layout, which pairs a label text view with a CustomSwitchButton.
 * inflate builds the view from the layout resource and passes it to bind. bind looks up label and
 * then switchButton, stopping at the first one missing with a NullPointerException that names it.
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
import com.bradanix.bradanix.customViews.CustomSwitchButton;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class OneLabelSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextCellTypedLeftTextView label;

  @NonNull
  public final CustomSwitchButton switchButton;

  private OneLabelSwitchItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextCellTypedLeftTextView label, @NonNull CustomSwitchButton switchButton) {
    this.rootView = rootView;
    this.label = label;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLabelSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLabelSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root, so bind gets the right view
    // whichever way the caller asked to attach.
    View root = inflater.inflate(R.layout.one_label_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneLabelSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so that the exception below can name this view if the lookup fails.
      id = R.id.label;
      TextCellTypedLeftTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.switchButton;
      CustomSwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new OneLabelSwitchItemBinding((LinearLayout) rootView, label, switchButton);
    }
    // With switchButton missing, for example, this yields a name ending in id/switchButton for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
