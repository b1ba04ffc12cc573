/*
 * Binds the faq layout: a filter image button, a search panel, a sliding tab strip, a custom view
 * pager, and an included action bar section held as an ImageButtonActionBarBinding. inflate builds
 * the LinearLayout-rooted tree and calls bind, which looks up five ids in order. It then either
 * constructs the holder or throws a NullPointerException naming the first absent id. The action
 * bar section is resolved through its own bind rather than stored as a raw view.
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
import com.bradanix.bradanix.customViews.CustomViewPager;
import com.bradanix.bradanix.stab.SlidingTabLayout;

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton filter;

  /**
   * Holds the nested binding for the included action bar; its views are reached through this
   * object.
   */
  @NonNull
  public final ImageButtonActionBarBinding layout;

  @NonNull
  public final SearchPanel searchPanel;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final CustomViewPager viewpager;

  private ActivityFaqBinding(@NonNull LinearLayout rootView, @NonNull ImageButton filter,
      @NonNull ImageButtonActionBarBinding layout, @NonNull SearchPanel searchPanel,
      @NonNull SlidingTabLayout slidingTabs, @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.filter = filter;
    this.layout = layout;
    this.searchPanel = searchPanel;
    this.slidingTabs = slidingTabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.filter;
      ImageButton filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // Called as soon as the include is found, so any exception from the nested binding occurs
      // before search_panel, sliding_tabs or viewpager are checked.
      ImageButtonActionBarBinding binding_layout = ImageButtonActionBarBinding.bind(layout);

      // Field names are camel-cased from the ids, so search_panel becomes searchPanel and
      // sliding_tabs becomes slidingTabs; a renamed id in the layout must be matched here.
      id = R.id.search_panel;
      SearchPanel searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = rootView.findViewById(id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CustomViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityFaqBinding((LinearLayout) rootView, filter, binding_layout, searchPanel,
          slidingTabs, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
