/*
 * Binds selection_item, a LinearLayout row holding a check icon, a TextCellTypedLeftTextView
 * called name and a separator view. The inflate overloads create the row and defer to bind, which
 * requires all three IDs and then builds the instance through the private constructor.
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
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class SelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextCellTypedLeftTextView name;

  /**
   * Typed as a plain View, so any view class under the separator ID satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private SelectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon,
      @NonNull TextCellTypedLeftTextView name, @NonNull View separator) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.name = name;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the row take layout params from that container without being
    // added to it yet. The row is added below only when requested, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    // Lookups go checkIcon, name, then separator, so the thrown message names the first absent
    // view in that order.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextCellTypedLeftTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SelectionItemBinding((LinearLayout) rootView, checkIcon, name, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
