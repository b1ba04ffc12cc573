/*
 * Binds the recurrence end layout, whose root is a LinearLayout, to its three number pickers, two
 * input rows, the picker container and an included action bar. bind checks seven ids in a fixed
 * order, wraps the view found for layout in a nested RegularActionBarBinding, and throws a
 * NullPointerException naming the first absent id. inflate builds the tree from the layout
 * resource and passes its root to bind.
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
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.shawnlin.numberpicker.NumberPicker;

public final class ActivitySetRecurringEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final InputOneRowView inputDate;

  @NonNull
  public final InputOneRowView inputNever;

  /**
   * A nested binding for the included bar, so its inner views are reached through this object
   * rather than through findViewById.
   */
  @NonNull
  public final RegularActionBarBinding layout;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final LinearLayout pickerView;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * Private; bind alone calls it, once all seven views are found.
   */
  private ActivitySetRecurringEndBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker dayPicker, @NonNull InputOneRowView inputDate,
      @NonNull InputOneRowView inputNever, @NonNull RegularActionBarBinding layout,
      @NonNull NumberPicker monthPicker, @NonNull LinearLayout pickerView,
      @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.inputDate = inputDate;
    this.inputNever = inputNever;
    this.layout = layout;
    this.monthPicker = monthPicker;
    this.pickerView = pickerView;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetRecurringEndBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root and must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetRecurringEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout root; attaching, when asked for,
    // is done below with a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_set_recurring_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetRecurringEndBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the lookup that returned null, which the code after the block reports.
    missingId: {
      id = R.id.dayPicker;
      NumberPicker dayPicker = rootView.findViewById(id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.inputDate;
      InputOneRowView inputDate = rootView.findViewById(id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.inputNever;
      InputOneRowView inputNever = rootView.findViewById(id);
      if (inputNever == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // Built right after the layout view is found and before the picker lookups that follow.
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      id = R.id.monthPicker;
      NumberPicker monthPicker = rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.pickerView;
      LinearLayout pickerView = rootView.findViewById(id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPicker yearPicker = rootView.findViewById(id);
      if (yearPicker == null) {
        break missingId;
      }

      return new ActivitySetRecurringEndBinding((LinearLayout) rootView, dayPicker, inputDate,
          inputNever, binding_layout, monthPicker, pickerView, yearPicker);
    }
    // If dayPicker and inputDate exist but inputNever does not, the message ends with
    // id/inputNever.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
