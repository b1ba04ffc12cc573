/*
 * Holds the six required views of the activity_user_profile_settings layout under a RelativeLayout
 * root: three InputOneRowView rows, a HeadlineFeedHeaderButton, a RoundedImageView and a pixlui
 * TextView. Callers get an instance from inflate or bind. bind looks up each view by id in field
 * order and builds the holder only when all six are found; otherwise it throws with the first
 * missing id's resource name.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.buttons.HeadlineFeedHeaderButton;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.neopixl.pixlui.components.textview.TextView;

public final class ActivityUserProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputOneRowView btn2fa;

  @NonNull
  public final HeadlineFeedHeaderButton btnLogout;

  @NonNull
  public final InputOneRowView btnNotificaiton;

  @NonNull
  public final InputOneRowView editProfile;

  @NonNull
  public final RoundedImageView imgAvatar;

  @NonNull
  public final TextView txtName;

  private ActivityUserProfileSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull InputOneRowView btn2fa, @NonNull HeadlineFeedHeaderButton btnLogout,
      @NonNull InputOneRowView btnNotificaiton, @NonNull InputOneRowView editProfile,
      @NonNull RoundedImageView imgAvatar, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btn2fa = btn2fa;
    this.btnLogout = btnLogout;
    this.btnNotificaiton = btnNotificaiton;
    this.editProfile = editProfile;
    this.imgAvatar = imgAvatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only shapes the layout parameters; attaching, when
    // requested, happens through addView on the next lines.
    View root = inflater.inflate(R.layout.activity_user_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Order decides what is reported. If btn2fa and txtName are both absent, the exception names
      // btn2fa because its check runs first.
      id = R.id.btn2fa;
      // findViewById casts its result to the declared type, so a view of a different class under
      // this id throws ClassCastException instead of breaking to the error path.
      InputOneRowView btn2fa = rootView.findViewById(id);
      if (btn2fa == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      HeadlineFeedHeaderButton btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnNotificaiton;
      InputOneRowView btnNotificaiton = rootView.findViewById(id);
      if (btnNotificaiton == null) {
        break missingId;
      }

      id = R.id.editProfile;
      InputOneRowView editProfile = rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      RoundedImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The cast assumes the bound view is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUserProfileSettingsBinding((RelativeLayout) rootView, btn2fa, btnLogout,
          btnNotificaiton, editProfile, imgAvatar, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
