/*
 * Binds the activity_domain layout. The root view itself doubles as the activityDomain field, and
 * nine more views are looked up beneath it: text views, an ImageButton, a Button from the np
 * package, nested layouts and an ImageView. inflate creates the view tree and passes its root to
 * bind. bind resolves each id in turn, and the first failed lookup ends the process with a
 * NullPointerException naming that id.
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

public final class ActivityDomainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This refers to the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout activityDomain;

  @NonNull
  public final LinearLayout domainErrorLayout;

  @NonNull
  public final TextView domainNameTextbox;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button forgotDomain;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final ImageView logo;

  private ActivityDomainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityDomain, @NonNull LinearLayout domainErrorLayout,
      @NonNull TextView domainNameTextbox, @NonNull TextView errorText,
      @NonNull Button forgotDomain, @NonNull ImageButton imageButtonClose,
      @NonNull LinearLayout layout2, @NonNull RelativeLayout linearLayout,
      @NonNull ConstraintLayout loginLayout, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.activityDomain = activityDomain;
    this.domainErrorLayout = domainErrorLayout;
    this.domainNameTextbox = domainNameTextbox;
    this.errorText = errorText;
    this.forgotDomain = forgotDomain;
    this.imageButtonClose = imageButtonClose;
    this.layout2 = layout2;
    this.linearLayout = linearLayout;
    this.loginLayout = loginLayout;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than parent, which is what
    // bind expects; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_domain, parent, false);
    // If this branch is taken, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDomainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing id can be reported; the root needs no id because it
      // is the view passed in.
      RelativeLayout activityDomain = (RelativeLayout) rootView;
      id = R.id.domainErrorLayout;
      LinearLayout domainErrorLayout = rootView.findViewById(id);
      if (domainErrorLayout == null) {
        break missingId;
      }

      id = R.id.domainNameTextbox;
      TextView domainNameTextbox = rootView.findViewById(id);
      if (domainNameTextbox == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forgotDomain;
      // findViewById is generic, so the found view is cast to np.Button on assignment; a view of
      // another class under this id throws ClassCastException instead of taking the missing-id
      // path.
      Button forgotDomain = rootView.findViewById(id);
      if (forgotDomain == null) {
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

      id = R.id.linearLayout;
      RelativeLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      ConstraintLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The root is cast a second time here for the private rootView field, so rootView and
      // activityDomain end up as the same RelativeLayout.
      return new ActivityDomainBinding((RelativeLayout) rootView, activityDomain, domainErrorLayout,
          domainNameTextbox, errorText, forgotDomain, imageButtonClose, layout2, linearLayout,
          loginLayout, logo);
    }
    // This is reached only through a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
