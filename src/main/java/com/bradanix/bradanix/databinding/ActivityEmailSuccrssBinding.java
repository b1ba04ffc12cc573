/*
 * Ties the email succrss layout's button and status text view to public final fields, with the
 * RelativeLayout root kept private behind getRoot. inflate creates the tree and delegates to bind,
 * which requires both views to be found by id before the holder is created.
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
import com.bradanix.bradanix.customViews.buttons.Button;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmall;

public final class ActivityEmailSuccrssBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenEmail;

  @NonNull
  public final TextStatusSmall tvEmail;

  private ActivityEmailSuccrssBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOpenEmail, @NonNull TextStatusSmall tvEmail) {
    this.rootView = rootView;
    this.btnOpenEmail = btnOpenEmail;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailSuccrssBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // XML layout attributes are not turned into params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailSuccrssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_email_succrss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailSuccrssBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOpenEmail;
      // findViewById searches rootView and its descendants. If the view with this id is not a
      // Button, the assignment throws ClassCastException before the null check is reached.
      Button btnOpenEmail = rootView.findViewById(id);
      if (btnOpenEmail == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextStatusSmall tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      return new ActivityEmailSuccrssBinding((RelativeLayout) rootView, btnOpenEmail, tvEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
