/*
 * Binds the download list item layout, whose RelativeLayout root holds eight children: a file size
 * label, two image views, a name, a type label, a typeImage container, a progress bar and an
 * uploading text view. inflate builds the views and passes the root to bind, which resolves each
 * child by ID in field order. Callers get either a binding with every field set or a
 * NullPointerException naming the first missing child; the private constructor allows no other way
 * to build one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.ButtonTextView;
import com.bradanix.bradanix.customViews.textViews.DotTextview.TextAndAnimationView;

public final class DownloadListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * fileSize uses the platform TextView imported by this file.
   */
  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ButtonTextView name;

  /**
   * type is written with the full name np.TextView because the short name TextView here refers to
   * the platform class.
   */
  @NonNull
  public final np.TextView type;

  @NonNull
  public final RelativeLayout typeImage;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextAndAnimationView uploadingText;

  private DownloadListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileSize,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull ButtonTextView name,
      @NonNull np.TextView type, @NonNull RelativeLayout typeImage,
      @NonNull ProgressBar uploadProgressBar, @NonNull TextAndAnimationView uploadingText) {
    this.rootView = rootView;
    this.fileSize = fileSize;
    this.icon = icon;
    this.image = image;
    this.name = name;
    this.type = type;
    this.typeImage = typeImage;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadingText = uploadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; the addView below
    // attaches it only when attachToParent is true, and with a null parent that call fails.
    View root = inflater.inflate(R.layout.download_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id on the failing ID; the order is fileSize,
    // icon, image, name, type, typeImage, upload_progress_bar, uploadingText, and only the first
    // gap is reported.
    missingId: {
      id = R.id.fileSize;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      ButtonTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type;
      np.TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeImage;
      RelativeLayout typeImage = rootView.findViewById(id);
      if (typeImage == null) {
        break missingId;
      }

      // The resource ID upload_progress_bar is stored in the camelCase field uploadProgressBar.
      id = R.id.upload_progress_bar;
      ProgressBar uploadProgressBar = rootView.findViewById(id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.uploadingText;
      TextAndAnimationView uploadingText = rootView.findViewById(id);
      if (uploadingText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException even
      // with all eight children present.
      return new DownloadListItemBinding((RelativeLayout) rootView, fileSize, icon, image, name,
          type, typeImage, uploadProgressBar, uploadingText);
    }
    // getResourceName turns the stored numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
