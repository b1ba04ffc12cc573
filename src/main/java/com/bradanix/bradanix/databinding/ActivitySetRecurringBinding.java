/*
 * Binds the recurrence settings layout, whose root is a LinearLayout, to typed fields for number
 * pickers, weekday input rows, text cells, container layouts and an included action bar. inflate
 * creates the tree from the layout resource and hands its root to bind. bind checks twenty-four
 * ids in a fixed order and throws a NullPointerException naming the first one missing. The view
 * found under the layout id is not stored directly: bind wraps it at once in its own
 * RegularActionBarBinding, so the bar's views are reached through that nested object.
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
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellplaceholderLeftEditText;
import com.shawnlin.numberpicker.NumberPicker;

public final class ActivitySetRecurringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id OfTheMonth; the field name keeps that id's capital first letter.
   */
  @NonNull
  public final NumberPicker OfTheMonth;

  @NonNull
  public final TextCellTypedLeftTextView bigTextTitle;

  @NonNull
  public final LinearLayout dayDateView;

  @NonNull
  public final NumberPicker dayNumberPicker;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final InputOneRowView inputFriday;

  @NonNull
  public final InputOneRowView inputMonday;

  @NonNull
  public final InputOneRowView inputOnDate;

  @NonNull
  public final InputOneRowView inputOnDay;

  @NonNull
  public final InputOneRowView inputRecurring;

  @NonNull
  public final InputOneRowView inputSaturday;

  @NonNull
  public final InputOneRowView inputSunday;

  @NonNull
  public final InputOneRowView inputThursday;

  @NonNull
  public final InputOneRowView inputTuesday;

  @NonNull
  public final InputOneRowView inputWednesday;

  @NonNull
  public final TextCellplaceholderLeftEditText interval;

  /**
   * Holds a nested binding, not a view: reach the included bar's child views through this object's
   * own fields.
   */
  @NonNull
  public final RegularActionBarBinding layout;

  @NonNull
  public final NumberPicker monthPicker;

  /**
   * Bound from the id number_picker, so the field name and the layout id are spelled differently.
   */
  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final LinearLayout onDateView;

  @NonNull
  public final TextCellPlaceholderLeftTextView periodText;

  @NonNull
  public final LinearLayout pickerView;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout weekView;

  /**
   * Private: bind passes the arguments in field order, giving the nested binding built from the
   * layout view in place of a raw view.
   */
  private ActivitySetRecurringBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker OfTheMonth, @NonNull TextCellTypedLeftTextView bigTextTitle,
      @NonNull LinearLayout dayDateView, @NonNull NumberPicker dayNumberPicker,
      @NonNull NumberPicker dayPicker, @NonNull InputOneRowView inputFriday,
      @NonNull InputOneRowView inputMonday, @NonNull InputOneRowView inputOnDate,
      @NonNull InputOneRowView inputOnDay, @NonNull InputOneRowView inputRecurring,
      @NonNull InputOneRowView inputSaturday, @NonNull InputOneRowView inputSunday,
      @NonNull InputOneRowView inputThursday, @NonNull InputOneRowView inputTuesday,
      @NonNull InputOneRowView inputWednesday, @NonNull TextCellplaceholderLeftEditText interval,
      @NonNull RegularActionBarBinding layout, @NonNull NumberPicker monthPicker,
      @NonNull NumberPicker numberPicker, @NonNull LinearLayout onDateView,
      @NonNull TextCellPlaceholderLeftTextView periodText, @NonNull LinearLayout pickerView,
      @NonNull View separator, @NonNull LinearLayout weekView) {
    this.rootView = rootView;
    this.OfTheMonth = OfTheMonth;
    this.bigTextTitle = bigTextTitle;
    this.dayDateView = dayDateView;
    this.dayNumberPicker = dayNumberPicker;
    this.dayPicker = dayPicker;
    this.inputFriday = inputFriday;
    this.inputMonday = inputMonday;
    this.inputOnDate = inputOnDate;
    this.inputOnDay = inputOnDay;
    this.inputRecurring = inputRecurring;
    this.inputSaturday = inputSaturday;
    this.inputSunday = inputSunday;
    this.inputThursday = inputThursday;
    this.inputTuesday = inputTuesday;
    this.inputWednesday = inputWednesday;
    this.interval = interval;
    this.layout = layout;
    this.monthPicker = monthPicker;
    this.numberPicker = numberPicker;
    this.onDateView = onDateView;
    this.periodText = periodText;
    this.pickerView = pickerView;
    this.separator = separator;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetRecurringBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetRecurringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns this layout's root rather than the parent, which
    // is the view bind must receive; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_set_recurring, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetRecurringBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each search, so when a lookup fails and breaks out, id still
    // identifies it for the message built after the block.
    missingId: {
      id = R.id.OfTheMonth;
      // The generic findViewById result is cast to the declared type on assignment, so a view with
      // this id but a different class throws ClassCastException instead of reaching the null
      // check.
      NumberPicker OfTheMonth = rootView.findViewById(id);
      if (OfTheMonth == null) {
        break missingId;
      }

      id = R.id.bigTextTitle;
      TextCellTypedLeftTextView bigTextTitle = rootView.findViewById(id);
      if (bigTextTitle == null) {
        break missingId;
      }

      id = R.id.dayDateView;
      LinearLayout dayDateView = rootView.findViewById(id);
      if (dayDateView == null) {
        break missingId;
      }

      id = R.id.dayNumberPicker;
      NumberPicker dayNumberPicker = rootView.findViewById(id);
      if (dayNumberPicker == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      NumberPicker dayPicker = rootView.findViewById(id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.inputFriday;
      InputOneRowView inputFriday = rootView.findViewById(id);
      if (inputFriday == null) {
        break missingId;
      }

      id = R.id.inputMonday;
      InputOneRowView inputMonday = rootView.findViewById(id);
      if (inputMonday == null) {
        break missingId;
      }

      id = R.id.inputOnDate;
      InputOneRowView inputOnDate = rootView.findViewById(id);
      if (inputOnDate == null) {
        break missingId;
      }

      id = R.id.inputOnDay;
      InputOneRowView inputOnDay = rootView.findViewById(id);
      if (inputOnDay == null) {
        break missingId;
      }

      id = R.id.inputRecurring;
      InputOneRowView inputRecurring = rootView.findViewById(id);
      if (inputRecurring == null) {
        break missingId;
      }

      id = R.id.inputSaturday;
      InputOneRowView inputSaturday = rootView.findViewById(id);
      if (inputSaturday == null) {
        break missingId;
      }

      id = R.id.inputSunday;
      InputOneRowView inputSunday = rootView.findViewById(id);
      if (inputSunday == null) {
        break missingId;
      }

      id = R.id.inputThursday;
      InputOneRowView inputThursday = rootView.findViewById(id);
      if (inputThursday == null) {
        break missingId;
      }

      id = R.id.inputTuesday;
      InputOneRowView inputTuesday = rootView.findViewById(id);
      if (inputTuesday == null) {
        break missingId;
      }

      id = R.id.inputWednesday;
      InputOneRowView inputWednesday = rootView.findViewById(id);
      if (inputWednesday == null) {
        break missingId;
      }

      id = R.id.interval;
      TextCellplaceholderLeftEditText interval = rootView.findViewById(id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.layout;
      // Looked up as a plain View, since only the nested binding's bind method needs it.
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // The included view is bound at once, before the remaining lookups, and its own children are
      // resolved within that nested bind call, not in this method.
      RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

      id = R.id.monthPicker;
      NumberPicker monthPicker = rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.number_picker;
      NumberPicker numberPicker = rootView.findViewById(id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.onDateView;
      LinearLayout onDateView = rootView.findViewById(id);
      if (onDateView == null) {
        break missingId;
      }

      id = R.id.periodText;
      TextCellPlaceholderLeftTextView periodText = rootView.findViewById(id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.pickerView;
      LinearLayout pickerView = rootView.findViewById(id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.weekView;
      LinearLayout weekView = rootView.findViewById(id);
      if (weekView == null) {
        break missingId;
      }

      // All twenty-four lookups succeeded; the cast requires the bound root to be a LinearLayout,
      // otherwise it throws ClassCastException.
      return new ActivitySetRecurringBinding((LinearLayout) rootView, OfTheMonth, bigTextTitle,
          dayDateView, dayNumberPicker, dayPicker, inputFriday, inputMonday, inputOnDate, inputOnDay,
          inputRecurring, inputSaturday, inputSunday, inputThursday, inputTuesday, inputWednesday,
          interval, binding_layout, monthPicker, numberPicker, onDateView, periodText, pickerView,
          separator, weekView);
    }
    // For example, if every view up to layout is present but the layout lacks monthPicker, id
    // holds monthPicker's value and the message ends with id/monthPicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
