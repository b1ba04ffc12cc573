/*
 * Inflates or wraps the content_menu_dialog layout and holds typed references to its LinearLayout
 * root and five children, which are four LinearLayout entries and a divider view. Inflating goes
 * through bind, which checks that every child exists before the private constructor runs, so no
 * field of a built instance is null.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ContentMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout copyLink;

  @NonNull
  public final LinearLayout deleteContent;

  @NonNull
  public final LinearLayout editContent;

  @NonNull
  public final View linkDivider;

  @NonNull
  public final LinearLayout republishContent;

  private ContentMenuDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout copyLink,
      @NonNull LinearLayout deleteContent, @NonNull LinearLayout editContent,
      @NonNull View linkDivider, @NonNull LinearLayout republishContent) {
    this.rootView = rootView;
    this.copyLink = copyLink;
    this.deleteContent = deleteContent;
    this.editContent = editContent;
    this.linkDivider = linkDivider;
    this.republishContent = republishContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMenuDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order copyLink, deleteContent, editContent, linkDivider, republishContent
    // and stop at the first miss; if editContent and linkDivider are both absent, only editContent
    // is reported.
    missingId: {
      id = R.id.copyLink;
      LinearLayout copyLink = rootView.findViewById(id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.deleteContent;
      LinearLayout deleteContent = rootView.findViewById(id);
      if (deleteContent == null) {
        break missingId;
      }

      id = R.id.editContent;
      LinearLayout editContent = rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.linkDivider;
      // Typed as plain View, so any view class carrying this ID passes the check.
      View linkDivider = rootView.findViewById(id);
      if (linkDivider == null) {
        break missingId;
      }

      id = R.id.republishContent;
      LinearLayout republishContent = rootView.findViewById(id);
      if (republishContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ContentMenuDialogBinding((LinearLayout) rootView, copyLink, deleteContent,
          editContent, linkDivider, republishContent);
    }
    // getResourceName turns the int ID into its full resource name, in the form package:id/name,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
