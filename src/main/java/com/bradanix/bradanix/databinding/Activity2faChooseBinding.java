/*
 * Gives typed access to the activity_2fa_choose layout: a LinearLayout root and two
 * InputOneRowView rows, btnGoogle and btnSMS. Either inflate method ends in bind, which looks up
 * both rows by id and returns a binding only when both exist.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

public final class Activity2faChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputOneRowView btnGoogle;

  @NonNull
  public final InputOneRowView btnSMS;

  private Activity2faChooseBinding(@NonNull LinearLayout rootView,
      @NonNull InputOneRowView btnGoogle, @NonNull InputOneRowView btnSMS) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnSMS = btnSMS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity2faChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity2faChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only supplies layout params. It is added to
    // parent afterwards when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_2fa_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity2faChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first failure breaks out with id still set to that view. If
    // both rows are missing, the message names btnGoogle.
    missingId: {
      id = R.id.btnGoogle;
      InputOneRowView btnGoogle = rootView.findViewById(id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnSMS;
      InputOneRowView btnSMS = rootView.findViewById(id);
      if (btnSMS == null) {
        break missingId;
      }

      return new Activity2faChooseBinding((LinearLayout) rootView, btnGoogle, btnSMS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
