/*
 * Binds a layout whose root view is itself the title, a TextTextWhiteView, so there are no
 * children to look up. bind only checks for null and casts, and inflate feeds it the freshly built
 * root.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextTextWhiteView;

public final class DetailsPopupTextviewBinding implements ViewBinding {
  @NonNull
  private final TextTextWhiteView rootView;

  @NonNull
  public final TextTextWhiteView title;

  private DetailsPopupTextviewBinding(@NonNull TextTextWhiteView rootView,
      @NonNull TextTextWhiteView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextTextWhiteView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPopupTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPopupTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attachToParent alone controls the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.details_popup_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPopupTextviewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path; the only failure here is a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and rootView are the same object, so the cast throws ClassCastException if the view
    // passed in is not a TextTextWhiteView.
    TextTextWhiteView title = (TextTextWhiteView) rootView;

    return new DetailsPopupTextviewBinding((TextTextWhiteView) rootView, title);
  }
}
