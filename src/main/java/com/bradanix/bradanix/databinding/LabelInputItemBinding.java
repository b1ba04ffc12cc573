/*
 * Connects the label_input_item layout to typed fields for its TextCellplaceholderLeftEditText
 * input and its TextCellTypedLeftTextView label, under a RelativeLayout root. inflate builds the
 * tree and hands it to bind. bind resolves the edit text first and the label second, then stores
 * both for direct access.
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
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellplaceholderLeftEditText;

public final class LabelInputItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextCellplaceholderLeftEditText editText;

  @NonNull
  public final TextCellTypedLeftTextView label;

  private LabelInputItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextCellplaceholderLeftEditText editText,
      @NonNull TextCellTypedLeftTextView label) {
    this.rootView = rootView;
    this.editText = editText;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attachToRoot, so it returns the item's own root. Attachment to
    // the parent, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.label_input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelInputItemBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.editText;
      TextCellplaceholderLeftEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.label;
      TextCellTypedLeftTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Both children exist at this point. The root itself must be a RelativeLayout, or the cast
      // throws.
      return new LabelInputItemBinding((RelativeLayout) rootView, editText, label);
    }
    // If editText is found but label is not, id was last set to the label id, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
