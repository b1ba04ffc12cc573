/*
 * Binds the documents swipe item layout, whose root is a SwipeLayout from the daimajia swipe
 * library holding delete and edit text views. bind finds the two children by ID and reuses the
 * root as the swipe field, and inflate builds the views before calling bind.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.daimajia.swipe.SwipeLayout;

import np.TextView;

public final class DocumentsSwipeItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  /**
   * swipe refers to the same object as rootView and getRoot, so code may use either one.
   */
  @NonNull
  public final SwipeLayout swipe;

  private DocumentsSwipeItemBinding(@NonNull SwipeLayout rootView, @NonNull TextView delete,
      @NonNull TextView edit, @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.documents_swipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentsSwipeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // delete is looked up before edit, and id keeps the ID of whichever is missing first.
    missingId: {
      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      // The root is taken as the swipe view without a lookup, so it cannot trigger the missing-ID
      // path; a root that is not a SwipeLayout throws ClassCastException here instead.
      SwipeLayout swipe = (SwipeLayout) rootView;

      return new DocumentsSwipeItemBinding((SwipeLayout) rootView, delete, edit, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
