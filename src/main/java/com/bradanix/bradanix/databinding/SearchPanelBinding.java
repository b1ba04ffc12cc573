/*
 * Binds the search_panel layout, whose children are inflated straight into a parent the caller
 * supplies instead of under a root of their own, so that parent becomes the binding's root. The
 * binding keeps the activation FrameLayout and the SearchEditText found inside it.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;

public final class SearchPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout searchActivationLayout;

  @NonNull
  public final SearchEditText searchEditText;

  private SearchPanelBinding(@NonNull View rootView,
      @NonNull FrameLayout searchActivationLayout, @NonNull SearchEditText searchEditText) {
    this.rootView = rootView;
    this.searchActivationLayout = searchActivationLayout;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is explicit because the parent is the only root this layout can have.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. That must happen before
    // bind, so the lookups can find the new children inside parent.
    inflater.inflate(R.layout.search_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    missingId: {
      id = R.id.search_activation_layout;
      FrameLayout searchActivationLayout = rootView.findViewById(id);
      if (searchActivationLayout == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      SearchEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type that holds both IDs is
      // accepted.
      return new SearchPanelBinding(rootView, searchActivationLayout, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
