/*
 * Gives typed access to the activity_add_member layout: a RelativeLayout root with a filter image
 * button, a people ListView, a SearchPanel and a plain spacer view. Either inflate method ends in
 * bind, which looks up all four children by id. It returns a binding only when every one is found,
 * and otherwise throws with the missing id's name.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;

public final class ActivityAddMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ListView peopleListView;

  @NonNull
  public final SearchPanel searchPanel;

  /**
   * Typed as a plain View, because bind only checks that it exists and casts it to nothing
   * narrower.
   */
  @NonNull
  public final View spacer;

  private ActivityAddMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFilter, @NonNull ListView peopleListView,
      @NonNull SearchPanel searchPanel, @NonNull View spacer) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.peopleListView = peopleListView;
    this.searchPanel = searchPanel;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params. It is added by hand when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFilter;
      ImageButton btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.peopleListView;
      ListView peopleListView = rootView.findViewById(id);
      if (peopleListView == null) {
        break missingId;
      }

      // The resource id is search_panel while the field is searchPanel, so a failure message shows
      // search_panel and not the field name.
      id = R.id.search_panel;
      SearchPanel searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      return new ActivityAddMemberBinding((RelativeLayout) rootView, btnFilter, peopleListView,
          searchPanel, spacer);
    }
    // Reached only through a break. The numeric id is turned into its resource name so that the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
