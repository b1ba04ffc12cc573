/*
 * Wraps the user_selection_item layout, a LinearLayout root holding a check icon, an image and two
 * custom text views. The inflate overloads create the tree and delegate to bind, which resolves
 * the four children in order and builds the instance. If any child is missing, bind throws instead
 * of returning a partial binding.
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

public final class UserSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AvatarTextView name;

  private UserSelectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon,
      @NonNull TextStatusLeftTextView description, @NonNull ImageView image,
      @NonNull AvatarTextView name) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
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
  public static UserSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root, which is
    // what bind and the LinearLayout cast below expect.
    View root = inflater.inflate(R.layout.user_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSelectionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order checkIcon, description, image, name. If both description and
    // name were missing, the exception would report description, because id is overwritten only
    // before each lookup.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.description;
      // findViewById is generic, so the declared type TextStatusLeftTextView is the cast. A view
      // of another class under this id throws ClassCastException.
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

      return new UserSelectionItemBinding((LinearLayout) rootView, checkIcon, description, image,
          name);
    }
    // This line is reached only through a break, so id is always one of the four ids assigned
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
