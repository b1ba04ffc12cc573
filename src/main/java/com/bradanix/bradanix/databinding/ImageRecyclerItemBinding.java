/*
 * Binds the image_recycler_item layout: a RelativeLayout root with deleteButton and image as
 * RoundedImageViews, an imagePlay image view, and type. inflate creates the tree, and bind
 * resolves the four children by id, returning the binding only when all exist. The first missing
 * child, in that order, is named in the thrown NullPointerException.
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
import com.makeramen.roundedimageview.RoundedImageView;

import np.TextView;

public final class ImageRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView deleteButton;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final TextView type;

  private ImageRecyclerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView deleteButton, @NonNull RoundedImageView image,
      @NonNull ImageView imagePlay, @NonNull TextView type) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.image = image;
    this.imagePlay = imagePlay;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true, the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.image_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRecyclerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // deleteButton is checked first, so a layout lacking both deleteButton and type reports
    // deleteButton.
    missingId: {
      id = R.id.deleteButton;
      RoundedImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imagePlay;
      ImageView imagePlay = rootView.findViewById(id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new ImageRecyclerItemBinding((RelativeLayout) rootView, deleteButton, image,
          imagePlay, type);
    }
    // Resolves the failing id to its package:type/entry name; an id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
