/*
 * Binds the item_event_search layout, a RelativeLayout root holding two TextStatusLeftTextViews,
 * an ImageView, an AvatarTextView and a plain View, to typed fields. Each inflate overload
 * produces the root and hands it to bind. bind checks the five children in order: date,
 * description, iconComment, title, typeIndicator. It builds the binding only if all five exist;
 * otherwise it throws a NullPointerException naming the first ID it lacked.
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

/**
 * Instances are made only in bind, after all five lookups succeed, so every public field is
 * non-null.
 */
public final class ItemEventSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextStatusLeftTextView date;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final ImageView iconComment;

  @NonNull
  public final AvatarTextView title;

  @NonNull
  public final View typeIndicator;

  /**
   * date and description share the type TextStatusLeftTextView, so the compiler cannot catch them
   * being passed in swapped order.
   */
  private ItemEventSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextStatusLeftTextView date, @NonNull TextStatusLeftTextView description,
      @NonNull ImageView iconComment, @NonNull AvatarTextView title, @NonNull View typeIndicator) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.iconComment = iconComment;
    this.title = title;
    this.typeIndicator = typeIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply the root's layout parameters without
    // adding the root. The explicit addView then requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_event_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSearchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out to the throw. If date and description exist but iconComment
    // does not, id is R.id.iconComment, and title and typeIndicator are never checked.
    missingId: {
      id = R.id.date;
      TextStatusLeftTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextStatusLeftTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iconComment;
      ImageView iconComment = rootView.findViewById(id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.title;
      AvatarTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeIndicator;
      // Assigned to a plain View, so any view class under this ID satisfies the lookup.
      View typeIndicator = rootView.findViewById(id);
      if (typeIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ItemEventSearchBinding((RelativeLayout) rootView, date, description, iconComment,
          title, typeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
