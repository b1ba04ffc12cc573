/*
 * Inflates or wraps the custom_tab_bar_item layout and holds its LinearLayout root, which is
 * exposed both through getRoot and as customTab, plus the HeadlineH1TextView label. bind looks up
 * only the label by ID and throws naming tabText when it is absent.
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
import com.bradanix.bradanix.customViews.textViews.HeadlineH1TextView;

public final class CustomTabBarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customTab;

  @NonNull
  public final HeadlineH1TextView tabText;

  private CustomTabBarItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customTab,
      @NonNull HeadlineH1TextView tabText) {
    this.rootView = rootView;
    this.customTab = customTab;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so bind receives the item's own
    // root.
    View root = inflater.inflate(R.layout.custom_tab_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabBarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // customTab is the root itself, so it can never be missing; a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout customTab = (LinearLayout) rootView;

      id = R.id.tabText;
      // A view with this ID but of another class throws ClassCastException instead of the
      // missing-view error.
      HeadlineH1TextView tabText = rootView.findViewById(id);
      if (tabText == null) {
        break missingId;
      }

      return new CustomTabBarItemBinding((LinearLayout) rootView, customTab, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
