/*
 * Binds the faq_list_item layout to a holder whose fields are set once and never change: a
 * RelativeLayout root with an ArrowImageView and a TextCellTypedLeftTextView question. bind looks
 * the two ids up in order, arrow first, so when both are absent the error names arrow.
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
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class FaqListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final TextCellTypedLeftTextView question;

  private FaqListItemBinding(@NonNull RelativeLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull TextCellTypedLeftTextView question) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.question = question;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which uses the parent only for its layout
    // params. When attaching is asked for, addView runs below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.faq_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqListItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.question;
      TextCellTypedLeftTextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // Reached only once both lookups succeed. The cast requires the root passed to bind to be a
      // RelativeLayout.
      return new FaqListItemBinding((RelativeLayout) rootView, arrow, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
