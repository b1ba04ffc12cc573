/*
 * Binds the item_file_search layout, a RelativeLayout root holding two ImageViews, a
 * TextCellPlaceholderLeftTextView and a nested RelativeLayout, to typed fields. The inflate
 * overloads create the root and call bind. bind finds fileIcon, fileName, iconView and imageIcon
 * in that order. It returns a binding only when all four are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;

/**
 * Every public field is assigned once from bind's lookups, so on a returned instance none is null.
 */
public final class ItemFileSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextCellPlaceholderLeftTextView fileName;

  @NonNull
  public final RelativeLayout iconView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * fileIcon and imageIcon are both ImageView, so swapping them in a call would compile; bind
   * passes them in declaration order.
   */
  private ItemFileSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fileIcon,
      @NonNull TextCellPlaceholderLeftTextView fileName, @NonNull RelativeLayout iconView,
      @NonNull ImageView imageIcon) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.iconView = iconView;
    this.imageIcon = imageIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root unattached while parent still shapes its layout parameters.
    // Attaching is done by the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileSearchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // On the first missing view, break skips the return. For example, with fileIcon and fileName
    // found but iconView missing, the message names R.id.iconView and imageIcon is not checked.
    missingId: {
      id = R.id.fileIcon;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextCellPlaceholderLeftTextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.iconView;
      RelativeLayout iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ItemFileSearchBinding((RelativeLayout) rootView, fileIcon, fileName, iconView,
          imageIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
