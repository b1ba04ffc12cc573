/*
 * Wraps the video_loading_progress layout: a LinearLayout root with a ProgressBar inside. bind
 * resolves one child by id and reuses the root as a second field. It throws only when the
 * ProgressBar cannot be found.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class VideoLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * progressIndicator is the same object as rootView, because bind assigns the root itself to this
   * field.
   */
  @NonNull
  public final LinearLayout progressIndicator;

  private VideoLoadingProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressIndicator) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLoadingProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id comes from the platform's android.R rather than the app's R, so the layout must
      // give the bar that built-in id.
      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // No lookup is done for the root-level view, so id is not reassigned and cannot name it in
      // an error.
      LinearLayout progressIndicator = (LinearLayout) rootView;

      return new VideoLoadingProgressBinding((LinearLayout) rootView, progress, progressIndicator);
    }
    // Only the progress lookup can reach this line, so the message always names
    // android.R.id.progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
