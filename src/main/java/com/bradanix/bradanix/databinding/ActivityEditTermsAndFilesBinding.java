/*
 * Binds the layout R.layout.activity_edit_terms_and_files, mixing eight two-label row bindings
 * with four plain views: an ImageButton, an ImageView, a RelativeLayout and an ImageRecyclerView.
 * inflate creates the layout, attaches it only on request, and passes the root to bind; bind can
 * also be called directly on a root inflated elsewhere. bind finds each child by id in
 * alphabetical order of field name, wraps the rows, and keeps the plain views as found. It builds
 * the object only when no child is missing; a missing child ends binding with a
 * NullPointerException that names the first absent id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ImageRecyclerView;

public final class ActivityEditTermsAndFilesBinding implements ViewBinding {
  /**
   * Root of the layout; its type fixes what bind accepts, since bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TwoLabelsListItemBinding accountNumber;

  @NonNull
  public final TwoLabelsListItemBinding agreement;

  @NonNull
  public final TwoLabelsListItemBinding bank;

  @NonNull
  public final TwoLabelsListItemBinding bicNumber;

  @NonNull
  public final TwoLabelsListItemBinding branch;

  /**
   * A plain ImageButton, kept without a wrapper binding.
   */
  @NonNull
  public final ImageButton button;

  @NonNull
  public final TwoLabelsListItemBinding deliveryTerms;

  @NonNull
  public final TwoLabelsListItemBinding ibanNumber;

  @NonNull
  public final ImageView image;

  /**
   * Held in its own field, apart from rootView, although both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout imageLayout;

  /**
   * Typed as the app's own ImageRecyclerView, so the layout must declare that class for this id,
   * or the lookup throws ClassCastException.
   */
  @NonNull
  public final ImageRecyclerView imageRecyclerView;

  @NonNull
  public final TwoLabelsListItemBinding paymentTerms;

  /**
   * Private; bind passes the arguments in the same order in which the fields are declared.
   */
  private ActivityEditTermsAndFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoLabelsListItemBinding accountNumber, @NonNull TwoLabelsListItemBinding agreement,
      @NonNull TwoLabelsListItemBinding bank, @NonNull TwoLabelsListItemBinding bicNumber,
      @NonNull TwoLabelsListItemBinding branch, @NonNull ImageButton button,
      @NonNull TwoLabelsListItemBinding deliveryTerms, @NonNull TwoLabelsListItemBinding ibanNumber,
      @NonNull ImageView image, @NonNull RelativeLayout imageLayout,
      @NonNull ImageRecyclerView imageRecyclerView,
      @NonNull TwoLabelsListItemBinding paymentTerms) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.agreement = agreement;
    this.bank = bank;
    this.bicNumber = bicNumber;
    this.branch = branch;
    this.button = button;
    this.deliveryTerms = deliveryTerms;
    this.ibanNumber = ibanNumber;
    this.image = image;
    this.imageLayout = imageLayout;
    this.imageRecyclerView = imageRecyclerView;
    this.paymentTerms = paymentTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTermsAndFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTermsAndFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means LayoutInflater does no attaching; parent is still used for the root's layout
    // params, and the addView below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_terms_and_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the root after it has been attached, when attaching was requested.
    return bind(root);
  }

  @NonNull
  public static ActivityEditTermsAndFilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so on any break it names the view being sought at that
    // moment.
    missingId: {
      id = R.id.accountNumber;
      View accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_accountNumber = TwoLabelsListItemBinding.bind(accountNumber);

      id = R.id.agreement;
      View agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_agreement = TwoLabelsListItemBinding.bind(agreement);

      id = R.id.bank;
      View bank = rootView.findViewById(id);
      if (bank == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_bank = TwoLabelsListItemBinding.bind(bank);

      id = R.id.bicNumber;
      View bicNumber = rootView.findViewById(id);
      if (bicNumber == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_bicNumber = TwoLabelsListItemBinding.bind(bicNumber);

      id = R.id.branch;
      View branch = rootView.findViewById(id);
      if (branch == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_branch = TwoLabelsListItemBinding.bind(branch);

      id = R.id.button;
      // Plain views skip the wrapping step; the generic findViewById result is cast to
      // ImageButton, so a different view type under this id throws ClassCastException instead of
      // reaching the null check.
      ImageButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.deliveryTerms;
      View deliveryTerms = rootView.findViewById(id);
      if (deliveryTerms == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_deliveryTerms = TwoLabelsListItemBinding.bind(deliveryTerms);

      id = R.id.ibanNumber;
      View ibanNumber = rootView.findViewById(id);
      if (ibanNumber == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_ibanNumber = TwoLabelsListItemBinding.bind(ibanNumber);

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      // The lookup yields the custom view type directly, without a child binding.
      ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.paymentTerms;
      View paymentTerms = rootView.findViewById(id);
      if (paymentTerms == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_paymentTerms = TwoLabelsListItemBinding.bind(paymentTerms);

      // Reached only when all twelve lookups succeed; arguments must keep the constructor's order,
      // where eight share the row binding type and a swap among them would still compile.
      return new ActivityEditTermsAndFilesBinding((RelativeLayout) rootView, binding_accountNumber,
          binding_agreement, binding_bank, binding_bicNumber, binding_branch, button,
          binding_deliveryTerms, binding_ibanNumber, image, imageLayout, imageRecyclerView,
          binding_paymentTerms);
    }
    // Example: if the five rows through branch and the button are found but deliveryTerms is
    // absent, id is R.id.deliveryTerms and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised during binding, so no instance ever holds a null child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
