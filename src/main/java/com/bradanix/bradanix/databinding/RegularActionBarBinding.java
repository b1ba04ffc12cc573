/*
 * Binds the regular_action_bar layout: the action button, the activityTitle and backText text
 * views, a backButton ImageButton, and the RelativeLayout root, also exposed as layout. Both
 * inflate overloads end in bind, which checks four IDs in field order, casts the root, and either
 * builds the holder or throws naming the first missing ID.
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

import np.Button;
import np.TextView;

public final class RegularActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the imported np Button, so a view with this ID of any other class throws
   * ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final Button action;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final RelativeLayout layout;

  private RegularActionBarBinding(@NonNull RelativeLayout rootView, @NonNull Button action,
      @NonNull TextView activityTitle, @NonNull ImageButton backButton,
      @NonNull TextView backText, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.action = action;
    this.activityTitle = activityTitle;
    this.backButton = backButton;
    this.backText = backText;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegularActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegularActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done here by hand and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.regular_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegularActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      Button action = rootView.findViewById(id);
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

      id = R.id.backText;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      // No lookup: the field is the root itself, cast to RelativeLayout, so it is the same object
      // getRoot returns.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new RegularActionBarBinding((RelativeLayout) rootView, action, activityTitle,
          backButton, backText, layout);
    }
    // id names whichever of action, activityTitle, backButton or backText was first found null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
