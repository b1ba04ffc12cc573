/*
 * Binds the dots layout, whose LinearLayout root holds a DotAnimatedTextView and a plain TextView.
 * inflate builds the views and passes the root to bind, which finds both children by ID and either
 * returns a filled binding or throws naming the first one missing.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.DotTextview.DotAnimatedTextView;

public final class DotsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotAnimatedTextView progressDotsTxt;

  @NonNull
  public final TextView textToShow;

  private DotsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DotAnimatedTextView progressDotsTxt, @NonNull TextView textToShow) {
    this.rootView = rootView;
    this.progressDotsTxt = progressDotsTxt;
    this.textToShow = textToShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DotsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DotsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and attachToParent alone
    // decides the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dots_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout IDs use underscores, progress_dots_txt and text_to_show, while the fields carry
      // the camelCase names progressDotsTxt and textToShow.
      id = R.id.progress_dots_txt;
      DotAnimatedTextView progressDotsTxt = rootView.findViewById(id);
      if (progressDotsTxt == null) {
        break missingId;
      }

      id = R.id.text_to_show;
      TextView textToShow = rootView.findViewById(id);
      if (textToShow == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DotsLayoutBinding((LinearLayout) rootView, progressDotsTxt, textToShow);
    }
    // id still holds the ID whose lookup returned null, so the message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
