/*
 * Binds the chat shimmer layout and holds nothing but its RelativeLayout root. bind only checks
 * for null and casts, so it cannot fail on a missing child, only on a null root or a root of
 * another class.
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

public final class ChatShimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Takes only the root, since the binding exposes no child views.
   */
  private ChatShimmerLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to it just when attachToParent is
    // true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.chat_shimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatShimmerLayoutBinding bind(@NonNull View rootView) {
    // Explicit check, since with no child lookup nothing else would report a null root by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout's top element is not a RelativeLayout.
    return new ChatShimmerLayoutBinding((RelativeLayout) rootView);
  }
}
