/*
 * Binds the image_video_item layout, whose RelativeLayout root holds a ThreeImagesView, to typed
 * fields. The inflate overloads produce the root and pass it to bind. Only the image is looked up
 * by ID; imageLayout is the root itself. A missing image makes bind throw a NullPointerException
 * naming its ID.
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
import com.bradanix.bradanix.customViews.ThreeImagesView;

/**
 * The binding holds three references but only two distinct views, because imageLayout and rootView
 * point at the same object.
 */
public final class ImageVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThreeImagesView image;

  @NonNull
  public final RelativeLayout imageLayout;

  private ImageVideoItemBinding(@NonNull RelativeLayout rootView, @NonNull ThreeImagesView image,
      @NonNull RelativeLayout imageLayout) {
    this.rootView = rootView;
    this.image = image;
    this.imageLayout = imageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and parent only lends layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.image_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // There is one lookup, so the only path to the throw is a missing R.id.image.
    missingId: {
      id = R.id.image;
      ThreeImagesView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // imageLayout is not found by ID. It is the root cast again, so it is the same view that
      // getRoot returns, and it needs the root to be a RelativeLayout.
      RelativeLayout imageLayout = (RelativeLayout) rootView;

      return new ImageVideoItemBinding((RelativeLayout) rootView, image, imageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
