/*
 * Maps the activity_gallery layout onto typed fields: a download image button, a close image,
 * three text views and a CustomViewPager. bind is reached directly or through either inflate
 * overload. It looks up each of the six children by id and throws, naming the first one it cannot
 * find, so a built instance has no null field. The root has no public field of its own and is
 * reachable only through getRoot.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.gallery.CustomViewPager;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final TextView galleryAuthors;

  @NonNull
  public final CustomViewPager galleryPager;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView txtImageNumber;

  private ActivityGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton downloadButton, @NonNull TextView galleryAuthors,
      @NonNull CustomViewPager galleryPager, @NonNull ImageView imgClose,
      @NonNull TextView textView1, @NonNull TextView txtImageNumber) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.galleryAuthors = galleryAuthors;
    this.galleryPager = galleryPager;
    this.imgClose = imgClose;
    this.textView1 = textView1;
    this.txtImageNumber = txtImageNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only shapes the root's layout params. With attachToParent true it
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // No cast of the root comes before the lookups. The root is cast to RelativeLayout only when
      // the constructor is called, so a root of another type fails after all six lookups have
      // passed.
      id = R.id.downloadButton;
      ImageButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.gallery_authors;
      TextView galleryAuthors = rootView.findViewById(id);
      if (galleryAuthors == null) {
        break missingId;
      }

      id = R.id.gallery_pager;
      // The inferred cast means the view with gallery_pager must be a CustomViewPager or a
      // subclass of it. Any other type throws ClassCastException rather than the missing-view
      // message.
      CustomViewPager galleryPager = rootView.findViewById(id);
      if (galleryPager == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.txt_image_number;
      TextView txtImageNumber = rootView.findViewById(id);
      if (txtImageNumber == null) {
        break missingId;
      }

      return new ActivityGalleryBinding((RelativeLayout) rootView, downloadButton, galleryAuthors,
          galleryPager, imgClose, textView1, txtImageNumber);
    }
    // For example, a layout without img_close stops after three successful lookups and reports the
    // resource name of img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
