/*
 * Binds the other_message_item layout: eight views, including an ImageView, an ImageButton, text
 * views for author, date and message, and the LinearLayout and RelativeLayout groups around them.
 * inflate creates the hierarchy from the layout resource and calls bind. bind resolves the eight
 * IDs in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * Otherwise it builds the binding, whose getRoot returns the LinearLayout root.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;

public final class OtherMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextStatusSmallLeftTextView author;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextStatusSmallLeftTextView date;

  @NonNull
  public final LinearLayout files;

  /**
   * Declared as ImageButton rather than ImageView, so it is focusable and clickable by default.
   */
  @NonNull
  public final ImageButton iconPlay;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextTextView message;

  private OtherMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextStatusSmallLeftTextView author, @NonNull ImageView avatar,
      @NonNull RelativeLayout content, @NonNull TextStatusSmallLeftTextView date,
      @NonNull LinearLayout files, @NonNull ImageButton iconPlay,
      @NonNull RelativeLayout mainView, @NonNull TextTextView message) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.files = files;
    this.iconPlay = iconPlay;
    this.mainView = mainView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. When attachToParent is true the parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.other_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before calling findViewById, so a break leaves id set to the view that
    // could not be found.
    missingId: {
      id = R.id.author;
      TextStatusSmallLeftTextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextStatusSmallLeftTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageButton iconPlay = rootView.findViewById(id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.mainView;
      RelativeLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.message;
      TextTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root must be a LinearLayout for the
      // cast to succeed.
      return new OtherMessageItemBinding((LinearLayout) rootView, author, avatar, content, date,
          files, iconPlay, mainView, message);
    }
    // For example, with no view for R.id.iconPlay, the message is the fixed prefix followed by a
    // name ending in id/iconPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
