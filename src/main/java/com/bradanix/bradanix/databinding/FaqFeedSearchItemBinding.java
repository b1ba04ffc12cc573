/*
 * Holds typed references to the four views of the faq_feed_search_item layout, under a
 * RelativeLayout root: an ArrowImageView, an ImageView, a plain separator View and an
 * AvatarTextView title. Either inflate overload builds the tree and passes it to bind. bind checks
 * the ids in a fixed order and stops at the first one it cannot find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;

public final class FaqFeedSearchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View separator;

  @NonNull
  public final AvatarTextView title;

  private FaqFeedSearchItemBinding(@NonNull RelativeLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull ImageView image, @NonNull View separator, @NonNull AvatarTextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.image = image;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqFeedSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqFeedSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_feed_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqFeedSearchItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.arrow;
      // findViewById is generic, so its result is cast to ArrowImageView on assignment. A view
      // with this id but of another class throws ClassCastException here, before the null check is
      // reached.
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is kept as a plain View, so a view of any class carrying this id satisfies
      // the lookup.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      AvatarTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FaqFeedSearchItemBinding((RelativeLayout) rootView, arrow, image, separator,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
