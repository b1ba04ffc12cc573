/*
 * Binds the activity_forgot_password layout to typed fields: eleven public view references plus
 * the private root. Callers either inflate a fresh tree through one of the two inflate overloads
 * or call bind on a tree they already hold, and both paths end in bind. bind resolves ten children
 * by id, one after another, and aborts with an exception naming the first id it cannot find. The
 * root RelativeLayout is stored twice, as rootView for getRoot and as activityForgotPassword.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityForgotPassword;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView domainTextbox;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final ImageView poweredByLogo;

  /**
   * The constructor is private, so an instance can only come from bind, which has already checked
   * every argument against null.
   */
  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityForgotPassword, @NonNull Button backButton,
      @NonNull TextView domainTextbox, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorTextView, @NonNull ImageButton imageButtonClose,
      @NonNull LinearLayout layout2, @NonNull ConstraintLayout loginLayout, @NonNull ImageView logo,
      @NonNull RelativeLayout logoLayout, @NonNull ImageView poweredByLogo) {
    this.rootView = rootView;
    this.activityForgotPassword = activityForgotPassword;
    this.backButton = backButton;
    this.domainTextbox = domainTextbox;
    this.errorLayout = errorLayout;
    this.errorTextView = errorTextView;
    this.imageButtonClose = imageButtonClose;
    this.layout2 = layout2;
    this.loginLayout = loginLayout;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.poweredByLogo = poweredByLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: the root gets no parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater only borrows the parent for layout params. Attachment follows below
    // under the control of attachToParent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // The root needs no lookup because it is the activityForgotPassword view itself. The cast
      // throws ClassCastException if the layout's root is some other type.
      RelativeLayout activityForgotPassword = (RelativeLayout) rootView;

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

      id = R.id.errorLayout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      // Both errorLayout and errorTextView are required. A layout variant without the error area
      // fails here or one step earlier, not later when the field is first used.
      TextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      // loginLayout must be a ConstraintLayout. A plain layout with this id fails the inferred
      // cast instead of returning null.
      ConstraintLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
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

      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, activityForgotPassword,
          backButton, domainTextbox, errorLayout, errorTextView, imageButtonClose, layout2,
          loginLayout, logo, logoLayout, poweredByLogo);
    }
    // Only the break statements lead here. With id equal to R.id.layout2, for example, the message
    // is the fixed prefix followed by the name getResourceName returns for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
