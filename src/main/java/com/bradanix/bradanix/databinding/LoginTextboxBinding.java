/*
 * Binds the login_textbox layout: a RelativeLayout root holding an arrow ImageButton, a
 * TextCellplaceholderLeftEditText for input and a ProgressBar. bind, reached directly or through
 * either inflate overload, looks up the three children in that order. It then records the root a
 * second time as loginTextBoxLayout, so getRoot and that field return the same object.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextCellplaceholderLeftEditText;

public final class LoginTextboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowButton;

  @NonNull
  public final TextCellplaceholderLeftEditText inputText;

  @NonNull
  public final ProgressBar loginProgressbar;

  /**
   * Set in bind from the root view itself rather than from a lookup, so it always refers to the
   * same object as rootView.
   */
  @NonNull
  public final RelativeLayout loginTextBoxLayout;

  private LoginTextboxBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton arrowButton,
      @NonNull TextCellplaceholderLeftEditText inputText, @NonNull ProgressBar loginProgressbar,
      @NonNull RelativeLayout loginTextBoxLayout) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.inputText = inputText;
    this.loginProgressbar = loginProgressbar;
    this.loginTextBoxLayout = loginTextBoxLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTextboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginTextboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the item root that bind needs. The parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.login_textbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginTextboxBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.arrowButton;
      ImageButton arrowButton = rootView.findViewById(id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextCellplaceholderLeftEditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.loginProgressbar;
      ProgressBar loginProgressbar = rootView.findViewById(id);
      if (loginProgressbar == null) {
        break missingId;
      }

      // There is no findViewById call here, so this field can never be the one reported missing.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout loginTextBoxLayout = (RelativeLayout) rootView;

      return new LoginTextboxBinding((RelativeLayout) rootView, arrowButton, inputText,
          loginProgressbar, loginTextBoxLayout);
    }
    // Only the arrowButton, inputText or loginProgressbar id can reach this point, whichever was
    // the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
