/*
 * Inflates or wraps the content_filter_view layout and holds typed references to its
 * RelativeLayout root, its cover view and its list view. Both inflate overloads end in bind, which
 * finds each child by ID and either builds the holder or throws naming the first ID it could not
 * find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ContentFilterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View coverView;

  @NonNull
  public final ListView listView;

  private ContentFilterViewBinding(@NonNull RelativeLayout rootView, @NonNull View coverView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to supply layout params, and attaching is done by hand so that bind
    // gets the layout's own root; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.content_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, so the message after the
    // block names exactly that view.
    missingId: {
      id = R.id.coverView;
      View coverView = rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new ContentFilterViewBinding((RelativeLayout) rootView, coverView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
