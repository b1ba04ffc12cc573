/*
 * Binds the activity_youtube_player layout, a LinearLayout root that must contain one
 * YouTubePlayerView. inflate builds the tree and delegates to bind, which either returns a holder
 * of root and player or throws with the missing id's resource name.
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
import com.google.android.youtube.player.YouTubePlayerView;

public final class ActivityYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ActivityYoutubePlayerBinding(@NonNull LinearLayout rootView,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the layout's own LinearLayout comes back even when a parent is given; parent
    // only shapes layout parameters.
    View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubePlayerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // The resource id is youtube_player_view while the field is youtubePlayerView; renaming the
      // id in the layout requires changing this reference to match.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout; binding any other root type throws
      // ClassCastException.
      return new ActivityYoutubePlayerBinding((LinearLayout) rootView, youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
