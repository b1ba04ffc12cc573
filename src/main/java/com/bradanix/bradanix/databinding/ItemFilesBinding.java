/*
 * Binds the item_files layout, a LinearLayout root holding one child LinearLayout, to a typed
 * field. Both inflate overloads end in bind. bind returns a binding when the files child exists,
 * and otherwise throws a NullPointerException naming that ID.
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

/**
 * files is the only child looked up, and the private constructor is reached only after it is
 * found.
 */
public final class ItemFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout files;

  private ItemFilesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout files) {
    this.rootView = rootView;
    this.files = files;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters. Adding
    // the root is left to the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // With a single lookup, the throw is reached only when R.id.files is absent under the root.
    missingId: {
      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException here.
      return new ItemFilesBinding((LinearLayout) rootView, files);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
