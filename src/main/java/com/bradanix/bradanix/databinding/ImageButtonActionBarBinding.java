/*
 * Binds the image_button_action_bar layout: a RelativeLayout root holding the action and
 * backButton ImageButtons plus an activityTitle view. bind looks up the three children by id,
 * throwing with the first missing id's resource name, and sets layout to the root itself. As a
 * result, layout and getRoot return the same RelativeLayout.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class ImageButtonActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton action;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout layout;

  private ImageButtonActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton action, @NonNull TextView activityTitle,
      @NonNull ImageButton backButton, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.action = action;
    this.activityTitle = activityTitle;
    this.backButton = backButton;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the bar view is returned rather than the parent; the parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.image_button_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonActionBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is action, activityTitle, backButton; the earliest null lookup ends the block and
    // is the one reported.
    missingId: {
      id = R.id.action;
      ImageButton action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.activityTitle;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // layout is the root view, not a child found by id, so it cannot be missing; only the cast
      // can fail.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new ImageButtonActionBarBinding((RelativeLayout) rootView, action, activityTitle,
          backButton, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
