/*
 * Binds the activity_edit_delivery_address form: nine included rows wrapped in
 * TwoLabelsListItemBinding, one included row wrapped in OneLabelSwitchItemBinding, and the
 * expendableAddress LinearLayout. bind checks each id in alphabetical order of id name and wraps
 * each included row right after its null check. It returns the binding only when all eleven are
 * found. Any miss throws a NullPointerException carrying that id's resource name. inflate is a
 * thin front end that builds the layout and delegates to bind.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityEditDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds the binding for the included row, not the row view; the row's root and children are
   * reached through it, and the other TwoLabelsListItemBinding fields work the same way.
   */
  @NonNull
  public final TwoLabelsListItemBinding city;

  @NonNull
  public final TwoLabelsListItemBinding comments;

  @NonNull
  public final TwoLabelsListItemBinding contactPerson;

  @NonNull
  public final TwoLabelsListItemBinding contactPersonPhone;

  @NonNull
  public final TwoLabelsListItemBinding country;

  /**
   * This is the only field in the class that holds a plain view rather than a nested binding.
   */
  @NonNull
  public final LinearLayout expendableAddress;

  @NonNull
  public final TwoLabelsListItemBinding name;

  @NonNull
  public final TwoLabelsListItemBinding phone;

  @NonNull
  public final TwoLabelsListItemBinding postalCode;

  @NonNull
  public final TwoLabelsListItemBinding street;

  /**
   * This row is wrapped with OneLabelSwitchItemBinding, unlike the nine rows wrapped with
   * TwoLabelsListItemBinding.
   */
  @NonNull
  public final OneLabelSwitchItemBinding useExistingAddress;

  /**
   * bind is the only caller, so every argument has already passed its null check.
   */
  private ActivityEditDeliveryAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLabelsListItemBinding city, @NonNull TwoLabelsListItemBinding comments,
      @NonNull TwoLabelsListItemBinding contactPerson,
      @NonNull TwoLabelsListItemBinding contactPersonPhone,
      @NonNull TwoLabelsListItemBinding country, @NonNull LinearLayout expendableAddress,
      @NonNull TwoLabelsListItemBinding name, @NonNull TwoLabelsListItemBinding phone,
      @NonNull TwoLabelsListItemBinding postalCode, @NonNull TwoLabelsListItemBinding street,
      @NonNull OneLabelSwitchItemBinding useExistingAddress) {
    this.rootView = rootView;
    this.city = city;
    this.comments = comments;
    this.contactPerson = contactPerson;
    this.contactPersonPhone = contactPersonPhone;
    this.country = country;
    this.expendableAddress = expendableAddress;
    this.name = name;
    this.phone = phone;
    this.postalCode = postalCode;
    this.street = street;
    this.useExistingAddress = useExistingAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the layout's root rather than parent; attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.activity_edit_delivery_address, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDeliveryAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Included rows are fetched as a plain View so that the null test comes before wrapping; the
      // nested binding's bind receives only a view that was found.
      id = R.id.city;
      View city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }
      // Wrapping happens as each row is found, so if city is present but comments is missing, city
      // has already been wrapped when the exception is thrown; those partial bindings are only
      // locals and are dropped.
      TwoLabelsListItemBinding binding_city = TwoLabelsListItemBinding.bind(city);

      id = R.id.comments;
      View comments = rootView.findViewById(id);
      if (comments == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_comments = TwoLabelsListItemBinding.bind(comments);

      id = R.id.contactPerson;
      View contactPerson = rootView.findViewById(id);
      if (contactPerson == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_contactPerson = TwoLabelsListItemBinding.bind(contactPerson);

      id = R.id.contactPersonPhone;
      View contactPersonPhone = rootView.findViewById(id);
      if (contactPersonPhone == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_contactPersonPhone = TwoLabelsListItemBinding.bind(contactPersonPhone);

      id = R.id.country;
      View country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_country = TwoLabelsListItemBinding.bind(country);

      id = R.id.expendableAddress;
      LinearLayout expendableAddress = rootView.findViewById(id);
      if (expendableAddress == null) {
        break missingId;
      }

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

      id = R.id.street;
      View street = rootView.findViewById(id);
      if (street == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_street = TwoLabelsListItemBinding.bind(street);

      // Once this last check passes, all eleven required views have been found and the block
      // returns, skipping the code after it.
      id = R.id.useExistingAddress;
      View useExistingAddress = rootView.findViewById(id);
      if (useExistingAddress == null) {
        break missingId;
      }
      OneLabelSwitchItemBinding binding_useExistingAddress = OneLabelSwitchItemBinding.bind(useExistingAddress);

      // The arguments must follow the constructor's parameter order; swapping two
      // TwoLabelsListItemBinding arguments would still compile but would bind the wrong rows to
      // the fields.
      return new ActivityEditDeliveryAddressBinding((RelativeLayout) rootView, binding_city,
          binding_comments, binding_contactPerson, binding_contactPersonPhone, binding_country,
          expendableAddress, binding_name, binding_phone, binding_postalCode, binding_street,
          binding_useExistingAddress);
    }
    // The id is resolved through the root's own resources, so the message shows the id's name
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
