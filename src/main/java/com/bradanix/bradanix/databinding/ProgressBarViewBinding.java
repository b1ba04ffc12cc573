/*
 * Wraps the progress_bar_view layout, a FrameLayout root holding one ProgressBar. bind checks only
 * the progress_bar ID; the root is exposed both through getRoot and as progressBarLayout.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ProgressBarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refers to the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout progressBarLayout;

  private ProgressBarViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout params from the XML are not applied
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup in this class, so any thrown message can only name progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so a non-FrameLayout root throws
      // ClassCastException rather than the missing-ID error.
      FrameLayout progressBarLayout = (FrameLayout) rootView;

      return new ProgressBarViewBinding((FrameLayout) rootView, progressBar, progressBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
