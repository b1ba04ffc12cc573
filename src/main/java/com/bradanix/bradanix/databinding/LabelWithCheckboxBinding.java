/*
 * Wraps the label_with_checkbox layout: a LinearLayout root holding a CheckBox and a
 * TextStatusLeftTextView label. Callers get an instance through inflate, which creates the views,
 * or through bind, which takes views already inflated. Either way, the checkbox is looked up
 * before the label.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class LabelWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextStatusLeftTextView label;

  private LabelWithCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextStatusLeftTextView label) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root because attachToRoot is false. When a parent is given, the root's
    // layout attributes are still read against that parent's type.
    View root = inflater.inflate(R.layout.label_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelWithCheckboxBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.label;
      TextStatusLeftTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The cast ties this binding to layouts whose root is a LinearLayout.
      return new LabelWithCheckboxBinding((LinearLayout) rootView, checkbox, label);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource. The
    // NullPointerException below is therefore reached only for ids the resources recognise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
