/*
 * Inflates the custom_header_view layout straight into a required parent and binds against that
 * parent, holding it as root together with a HeadlineSectionHeaderTextView. Unlike the other
 * bindings it has no inflate overload without a parent, because the layout is always attached as
 * it is inflated.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.HeadlineSectionHeaderTextView;

import java.util.Objects;

public final class CustomHeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeadlineSectionHeaderTextView textView;

  private CustomHeaderViewBinding(@NonNull View rootView,
      @NonNull HeadlineSectionHeaderTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.custom_header_view, parent);
    // Binding the parent rather than the inflated view makes getRoot return parent and makes the
    // lookup search all of parent; findViewById returns the first match in a depth-first walk, so
    // an earlier child of parent with the same ID would be bound instead.
    return bind(parent);
  }

  @NonNull
  public static CustomHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView;
      HeadlineSectionHeaderTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new CustomHeaderViewBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
