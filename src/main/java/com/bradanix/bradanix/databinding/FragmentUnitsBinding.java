/*
 * Wraps the fragment_units layout: a RelativeLayout root with a ProgressBar, an included shimmer
 * layout and a ListView. bind resolves them in that order, wrapping the included view in a
 * ChatShimmerLayoutBinding as soon as it is found. It returns a binding only when every view
 * exists; otherwise it throws with the first missing resource name.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class FragmentUnitsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  @NonNull
  public final ListView unitsListView;

  private FragmentUnitsBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ChatShimmerLayoutBinding shimmerView, @NonNull ListView unitsListView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.shimmerView = shimmerView;
    this.unitsListView = unitsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false; if attachToParent is true the root is added after inflation,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is progress_bar while the field is progressBar; id is updated before each
      // lookup so the error names whichever view failed.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      // The shimmer view is bound here, between the progress bar and list lookups. If the progress
      // bar is missing, this nested bind never runs; if the included view exists, its binding is
      // made before unitsListView is checked.
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      id = R.id.unitsListView;
      ListView unitsListView = rootView.findViewById(id);
      if (unitsListView == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root; the nested shimmer binding, not the raw view,
      // is stored.
      return new FragmentUnitsBinding((RelativeLayout) rootView, progressBar, binding_shimmerView,
          unitsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
