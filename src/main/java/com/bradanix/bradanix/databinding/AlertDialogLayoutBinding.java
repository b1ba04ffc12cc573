/*
 * Wraps the inflated alert dialog layout so callers reach its root LinearLayout and its one
 * EditText through typed fields. Both inflate overloads end in bind, which looks up the EditText
 * once and throws if it is absent, so a constructed binding never holds a missing view.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class AlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor and never reassigned, so it keeps pointing at the view found
   * during bind.
   */
  @NonNull
  public final EditText editText;

  private AlertDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so attaching stays under the flag below.
    View root = inflater.inflate(R.layout.alert_dialog_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the one-argument inflate passes
      // null with false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type fails here
      // with a ClassCastException.
      return new AlertDialogLayoutBinding((LinearLayout) rootView, editText);
    }
    // Reached only by the break, so id still holds the lookup that failed, and getResourceName
    // gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
