/*
 * Wraps the fragment_gallery layout as a ViewBinding. inflate turns the layout into a view tree
 * and hands its root to bind. bind looks up six required child views by id and stores them, with
 * the root, in final fields of a new instance. Callers can also call bind directly on a tree they
 * inflated themselves. A missing child stops binding with a NullPointerException naming the first
 * absent id, so a holder either has every view or is never created.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.gallery.pinchToZoomImageView.PhotoView;

public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it is given to
   * RelativeLayout, so the layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView galleryVideoImage;

  @NonNull
  public final VideoView galleryVideoview;

  @NonNull
  public final PhotoView imgGallery;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView txtTitle;

  private FragmentGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView galleryVideoImage, @NonNull VideoView galleryVideoview,
      @NonNull PhotoView imgGallery, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout rlTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.galleryVideoImage = galleryVideoImage;
    this.galleryVideoview = galleryVideoview;
    this.imgGallery = imgGallery;
    this.progressBar1 = progressBar1;
    this.rlTitle = rlTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is always false here and is done below with addView, so the value returned is the inflated
    // layout itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out of it with id still holding that lookup's id.
    // The success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.gallery_video_image;
      ImageView galleryVideoImage = rootView.findViewById(id);
      if (galleryVideoImage == null) {
        break missingId;
      }

      id = R.id.gallery_videoview;
      VideoView galleryVideoview = rootView.findViewById(id);
      if (galleryVideoview == null) {
        break missingId;
      }

      id = R.id.img_gallery;
      PhotoView imgGallery = rootView.findViewById(id);
      if (imgGallery == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a RelativeLayout.
      return new FragmentGalleryBinding((RelativeLayout) rootView, galleryVideoImage,
          galleryVideoview, imgGallery, progressBar1, rlTitle, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    // Lookups run in a fixed order, so if several views are absent only the first one checked is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
