/*
 * Binds the menu_item layout, whose RelativeLayout root contains a badge, an image, a text label,
 * two spacer views and a nested RelativeLayout with id layout. Instances come only from bind,
 * reached directly or through either inflate overload. bind resolves the six children in a fixed
 * order and throws at the first one that is missing. The resulting fields are final and non-null,
 * so callers can use them without checks.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.EqualWidthHeightTextView;
import com.bradanix.bradanix.customViews.textViews.ButtonWhiteTextView;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EqualWidthHeightTextView badge;

  @NonNull
  public final View horizontalSpacer;

  @NonNull
  public final ImageView image;

  /**
   * A nested container that is looked up by id. It is distinct from the root returned by getRoot,
   * even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ButtonWhiteTextView text;

  @NonNull
  public final View verticalSpacer;

  private MenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EqualWidthHeightTextView badge, @NonNull View horizontalSpacer,
      @NonNull ImageView image, @NonNull RelativeLayout layout, @NonNull ButtonWhiteTextView text,
      @NonNull View verticalSpacer) {
    this.rootView = rootView;
    this.badge = badge;
    this.horizontalSpacer = horizontalSpacer;
    this.image = image;
    this.layout = layout;
    this.text = text;
    this.verticalSpacer = verticalSpacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the root are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root params that fit that container. Attaching happens
    // only through the addView below, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order badge, horizontalSpacer, image, layout, text, verticalSpacer. If
    // text is absent, id is R.id.text when the block is left, and verticalSpacer is never
    // searched.
    missingId: {
      id = R.id.badge;
      EqualWidthHeightTextView badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.horizontalSpacer;
      View horizontalSpacer = rootView.findViewById(id);
      if (horizontalSpacer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text;
      ButtonWhiteTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.verticalSpacer;
      View verticalSpacer = rootView.findViewById(id);
      if (verticalSpacer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws ClassCastException for a
      // view that is not a RelativeLayout.
      return new MenuItemBinding((RelativeLayout) rootView, badge, horizontalSpacer, image, layout,
          text, verticalSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
