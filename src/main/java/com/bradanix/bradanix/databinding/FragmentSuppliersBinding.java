/*
 * Wraps the fragment_suppliers layout, whose RelativeLayout root contains an included shimmer
 * layout and a ListView. bind finds the included view by id, wraps it in its own
 * ChatShimmerLayoutBinding, then finds the list. If either view is missing, bind throws naming
 * that view's id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class FragmentSuppliersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  @NonNull
  public final ListView supplierListView;

  private FragmentSuppliersBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatShimmerLayoutBinding shimmerView, @NonNull ListView supplierListView) {
    this.rootView = rootView;
    this.shimmerView = shimmerView;
    this.supplierListView = supplierListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuppliersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuppliersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens separately so
    // the view tree is complete before bind runs.
    View root = inflater.inflate(R.layout.fragment_suppliers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuppliersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmerView;
      // The included layout is fetched as a plain View, because its root type belongs to the
      // included file. Its own binding class resolves that view's children.
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      // The nested binding is created straight after the null check, before the list lookup. A
      // problem inside the included layout therefore comes out of ChatShimmerLayoutBinding.bind
      // before supplierListView is checked.
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      id = R.id.supplierListView;
      ListView supplierListView = rootView.findViewById(id);
      if (supplierListView == null) {
        break missingId;
      }

      // The field keeps the nested binding rather than the raw view, so callers reach the
      // shimmer's children through shimmerView.
      return new FragmentSuppliersBinding((RelativeLayout) rootView, binding_shimmerView,
          supplierListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
