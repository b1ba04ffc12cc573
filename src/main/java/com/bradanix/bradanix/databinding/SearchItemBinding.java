/*
 * Wraps the search_item layout by inflating it or taking an already inflated tree, then finding
 * four required child views by ID and holding them in public final fields next to the LinearLayout
 * root. Both inflate overloads end in bind, so every instance comes out of bind's lookups and none
 * of its fields is ever null.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.HeadlineSectionHeaderTextView;

import np.Button;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSeeAll;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final HeadlineSectionHeaderTextView txtType;

  private SearchItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnSeeAll,
      @NonNull RelativeLayout header, @NonNull LinearLayout llItems,
      @NonNull HeadlineSectionHeaderTextView txtType) {
    this.rootView = rootView;
    this.btnSeeAll = btnSeeAll;
    this.header = header;
    this.llItems = llItems;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. Passing attachToParent true with a null parent would
    // call addView on null.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was absent.
    missingId: {
      id = R.id.btnSeeAll;
      Button btnSeeAll = rootView.findViewById(id);
      if (btnSeeAll == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.llItems;
      LinearLayout llItems = rootView.findViewById(id);
      if (llItems == null) {
        break missingId;
      }

      id = R.id.txtType;
      HeadlineSectionHeaderTextView txtType = rootView.findViewById(id);
      if (txtType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new SearchItemBinding((LinearLayout) rootView, btnSeeAll, header, llItems, txtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
