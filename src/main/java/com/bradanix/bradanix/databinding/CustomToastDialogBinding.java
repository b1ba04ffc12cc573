/*
 * Inflates or wraps the custom_toast_dialog layout and holds typed references to its
 * ConstraintLayout root, two buttons, a card view, two line views, a message text view and a title
 * text view. bind finds these seven children by ID in a fixed order, takes the root itself as
 * dialogLayout, and throws naming the first child it cannot find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.HeadlineSectionHeaderTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;

public final class CustomToastDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final View cardView;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final View lineH;

  @NonNull
  public final View lineV;

  @NonNull
  public final TextStatusSmallLeftTextView text;

  @NonNull
  public final HeadlineSectionHeaderTextView title;

  /**
   * Private; bind passes the same object as rootView and dialogLayout, so those two fields always
   * refer to one view.
   */
  private CustomToastDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull View cardView,
      @NonNull ConstraintLayout dialogLayout, @NonNull View lineH, @NonNull View lineV,
      @NonNull TextStatusSmallLeftTextView text, @NonNull HeadlineSectionHeaderTextView title) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.cardView = cardView;
    this.dialogLayout = dialogLayout;
    this.lineH = lineH;
    this.lineV = lineV;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the dialog root rather than parent because attach is false; addView then attaches it
    // when asked.
    View root = inflater.inflate(R.layout.custom_toast_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is btnNegative, btnPositive, cardView, line_h, line_v, text, title; the exception
    // names only the first miss, for example line_h when both line_h and title are missing.
    missingId: {
      id = R.id.btnNegative;
      Button btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.cardView;
      // Typed as plain View, so any view class with this ID passes the check.
      View cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a root that is not a ConstraintLayout gets past
      // the two button checks and the card check and then throws ClassCastException instead of the
      // missing-view error.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.line_h;
      View lineH = rootView.findViewById(id);
      if (lineH == null) {
        break missingId;
      }

      id = R.id.line_v;
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.text;
      TextStatusSmallLeftTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      HeadlineSectionHeaderTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CustomToastDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          cardView, dialogLayout, lineH, lineV, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
