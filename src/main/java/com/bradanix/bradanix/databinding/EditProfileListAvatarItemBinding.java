/*
 * Wraps one inflated avatar row so callers get its LinearLayout root, its ImageButton and its name
 * text view as typed fields. Both inflate methods load the edit_profile_list_avatar_item layout
 * and finish in bind. Callers holding an already inflated row call bind directly. It finds each
 * child by id and either builds the instance or throws, naming the first missing child.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class EditProfileListAvatarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton avatarButton;

  @NonNull
  public final TextStatusLeftTextView txtName;

  private EditProfileListAvatarItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton avatarButton, @NonNull TextStatusLeftTextView txtName) {
    this.rootView = rootView;
    this.avatarButton = avatarButton;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileListAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileListAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // left to addView below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_profile_list_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileListAvatarItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the id of the view
    // that was not found; with avatarButton present but txtName absent, the message names txtName.
    missingId: {
      id = R.id.avatarButton;
      ImageButton avatarButton = rootView.findViewById(id);
      if (avatarButton == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextStatusLeftTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view exception.
      return new EditProfileListAvatarItemBinding((LinearLayout) rootView, avatarButton, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
