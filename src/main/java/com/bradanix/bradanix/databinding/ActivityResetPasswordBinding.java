/*
 * Wraps the activity_reset_password layout. It holds two password sections bound through
 * SecondAuthLayoutBinding, two ImageView logos, and the root itself exposed a second time as
 * activityLogin. bind resolves the four children it looks up in order and throws a
 * NullPointerException naming the first missing one. The inflate overloads only build the tree and
 * delegate to bind.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and activityLogin are interchangeable, and
   * changes made through one show through the other.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final SecondAuthLayoutBinding firstPasswordLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView poweredByLogo;

  @NonNull
  public final SecondAuthLayoutBinding secondPasswordLayout;

  private ActivityResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin,
      @NonNull SecondAuthLayoutBinding firstPasswordLayout, @NonNull ImageView logo,
      @NonNull ImageView poweredByLogo,
      @NonNull SecondAuthLayoutBinding secondPasswordLayout) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.firstPasswordLayout = firstPasswordLayout;
    this.logo = logo;
    this.poweredByLogo = poweredByLogo;
    this.secondPasswordLayout = secondPasswordLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken directly rather than searched for, so this field can never be the one
      // reported missing. The cast runs before any lookup, so a non-RelativeLayout root throws
      // ClassCastException before the first id is recorded.
      RelativeLayout activityLogin = (RelativeLayout) rootView;

      id = R.id.firstPasswordLayout;
      View firstPasswordLayout = rootView.findViewById(id);
      if (firstPasswordLayout == null) {
        break missingId;
      }
      // Each password section is bound as soon as its container is found. Both sections use the
      // same binding type, so their child fields share names.
      SecondAuthLayoutBinding binding_firstPasswordLayout = SecondAuthLayoutBinding.bind(firstPasswordLayout);

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.poweredByLogo;
      ImageView poweredByLogo = rootView.findViewById(id);
      if (poweredByLogo == null) {
        break missingId;
      }

      id = R.id.secondPasswordLayout;
      View secondPasswordLayout = rootView.findViewById(id);
      if (secondPasswordLayout == null) {
        break missingId;
      }
      SecondAuthLayoutBinding binding_secondPasswordLayout = SecondAuthLayoutBinding.bind(secondPasswordLayout);

      // rootView and activityLogin are passed as the same reference.
      return new ActivityResetPasswordBinding((RelativeLayout) rootView, activityLogin,
          binding_firstPasswordLayout, logo, poweredByLogo, binding_secondPasswordLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
