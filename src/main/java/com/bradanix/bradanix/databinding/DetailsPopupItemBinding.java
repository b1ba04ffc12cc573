/*
 * Binds the details popup item layout: a LinearLayout root containing a FlexboxLayout named items
 * and a title view. inflate builds the views and hands the root to bind, which finds both children
 * by ID and either returns a filled binding or throws naming the first one missing.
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
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class DetailsPopupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * items is a FlexboxLayout from the Google flexbox library, which lays its children out in rows
   * that wrap.
   */
  @NonNull
  public final FlexboxLayout items;

  @NonNull
  public final TextCellTypedLeftTextView title;

  private DetailsPopupItemBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout items,
      @NonNull TextCellTypedLeftTextView title) {
    this.rootView = rootView;
    this.items = items;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.details_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPopupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order items, title; the first null stops the search and id still holds
    // that view's ID for the message.
    missingId: {
      id = R.id.items;
      FlexboxLayout items = rootView.findViewById(id);
      if (items == null) {
        break missingId;
      }

      id = R.id.title;
      TextCellTypedLeftTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DetailsPopupItemBinding((LinearLayout) rootView, items, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
