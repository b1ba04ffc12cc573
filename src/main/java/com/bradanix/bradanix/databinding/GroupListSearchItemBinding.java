/*
 * Binds the group_list_search_item layout: the inflate overloads create the view tree, and bind
 * resolves avatar, description, groupRadioButton, mainView and name under the RelativeLayout root.
 * A binding is returned only once all five lookups succeed, so callers can use its fields without
 * null checks.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class GroupListSearchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final RadioButton groupRadioButton;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final AvatarTextView name;

  private GroupListSearchItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextStatusLeftTextView description,
      @NonNull RadioButton groupRadioButton, @NonNull LinearLayout mainView,
      @NonNull AvatarTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.groupRadioButton = groupRadioButton;
    this.mainView = mainView;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters; attaching is deferred so the returned
    // root is the item, not the parent.
    View root = inflater.inflate(R.layout.group_list_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id still set to it, and later ids are never checked.
    // With groupRadioButton and name both missing, only groupRadioButton is named.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      TextStatusLeftTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.groupRadioButton;
      RadioButton groupRadioButton = rootView.findViewById(id);
      if (groupRadioButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.name;
      AvatarTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout after the lookups, so a different root type throws
      // ClassCastException rather than the missing-view error.
      return new GroupListSearchItemBinding((RelativeLayout) rootView, avatar, description,
          groupRadioButton, mainView, name);
    }
    // The message is the literal prefix followed by the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
