/*
 * Holds the label_text_view_list_item layout's LinearLayout root together with a label of type
 * np.TextView and a ScrollableEditText. Both inflate overloads funnel into bind. bind finds the
 * label and then the text view, and it builds the object only when both are present.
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
import com.bradanix.bradanix.customViews.ScrollableEditText;

import np.TextView;

public final class LabelTextViewListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as np.TextView, so the view under this id must be of that class, or the assignment from
   * findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final ScrollableEditText text;

  private LabelTextViewListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull ScrollableEditText text) {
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
  public static LabelTextViewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelTextViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_text_view_list_item, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent. The view is appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelTextViewListItemBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      ScrollableEditText text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The binding keeps references to the same view objects that sit in the caller's tree; the
      // constructor only assigns them.
      return new LabelTextViewListItemBinding((LinearLayout) rootView, label, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
