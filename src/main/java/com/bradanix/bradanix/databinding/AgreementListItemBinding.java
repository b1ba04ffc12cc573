/*
 * Binds the agreement_list_item layout, a LinearLayout root that must contain one TextTextView
 * with id text. inflate builds the item and calls bind, which either returns a holder of root and
 * text view or throws with the missing id's resource name.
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
import com.bradanix.bradanix.customViews.textViews.TextTextView;

public final class AgreementListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextTextView text;

  /**
   * Private, so instances come only from bind after its null check has passed.
   */
  private AgreementListItemBinding(@NonNull LinearLayout rootView, @NonNull TextTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned root as the item's own LinearLayout; parent only supplies layout
    // parameters unless the flag adds it below.
    View root = inflater.inflate(R.layout.agreement_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // The only required id. A null result jumps to the resource-name lookup and exception after
      // the block.
      id = R.id.text;
      TextTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout; binding any other root type throws
      // ClassCastException.
      return new AgreementListItemBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
