/*
 * Gives typed access to the language_list_item layout: a LinearLayout root containing a check
 * ImageView, a flag ImageView and a TextCellTypedLeftTextView label. inflate and bind form one
 * path. inflate produces the view tree, and bind resolves checkIcon, flag and label in turn,
 * storing them in final fields.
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
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class LanguageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both image fields are plain ImageView, so bind accepts any ImageView subclass under these ids.
   */
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextCellTypedLeftTextView label;

  private LanguageListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon,
      @NonNull ImageView flag, @NonNull TextCellTypedLeftTextView label) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.flag = flag;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the return value on the item root that
    // bind needs.
    View root = inflater.inflate(R.layout.language_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageListItemBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.label;
      TextCellTypedLeftTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new LanguageListItemBinding((LinearLayout) rootView, checkIcon, flag, label);
    }
    // For example, when checkIcon and flag exist but label is absent, id was last set to the label
    // id, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
