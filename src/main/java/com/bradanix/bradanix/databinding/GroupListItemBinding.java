/*
 * Gives typed access to the six child views of the group_list_item layout. Both inflate overloads
 * build the tree and pass it to bind. bind looks up each child by id and either returns a binding
 * with every field set or throws, naming the first missing id. bind casts the root to
 * RelativeLayout, so the layout's root must be one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.EqualWidthHeightTextView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class GroupListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final EqualWidthHeightTextView badge;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final TextView dot;

  @NonNull
  public final AvatarTextView name;

  private GroupListItemBinding(@NonNull RelativeLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull ShapeableImageView avatar, @NonNull EqualWidthHeightTextView badge,
      @NonNull TextStatusLeftTextView description, @NonNull TextView dot,
      @NonNull AvatarTextView name) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.badge = badge;
    this.description = description;
    this.dot = dot;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the item itself. The parent, if
    // given, only supplies layout parameters, and the branch below does the attaching.
    View root = inflater.inflate(R.layout.group_list_item, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so if badge and dot are both missing, id still holds R.id.badge
    // at the break and only badge is reported.
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      EqualWidthHeightTextView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.description;
      TextStatusLeftTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.name;
      AvatarTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new GroupListItemBinding((RelativeLayout) rootView, arrow, avatar, badge, description,
          dot, name);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
