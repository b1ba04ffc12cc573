/*
 * Binds the views of the expendable_chapter_item layout to final fields: a RelativeLayout root
 * holding an arrow image, an invisible button and a text view. The inflate overloads create the
 * view tree and hand it to bind. bind looks each child up by id, then either builds the holder or
 * throws naming the first id it cannot find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class ExpendableChapterItemBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to RelativeLayout, so binding a root of any
   * other class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Button invisibleButton;

  @NonNull
  public final TextView text;

  private ExpendableChapterItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull Button invisibleButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.invisibleButton = invisibleButton;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpendableChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpendableChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and is never told to attach. Attaching,
    // when asked for, is done by the addView call below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.expendable_chapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpendableChapterItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.invisibleButton;
      Button invisibleButton = rootView.findViewById(id);
      if (invisibleButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ExpendableChapterItemBinding((RelativeLayout) rootView, arrow, invisibleButton,
          text);
    }
    // The resource name has the form package:id/entry, so a missing arrow gives a message ending
    // in :id/arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
