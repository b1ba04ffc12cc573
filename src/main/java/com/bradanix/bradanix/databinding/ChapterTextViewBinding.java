/*
 * Binds a layout whose root is itself a TextView, exposing it both as the root and as the text
 * field. bind checks for null and casts the root with no child lookups, so the binding holds one
 * view under two names.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class ChapterTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; bind passes the root for both parameters.
   */
  @NonNull
  public final TextView text;

  private ChapterTextViewBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment happens below when requested and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.chapter_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterTextViewBinding bind(@NonNull View rootView) {
    // Guard needed because without a findViewById call a null root would fail only at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with a ClassCastException.
    TextView text = (TextView) rootView;

    return new ChapterTextViewBinding((TextView) rootView, text);
  }
}
