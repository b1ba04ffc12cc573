/*
 * Binds the expendable chapters layout's RecyclerView and its SwipeRefreshLayout to final fields
 * under a RelativeLayout root. inflate produces the view tree and bind finds both by id, refresher
 * first, so a layout missing both reports the refresher id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityExpendableChaptersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final RecyclerView rv;

  private ActivityExpendableChaptersBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout refresher, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.refresher = refresher;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpendableChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpendableChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed so that layout params fit that parent's type. attachToRoot
    // stays false so the returned view is the chapters root that bind expects.
    View root = inflater.inflate(R.layout.activity_expendable_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpendableChaptersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets each failed lookup break to the shared error path below, while
    // success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.refresher;
      SwipeRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityExpendableChaptersBinding((RelativeLayout) rootView, refresher, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
