/*
 * Binds the menu_list_item layout, a LinearLayout row with an ArrowImageView, an ImageView and a
 * TextStatusLeftTextView. Both inflate overloads end in bind, which finds the three children in
 * order and throws an exception naming the first one that is missing. The fields then stay fixed
 * for the life of the binding.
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
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class MenuListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom ArrowImageView, so the element with id arrow must be that class for the
   * lookup in bind to assign without a ClassCastException.
   */
  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextStatusLeftTextView text;

  private MenuListItemBinding(@NonNull LinearLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull ImageView image, @NonNull TextStatusLeftTextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutParams come from parent, but adding the view is left to the branch below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If arrow is found but image is not, the block is left with id equal to R.id.image, and text
    // is never looked up.
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextStatusLeftTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three children exist. The root cast throws ClassCastException for a
      // view that is not a LinearLayout.
      return new MenuListItemBinding((LinearLayout) rootView, arrow, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
