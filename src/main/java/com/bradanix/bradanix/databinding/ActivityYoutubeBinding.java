/*
 * Binds the activity_youtube layout, a RelativeLayout root that must contain one YouTubePlayerView
 * with id youtubeplayerview. inflate creates the tree and passes it to bind, which returns a
 * holder of root and player or throws with the missing id's resource name.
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
import com.google.android.youtube.player.YouTubePlayerView;

public final class ActivityYoutubeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final YouTubePlayerView youtubeplayerview;

  private ActivityYoutubeBinding(@NonNull RelativeLayout rootView,
      @NonNull YouTubePlayerView youtubeplayerview) {
    this.rootView = rootView;
    this.youtubeplayerview = youtubeplayerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned root as the layout's RelativeLayout; parent, if given, only
    // supplies layout parameters until addView runs below.
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // The single lookup. A missing player breaks to the error path, and a view of another class
      // under this id throws ClassCastException instead.
      id = R.id.youtubeplayerview;
      YouTubePlayerView youtubeplayerview = rootView.findViewById(id);
      if (youtubeplayerview == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; binding any other root type fails
      // here.
      return new ActivityYoutubeBinding((RelativeLayout) rootView, youtubeplayerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
