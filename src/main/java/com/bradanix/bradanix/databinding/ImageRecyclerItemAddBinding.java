/*
 * Binds the image_recycler_item_add layout, a RelativeLayout root with one RoundedImageView named
 * image. bind looks that child up by id and either returns the binding or throws a
 * NullPointerException carrying the resource name of image.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ImageRecyclerItemAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  private ImageRecyclerItemAddBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRecyclerItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned view is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecyclerItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_recycler_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRecyclerItemAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, the only id this block can report is R.id.image; the root cast
    // afterwards can still throw ClassCastException.
    missingId: {
      id = R.id.image;
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new ImageRecyclerItemAddBinding((RelativeLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
