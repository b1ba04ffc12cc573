/*
 * Binds the second_auth_layout screen: a ConstraintLayout root with a back button, a name text and
 * a message text, an error row and a nested login text box. bind finds each child by ID, wraps the
 * included text box in its own LoginTextboxBinding and uses the root itself as secondAuthLayout,
 * then builds the instance. The inflate overloads only produce the tree and call bind.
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

public final class SecondAuthLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button authBack;

  @NonNull
  public final TextView authNameTextbox;

  @NonNull
  public final LinearLayout layout2Auth;

  @NonNull
  public final LinearLayout secondAuthErrorLayout;

  @NonNull
  public final TextView secondAuthErrorText;

  /**
   * A child binding rather than a view: the text box's own views are reached through this object,
   * which is built from the view found under the secondAuthInputLayout ID.
   */
  @NonNull
  public final LoginTextboxBinding secondAuthInputLayout;

  /**
   * This is the same object as rootView, so getRoot and this field always return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout secondAuthLayout;

  @NonNull
  public final TextView secondAuthText;

  private SecondAuthLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button authBack,
      @NonNull TextView authNameTextbox, @NonNull LinearLayout layout2Auth,
      @NonNull LinearLayout secondAuthErrorLayout, @NonNull TextView secondAuthErrorText,
      @NonNull LoginTextboxBinding secondAuthInputLayout,
      @NonNull ConstraintLayout secondAuthLayout, @NonNull TextView secondAuthText) {
    this.rootView = rootView;
    this.authBack = authBack;
    this.authNameTextbox = authNameTextbox;
    this.layout2Auth = layout2Auth;
    this.secondAuthErrorLayout = secondAuthErrorLayout;
    this.secondAuthErrorText = secondAuthErrorText;
    this.secondAuthInputLayout = secondAuthInputLayout;
    this.secondAuthLayout = secondAuthLayout;
    this.secondAuthText = secondAuthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondAuthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondAuthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.second_auth_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondAuthLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    missingId: {
      id = R.id.authBack;
      Button authBack = rootView.findViewById(id);
      if (authBack == null) {
        break missingId;
      }

      id = R.id.authNameTextbox;
      TextView authNameTextbox = rootView.findViewById(id);
      if (authNameTextbox == null) {
        break missingId;
      }

      id = R.id.layout2Auth;
      LinearLayout layout2Auth = rootView.findViewById(id);
      if (layout2Auth == null) {
        break missingId;
      }

      id = R.id.secondAuthErrorLayout;
      LinearLayout secondAuthErrorLayout = rootView.findViewById(id);
      if (secondAuthErrorLayout == null) {
        break missingId;
      }

      id = R.id.secondAuthErrorText;
      TextView secondAuthErrorText = rootView.findViewById(id);
      if (secondAuthErrorText == null) {
        break missingId;
      }

      id = R.id.secondAuthInputLayout;
      // Looked up as a plain View because only its presence is checked here, while the typed views
      // inside it are found by the nested bind.
      View secondAuthInputLayout = rootView.findViewById(id);
      if (secondAuthInputLayout == null) {
        break missingId;
      }
      // Any exception the nested bind throws propagates unchanged rather than reaching this
      // method's missing-ID message.
      LoginTextboxBinding binding_secondAuthInputLayout = LoginTextboxBinding.bind(secondAuthInputLayout);

      // This field gets no lookup and no null check because it is the root view itself. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout secondAuthLayout = (ConstraintLayout) rootView;

      // Found after the nested binding, so a missing secondAuthText is only reported once the text
      // box has bound without error.
      id = R.id.secondAuthText;
      TextView secondAuthText = rootView.findViewById(id);
      if (secondAuthText == null) {
        break missingId;
      }

      return new SecondAuthLayoutBinding((ConstraintLayout) rootView, authBack, authNameTextbox,
          layout2Auth, secondAuthErrorLayout, secondAuthErrorText, binding_secondAuthInputLayout,
          secondAuthLayout, secondAuthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
