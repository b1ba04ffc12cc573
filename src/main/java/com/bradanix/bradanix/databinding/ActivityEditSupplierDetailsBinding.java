/*
 * Binds the layout R.layout.activity_edit_supplier_details, where every one of the twelve child
 * references is itself a row binding: one EditProfileListAvatarItemBinding and eleven
 * TwoLabelsListItemBinding. Callers use inflate to build the layout and optionally attach it, or
 * bind to wrap a root that already exists; inflate always finishes by calling bind. bind looks up
 * each row by id in a fixed order, wraps it, and constructs the object only after every lookup has
 * succeeded; otherwise it throws a NullPointerException naming the first missing id. The fields
 * are final and public, so callers reach the rows directly but cannot replace them.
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

public final class ActivityEditSupplierDetailsBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The avatar row uses a different child binding type from every other row in this class.
   */
  @NonNull
  public final EditProfileListAvatarItemBinding avatar;

  @NonNull
  public final TwoLabelsListItemBinding city;

  @NonNull
  public final TwoLabelsListItemBinding description;

  @NonNull
  public final TwoLabelsListItemBinding email;

  @NonNull
  public final TwoLabelsListItemBinding name;

  @NonNull
  public final TwoLabelsListItemBinding phone;

  @NonNull
  public final TwoLabelsListItemBinding postalCode;

  @NonNull
  public final TwoLabelsListItemBinding regNumber;

  @NonNull
  public final TwoLabelsListItemBinding street;

  @NonNull
  public final TwoLabelsListItemBinding vatNumber;

  @NonNull
  public final TwoLabelsListItemBinding webshop;

  @NonNull
  public final TwoLabelsListItemBinding website;

  /**
   * Private; bind is the only caller, and it calls only after every argument has been found.
   */
  private ActivityEditSupplierDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditProfileListAvatarItemBinding avatar, @NonNull TwoLabelsListItemBinding city,
      @NonNull TwoLabelsListItemBinding description, @NonNull TwoLabelsListItemBinding email,
      @NonNull TwoLabelsListItemBinding name, @NonNull TwoLabelsListItemBinding phone,
      @NonNull TwoLabelsListItemBinding postalCode, @NonNull TwoLabelsListItemBinding regNumber,
      @NonNull TwoLabelsListItemBinding street, @NonNull TwoLabelsListItemBinding vatNumber,
      @NonNull TwoLabelsListItemBinding webshop, @NonNull TwoLabelsListItemBinding website) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.city = city;
    this.description = description;
    this.email = email;
    this.name = name;
    this.phone = phone;
    this.postalCode = postalCode;
    this.regNumber = regNumber;
    this.street = street;
    this.vatNumber = vatNumber;
    this.webshop = webshop;
    this.website = website;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSupplierDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSupplierDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attaching is requested it happens through the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_supplier_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding comes after attaching, the same root instance is both inside parent and held
    // by the result.
    return bind(root);
  }

  @NonNull
  public static ActivityEditSupplierDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before looking, so the code after the block reads the id that caused
    // the break; the later steps are skipped and nothing is constructed.
    missingId: {
      id = R.id.avatar;
      View avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }
      // The avatar view goes to EditProfileListAvatarItemBinding.bind rather than to the two-label
      // row binding.
      EditProfileListAvatarItemBinding binding_avatar = EditProfileListAvatarItemBinding.bind(avatar);

      id = R.id.city;
      View city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_city = TwoLabelsListItemBinding.bind(city);

      id = R.id.description;
      View description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_description = TwoLabelsListItemBinding.bind(description);

      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_email = TwoLabelsListItemBinding.bind(email);

      id = R.id.name;
      View name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_name = TwoLabelsListItemBinding.bind(name);

      id = R.id.phone;
      View phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_phone = TwoLabelsListItemBinding.bind(phone);

      id = R.id.postalCode;
      View postalCode = rootView.findViewById(id);
      if (postalCode == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_postalCode = TwoLabelsListItemBinding.bind(postalCode);

      id = R.id.regNumber;
      View regNumber = rootView.findViewById(id);
      if (regNumber == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_regNumber = TwoLabelsListItemBinding.bind(regNumber);

      id = R.id.street;
      View street = rootView.findViewById(id);
      if (street == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_street = TwoLabelsListItemBinding.bind(street);

      id = R.id.vatNumber;
      View vatNumber = rootView.findViewById(id);
      if (vatNumber == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_vatNumber = TwoLabelsListItemBinding.bind(vatNumber);

      id = R.id.webshop;
      View webshop = rootView.findViewById(id);
      if (webshop == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_webshop = TwoLabelsListItemBinding.bind(webshop);

      // website is the last lookup; if only it is missing, the eleven earlier child bindings are
      // built and then dropped when the exception is thrown.
      id = R.id.website;
      View website = rootView.findViewById(id);
      if (website == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_website = TwoLabelsListItemBinding.bind(website);

      // The argument order follows the constructor's parameters; the eleven
      // TwoLabelsListItemBinding arguments share one type, so a swap would compile and wire the
      // wrong rows.
      return new ActivityEditSupplierDetailsBinding((RelativeLayout) rootView, binding_avatar,
          binding_city, binding_description, binding_email, binding_name, binding_phone,
          binding_postalCode, binding_regNumber, binding_street, binding_vatNumber, binding_webshop,
          binding_website);
    }
    // getResourceName gives the full name of the missing id; for example, with avatar through
    // phone found and postalCode missing, id is R.id.postalCode and that name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a caller never sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
