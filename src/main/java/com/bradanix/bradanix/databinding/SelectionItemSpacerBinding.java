/*
 * Binds selection_item_spacer, a LinearLayout row with a check icon and a name view typed as
 * np.TextView, unlike the custom text view that the other selection rows use. inflate creates the
 * row and hands its root to bind, which finds both IDs or throws with the name of the missing one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class SelectionItemSpacerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Declared with the imported np.TextView, so the view under the name ID must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView name;

  private SelectionItemSpacerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextView name) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionItemSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionItemSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent afterwards only when requested, so bind
    // always receives the row itself.
    View root = inflater.inflate(R.layout.selection_item_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionItemSpacerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new SelectionItemSpacerBinding((LinearLayout) rootView, checkIcon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
