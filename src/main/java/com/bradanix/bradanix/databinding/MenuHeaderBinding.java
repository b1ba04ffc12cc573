/*
 * Binds the menu_header layout, a RelativeLayout root with an image, a search button and a
 * SearchPanel, and exposes each as a final field. Both inflate overloads route through bind, which
 * looks up the three children in order and throws on the first one that is absent. The root is
 * reachable only through getRoot.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;

public final class MenuHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button searchButton;

  /**
   * Filled from resource id search_panel, not searchPanel, so the layout must keep that
   * underscored id for bind to succeed.
   */
  @NonNull
  public final SearchPanel searchPanel;

  private MenuHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull Button searchButton, @NonNull SearchPanel searchPanel) {
    this.rootView = rootView;
    this.image = image;
    this.searchButton = searchButton;
    this.searchPanel = searchPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params are taken from parent, but the view is attached only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Leaving this block by break skips the constructor. id then names the lookup that came back
    // null.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_panel;
      SearchPanel searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      return new MenuHeaderBinding((RelativeLayout) rootView, image, searchButton, searchPanel);
    }
    // getResourceName turns the int id into its package:type/entry name, and that name is appended
    // to the fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
