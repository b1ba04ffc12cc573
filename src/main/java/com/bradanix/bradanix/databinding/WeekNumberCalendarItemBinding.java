/*
 * Wraps the week_number_calendar_item layout: a LinearLayout root holding one text view with the
 * id weekNumber. The inflate overloads produce the tree and delegate to bind. bind finds that
 * child and builds the binding, or throws with the id's resource name if the child is absent.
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

import np.TextView;

public final class WeekNumberCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextView here resolves to the imported np.TextView, not android.widget.TextView, which this
   * file does not import.
   */
  @NonNull
  public final TextView weekNumber;

  private WeekNumberCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView weekNumber) {
    this.rootView = rootView;
    this.weekNumber = weekNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekNumberCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekNumberCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so the returned view is the item's own root; when
    // requested, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.week_number_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekNumberCalendarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so any break leaves id equal to R.id.weekNumber.
    missingId: {
      id = R.id.weekNumber;
      TextView weekNumber = rootView.findViewById(id);
      if (weekNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, matching getRoot's return type.
      return new WeekNumberCalendarItemBinding((LinearLayout) rootView, weekNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
