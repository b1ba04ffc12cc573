/*
 * Gives typed access to the views of the password_layout layout: two buttons, an error row with
 * its text, a name text view, a nested login textbox wrapped in its own binding, and the root
 * ConstraintLayout exposed twice. Both inflate overloads lead to bind, which walks the IDs in
 * field order, stops at the first one absent and throws with that resource name; otherwise every
 * reference is passed to the private constructor.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;

public final class PasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final LinearLayout layout2Password;

  @NonNull
  public final Button passwordBack;

  @NonNull
  public final LinearLayout passwordErrorLayout;

  @NonNull
  public final TextView passwordErrorText;

  /**
   * Holds the child binding built from the passwordInputLayout view rather than the view itself,
   * so that view's own children are reached through this field.
   */
  @NonNull
  public final LoginTextboxBinding passwordInputLayout;

  /**
   * Same object as the root returned by getRoot; it has no ID lookup of its own.
   */
  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final TextView passwordNameTextbox;

  private PasswordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button forgotPassword, @NonNull LinearLayout layout2Password,
      @NonNull Button passwordBack, @NonNull LinearLayout passwordErrorLayout,
      @NonNull TextView passwordErrorText, @NonNull LoginTextboxBinding passwordInputLayout,
      @NonNull ConstraintLayout passwordLayout, @NonNull TextView passwordNameTextbox) {
    this.rootView = rootView;
    this.forgotPassword = forgotPassword;
    this.layout2Password = layout2Password;
    this.passwordBack = passwordBack;
    this.passwordErrorLayout = passwordErrorLayout;
    this.passwordErrorText = passwordErrorText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordLayout = passwordLayout;
    this.passwordNameTextbox = passwordNameTextbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forgotPassword;
      Button forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.layout2Password;
      LinearLayout layout2Password = rootView.findViewById(id);
      if (layout2Password == null) {
        break missingId;
      }

      id = R.id.passwordBack;
      Button passwordBack = rootView.findViewById(id);
      if (passwordBack == null) {
        break missingId;
      }

      id = R.id.passwordErrorLayout;
      LinearLayout passwordErrorLayout = rootView.findViewById(id);
      if (passwordErrorLayout == null) {
        break missingId;
      }

      id = R.id.passwordErrorText;
      TextView passwordErrorText = rootView.findViewById(id);
      if (passwordErrorText == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      // Looked up as a plain View because only its binding is kept; a missing view breaks out
      // before LoginTextboxBinding.bind is called.
      View passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }
      LoginTextboxBinding binding_passwordInputLayout = LoginTextboxBinding.bind(passwordInputLayout);

      // Taken from the root itself, so it cannot be missing and needs no check; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout passwordLayout = (ConstraintLayout) rootView;

      id = R.id.passwordNameTextbox;
      TextView passwordNameTextbox = rootView.findViewById(id);
      if (passwordNameTextbox == null) {
        break missingId;
      }

      return new PasswordLayoutBinding((ConstraintLayout) rootView, forgotPassword, layout2Password,
          passwordBack, passwordErrorLayout, passwordErrorText, binding_passwordInputLayout,
          passwordLayout, passwordNameTextbox);
    }
    // Reached only through a break, with id still set to the failed lookup, e.g.
    // R.id.passwordErrorText if that view is the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
