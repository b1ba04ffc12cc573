/*
 * Binds the item_with_arrow_to_select layout, whose root must be a RelativeLayout, to five named
 * children: an arrow ImageView, two LinearLayout containers, a TextCellPlaceholderLeftTextView for
 * the name and a separator view. The inflate overloads create the view tree and then delegate to
 * bind, which fills the final fields once. bind can also be applied on its own to a view inflated
 * elsewhere. Holders of the object read the fields directly instead of calling findViewById.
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
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;

public final class ItemWithArrowToSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout layoutArrow;

  @NonNull
  public final TextCellPlaceholderLeftTextView name;

  @NonNull
  public final LinearLayout selectLayout;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id, and callers get
   * only View methods from it.
   */
  @NonNull
  public final View separatorLayout;

  private ItemWithArrowToSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout layoutArrow, @NonNull TextCellPlaceholderLeftTextView name,
      @NonNull LinearLayout selectLayout, @NonNull View separatorLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.layoutArrow = layoutArrow;
    this.name = name;
    this.selectLayout = selectLayout;
    this.separatorLayout = separatorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithArrowToSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithArrowToSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, not the parent. The parent,
    // if given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.item_with_arrow_to_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithArrowToSelectBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.layoutArrow;
      LinearLayout layoutArrow = rootView.findViewById(id);
      if (layoutArrow == null) {
        break missingId;
      }

      id = R.id.name;
      TextCellPlaceholderLeftTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      LinearLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.separatorLayout;
      View separatorLayout = rootView.findViewById(id);
      if (separatorLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // view handed to bind is not a RelativeLayout.
      return new ItemWithArrowToSelectBinding((RelativeLayout) rootView, arrow, layoutArrow, name,
          selectLayout, separatorLayout);
    }
    // id still holds the last id tried. If arrow and layoutArrow exist but name does not, the
    // exception reports the name id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
