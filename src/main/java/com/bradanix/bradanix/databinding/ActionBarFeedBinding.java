/*
 * Gives typed access to the views of the action_bar_feed layout: a title button, an arrow image,
 * back and filter image buttons, and the root RelativeLayout. Both inflate methods end in bind,
 * which looks up each child by id. It either returns a binding with every field set or throws
 * naming the first id it could not find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;

public final class ActionBarFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activityTitle;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton filterButton;

  /**
   * Same object as rootView, because bind fills it by casting the root instead of looking it up by
   * id.
   */
  @NonNull
  public final RelativeLayout layout;

  private ActionBarFeedBinding(@NonNull RelativeLayout rootView, @NonNull Button activityTitle,
      @NonNull ImageView arrow, @NonNull ImageButton backButton,
      @NonNull ImageButton filterButton, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.arrow = arrow;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent false so that parent only supplies layout params, then adds the root
    // by hand when asked. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.action_bar_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the missing view. For
    // example, if activityTitle is found but arrow is not, id is R.id.arrow at the break.
    missingId: {
      id = R.id.activityTitle;
      Button activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      RelativeLayout layout = (RelativeLayout) rootView;

      return new ActionBarFeedBinding((RelativeLayout) rootView, activityTitle, arrow, backButton,
          filterButton, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
