/*
 * Binds a chapter list item whose root LinearLayout contains a single TextView with id text. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up that one child and
 * either returns a binding or throws a NullPointerException naming the missing id.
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

import np.TextView;

public final class ChapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The imported TextView type, so the view with id text must be of that class for the lookup to
   * assign.
   */
  @NonNull
  public final TextView text;

  private ChapterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params; whether it is added depends on the flag.
    View root = inflater.inflate(R.layout.chapter_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text;
      // With only one lookup, any failure here always reports the text id.
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ChapterItemBinding((LinearLayout) rootView, text);
    }
    // Reached only by the break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
