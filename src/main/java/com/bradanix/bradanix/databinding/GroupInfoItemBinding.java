/*
 * Wraps the group_info_item layout: a LinearLayout root with an avatar image, name and description
 * text views, and four included rows bound as OneLabelArrowItemBinding. bind resolves children in
 * a fixed order, wrapping each included row in its own binding as soon as it is found. It returns
 * a binding only when all seven lookups succeed; otherwise it throws naming the first missing id.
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
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class GroupInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final OneLabelArrowItemBinding documents;

  @NonNull
  public final TextStatusLeftTextView groupDescription;

  @NonNull
  public final AvatarTextView groupName;

  @NonNull
  public final OneLabelArrowItemBinding members;

  @NonNull
  public final OneLabelArrowItemBinding photo;

  @NonNull
  public final OneLabelArrowItemBinding video;

  private GroupInfoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull OneLabelArrowItemBinding documents,
      @NonNull TextStatusLeftTextView groupDescription, @NonNull AvatarTextView groupName,
      @NonNull OneLabelArrowItemBinding members, @NonNull OneLabelArrowItemBinding photo,
      @NonNull OneLabelArrowItemBinding video) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.documents = documents;
    this.groupDescription = groupDescription;
    this.groupName = groupName;
    this.members = members;
    this.photo = photo;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout params; the root is added to it afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.group_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is avatar, documents, groupDescription, groupName, members, photo, video. If members
      // and video are both missing, id is left at R.id.members, so only members is reported.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.documents;
      // Each included row is fetched as a plain View and then handed to
      // OneLabelArrowItemBinding.bind. The four rows share one binding class, but each is reached
      // through its own id.
      View documents = rootView.findViewById(id);
      if (documents == null) {
        break missingId;
      }
      // The nested binding is made right after the null check. A problem inside documents
      // therefore comes out of OneLabelArrowItemBinding.bind before groupDescription is checked.
      OneLabelArrowItemBinding binding_documents = OneLabelArrowItemBinding.bind(documents);

      id = R.id.groupDescription;
      TextStatusLeftTextView groupDescription = rootView.findViewById(id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.groupName;
      AvatarTextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.members;
      View members = rootView.findViewById(id);
      if (members == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_members = OneLabelArrowItemBinding.bind(members);

      id = R.id.photo;
      View photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_photo = OneLabelArrowItemBinding.bind(photo);

      id = R.id.video;
      View video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_video = OneLabelArrowItemBinding.bind(video);

      // The documents, members, photo and video fields hold the nested bindings, not the raw row
      // views. Callers therefore reach each row's children through, for example, members.
      return new GroupInfoItemBinding((LinearLayout) rootView, avatar, binding_documents,
          groupDescription, groupName, binding_members, binding_photo, binding_video);
    }
    // Reached only by break, with id holding whichever of the seven lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
