/*
 * Binds the my_message_item layout, a LinearLayout row that holds a content container, a date
 * label, an error message text, a files container, a play button and the message text. Both
 * inflate overloads defer to bind, which looks up the six children in order and throws on the
 * first missing one. Otherwise bind builds an instance whose final fields all point into the one
 * inflated tree.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextWhiteView;

public final class MyMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout content;

  /**
   * Uses the custom TextStatusSmallLeftTextView, so the date element in the layout must be that
   * class for the assignment in bind to hold.
   */
  @NonNull
  public final TextStatusSmallLeftTextView date;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout files;

  @NonNull
  public final ImageButton iconPlay;

  @NonNull
  public final TextTextWhiteView message;

  private MyMessageItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout content,
      @NonNull TextStatusSmallLeftTextView date, @NonNull TextView errorMessage,
      @NonNull LinearLayout files, @NonNull ImageButton iconPlay,
      @NonNull TextTextWhiteView message) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.errorMessage = errorMessage;
    this.files = files;
    this.iconPlay = iconPlay;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build fitting LayoutParams. Attaching is handled below, where a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.my_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMessageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If every view except iconPlay exists, the block exits with id set to R.id.iconPlay and the
    // message lookup is skipped, so the exception names iconPlay.
    missingId: {
      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextStatusSmallLeftTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageButton iconPlay = rootView.findViewById(id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.message;
      TextTextWhiteView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast throws ClassCastException if the
      // view is not a LinearLayout.
      return new MyMessageItemBinding((LinearLayout) rootView, content, date, errorMessage, files,
          iconPlay, message);
    }
    // A missing child surfaces as a NullPointerException carrying the resource name, rather than
    // as a null field that fails later at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
