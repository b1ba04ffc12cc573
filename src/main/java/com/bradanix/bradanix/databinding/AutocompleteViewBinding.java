/*
 * Binds the autocomplete row layout, exposing its root LinearLayout, a ShapeableImageView avatar
 * and a TextView user name as final fields. Inflating always goes through bind, which resolves the
 * two children in a fixed order and throws on the first one not found. Callers either get a
 * binding with every field set or an exception, never a partly filled binding.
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
import com.google.android.material.imageview.ShapeableImageView;

import np.TextView;

public final class AutocompleteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView userName;

  private AutocompleteViewBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the row is added to it depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.autocomplete_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The avatar is checked first, so if both views are absent the message names avatar and
      // userName is never looked up.
      id = R.id.avatar;
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.userName;
      // This is the imported TextView type, so a view with this id of another class fails the
      // assignment with a ClassCastException.
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new AutocompleteViewBinding((LinearLayout) rootView, avatar, userName);
    }
    // Only reached through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
