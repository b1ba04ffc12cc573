/*
 * Gives typed, non-null access to the 28 named child views of the unit details layout, whose root
 * is a LinearLayout. Callers either inflate the layout through one of the inflate overloads or
 * hand an existing view tree to bind. Both paths end in bind, which looks up each id in turn and
 * builds the instance through the private constructor. Fifteen of the children are passed through
 * TwoLabelsVerticallyBinding.bind, so those fields expose a nested binding instead of the raw
 * view. If any id is absent, no instance is created and a NullPointerException names the first
 * missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.customViews.textViews.HeadlineH1TextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class ActivityUnitDetailsBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the result of TwoLabelsVerticallyBinding.bind on the view with id address, not that view
   * itself; every other TwoLabelsVerticallyBinding field follows the same rule.
   */
  @NonNull
  public final TwoLabelsVerticallyBinding address;

  @NonNull
  public final ImageView callTo;

  @NonNull
  public final TwoLabelsVerticallyBinding company;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentOpeningHours;

  @NonNull
  public final TwoLabelsVerticallyBinding deliveryAddress;

  @NonNull
  public final TwoLabelsVerticallyBinding deliveryComments;

  @NonNull
  public final TwoLabelsVerticallyBinding deliveryContactPerson;

  @NonNull
  public final TwoLabelsVerticallyBinding deliveryContactPersonPhone;

  /**
   * Header fields are typed to the custom view class, so the lookup in bind assigns the found view
   * to that type directly with no separate wrapping step.
   */
  @NonNull
  public final CustomHeaderView deliveryHeader;

  @NonNull
  public final TwoLabelsVerticallyBinding deliveryPhone;

  @NonNull
  public final TwoLabelsVerticallyBinding email;

  @NonNull
  public final ImageView emailTo;

  @NonNull
  public final ImageView employees;

  @NonNull
  public final LinearLayout employeesLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TwoLabelsVerticallyBinding invoicingAddress;

  @NonNull
  public final TwoLabelsVerticallyBinding invoicingComments;

  @NonNull
  public final TwoLabelsVerticallyBinding invoicingCompany;

  @NonNull
  public final CustomHeaderView invoicingHeader;

  @NonNull
  public final TwoLabelsVerticallyBinding invoicingRegNumber;

  @NonNull
  public final TwoLabelsVerticallyBinding invoicingVATNumber;

  @NonNull
  public final HeadlineH1TextView name;

  @NonNull
  public final CustomHeaderView openingHeader;

  @NonNull
  public final TwoLabelsVerticallyBinding phone;

  @NonNull
  public final TwoLabelsVerticallyBinding regNumber;

  @NonNull
  public final TextStatusLeftTextView title;

  private ActivityUnitDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TwoLabelsVerticallyBinding address, @NonNull ImageView callTo,
      @NonNull TwoLabelsVerticallyBinding company, @NonNull LinearLayout content,
      @NonNull LinearLayout contentOpeningHours,
      @NonNull TwoLabelsVerticallyBinding deliveryAddress,
      @NonNull TwoLabelsVerticallyBinding deliveryComments,
      @NonNull TwoLabelsVerticallyBinding deliveryContactPerson,
      @NonNull TwoLabelsVerticallyBinding deliveryContactPersonPhone,
      @NonNull CustomHeaderView deliveryHeader,
      @NonNull TwoLabelsVerticallyBinding deliveryPhone,
      @NonNull TwoLabelsVerticallyBinding email, @NonNull ImageView emailTo,
      @NonNull ImageView employees, @NonNull LinearLayout employeesLayout, @NonNull ImageView image,
      @NonNull LinearLayout imageLayout,
      @NonNull TwoLabelsVerticallyBinding invoicingAddress,
      @NonNull TwoLabelsVerticallyBinding invoicingComments,
      @NonNull TwoLabelsVerticallyBinding invoicingCompany,
      @NonNull CustomHeaderView invoicingHeader,
      @NonNull TwoLabelsVerticallyBinding invoicingRegNumber,
      @NonNull TwoLabelsVerticallyBinding invoicingVATNumber,
      @NonNull HeadlineH1TextView name, @NonNull CustomHeaderView openingHeader,
      @NonNull TwoLabelsVerticallyBinding phone,
      @NonNull TwoLabelsVerticallyBinding regNumber, @NonNull TextStatusLeftTextView title) {
    this.rootView = rootView;
    this.address = address;
    this.callTo = callTo;
    this.company = company;
    this.content = content;
    this.contentOpeningHours = contentOpeningHours;
    this.deliveryAddress = deliveryAddress;
    this.deliveryComments = deliveryComments;
    this.deliveryContactPerson = deliveryContactPerson;
    this.deliveryContactPersonPhone = deliveryContactPersonPhone;
    this.deliveryHeader = deliveryHeader;
    this.deliveryPhone = deliveryPhone;
    this.email = email;
    this.emailTo = emailTo;
    this.employees = employees;
    this.employeesLayout = employeesLayout;
    this.image = image;
    this.imageLayout = imageLayout;
    this.invoicingAddress = invoicingAddress;
    this.invoicingComments = invoicingComments;
    this.invoicingCompany = invoicingCompany;
    this.invoicingHeader = invoicingHeader;
    this.invoicingRegNumber = invoicingRegNumber;
    this.invoicingVATNumber = invoicingVATNumber;
    this.name = name;
    this.openingHeader = openingHeader;
    this.phone = phone;
    this.regNumber = regNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is created detached and without layout parameters taken from any
   * container.
   */
  @NonNull
  public static ActivityUnitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, because with true LayoutInflater returns the
    // parent rather than the inflated view, and bind needs the layout's own root. The parent is
    // still supplied so that its layout parameters are applied to the root.
    View root = inflater.inflate(R.layout.activity_unit_details, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, the addView
    // call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout containing all the ids below, whether just
   * inflated or taken from an existing hierarchy. Lookups run in the order written and stop at the
   * first missing id.
   */
  @NonNull
  public static ActivityUnitDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.address;
      View address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }
      // The view reaches TwoLabelsVerticallyBinding.bind only after its null check; any exception
      // thrown by that call propagates out of bind unchanged.
      TwoLabelsVerticallyBinding binding_address = TwoLabelsVerticallyBinding.bind(address);

      id = R.id.callTo;
      // findViewById is generic, so the result is cast to ImageView on assignment. A view of
      // another class under this id would raise ClassCastException here rather than the
      // missing-view exception.
      ImageView callTo = rootView.findViewById(id);
      if (callTo == null) {
        break missingId;
      }

      id = R.id.company;
      View company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_company = TwoLabelsVerticallyBinding.bind(company);

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentOpeningHours;
      LinearLayout contentOpeningHours = rootView.findViewById(id);
      if (contentOpeningHours == null) {
        break missingId;
      }

      id = R.id.deliveryAddress;
      View deliveryAddress = rootView.findViewById(id);
      if (deliveryAddress == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_deliveryAddress = TwoLabelsVerticallyBinding.bind(deliveryAddress);

      id = R.id.deliveryComments;
      View deliveryComments = rootView.findViewById(id);
      if (deliveryComments == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_deliveryComments = TwoLabelsVerticallyBinding.bind(deliveryComments);

      id = R.id.deliveryContactPerson;
      View deliveryContactPerson = rootView.findViewById(id);
      if (deliveryContactPerson == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_deliveryContactPerson = TwoLabelsVerticallyBinding.bind(deliveryContactPerson);

      id = R.id.deliveryContactPersonPhone;
      View deliveryContactPersonPhone = rootView.findViewById(id);
      if (deliveryContactPersonPhone == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_deliveryContactPersonPhone = TwoLabelsVerticallyBinding.bind(deliveryContactPersonPhone);

      id = R.id.deliveryHeader;
      CustomHeaderView deliveryHeader = rootView.findViewById(id);
      if (deliveryHeader == null) {
        break missingId;
      }

      id = R.id.deliveryPhone;
      View deliveryPhone = rootView.findViewById(id);
      if (deliveryPhone == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_deliveryPhone = TwoLabelsVerticallyBinding.bind(deliveryPhone);

      // Ids are checked in the order written. If both email and phone were absent, id would hold
      // R.id.email when the block is left, so the exception would name email and never phone.
      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_email = TwoLabelsVerticallyBinding.bind(email);

      id = R.id.emailTo;
      ImageView emailTo = rootView.findViewById(id);
      if (emailTo == null) {
        break missingId;
      }

      id = R.id.employees;
      ImageView employees = rootView.findViewById(id);
      if (employees == null) {
        break missingId;
      }

      id = R.id.employeesLayout;
      LinearLayout employeesLayout = rootView.findViewById(id);
      if (employeesLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.invoicingAddress;
      View invoicingAddress = rootView.findViewById(id);
      if (invoicingAddress == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_invoicingAddress = TwoLabelsVerticallyBinding.bind(invoicingAddress);

      id = R.id.invoicingComments;
      View invoicingComments = rootView.findViewById(id);
      if (invoicingComments == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_invoicingComments = TwoLabelsVerticallyBinding.bind(invoicingComments);

      id = R.id.invoicingCompany;
      View invoicingCompany = rootView.findViewById(id);
      if (invoicingCompany == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_invoicingCompany = TwoLabelsVerticallyBinding.bind(invoicingCompany);

      id = R.id.invoicingHeader;
      CustomHeaderView invoicingHeader = rootView.findViewById(id);
      if (invoicingHeader == null) {
        break missingId;
      }

      id = R.id.invoicingRegNumber;
      View invoicingRegNumber = rootView.findViewById(id);
      if (invoicingRegNumber == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_invoicingRegNumber = TwoLabelsVerticallyBinding.bind(invoicingRegNumber);

      id = R.id.invoicingVATNumber;
      View invoicingVATNumber = rootView.findViewById(id);
      if (invoicingVATNumber == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_invoicingVATNumber = TwoLabelsVerticallyBinding.bind(invoicingVATNumber);

      id = R.id.name;
      HeadlineH1TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openingHeader;
      CustomHeaderView openingHeader = rootView.findViewById(id);
      if (openingHeader == null) {
        break missingId;
      }

      id = R.id.phone;
      View phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_phone = TwoLabelsVerticallyBinding.bind(phone);

      id = R.id.regNumber;
      View regNumber = rootView.findViewById(id);
      if (regNumber == null) {
        break missingId;
      }
      TwoLabelsVerticallyBinding binding_regNumber = TwoLabelsVerticallyBinding.bind(regNumber);

      // This is the last lookup; reaching the return below means all 28 ids were found.
      id = R.id.title;
      TextStatusLeftTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here. A root of another class passes every lookup and
      // then fails with ClassCastException instead of the missing-view exception.
      return new ActivityUnitDetailsBinding((LinearLayout) rootView, binding_address, callTo,
          binding_company, content, contentOpeningHours, binding_deliveryAddress,
          binding_deliveryComments, binding_deliveryContactPerson, binding_deliveryContactPersonPhone,
          deliveryHeader, binding_deliveryPhone, binding_email, emailTo, employees, employeesLayout,
          image, imageLayout, binding_invoicingAddress, binding_invoicingComments,
          binding_invoicingCompany, invoicingHeader, binding_invoicingRegNumber,
          binding_invoicingVATNumber, name, openingHeader, binding_phone, binding_regNumber, title);
    }
    // Reached only through a break, so id is the first id for which findViewById returned null.
    // getResourceName turns it into the full resource name for the message, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message carries that name; nothing is returned, so
    // no partly filled binding can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
