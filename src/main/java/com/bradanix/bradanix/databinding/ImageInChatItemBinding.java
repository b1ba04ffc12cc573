/*
 * Binds the image_in_chat_item layout: a RelativeLayout root with image, a progress bar, ivPlay
 * and text. inflate builds the tree and hands it to bind, which resolves the four children by id
 * in that order. The binding is returned only when all four exist; otherwise the first missing id
 * is named in a NullPointerException.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class ImageInChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar imageProgressBar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView text;

  private ImageInChatItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar imageProgressBar, @NonNull ImageView ivPlay,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.imageProgressBar = imageProgressBar;
    this.ivPlay = ivPlay;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageInChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageInChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching afterwards keeps the returned
    // view as the item root.
    View root = inflater.inflate(R.layout.image_in_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageInChatItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The field name imageProgressBar differs from the layout id image_progress_bar it is read
      // from.
      id = R.id.image_progress_bar;
      ProgressBar imageProgressBar = rootView.findViewById(id);
      if (imageProgressBar == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ImageInChatItemBinding((RelativeLayout) rootView, image, imageProgressBar,
          ivPlay, text);
    }
    // id holds the lookup that failed, for example R.id.ivPlay when image and the progress bar
    // were found but ivPlay was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
