/*
 * Binds the chapter introduction layout, where the root LinearLayout itself is exposed as
 * introductionImage. bind does no child lookups; it only checks for null and casts, so its only
 * failures are a null root or a root that is not a LinearLayout.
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

public final class ChapterIntroductionFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout introductionImage;

  private ChapterIntroductionFileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout introductionImage) {
    this.rootView = rootView;
    this.introductionImage = introductionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterIntroductionFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterIntroductionFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding the view to it follows only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.chapter_introduction_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterIntroductionFileBinding bind(@NonNull View rootView) {
    // Explicit null check, because with no findViewById call a null root would otherwise surface
    // only at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup: the root is reused as this field, so getRoot and introductionImage return the
    // same view.
    LinearLayout introductionImage = (LinearLayout) rootView;

    // Both casts target the same object and both need it to be a LinearLayout.
    return new ChapterIntroductionFileBinding((LinearLayout) rootView, introductionImage);
  }
}
