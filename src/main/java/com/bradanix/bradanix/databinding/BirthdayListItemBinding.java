/*
 * Binds one birthday list row, giving typed access to its root LinearLayout, avatar image,
 * birthday text, title text and a plain type indicator view. The inflate overloads inflate the row
 * layout, optionally add it to a parent, and hand the root to bind. bind walks the four child ids
 * in a fixed order and either returns a fully populated binding or throws naming the first id it
 * could not find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class BirthdayListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Typed as the custom TextStatusLeftTextView, so bind needs the view with this id to be of that
   * class or a subclass.
   */
  @NonNull
  public final TextStatusLeftTextView birthday;

  @NonNull
  public final AvatarTextView title;

  /**
   * Held as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View typeIndicator;

  private BirthdayListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextStatusLeftTextView birthday,
      @NonNull AvatarTextView title, @NonNull View typeIndicator) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.birthday = birthday;
    this.title = title;
    this.typeIndicator = typeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params apply, but not attached yet; the flag below
    // decides that.
    View root = inflater.inflate(R.layout.birthday_list_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run avatar, birthday, title, typeIndicator; if birthday and title were both
      // missing, the loop stops at birthday, so only birthday is reported.
      id = R.id.avatar;
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextStatusLeftTextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.title;
      AvatarTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeIndicator;
      View typeIndicator = rootView.findViewById(id);
      if (typeIndicator == null) {
        break missingId;
      }

      // Only built once all four lookups returned non-null views, and the root must be a
      // LinearLayout for the cast to succeed.
      return new BirthdayListItemBinding((LinearLayout) rootView, avatar, birthday, title,
          typeIndicator);
    }
    // id at this point is the one assigned just before the failing lookup, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
