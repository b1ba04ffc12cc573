/*
 * Exposes the views of the activity_google_2fa layout as typed fields: a copy button, a verify
 * button, a PinView, two text views of app-specific types and a RelativeLayout named viewVerified.
 * bind walks the six ids in order and throws on the first one missing, and both inflate overloads
 * end in bind. The root is cast to RelativeLayout only when the constructor is called.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.PinView;
import com.bradanix.bradanix.customViews.buttons.HeadlineFeedHeaderButton;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class ActivityGoogle2faBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final HeadlineFeedHeaderButton btnVerify;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextCellPlaceholderLeftTextView txtCode;

  @NonNull
  public final TextCellTypedLeftTextView txtCodeLabel;

  @NonNull
  public final RelativeLayout viewVerified;

  /**
   * Arguments are stored as given; bind has already rejected nulls, so no checks are repeated
   * here.
   */
  private ActivityGoogle2faBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCopy,
      @NonNull HeadlineFeedHeaderButton btnVerify, @NonNull PinView pinView,
      @NonNull TextCellPlaceholderLeftTextView txtCode,
      @NonNull TextCellTypedLeftTextView txtCodeLabel, @NonNull RelativeLayout viewVerified) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnVerify = btnVerify;
    this.pinView = pinView;
    this.txtCode = txtCode;
    this.txtCodeLabel = txtCodeLabel;
    this.viewVerified = viewVerified;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogle2faBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogle2faBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so attaching stays under the caller's attachToParent
    // flag; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_google_2fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogle2faBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.btnCopy;
      // btnCopy is typed as android.widget.Button, unlike btnVerify's app-specific type, so any
      // Button subclass under this id binds.
      Button btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      HeadlineFeedHeaderButton btnVerify = rootView.findViewById(id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = rootView.findViewById(id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.txtCode;
      // txtCode and txtCodeLabel have different app view types. Giving either id to a view of the
      // other type fails the inferred cast.
      TextCellPlaceholderLeftTextView txtCode = rootView.findViewById(id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtCodeLabel;
      TextCellTypedLeftTextView txtCodeLabel = rootView.findViewById(id);
      if (txtCodeLabel == null) {
        break missingId;
      }

      id = R.id.viewVerified;
      // viewVerified is a child found by id, not the root, even though both are RelativeLayouts.
      RelativeLayout viewVerified = rootView.findViewById(id);
      if (viewVerified == null) {
        break missingId;
      }

      return new ActivityGoogle2faBinding((RelativeLayout) rootView, btnCopy, btnVerify, pinView,
          txtCode, txtCodeLabel, viewVerified);
    }
    // id is the last value assigned before the break. For example, it is R.id.pinView when only
    // the pin view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
