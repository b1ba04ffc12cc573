/*
 * Binds the order_posts_dialog layout, which holds two RadioButtons, each with a LinearLayout of
 * its own. inflate creates the views and calls bind. bind finds latest_first, latestFirstLayout,
 * newest_first and newestFirstLayout in that order and hands them with the root to the private
 * constructor. The first ID it cannot find stops binding with an exception naming that ID.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class OrderPostsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton latestFirst;

  @NonNull
  public final LinearLayout latestFirstLayout;

  @NonNull
  public final RadioButton newestFirst;

  @NonNull
  public final LinearLayout newestFirstLayout;

  private OrderPostsDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioButton latestFirst,
      @NonNull LinearLayout latestFirstLayout, @NonNull RadioButton newestFirst,
      @NonNull LinearLayout newestFirstLayout) {
    this.rootView = rootView;
    this.latestFirst = latestFirst;
    this.latestFirstLayout = latestFirstLayout;
    this.newestFirst = newestFirst;
    this.newestFirstLayout = newestFirstLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPostsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPostsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards keeps the binding's root the layout's own
    // LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.order_posts_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPostsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID is latest_first while the field is latestFirst, and the same holds for
      // newest_first below, so ID renames in the layout must be mirrored in these lookups.
      id = R.id.latest_first;
      RadioButton latestFirst = rootView.findViewById(id);
      if (latestFirst == null) {
        break missingId;
      }

      id = R.id.latestFirstLayout;
      LinearLayout latestFirstLayout = rootView.findViewById(id);
      if (latestFirstLayout == null) {
        break missingId;
      }

      id = R.id.newest_first;
      RadioButton newestFirst = rootView.findViewById(id);
      if (newestFirst == null) {
        break missingId;
      }

      id = R.id.newestFirstLayout;
      LinearLayout newestFirstLayout = rootView.findViewById(id);
      if (newestFirstLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new OrderPostsDialogBinding((LinearLayout) rootView, latestFirst, latestFirstLayout,
          newestFirst, newestFirstLayout);
    }
    // If newestFirstLayout were missing, id would still hold its value from the last assignment,
    // and the message would end in id/newestFirstLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
