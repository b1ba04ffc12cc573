/*
 * Holds typed references to the views of the layout R.layout.activity_edit_invoice_address, so
 * callers reach each row without their own lookups. A caller gets an instance from inflate, which
 * builds the layout, or from bind, which takes a root that is already inflated; inflate always
 * ends by calling bind. bind finds every required view under the root, wraps the row views in
 * their own row bindings, and passes everything to the private constructor. The object only keeps
 * these references; every field is final and set once. If a view is missing, binding stops with a
 * NullPointerException that names that view's resource.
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

public final class ActivityEditInvoiceAddressBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; bind casts the root it is given to this
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each TwoLabelsListItemBinding field wraps a row view that bind found by id under the root, and
   * the view is found before its binding is built.
   */
  @NonNull
  public final TwoLabelsListItemBinding city;

  @NonNull
  public final TwoLabelsListItemBinding comments;

  @NonNull
  public final TwoLabelsListItemBinding country;

  @NonNull
  public final TwoLabelsListItemBinding email;

  /**
   * A plain LinearLayout held as found, not wrapped in a row binding like the labelled rows around
   * it.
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
  public final TwoLabelsListItemBinding registrationNumber;

  @NonNull
  public final TwoLabelsListItemBinding street;

  /**
   * The one row bound with OneLabelSwitchItemBinding instead of the two-label row type.
   */
  @NonNull
  public final OneLabelSwitchItemBinding useExistingAddress;

  @NonNull
  public final TwoLabelsListItemBinding vatNumber;

  /**
   * Private, so instances come only through bind, which has already checked every argument for
   * presence.
   */
  private ActivityEditInvoiceAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLabelsListItemBinding city, @NonNull TwoLabelsListItemBinding comments,
      @NonNull TwoLabelsListItemBinding country, @NonNull TwoLabelsListItemBinding email,
      @NonNull LinearLayout expendableAddress, @NonNull TwoLabelsListItemBinding name,
      @NonNull TwoLabelsListItemBinding phone, @NonNull TwoLabelsListItemBinding postalCode,
      @NonNull TwoLabelsListItemBinding registrationNumber,
      @NonNull TwoLabelsListItemBinding street, @NonNull OneLabelSwitchItemBinding useExistingAddress,
      @NonNull TwoLabelsListItemBinding vatNumber) {
    this.rootView = rootView;
    this.city = city;
    this.comments = comments;
    this.country = country;
    this.email = email;
    this.expendableAddress = expendableAddress;
    this.name = name;
    this.phone = phone;
    this.postalCode = postalCode;
    this.registrationNumber = registrationNumber;
    this.street = street;
    this.useExistingAddress = useExistingAddress;
    this.vatNumber = vatNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInvoiceAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInvoiceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so LayoutInflater never attaches on its own; passing
    // parent still lets it build layout params for the root that suit parent's type.
    View root = inflater.inflate(R.layout.activity_edit_invoice_address, parent, false);
    if (attachToParent) {
      // Attaching happens only here, as parent's last child, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    // bind runs after any attaching, so getRoot on the result is the same view that may now sit in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditInvoiceAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup assigns id first, so a break leaves id holding the view that was not found; the
    // checks run in the order below, so only the first absent view is reported.
    missingId: {
      id = R.id.city;
      View city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }
      // The found row view is handed to the row binding's bind, and the child binding it returns
      // is what the field stores.
      TwoLabelsListItemBinding binding_city = TwoLabelsListItemBinding.bind(city);

      id = R.id.comments;
      View comments = rootView.findViewById(id);
      if (comments == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_comments = TwoLabelsListItemBinding.bind(comments);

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

      id = R.id.expendableAddress;
      // Looked up directly as a LinearLayout; the generic findViewById result is cast on
      // assignment, so a view of another type with this id throws ClassCastException rather than
      // reaching the null check.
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

      id = R.id.registrationNumber;
      View registrationNumber = rootView.findViewById(id);
      if (registrationNumber == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_registrationNumber = TwoLabelsListItemBinding.bind(registrationNumber);

      id = R.id.street;
      View street = rootView.findViewById(id);
      if (street == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_street = TwoLabelsListItemBinding.bind(street);

      id = R.id.useExistingAddress;
      View useExistingAddress = rootView.findViewById(id);
      if (useExistingAddress == null) {
        break missingId;
      }
      // Bound with OneLabelSwitchItemBinding, unlike the two-label rows before and after it.
      OneLabelSwitchItemBinding binding_useExistingAddress = OneLabelSwitchItemBinding.bind(useExistingAddress);

      id = R.id.vatNumber;
      View vatNumber = rootView.findViewById(id);
      if (vatNumber == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_vatNumber = TwoLabelsListItemBinding.bind(vatNumber);

      // Reached only when all twelve lookups found a view; arguments must keep the constructor's
      // parameter order, since eleven share a binding type or two share LinearLayout-free row
      // types and a swap among the two-label rows would still compile.
      return new ActivityEditInvoiceAddressBinding((RelativeLayout) rootView, binding_city,
          binding_comments, binding_country, binding_email, expendableAddress, binding_name,
          binding_phone, binding_postalCode, binding_registrationNumber, binding_street,
          binding_useExistingAddress, binding_vatNumber);
    }
    // Turns the numeric id left by the break into its resource name; for example, if city and
    // comments are found but country is not, id holds R.id.country and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the missing view's name instead of leaving a null field to fail
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
