/*
 * Binds the menu_footer layout, a RelativeLayout that holds one ButtonWhiteTextView with id text,
 * and exposes that view as a field. Both inflate overloads delegate to bind, which rejects a
 * layout that lacks the text view.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.ButtonWhiteTextView;

public final class MenuFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonWhiteTextView text;

  private MenuFooterBinding(@NonNull RelativeLayout rootView, @NonNull ButtonWhiteTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are ignored until the caller
    // adds the view to a container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only derives LayoutParams from parent. The view is added
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFooterBinding bind(@NonNull View rootView) {
    // With one child, this can only end up as R.id.text when the block is left early.
    int id;
    missingId: {
      id = R.id.text;
      ButtonWhiteTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even though
      // the text lookup succeeded.
      return new MenuFooterBinding((RelativeLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
