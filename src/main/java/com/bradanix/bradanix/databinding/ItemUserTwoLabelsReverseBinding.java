/*
 * Wraps the item_user_two_labels_reverse layout in typed references to its LinearLayout root and
 * four child views: an ArrowImageView, a TextStatusLeftTextView, an ImageView and an
 * AvatarTextView. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or hand an already inflated view straight to bind. bind resolves every
 * child once. The public fields therefore stay fixed for the life of the object, and later code
 * reads them without searching the hierarchy again.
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
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class ItemUserTwoLabelsReverseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as LinearLayout because bind casts the
   * given view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AvatarTextView name;

  private ItemUserTwoLabelsReverseBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowImageView arrow, @NonNull TextStatusLeftTextView description,
      @NonNull ImageView image, @NonNull AvatarTextView name) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.description = description;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTwoLabelsReverseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build the root's layout params from, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTwoLabelsReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item root rather than the parent, while a non-null
    // parent still supplies layout params. Attaching is done by hand below, so bind always
    // receives the root.
    View root = inflater.inflate(R.layout.item_user_two_labels_reverse, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTwoLabelsReverseBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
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

      id = R.id.name;
      AvatarTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemUserTwoLabelsReverseBinding((LinearLayout) rootView, arrow, description,
          image, name);
    }
    // getResourceName turns the id of the failed lookup into a package:type/entry name. For
    // example, it names the description id when only the arrow was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
