/*
 * Binds the contacts avatar header, giving typed access to its root LinearLayout, the call and
 * email images, the avatar image with its container, and a headline name text. Each inflate call
 * passes the root to bind, which looks up five children in a fixed order. bind returns a binding
 * only when all five exist, and otherwise throws naming the first id it could not find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.HeadlineH1TextView;

public final class ContactsAvatarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * callTo, emailTo and image are all ImageViews found by separate ids, so swapping ids in the
   * layout would still bind without error.
   */
  @NonNull
  public final ImageView callTo;

  @NonNull
  public final ImageView emailTo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLayout;

  /**
   * Typed as the custom HeadlineH1TextView, so the view with id name must be that class or a
   * subclass.
   */
  @NonNull
  public final HeadlineH1TextView name;

  private ContactsAvatarHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView callTo,
      @NonNull ImageView emailTo, @NonNull ImageView image, @NonNull LinearLayout imageLayout,
      @NonNull HeadlineH1TextView name) {
    this.rootView = rootView;
    this.callTo = callTo;
    this.emailTo = emailTo;
    this.image = image;
    this.imageLayout = imageLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params apply; adding it to the parent is left to the
    // flag.
    View root = inflater.inflate(R.layout.contacts_avatar_header, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsAvatarHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order is callTo, emailTo, image, imageLayout, name; if emailTo is missing, id is
      // R.id.emailTo at the break and the last three are skipped.
      id = R.id.callTo;
      ImageView callTo = rootView.findViewById(id);
      if (callTo == null) {
        break missingId;
      }

      id = R.id.emailTo;
      ImageView emailTo = rootView.findViewById(id);
      if (emailTo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      HeadlineH1TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ContactsAvatarHeaderBinding((LinearLayout) rootView, callTo, emailTo, image,
          imageLayout, name);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
