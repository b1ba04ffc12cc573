/*
 * Binds the calendar background layout, whose root is a RelativeLayout holding three dot images
 * and four LinearLayout containers. Inflation always feeds the new root into bind, which finds
 * seven children by id in a fixed order and stops at the first one not found. The caller then gets
 * either a binding with all seven fields set or a NullPointerException naming the missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class CalendarBackgroundDrawableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centerDot;

  /**
   * Declared as a LinearLayout, so bind expects the view with this id to be one; a different class
   * fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final ImageView leftDot;

  @NonNull
  public final ImageView rightDot;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  private CalendarBackgroundDrawableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView centerDot, @NonNull LinearLayout dots, @NonNull LinearLayout firstLayout,
      @NonNull ImageView leftDot, @NonNull ImageView rightDot, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout) {
    this.rootView = rootView;
    this.centerDot = centerDot;
    this.dots = dots;
    this.firstLayout = firstLayout;
    this.leftDot = leftDot;
    this.rightDot = rightDot;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBackgroundDrawableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBackgroundDrawableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the inflated root; attachment is left to the flag below.
    View root = inflater.inflate(R.layout.calendar_background_drawable, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBackgroundDrawableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order is centerDot, dots, firstLayout, leftDot, rightDot, secondLayout, thirdLayout; for
      // example, if only leftDot is missing, the first three lookups succeed, id is set to
      // R.id.leftDot, the null check breaks, and the message names leftDot while the last three
      // are never looked up.
      id = R.id.centerDot;
      ImageView centerDot = rootView.findViewById(id);
      if (centerDot == null) {
        break missingId;
      }

      id = R.id.dots;
      LinearLayout dots = rootView.findViewById(id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.leftDot;
      ImageView leftDot = rootView.findViewById(id);
      if (leftDot == null) {
        break missingId;
      }

      id = R.id.rightDot;
      ImageView rightDot = rootView.findViewById(id);
      if (rightDot == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast requires a RelativeLayout at
      // the top of the layout.
      return new CalendarBackgroundDrawableBinding((RelativeLayout) rootView, centerDot, dots,
          firstLayout, leftDot, rightDot, secondLayout, thirdLayout);
    }
    // The break leaves id equal to the failed lookup, so the name resolved here matches the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
