/*
 * Maps the twelve child views of the activity_create_user layout to final typed fields: four
 * two-label rows, five InputOneRowView inputs, an action bar, a scroll container and a plain
 * separator view. Callers go through inflate, which inflates the layout and passes the root to
 * bind, or call bind on an existing root. bind checks the ids in alphabetical order and wraps the
 * included rows in their own bindings before constructing. Only a fully resolved tree produces an
 * instance; the first absent id throws with its resource name.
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
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;

public final class ActivityCreateUserBinding implements ViewBinding {
  /**
   * Root view given back by getRoot; it must be a RelativeLayout, because bind casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * companyTitle, email, name and surname hold nested bindings, so the views inside a row are
   * reached through those bindings.
   */
  @NonNull
  public final TwoLabelsListItemBinding companyTitle;

  @NonNull
  public final ScrollView createForm;

  @NonNull
  public final InputOneRowView department;

  /**
   * Kept as a plain View because bind requests no narrower type; callers that need a subclass must
   * cast it themselves.
   */
  @NonNull
  public final View departmentSeparator;

  @NonNull
  public final TwoLabelsListItemBinding email;

  @NonNull
  public final InputOneRowView language;

  @NonNull
  public final RegularActionBarBinding layout;

  @NonNull
  public final TwoLabelsListItemBinding name;

  @NonNull
  public final TwoLabelsListItemBinding surname;

  @NonNull
  public final InputOneRowView unit;

  @NonNull
  public final InputOneRowView userType;

  @NonNull
  public final InputOneRowView welcomeEmail;

  /**
   * Private; bind is the only caller, and it passes a value for every argument after checking each
   * lookup.
   */
  private ActivityCreateUserBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLabelsListItemBinding companyTitle, @NonNull ScrollView createForm,
      @NonNull InputOneRowView department, @NonNull View departmentSeparator,
      @NonNull TwoLabelsListItemBinding email, @NonNull InputOneRowView language,
      @NonNull RegularActionBarBinding layout, @NonNull TwoLabelsListItemBinding name,
      @NonNull TwoLabelsListItemBinding surname, @NonNull InputOneRowView unit,
      @NonNull InputOneRowView userType, @NonNull InputOneRowView welcomeEmail) {
    this.rootView = rootView;
    this.companyTitle = companyTitle;
    this.createForm = createForm;
    this.department = department;
    this.departmentSeparator = departmentSeparator;
    this.email = email;
    this.language = language;
    this.layout = layout;
    this.name = name;
    this.surname = surname;
    this.unit = unit;
    this.userType = userType;
    this.welcomeEmail = welcomeEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, parent is added to explicitly
    // and must be non-null.
    View root = inflater.inflate(R.layout.activity_create_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id ends the block and is reported.
    int id;
    missingId: {
      // The first lookup is companyTitle because the ids are checked in alphabetical order, so an
      // error names the alphabetically first absent id.
      id = R.id.companyTitle;
      View companyTitle = rootView.findViewById(id);
      if (companyTitle == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_companyTitle = TwoLabelsListItemBinding.bind(companyTitle);

      id = R.id.create_form;
      ScrollView createForm = rootView.findViewById(id);
      if (createForm == null) {
        break missingId;
      }

      id = R.id.department;
      InputOneRowView department = rootView.findViewById(id);
      if (department == null) {
        break missingId;
      }

      // This lookup only checks that the separator exists; there is no typed narrowing.
      id = R.id.departmentSeparator;
      View departmentSeparator = rootView.findViewById(id);
      if (departmentSeparator == null) {
        break missingId;
      }

      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_email = TwoLabelsListItemBinding.bind(email);

      id = R.id.language;
      InputOneRowView language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      id = R.id.name;
      View name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_name = TwoLabelsListItemBinding.bind(name);

      id = R.id.surname;
      View surname = rootView.findViewById(id);
      if (surname == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_surname = TwoLabelsListItemBinding.bind(surname);

      id = R.id.unit;
      InputOneRowView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.userType;
      InputOneRowView userType = rootView.findViewById(id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.welcomeEmail;
      InputOneRowView welcomeEmail = rootView.findViewById(id);
      if (welcomeEmail == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityCreateUserBinding((RelativeLayout) rootView, binding_companyTitle,
          createForm, department, departmentSeparator, binding_email, language, binding_layout,
          binding_name, binding_surname, unit, userType, welcomeEmail);
    }
    // id is left at the failing lookup; if welcomeEmail alone were absent, the message would end
    // in com.bradanix.bradanix:id/welcomeEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
