/*
 * Binds the fragment_edit_profile layout, a RelativeLayout root whose form rows are mostly
 * included layouts. bind walks the eighteen required IDs in a fixed order. Each included row is
 * wrapped in its own binding right after it is found: eleven use TwoLabelsListItemBinding and one
 * uses EditProfileListAvatarItemBinding. The custom editors, header, language row, scroll view and
 * divider are kept as direct views. The first missing ID ends the walk with a NullPointerException
 * naming it; inflate only creates the tree and delegates to bind.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ScrollableEditText;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot, which narrows the interface's View return type
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each TwoLabelsListItemBinding field is a binding over an included row, not the row view;
   * eleven rows share this one type, so only the field tells them apart.
   */
  @NonNull
  public final TwoLabelsListItemBinding alternativePhone;

  /**
   * Typed as the avatar item binding, so its children are reached through that binding rather than
   * as views here.
   */
  @NonNull
  public final EditProfileListAvatarItemBinding avatar;

  @NonNull
  public final TwoLabelsListItemBinding company;

  @NonNull
  public final TwoLabelsListItemBinding companyTitle;

  @NonNull
  public final TwoLabelsListItemBinding confirmPassword;

  @NonNull
  public final TwoLabelsListItemBinding country;

  @NonNull
  public final TwoLabelsListItemBinding email;

  @NonNull
  public final ScrollableEditText etAboutYourself;

  @NonNull
  public final ScrollableEditText etPersonalQuote;

  @NonNull
  public final CustomHeaderView hvPersonalQuote;

  /**
   * Kept as the custom view itself rather than as a nested binding, unlike the two-label rows.
   */
  @NonNull
  public final InputOneRowView language;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final TwoLabelsListItemBinding name;

  @NonNull
  public final TwoLabelsListItemBinding newPassword;

  @NonNull
  public final TwoLabelsListItemBinding phone;

  @NonNull
  public final TwoLabelsListItemBinding reference;

  /**
   * A plain View: only its presence is checked, with no cast or nested binding.
   */
  @NonNull
  public final View referenceDivider;

  @NonNull
  public final TwoLabelsListItemBinding surname;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private FragmentEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLabelsListItemBinding alternativePhone,
      @NonNull EditProfileListAvatarItemBinding avatar, @NonNull TwoLabelsListItemBinding company,
      @NonNull TwoLabelsListItemBinding companyTitle,
      @NonNull TwoLabelsListItemBinding confirmPassword, @NonNull TwoLabelsListItemBinding country,
      @NonNull TwoLabelsListItemBinding email, @NonNull ScrollableEditText etAboutYourself,
      @NonNull ScrollableEditText etPersonalQuote, @NonNull CustomHeaderView hvPersonalQuote,
      @NonNull InputOneRowView language, @NonNull ScrollView loginForm,
      @NonNull TwoLabelsListItemBinding name, @NonNull TwoLabelsListItemBinding newPassword,
      @NonNull TwoLabelsListItemBinding phone, @NonNull TwoLabelsListItemBinding reference,
      @NonNull View referenceDivider, @NonNull TwoLabelsListItemBinding surname) {
    this.rootView = rootView;
    this.alternativePhone = alternativePhone;
    this.avatar = avatar;
    this.company = company;
    this.companyTitle = companyTitle;
    this.confirmPassword = confirmPassword;
    this.country = country;
    this.email = email;
    this.etAboutYourself = etAboutYourself;
    this.etPersonalQuote = etPersonalQuote;
    this.hvPersonalQuote = hvPersonalQuote;
    this.language = language;
    this.loginForm = loginForm;
    this.name = name;
    this.newPassword = newPassword;
    this.phone = phone;
    this.reference = reference;
    this.referenceDivider = referenceDivider;
    this.surname = surname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument inflate passes no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets bind receive the layout root; attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.alternativePhone;
      // Lookups and nested binds interleave: each row's binding is created before the next ID is
      // checked, so anything a nested bind throws surfaces before any later missing ID is
      // reported.
      View alternativePhone = rootView.findViewById(id);
      if (alternativePhone == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_alternativePhone = TwoLabelsListItemBinding.bind(alternativePhone);

      id = R.id.avatar;
      View avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }
      // The avatar row alone uses EditProfileListAvatarItemBinding; every other included row uses
      // the two-label binding.
      EditProfileListAvatarItemBinding binding_avatar = EditProfileListAvatarItemBinding.bind(avatar);

      id = R.id.company;
      View company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_company = TwoLabelsListItemBinding.bind(company);

      id = R.id.companyTitle;
      View companyTitle = rootView.findViewById(id);
      if (companyTitle == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_companyTitle = TwoLabelsListItemBinding.bind(companyTitle);

      id = R.id.confirmPassword;
      View confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_confirmPassword = TwoLabelsListItemBinding.bind(confirmPassword);

      id = R.id.country;
      View country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_country = TwoLabelsListItemBinding.bind(country);

      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_email = TwoLabelsListItemBinding.bind(email);

      id = R.id.etAboutYourself;
      // The cast assumes this ID holds a ScrollableEditText; any other view type throws
      // ClassCastException rather than the missing-ID error.
      ScrollableEditText etAboutYourself = (ScrollableEditText) rootView.findViewById(id);
      if (etAboutYourself == null) {
        break missingId;
      }

      id = R.id.etPersonalQuote;
      ScrollableEditText etPersonalQuote = (ScrollableEditText) rootView.findViewById(id);
      if (etPersonalQuote == null) {
        break missingId;
      }

      id = R.id.hvPersonalQuote;
      CustomHeaderView hvPersonalQuote = (CustomHeaderView) rootView.findViewById(id);
      if (hvPersonalQuote == null) {
        break missingId;
      }

      id = R.id.language;
      InputOneRowView language = (InputOneRowView) rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      // The ID is login_form while the field is loginForm; renaming the ID in the layout means
      // changing this line, not the field.
      id = R.id.login_form;
      ScrollView loginForm = (ScrollView) rootView.findViewById(id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.name;
      View name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_name = TwoLabelsListItemBinding.bind(name);

      id = R.id.newPassword;
      View newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_newPassword = TwoLabelsListItemBinding.bind(newPassword);

      id = R.id.phone;
      View phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_phone = TwoLabelsListItemBinding.bind(phone);

      id = R.id.reference;
      View reference = rootView.findViewById(id);
      if (reference == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_reference = TwoLabelsListItemBinding.bind(reference);

      id = R.id.referenceDivider;
      View referenceDivider = rootView.findViewById(id);
      if (referenceDivider == null) {
        break missingId;
      }

      id = R.id.surname;
      View surname = rootView.findViewById(id);
      if (surname == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_surname = TwoLabelsListItemBinding.bind(surname);

      // Argument order must match the parameter list exactly, since eleven parameters share the
      // TwoLabelsListItemBinding type and a swap would still compile.
      return new FragmentEditProfileBinding((RelativeLayout) rootView, binding_alternativePhone,
          binding_avatar, binding_company, binding_companyTitle, binding_confirmPassword,
          binding_country, binding_email, etAboutYourself, etPersonalQuote, hvPersonalQuote,
          language, loginForm, binding_name, binding_newPassword, binding_phone, binding_reference,
          referenceDivider, binding_surname);
    }
    // If every view up to country is present but email is missing, id is R.id.email here and the
    // message ends in "<package>:id/email"; later IDs such as surname are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
