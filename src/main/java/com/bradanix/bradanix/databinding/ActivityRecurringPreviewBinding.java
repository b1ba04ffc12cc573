/*
 * Wraps the activity_recurring_preview layout, in which all three children are exposed as nested
 * bindings. Two OneLabelArrowItemBinding rows cover the end and frequency of the recurrence, and a
 * SelectionItemBoldBinding covers the repeating check box. bind finds each container view, binds
 * it at once and then moves on. A nested binding is therefore created only for containers found
 * before the first missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityRecurringPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * endRecurrence and frequencyRecurrence share one binding type, so their child fields have the
   * same names and differ only in which container they wrap.
   */
  @NonNull
  public final OneLabelArrowItemBinding endRecurrence;

  @NonNull
  public final OneLabelArrowItemBinding frequencyRecurrence;

  @NonNull
  public final SelectionItemBoldBinding repeatingCheckBox;

  private ActivityRecurringPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull OneLabelArrowItemBinding endRecurrence,
      @NonNull OneLabelArrowItemBinding frequencyRecurrence,
      @NonNull SelectionItemBoldBinding repeatingCheckBox) {
    this.rootView = rootView;
    this.endRecurrence = endRecurrence;
    this.frequencyRecurrence = frequencyRecurrence;
    this.repeatingCheckBox = repeatingCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecurringPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecurringPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recurring_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecurringPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.endRecurrence;
      View endRecurrence = rootView.findViewById(id);
      if (endRecurrence == null) {
        break missingId;
      }
      // Binding here, before the next lookup, means any exception from this nested bind surfaces
      // before frequencyRecurrence is searched.
      OneLabelArrowItemBinding binding_endRecurrence = OneLabelArrowItemBinding.bind(endRecurrence);

      id = R.id.frequencyRecurrence;
      View frequencyRecurrence = rootView.findViewById(id);
      if (frequencyRecurrence == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_frequencyRecurrence = OneLabelArrowItemBinding.bind(frequencyRecurrence);

      id = R.id.repeatingCheckBox;
      View repeatingCheckBox = rootView.findViewById(id);
      if (repeatingCheckBox == null) {
        break missingId;
      }
      SelectionItemBoldBinding binding_repeatingCheckBox = SelectionItemBoldBinding.bind(repeatingCheckBox);

      // Reached only when all three containers were found and bound. The cast requires a
      // RelativeLayout root.
      return new ActivityRecurringPreviewBinding((RelativeLayout) rootView,
          binding_endRecurrence, binding_frequencyRecurrence, binding_repeatingCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
