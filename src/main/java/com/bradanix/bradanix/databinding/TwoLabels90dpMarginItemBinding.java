/*
 * Binds the two_labels_90dp_margin_item layout: a RelativeLayout root holding an AvatarTextView
 * under R.id.label and a TextStatusLeftTextView under R.id.text. The inflate overloads inflate the
 * layout and pass it to bind. bind finds both children in turn and throws, naming the missing ID,
 * if either is absent.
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
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class TwoLabels90dpMarginItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarTextView label;

  @NonNull
  public final TextStatusLeftTextView text;

  private TwoLabels90dpMarginItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarTextView label, @NonNull TextStatusLeftTextView text) {
    this.rootView = rootView;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabels90dpMarginItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLabels90dpMarginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root matching layout params without adding
    // it. The add happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.two_labels_90dp_margin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabels90dpMarginItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // label is checked before text, so when both are missing the exception names label.
      id = R.id.label;
      AvatarTextView label = (AvatarTextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      TextStatusLeftTextView text = (TextStatusLeftTextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Any other root type throws
      // ClassCastException here, after both children were found.
      return new TwoLabels90dpMarginItemBinding((RelativeLayout) rootView, label, text);
    }
    // The numeric ID left in id after the break is turned into its resource name so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
