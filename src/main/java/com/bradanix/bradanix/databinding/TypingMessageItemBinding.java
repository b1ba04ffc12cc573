/*
 * Binds the typing_message_item layout, keeping its LinearLayout root and seven children: three
 * RelativeLayouts (content, mainView, recipients), a TextStatusSmallLeftTextView for date, and
 * three ImageViews (first, second, third). Both inflate overloads inflate the layout and hand it
 * to bind. bind looks the children up in the order content, date, first, mainView, recipients,
 * second, third. It calls the private constructor only when all of them exist and otherwise throws
 * with the first absent ID.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;

public final class TypingMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextStatusSmallLeftTextView date;

  @NonNull
  public final ImageView first;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RelativeLayout recipients;

  @NonNull
  public final ImageView second;

  @NonNull
  public final ImageView third;

  private TypingMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout content, @NonNull TextStatusSmallLeftTextView date,
      @NonNull ImageView first, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout recipients, @NonNull ImageView second, @NonNull ImageView third) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.first = first;
    this.mainView = mainView;
    this.recipients = recipients;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypingMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params because attaching is deferred to the
    // explicit addView below. attachToParent true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.typing_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypingMessageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves it on the missing view. For example, if
      // content, date and first resolve but mainView does not, id still equals R.id.mainView and
      // the message names it, and recipients, second and third are never searched. A view found
      // with the wrong class fails its cast with ClassCastException.
      id = R.id.content;
      RelativeLayout content = (RelativeLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextStatusSmallLeftTextView date = (TextStatusSmallLeftTextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.first;
      ImageView first = (ImageView) rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }

      id = R.id.mainView;
      RelativeLayout mainView = (RelativeLayout) rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.recipients;
      RelativeLayout recipients = (RelativeLayout) rootView.findViewById(id);
      if (recipients == null) {
        break missingId;
      }

      id = R.id.second;
      ImageView second = (ImageView) rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      ImageView third = (ImageView) rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }

      // Reached only when all seven lookups were non-null. The root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new TypingMessageItemBinding((LinearLayout) rootView, content, date, first, mainView,
          recipients, second, third);
    }
    // getResourceName converts the leftover numeric ID into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
