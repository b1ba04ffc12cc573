/*
 * Binds the activity_create_supplier_contact layout to typed fields: an action bar, a scroll
 * container and six two-label rows. inflate builds the view tree and delegates to bind. bind looks
 * up each required id under the root, wraps each included row in its own binding, and only then
 * calls the private constructor. Because of this order, a successfully returned instance has every
 * field non-null. If any id is absent, bind throws before an object exists.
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

public final class ActivityCreateSupplierContactBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView createForm;

  /**
   * email, mobile, name, phone, skype and title are each a TwoLabelsListItemBinding, so the inner
   * views of a row are reached through that binding and not by id from this root.
   */
  @NonNull
  public final TwoLabelsListItemBinding email;

  @NonNull
  public final RegularActionBarBinding layout;

  @NonNull
  public final TwoLabelsListItemBinding mobile;

  @NonNull
  public final TwoLabelsListItemBinding name;

  @NonNull
  public final TwoLabelsListItemBinding phone;

  @NonNull
  public final TwoLabelsListItemBinding skype;

  @NonNull
  public final TwoLabelsListItemBinding title;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityCreateSupplierContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView createForm, @NonNull TwoLabelsListItemBinding email,
      @NonNull RegularActionBarBinding layout, @NonNull TwoLabelsListItemBinding mobile,
      @NonNull TwoLabelsListItemBinding name, @NonNull TwoLabelsListItemBinding phone,
      @NonNull TwoLabelsListItemBinding skype, @NonNull TwoLabelsListItemBinding title) {
    this.rootView = rootView;
    this.createForm = createForm;
    this.email = email;
    this.layout = layout;
    this.mobile = mobile;
    this.name = name;
    this.phone = phone;
    this.skype = skype;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateSupplierContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSupplierContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root; parent only supplies layout params, and
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.activity_create_supplier_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSupplierContactBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id ends the block and is reported.
    int id;
    missingId: {
      id = R.id.create_form;
      ScrollView createForm = rootView.findViewById(id);
      if (createForm == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name, not in layout order, so with several ids
      // absent the one reported is the first alphabetically, e.g. email before phone.
      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_email = TwoLabelsListItemBinding.bind(email);

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      id = R.id.mobile;
      View mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_mobile = TwoLabelsListItemBinding.bind(mobile);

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

      id = R.id.skype;
      View skype = rootView.findViewById(id);
      if (skype == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_skype = TwoLabelsListItemBinding.bind(skype);

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      TwoLabelsListItemBinding binding_title = TwoLabelsListItemBinding.bind(title);

      // The cast happens only here, after all eight lookups; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityCreateSupplierContactBinding((RelativeLayout) rootView, createForm,
          binding_email, binding_layout, binding_mobile, binding_name, binding_phone, binding_skype,
          binding_title);
    }
    // getResourceName turns the failing id into a full name such as com.bradanix.bradanix:id/skype
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
