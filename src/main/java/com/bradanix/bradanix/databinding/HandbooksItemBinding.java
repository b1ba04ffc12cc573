/*
 * Binds the handbooks_item layout, exposing its description, image and name views under a
 * RelativeLayout root. Both inflate overloads end in bind, which finds each child by id in turn
 * and builds the binding only when all three exist. A missing child produces a
 * NullPointerException carrying that child's resource name.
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
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class HandbooksItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AvatarTextView name;

  private HandbooksItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextStatusLeftTextView description, @NonNull ImageView image,
      @NonNull AvatarTextView name) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandbooksItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandbooksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handbooks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandbooksItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Search order is description, image, name. findViewById searches the root and its
    // descendants, so a view anywhere in the tree with the matching id is accepted.
    missingId: {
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

      id = R.id.name;
      AvatarTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point, but the root cast still throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new HandbooksItemBinding((RelativeLayout) rootView, description, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
