/*
 * Wraps the user_two_labels_date layout, whose root is a RelativeLayout holding an avatar-style
 * name, a description, a date view, an image and a nested labels container. Callers inflate it
 * through either overload or bind an existing tree. bind finds the five children by id and passes
 * them, with the root, to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException that names the missing id.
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
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusDateTimeTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class UserTwoLabelsDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextStatusDateTimeTextView date;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final ImageView image;

  /**
   * labels is a RelativeLayout found inside the root. It is a separate view from rootView, even
   * though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout labels;

  @NonNull
  public final AvatarTextView name;

  private UserTwoLabelsDateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextStatusDateTimeTextView date, @NonNull TextStatusLeftTextView description,
      @NonNull ImageView image, @NonNull RelativeLayout labels, @NonNull AvatarTextView name) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.image = image;
    this.labels = labels;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTwoLabelsDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTwoLabelsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false still lets the inflater build RelativeLayout
    // params for the root from that parent.
    View root = inflater.inflate(R.layout.user_two_labels_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTwoLabelsDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in sequence under one label. The first null result skips the remaining ones
    // and the constructor call, and jumps to the error path with id still naming that view.
    missingId: {
      id = R.id.date;
      // The date view is typed TextStatusDateTimeTextView, so whatever view carries R.id.date must
      // be that class or the assignment throws ClassCastException.
      TextStatusDateTimeTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextStatusLeftTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.labels;
      RelativeLayout labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.name;
      AvatarTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, matching the return type of getRoot.
      return new UserTwoLabelsDateBinding((RelativeLayout) rootView, date, description, image,
          labels, name);
    }
    // Turns the failed id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
