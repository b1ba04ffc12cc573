/*
 * Binds the email login screen: a ConstraintLayout root holding buttons, two LinearLayouts, a text
 * view and an included text-box layout wrapped in its own binding. The inflate methods load
 * email_layout and pass the root to bind. bind resolves the children by id in a fixed order and
 * returns one binding whose public fields callers share. The first child that is not found stops
 * the process with a NullPointerException naming that id.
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

public final class EmailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button emailBack;

  @NonNull
  public final LinearLayout emailErrorLayout;

  /**
   * Holds the LoginTextboxBinding built from the included view, not the included view itself.
   */
  @NonNull
  public final LoginTextboxBinding emailInputLayout;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout emailLayout;

  @NonNull
  public final TextView emailNameTextbox;

  @NonNull
  public final Button forgotEmail;

  @NonNull
  public final LinearLayout layout2Email;

  @NonNull
  public final Button switchDomain;

  private EmailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button emailBack,
      @NonNull LinearLayout emailErrorLayout, @NonNull LoginTextboxBinding emailInputLayout,
      @NonNull ConstraintLayout emailLayout, @NonNull TextView emailNameTextbox,
      @NonNull Button forgotEmail, @NonNull LinearLayout layout2Email,
      @NonNull Button switchDomain) {
    this.rootView = rootView;
    this.emailBack = emailBack;
    this.emailErrorLayout = emailErrorLayout;
    this.emailInputLayout = emailInputLayout;
    this.emailLayout = emailLayout;
    this.emailNameTextbox = emailNameTextbox;
    this.forgotEmail = forgotEmail;
    this.layout2Email = layout2Email;
    this.switchDomain = switchDomain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the container's layout params apply while
    // the caller decides, through attachToParent, whether addView runs.
    View root = inflater.inflate(R.layout.email_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailBack;
      Button emailBack = rootView.findViewById(id);
      if (emailBack == null) {
        break missingId;
      }

      id = R.id.emailErrorLayout;
      LinearLayout emailErrorLayout = rootView.findViewById(id);
      if (emailErrorLayout == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      View emailInputLayout = rootView.findViewById(id);
      if (emailInputLayout == null) {
        break missingId;
      }
      // Reached only once the included view exists; this nested binding, not the raw View, is what
      // the constructor receives.
      LoginTextboxBinding binding_emailInputLayout = LoginTextboxBinding.bind(emailInputLayout);

      // No lookup and no id change happen here, so this step can only fail with a
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout emailLayout = (ConstraintLayout) rootView;

      id = R.id.emailNameTextbox;
      TextView emailNameTextbox = rootView.findViewById(id);
      if (emailNameTextbox == null) {
        break missingId;
      }

      id = R.id.forgotEmail;
      Button forgotEmail = rootView.findViewById(id);
      if (forgotEmail == null) {
        break missingId;
      }

      id = R.id.layout2Email;
      LinearLayout layout2Email = rootView.findViewById(id);
      if (layout2Email == null) {
        break missingId;
      }

      id = R.id.switchDomain;
      Button switchDomain = rootView.findViewById(id);
      if (switchDomain == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and emailLayout end up as one
      // object.
      return new EmailLayoutBinding((ConstraintLayout) rootView, emailBack, emailErrorLayout,
          binding_emailInputLayout, emailLayout, emailNameTextbox, forgotEmail, layout2Email,
          switchDomain);
    }
    // getResourceName turns the stored id into its full package:type/entry name, so a missing
    // switchDomain yields a message ending in id/switchDomain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
