/*
 * Wraps the feed_shimmer_layout tree: a RelativeLayout root with three children, held only as
 * plain Views under the ids imageView, imageView1 and imageView2. inflate creates the tree and
 * calls bind. bind finds the three ids in that order and returns the holder, or throws a
 * NullPointerException naming the first id it cannot find.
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

public final class FeedShimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View rather than ImageView, so without a cast these fields offer only View methods.
   */
  @NonNull
  public final View imageView;

  @NonNull
  public final View imageView1;

  @NonNull
  public final View imageView2;

  private FeedShimmerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View imageView,
      @NonNull View imageView1, @NonNull View imageView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_shimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedShimmerLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    // Each break leaves the block with id still set to the lookup that failed. For example, if
    // imageView and imageView1 are found but imageView2 is not, id is imageView2's and the message
    // ends in :id/imageView2.
    missingId: {
      id = R.id.imageView;
      View imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      View imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      View imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      return new FeedShimmerLayoutBinding((RelativeLayout) rootView, imageView, imageView1,
          imageView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
