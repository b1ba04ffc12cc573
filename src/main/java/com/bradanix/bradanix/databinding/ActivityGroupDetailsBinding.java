/*
 * Binds the activity_group_details layout, including a nested layout that gets its own binding
 * object. bind looks up five children by id in order. For the child at R.id.layout, it passes the
 * found view to ActionBarFeedBinding.bind and stores that binding, so callers reach its views
 * through the layout field. A missing child throws with its resource name, and the root must be a
 * RelativeLayout.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.customViews.ContentFilterView;

public final class ActivityGroupDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentFilterView contentFilter;

  @NonNull
  public final FrameLayout fragment;

  /**
   * Holds the nested binding built from the child with id R.id.layout, not the raw view.
   */
  @NonNull
  public final ActionBarFeedBinding layout;

  @NonNull
  public final SearchPanel searchPanel;

  @NonNull
  public final View spacer;

  private ActivityGroupDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFilterView contentFilter, @NonNull FrameLayout fragment,
      @NonNull ActionBarFeedBinding layout, @NonNull SearchPanel searchPanel,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.contentFilter = contentFilter;
    this.fragment = fragment;
    this.layout = layout;
    this.searchPanel = searchPanel;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.contentFilter;
      ContentFilterView contentFilter = rootView.findViewById(id);
      if (contentFilter == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.layout;
      // The child is fetched as a plain View, so any view type with this id passes the null check.
      // Its contents are then bound by ActionBarFeedBinding.bind.
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // This runs before search_panel and spacer are looked up. Anything the nested bind throws
      // therefore surfaces ahead of a missing-view error for those two.
      ActionBarFeedBinding binding_layout = ActionBarFeedBinding.bind(layout);

      id = R.id.search_panel;
      SearchPanel searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.spacer;
      // spacer is typed as View, so only its presence is checked, not its class.
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      return new ActivityGroupDetailsBinding((RelativeLayout) rootView, contentFilter, fragment,
          binding_layout, searchPanel, spacer);
    }
    // A layout missing only spacer passes the four earlier checks, including the nested bind, and
    // reports the resource name of spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
