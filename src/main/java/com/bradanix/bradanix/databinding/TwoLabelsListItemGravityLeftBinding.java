/*
 * Binds the two_labels_list_item_gravity_left layout, whose LinearLayout root holds an np.TextView
 * under R.id.label and an np.EditText under R.id.text. Both inflate overloads inflate the layout
 * and call bind. bind wraps the root once both children are found and otherwise throws, naming the
 * absent ID.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.EditText;
import np.TextView;

public final class TwoLabelsListItemGravityLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText text;

  private TwoLabelsListItemGravityLeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label, @NonNull EditText text) {
    this.rootView = rootView;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelsListItemGravityLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLabelsListItemGravityLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params because attaching is deferred. Requesting the
    // attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.two_labels_list_item_gravity_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelsListItemGravityLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // label is searched before text, so a layout missing both reports label. A wrongly typed
      // view fails its cast instead.
      id = R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = (EditText) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new TwoLabelsListItemGravityLeftBinding((LinearLayout) rootView, label, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
