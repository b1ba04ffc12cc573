/*
 * Binds the news-filter layout to an expandable filter list and a progress bar. inflate builds the
 * tree, and bind resolves the two views in turn, creating the binding only if both exist.
 * Otherwise it throws, naming the first ID that could not be found.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityNewsFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView filterList;

  /**
   * The field name differs from the ID it is read from, progress_bar, so a search for the field
   * name will not find the layout entry.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ActivityNewsFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView filterList, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.filterList = filterList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. Passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_news_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filterList;
      ExpandableListView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      // Checked second, so if both views are absent, the error names filterList, the first
      // failure.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityNewsFilterBinding((RelativeLayout) rootView, filterList, progressBar);
    }
    // id holds whichever lookup broke out, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
