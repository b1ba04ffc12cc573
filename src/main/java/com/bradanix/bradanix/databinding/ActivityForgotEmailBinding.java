/*
 * Gives typed, final references to the views of the activity_forgot_email layout: two np.Button
 * buttons, a text view, the logo and poweredByLogo images, and the layout around the logo. The
 * inflate overloads create the tree and hand its root to bind. bind fetches six children by id and
 * throws if any is absent, so a returned binding never holds a null field. The root, a
 * RelativeLayout, also serves as the public activityForgotEmail field.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;

public final class ActivityForgotEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityForgotEmail;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView domainTextbox;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final ImageView poweredByLogo;

  @NonNull
  public final Button tryAgainButton;

  private ActivityForgotEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityForgotEmail, @NonNull Button backButton,
      @NonNull TextView domainTextbox, @NonNull ImageView logo,
      @NonNull RelativeLayout logoLayout, @NonNull ImageView poweredByLogo,
      @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.activityForgotEmail = activityForgotEmail;
    this.backButton = backButton;
    this.domainTextbox = domainTextbox;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.poweredByLogo = poweredByLogo;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Whether the root joins the parent is decided by
    // the attachToParent check that follows, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_forgot_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotEmailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // The root is cast, not looked up, because it is the activityForgotEmail view. It must be a
      // RelativeLayout or this line throws.
      RelativeLayout activityForgotEmail = (RelativeLayout) rootView;

      id = R.id.backButton;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.domainTextbox;
      TextView domainTextbox = rootView.findViewById(id);
      if (domainTextbox == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoLayout;
      RelativeLayout logoLayout = rootView.findViewById(id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.poweredByLogo;
      ImageView poweredByLogo = rootView.findViewById(id);
      if (poweredByLogo == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      // backButton and tryAgainButton share the np.Button type, so only their ids tell them apart.
      // A layout with the two ids swapped would still bind without error.
      Button tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new ActivityForgotEmailBinding((RelativeLayout) rootView, activityForgotEmail,
          backButton, domainTextbox, logo, logoLayout, poweredByLogo, tryAgainButton);
    }
    // id still holds the value set just before the failed lookup. For example, a layout lacking
    // tryAgainButton passes all five earlier checks and yields a message ending in that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
