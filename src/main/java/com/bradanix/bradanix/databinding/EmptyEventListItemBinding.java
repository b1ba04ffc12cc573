/*
 * Binds the placeholder row shown for an empty event list: a RelativeLayout root and one title
 * text view. The inflate methods load empty_event_list_item and forward to bind. bind casts the
 * root, finds the title by id, and throws with the id's resource name when the title is absent.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;

public final class EmptyEventListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills both from the root view.
   */
  @NonNull
  public final RelativeLayout emptyListLayout;

  @NonNull
  public final AvatarTextView title;

  private EmptyEventListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyListLayout, @NonNull AvatarTextView title) {
    this.rootView = rootView;
    this.emptyListLayout = emptyListLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyEventListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emptyListLayout is not searched for: it is the root cast to RelativeLayout, so this step
      // needs no id and can fail only by a ClassCastException.
      RelativeLayout emptyListLayout = (RelativeLayout) rootView;

      // findViewById searches the root and its descendants; a missing title leaves id equal to
      // R.id.title for the message below.
      id = R.id.title;
      AvatarTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new EmptyEventListItemBinding((RelativeLayout) rootView, emptyListLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
