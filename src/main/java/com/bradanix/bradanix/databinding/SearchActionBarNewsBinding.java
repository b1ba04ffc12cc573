/*
 * Binds the search_action_bar_news layout: back and filter ImageButtons, a SearchPanel, and the
 * LinearLayout root, also exposed as layout. It matches the search action bar binding except that
 * it has a backButton where that one has plus, and bind checks backButton, filterButton and
 * search_panel in that order, throwing with the first absent ID's resource name.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;

public final class SearchActionBarNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton filterButton;

  /**
   * Same object as rootView, set by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final SearchPanel searchPanel;

  private SearchActionBarNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton filterButton,
      @NonNull LinearLayout layout, @NonNull SearchPanel searchPanel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.layout = layout;
    this.searchPanel = searchPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActionBarNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActionBarNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_action_bar_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActionBarNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      // Cannot fail as a missing view; a root that is not a LinearLayout throws ClassCastException
      // instead.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.search_panel;
      SearchPanel searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      return new SearchActionBarNewsBinding((LinearLayout) rootView, backButton, filterButton,
          layout, searchPanel);
    }
    // Only reached by a break, e.g. with backButton and filterButton found but search_panel
    // absent, the message names search_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
