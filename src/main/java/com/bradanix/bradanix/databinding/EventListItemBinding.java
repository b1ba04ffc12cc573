/*
 * Binds one event list row: a LinearLayout root with six TextStatusLeftTextView fields, a comment
 * icon, a title and a type marker. The inflate methods load event_list_item and forward to bind,
 * which finds eight children by id in a fixed order. The constructor receives them only when all
 * are present; otherwise a NullPointerException names the first missing id.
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

public final class EventListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextStatusLeftTextView allDay;

  @NonNull
  public final TextStatusLeftTextView date;

  @NonNull
  public final TextStatusLeftTextView description;

  @NonNull
  public final TextStatusLeftTextView end;

  @NonNull
  public final ImageView iconComment;

  @NonNull
  public final TextStatusLeftTextView start;

  @NonNull
  public final AvatarTextView title;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the binding.
   */
  @NonNull
  public final View typeIndicator;

  /**
   * Private; arguments arrive from bind in the same order as the fields.
   */
  private EventListItemBinding(@NonNull LinearLayout rootView, @NonNull TextStatusLeftTextView allDay,
      @NonNull TextStatusLeftTextView date, @NonNull TextStatusLeftTextView description,
      @NonNull TextStatusLeftTextView end, @NonNull ImageView iconComment,
      @NonNull TextStatusLeftTextView start, @NonNull AvatarTextView title,
      @NonNull View typeIndicator) {
    this.rootView = rootView;
    this.allDay = allDay;
    this.date = date;
    this.description = description;
    this.end = end;
    this.iconComment = iconComment;
    this.start = start;
    this.title = title;
    this.typeIndicator = typeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching happens in the explicit
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    int id;
    // The block keeps the id of the current lookup in id, so breaking out on the first null leaves
    // exactly that id for the error message.
    missingId: {
      id = R.id.allDay;
      // The result is cast to TextStatusLeftTextView, so a view of another class with this id
      // fails with a ClassCastException rather than a null check.
      TextStatusLeftTextView allDay = rootView.findViewById(id);
      if (allDay == null) {
        break missingId;
      }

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

      id = R.id.end;
      TextStatusLeftTextView end = rootView.findViewById(id);
      if (end == null) {
        break missingId;
      }

      id = R.id.iconComment;
      ImageView iconComment = rootView.findViewById(id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.start;
      TextStatusLeftTextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      AvatarTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeIndicator;
      // Because the target type is View, this lookup can fail only by returning null.
      View typeIndicator = rootView.findViewById(id);
      if (typeIndicator == null) {
        break missingId;
      }

      // Casting the root here fails with a ClassCastException when event_list_item's root is not a
      // LinearLayout.
      return new EventListItemBinding((LinearLayout) rootView, allDay, date, description, end,
          iconComment, start, title, typeIndicator);
    }
    // The resource name gives the message a readable id, for example one ending in id/iconComment
    // when that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
