/*
 * Binds the domains layout: a ConstraintLayout root holding a button, a LinearLayout domain list
 * and a name text view. inflate builds the views and calls bind, which finds the three children by
 * ID and reuses the root as the domainsLayout field. The result is a filled binding or a
 * NullPointerException naming the first child that was not found.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;

public final class DomainsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDomains;

  @NonNull
  public final LinearLayout domainList;

  /**
   * domainsLayout refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout domainsLayout;

  /**
   * domainsNameTextbox uses the platform TextView, while btnDomains uses np.Button.
   */
  @NonNull
  public final TextView domainsNameTextbox;

  private DomainsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDomains,
      @NonNull LinearLayout domainList, @NonNull ConstraintLayout domainsLayout,
      @NonNull TextView domainsNameTextbox) {
    this.rootView = rootView;
    this.btnDomains = btnDomains;
    this.domainList = domainList;
    this.domainsLayout = domainsLayout;
    this.domainsNameTextbox = domainsNameTextbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomainsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomainsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the root is attached below when attachToParent is
    // true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.domains_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomainsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view; the check
    // order is btnDomains, domainList, domainsNameTextbox.
    missingId: {
      id = R.id.btnDomains;
      Button btnDomains = rootView.findViewById(id);
      if (btnDomains == null) {
        break missingId;
      }

      id = R.id.domainList;
      LinearLayout domainList = rootView.findViewById(id);
      if (domainList == null) {
        break missingId;
      }

      // This step sits between lookups but sets no id, since the root is always present; a
      // non-ConstraintLayout root throws ClassCastException here before domainsNameTextbox is
      // checked.
      ConstraintLayout domainsLayout = (ConstraintLayout) rootView;

      id = R.id.domainsNameTextbox;
      TextView domainsNameTextbox = rootView.findViewById(id);
      if (domainsNameTextbox == null) {
        break missingId;
      }

      return new DomainsLayoutBinding((ConstraintLayout) rootView, btnDomains, domainList,
          domainsLayout, domainsNameTextbox);
    }
    // getResourceName maps the stored ID to the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
