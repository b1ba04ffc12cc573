/*
 * Wraps the xtoast_button layout: a LinearLayout root holding a button and a splitter view. The
 * inflate overloads build it and call bind. bind finds the two children in order, and throws with
 * the missing id's name if either is absent.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class XtoastButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button xtoastButton;

  /**
   * The splitter is typed as plain View, so the layout may use any view class under this id
   * without a cast failure.
   */
  @NonNull
  public final View xtoastSplitter;

  private XtoastButtonBinding(@NonNull LinearLayout rootView, @NonNull Button xtoastButton,
      @NonNull View xtoastSplitter) {
    this.rootView = rootView;
    this.xtoastButton = xtoastButton;
    this.xtoastSplitter = xtoastSplitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XtoastButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XtoastButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the button row's own root; addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.xtoast_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XtoastButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is looked up before the splitter, so if both are missing the error names
    // R.id.xtoast_button.
    missingId: {
      id = R.id.xtoast_button;
      Button xtoastButton = rootView.findViewById(id);
      if (xtoastButton == null) {
        break missingId;
      }

      id = R.id.xtoast_splitter;
      View xtoastSplitter = rootView.findViewById(id);
      if (xtoastSplitter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root class throws
      // ClassCastException here.
      return new XtoastButtonBinding((LinearLayout) rootView, xtoastButton, xtoastSplitter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
