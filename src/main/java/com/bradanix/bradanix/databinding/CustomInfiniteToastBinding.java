/*
 * Inflates or wraps the custom_infinite_toast layout, whose FrameLayout root also serves as the
 * toast container, and holds the text view shown inside it. bind treats the root itself as the
 * container, so only the text view is looked up by ID, and only its absence raises the
 * missing-view error.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class CustomInfiniteToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customInfiniteToastContainer;

  @NonNull
  public final TextView infiniteText;

  private CustomInfiniteToastBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customInfiniteToastContainer, @NonNull TextView infiniteText) {
    this.rootView = rootView;
    this.customInfiniteToastContainer = customInfiniteToastContainer;
    this.infiniteText = infiniteText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfiniteToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfiniteToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attach is false; a manual addView follows
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.custom_infinite_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfiniteToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container needs no lookup because it is the root; this cast runs first, so a root that
      // is not a FrameLayout throws ClassCastException before the text check.
      FrameLayout customInfiniteToastContainer = (FrameLayout) rootView;

      id = R.id.infinite_text;
      TextView infiniteText = rootView.findViewById(id);
      if (infiniteText == null) {
        break missingId;
      }

      // The root and the container are the same object, passed in twice.
      return new CustomInfiniteToastBinding((FrameLayout) rootView, customInfiniteToastContainer,
          infiniteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
