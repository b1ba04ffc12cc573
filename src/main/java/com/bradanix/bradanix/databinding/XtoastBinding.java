/*
 * Wraps the xtoast layout: a LinearLayout root holding a text view and a ViewStub. bind reuses the
 * root as xtoastRootLayout and looks up the other two children by id. It throws, naming the
 * missing id, if either lookup fails.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class XtoastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout xtoastRootLayout;

  @NonNull
  public final TextView xtoastText;

  /**
   * The stub is captured when bind runs, so it must still be in the tree at that time for the
   * lookup to succeed.
   */
  @NonNull
  public final ViewStub xtoastViewstub;

  private XtoastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout xtoastRootLayout,
      @NonNull TextView xtoastText, @NonNull ViewStub xtoastViewstub) {
    this.rootView = rootView;
    this.xtoastRootLayout = xtoastRootLayout;
    this.xtoastText = xtoastText;
    this.xtoastViewstub = xtoastViewstub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XtoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XtoastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root for bind; attaching, if
    // requested, is done by addView.
    View root = inflater.inflate(R.layout.xtoast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XtoastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taking the root directly needs no id, so this step can never reach the missing-id path.
      LinearLayout xtoastRootLayout = (LinearLayout) rootView;

      // Ids are assigned just before each lookup, so a missing text view reports R.id.xtoast_text
      // and the stub lookup is skipped.
      id = R.id.xtoast_text;
      TextView xtoastText = rootView.findViewById(id);
      if (xtoastText == null) {
        break missingId;
      }

      id = R.id.xtoast_viewstub;
      ViewStub xtoastViewstub = rootView.findViewById(id);
      if (xtoastViewstub == null) {
        break missingId;
      }

      return new XtoastBinding((LinearLayout) rootView, xtoastRootLayout, xtoastText,
          xtoastViewstub);
    }
    // Reached only when xtoastText or xtoastViewstub was null, so the message names one of those
    // two ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
