/*
 * Gives typed access to the activity_add_unit layout: a LinearLayout root with two inner
 * LinearLayouts, an arrow image, a divider view, a ListView and two
 * TextCellPlaceholderLeftTextView fields, name and nameEmpty. Either inflate method ends in bind,
 * which finds all seven children by id. It returns a binding only when each one exists in the
 * inflated tree.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;

public final class ActivityAddUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addUnitLayout;

  @NonNull
  public final ImageView arrow;

  /**
   * Kept as a plain View, because bind only checks that it is present.
   */
  @NonNull
  public final View emptyDivider;

  @NonNull
  public final LinearLayout emptyUnitLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextCellPlaceholderLeftTextView name;

  @NonNull
  public final TextCellPlaceholderLeftTextView nameEmpty;

  private ActivityAddUnitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addUnitLayout, @NonNull ImageView arrow, @NonNull View emptyDivider,
      @NonNull LinearLayout emptyUnitLayout, @NonNull ListView listView,
      @NonNull TextCellPlaceholderLeftTextView name,
      @NonNull TextCellPlaceholderLeftTextView nameEmpty) {
    this.rootView = rootView;
    this.addUnitLayout = addUnitLayout;
    this.arrow = arrow;
    this.emptyDivider = emptyDivider;
    this.emptyUnitLayout = emptyUnitLayout;
    this.listView = listView;
    this.name = name;
    this.nameEmpty = nameEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params. It is added to parent by
    // hand when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_add_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUnitBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in the listed order, and each sets id first, so a break leaves id on
    // the first missing view. For example, if listView and name are both absent, the message names
    // listView.
    missingId: {
      id = R.id.addUnitLayout;
      LinearLayout addUnitLayout = rootView.findViewById(id);
      if (addUnitLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.emptyDivider;
      View emptyDivider = rootView.findViewById(id);
      if (emptyDivider == null) {
        break missingId;
      }

      id = R.id.emptyUnitLayout;
      LinearLayout emptyUnitLayout = rootView.findViewById(id);
      if (emptyUnitLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.name;
      // name and nameEmpty share a view class but have different ids, so each is looked up and
      // checked on its own.
      TextCellPlaceholderLeftTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameEmpty;
      TextCellPlaceholderLeftTextView nameEmpty = rootView.findViewById(id);
      if (nameEmpty == null) {
        break missingId;
      }

      return new ActivityAddUnitBinding((LinearLayout) rootView, addUnitLayout, arrow, emptyDivider,
          emptyUnitLayout, listView, name, nameEmpty);
    }
    // Only a break reaches here. getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
