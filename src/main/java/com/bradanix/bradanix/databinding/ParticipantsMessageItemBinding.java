/*
 * Binds the participants_message_item layout to a holder exposing its date and message text views,
 * both of one custom text view type. Callers inflate through either overload or pass an existing
 * view to bind; each path checks both IDs in order and returns a holder whose root is the layout's
 * LinearLayout.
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
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;

public final class ParticipantsMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextStatusSmallLeftTextView date;

  @NonNull
  public final TextStatusSmallLeftTextView message;

  private ParticipantsMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextStatusSmallLeftTextView date, @NonNull TextStatusSmallLeftTextView message) {
    this.rootView = rootView;
    this.date = date;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantsMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are taken from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantsMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.participants_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantsMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked date then message, and the first one found null ends the block.
    missingId: {
      id = R.id.date;
      TextStatusSmallLeftTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.message;
      TextStatusSmallLeftTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-ID error.
      return new ParticipantsMessageItemBinding((LinearLayout) rootView, date, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
