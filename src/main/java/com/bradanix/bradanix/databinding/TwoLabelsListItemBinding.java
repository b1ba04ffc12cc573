/*
 * Binds the two_labels_list_item layout: a LinearLayout root with a TextCellTypedLeftTextView as
 * label and a TextCellTypedLeftEditText as text. inflate builds the view tree, and bind looks up
 * both children. bind returns a binding only if both are present and otherwise throws with the
 * first missing ID.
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
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftEditText;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class TwoLabelsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextCellTypedLeftTextView label;

  @NonNull
  public final TextCellTypedLeftEditText text;

  private TwoLabelsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextCellTypedLeftTextView label, @NonNull TextCellTypedLeftEditText text) {
    this.rootView = rootView;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLabelsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by the explicit addView.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.two_labels_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelsListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The ID is stored before each lookup so that, after a break, id names the view that was
      // missing. If label is found but text is not, the message reports text.
      id = R.id.label;
      TextCellTypedLeftTextView label = (TextCellTypedLeftTextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      // A view with this ID but a different class fails the cast with ClassCastException, not with
      // the missing-ID message.
      TextCellTypedLeftEditText text = (TextCellTypedLeftEditText) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Runs only with both children found; the root must be a LinearLayout for the cast to
      // succeed.
      return new TwoLabelsListItemBinding((LinearLayout) rootView, label, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
