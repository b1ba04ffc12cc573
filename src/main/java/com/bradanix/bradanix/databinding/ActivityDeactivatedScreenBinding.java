/*
 * Gives typed access to the four views of the activity_deactivated_screen layout: a button, a
 * description text, an image and a title. inflate inflates the layout and passes its root to bind.
 * bind looks up each id as its exact custom type and then calls the private constructor. No
 * included layouts are involved, so no nested binding objects are created. Any absent id stops
 * bind with a NullPointerException that names it.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.buttons.HeadlineFeedHeaderButton;
import com.bradanix.bradanix.customViews.textViews.HeadlineH1TextView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

public final class ActivityDeactivatedScreenBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout; bind casts rootView to this type after all lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom button type; findViewById infers HeadlineFeedHeaderButton from the assignment, so a
   * view of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final HeadlineFeedHeaderButton buttonChangeAccount;

  @NonNull
  public final TextCellTypedLeftTextView description;

  /**
   * Stored under its id name imageView5 as-is; it is a plain ImageView with no custom type.
   */
  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final HeadlineH1TextView title;

  private ActivityDeactivatedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadlineFeedHeaderButton buttonChangeAccount,
      @NonNull TextCellTypedLeftTextView description, @NonNull ImageView imageView5,
      @NonNull HeadlineH1TextView title) {
    this.rootView = rootView;
    this.buttonChangeAccount = buttonChangeAccount;
    this.description = description;
    this.imageView5 = imageView5;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeactivatedScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeactivatedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; the root is added to parent below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_deactivated_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeactivatedScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id ends the block and is reported.
    int id;
    missingId: {
      id = R.id.buttonChangeAccount;
      HeadlineFeedHeaderButton buttonChangeAccount = rootView.findViewById(id);
      if (buttonChangeAccount == null) {
        break missingId;
      }

      id = R.id.description;
      TextCellTypedLeftTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.title;
      HeadlineH1TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all four views found; the cast throws if the root is not a
      // ConstraintLayout.
      return new ActivityDeactivatedScreenBinding((ConstraintLayout) rootView,
          buttonChangeAccount, description, imageView5, title);
    }
    // id still holds the failing lookup, e.g. R.id.title yields a message ending in
    // com.bradanix.bradanix:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
