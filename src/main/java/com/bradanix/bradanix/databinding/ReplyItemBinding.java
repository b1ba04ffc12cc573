/*
 * Binds the reply_item layout to a holder with its RelativeLayout root and one nested
 * RelativeLayout, box. Inflation and bind share one path that looks up box and throws naming it
 * when absent.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ReplyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout box;

  private ReplyItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout box) {
    this.rootView = rootView;
    this.box = box;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only if attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box;
      // Found by ID among the root and its descendants; if absent, the only possible error message
      // names box.
      RelativeLayout box = rootView.findViewById(id);
      if (box == null) {
        break missingId;
      }

      return new ReplyItemBinding((RelativeLayout) rootView, box);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
