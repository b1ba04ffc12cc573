/*
 * Wraps the week_number_calendar_view layout and exposes only its LinearLayout root, since the
 * binding holds no child views. bind just rejects null and casts.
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

public final class WeekNumberCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WeekNumberCalendarViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekNumberCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekNumberCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.week_number_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekNumberCalendarViewBinding bind(@NonNull View rootView) {
    // No child lookups exist to fail, so this check is the only null guard before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    return new WeekNumberCalendarViewBinding((LinearLayout) rootView);
  }
}
