/*
 * Gives typed access to the actions_item layout: its root LinearLayout and three buttons, cancel,
 * delete and edit. Either inflate method ends in bind, which returns a binding only when all three
 * buttons are found under the root. Otherwise it throws naming the missing id.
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
import com.bradanix.bradanix.customViews.buttons.Button;

public final class ActionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind sets it by casting the root, so it needs no id and
   * cannot be missing.
   */
  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button edit;

  private ActionsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actions,
      @NonNull Button cancel, @NonNull Button delete, @NonNull Button edit) {
    this.rootView = rootView;
    this.actions = actions;
    this.cancel = cancel;
    this.delete = delete;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params. The root is added by hand only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.actions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view exception.
      LinearLayout actions = (LinearLayout) rootView;

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      return new ActionsItemBinding((LinearLayout) rootView, actions, cancel, delete, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
