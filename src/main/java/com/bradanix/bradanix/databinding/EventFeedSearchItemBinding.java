/*
 * Binds one row of the event search results: a LinearLayout root with an arrow image, a
 * description, a title and a RelativeLayout type marker. The inflate methods load
 * event_feed_search_item and hand the root to bind. bind checks four ids in order and builds the
 * binding only when all are found; otherwise it throws, naming the first missing one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class EventFeedSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final AvatarTextView title;

  /**
   * Typed as RelativeLayout, so the view with this id must be one or the lookup below fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout typeIndicator;

  /**
   * Private; bind is the only caller and passes views already checked against null.
   */
  private EventFeedSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull TextStatusLeftTextView description, @NonNull AvatarTextView title,
      @NonNull RelativeLayout typeIndicator) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.description = description;
    this.title = title;
    this.typeIndicator = typeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventFeedSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventFeedSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only informs layout params; a true attachToParent then
    // adds the root, and requires a non-null parent.
    View root = inflater.inflate(R.layout.event_feed_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventFeedSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrow, description, title, typeIndicator; id is updated before each one, so
    // after a break it holds the id of the view that was not found.
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.description;
      TextStatusLeftTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      AvatarTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeIndicator;
      RelativeLayout typeIndicator = rootView.findViewById(id);
      if (typeIndicator == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root of the wrong class
      // would raise a ClassCastException.
      return new EventFeedSearchItemBinding((LinearLayout) rootView, arrow, description, title,
          typeIndicator);
    }
    // getResourceName expands the id into a package:type/entry string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
