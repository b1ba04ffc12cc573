/*
 * Finds the thirteen named child views of the three_images_view layout once and keeps them, with
 * the RelativeLayout root, in public final fields so callers can reach each view without searching
 * again. Both inflate overloads inflate the layout and pass it to bind. bind checks the children
 * in a fixed order and either returns a fully populated binding or throws, naming the first ID it
 * could not find. The constructor is private and is called only after every lookup has succeeded,
 * so no field of an instance is ever null.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ThreeImagesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final RelativeLayout imageContainer1;

  @NonNull
  public final RelativeLayout imageContainer2;

  @NonNull
  public final ProgressBar imageProgressBar;

  @NonNull
  public final LinearLayout imagesView;

  @NonNull
  public final RelativeLayout lastImageContainer;

  @NonNull
  public final ImageView playIcon1;

  @NonNull
  public final ImageView playIcon2;

  @NonNull
  public final ImageView playIcon3;

  @NonNull
  public final LinearLayout rightImageContainer;

  @NonNull
  public final TextView textOverlay;

  private ThreeImagesViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull RelativeLayout imageContainer1, @NonNull RelativeLayout imageContainer2,
      @NonNull ProgressBar imageProgressBar, @NonNull LinearLayout imagesView,
      @NonNull RelativeLayout lastImageContainer, @NonNull ImageView playIcon1,
      @NonNull ImageView playIcon2, @NonNull ImageView playIcon3,
      @NonNull LinearLayout rightImageContainer, @NonNull TextView textOverlay) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageContainer1 = imageContainer1;
    this.imageContainer2 = imageContainer2;
    this.imageProgressBar = imageProgressBar;
    this.imagesView = imagesView;
    this.lastImageContainer = lastImageContainer;
    this.playIcon1 = playIcon1;
    this.playIcon2 = playIcon2;
    this.playIcon3 = playIcon3;
    this.rightImageContainer = rightImageContainer;
    this.textOverlay = textOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create layout params suited to it, because the
    // third argument is always false. Any attaching happens through the explicit addView below.
    // Passing attachToParent true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.three_images_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeImagesViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID of the view that was
      // not found. For example, if image1 and image2 resolve but image3 does not, the message
      // names image3's resource and the later views are never searched. findViewById searches
      // rootView and its descendants. A view found with the wrong class fails its cast with
      // ClassCastException instead of reaching the missing-ID path.
      id = R.id.image1;
      ImageView image1 = (ImageView) rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = (ImageView) rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.imageContainer1;
      RelativeLayout imageContainer1 = (RelativeLayout) rootView.findViewById(id);
      if (imageContainer1 == null) {
        break missingId;
      }

      id = R.id.imageContainer2;
      RelativeLayout imageContainer2 = (RelativeLayout) rootView.findViewById(id);
      if (imageContainer2 == null) {
        break missingId;
      }

      id = R.id.image_progress_bar;
      ProgressBar imageProgressBar = (ProgressBar) rootView.findViewById(id);
      if (imageProgressBar == null) {
        break missingId;
      }

      id = R.id.imagesView;
      LinearLayout imagesView = (LinearLayout) rootView.findViewById(id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.lastImageContainer;
      RelativeLayout lastImageContainer = (RelativeLayout) rootView.findViewById(id);
      if (lastImageContainer == null) {
        break missingId;
      }

      id = R.id.playIcon1;
      ImageView playIcon1 = (ImageView) rootView.findViewById(id);
      if (playIcon1 == null) {
        break missingId;
      }

      id = R.id.playIcon2;
      ImageView playIcon2 = (ImageView) rootView.findViewById(id);
      if (playIcon2 == null) {
        break missingId;
      }

      id = R.id.playIcon3;
      ImageView playIcon3 = (ImageView) rootView.findViewById(id);
      if (playIcon3 == null) {
        break missingId;
      }

      id = R.id.rightImageContainer;
      LinearLayout rightImageContainer = (LinearLayout) rootView.findViewById(id);
      if (rightImageContainer == null) {
        break missingId;
      }

      id = R.id.textOverlay;
      TextView textOverlay = (TextView) rootView.findViewById(id);
      if (textOverlay == null) {
        break missingId;
      }

      // This line runs only when all thirteen lookups returned non-null. The root itself is cast
      // to RelativeLayout, so a root of any other type throws ClassCastException here even though
      // every child was found.
      return new ThreeImagesViewBinding((RelativeLayout) rootView, image1, image2, image3,
          imageContainer1, imageContainer2, imageProgressBar, imagesView, lastImageContainer,
          playIcon1, playIcon2, playIcon3, rightImageContainer, textOverlay);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers get either a complete
    // binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
