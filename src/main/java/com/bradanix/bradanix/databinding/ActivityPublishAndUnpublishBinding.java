/*
 * Wraps the inflated activity_publish_and_unpublish layout in an object whose public final fields
 * point at its child views, so callers reach them without doing their own lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind resolves each required id under the
 * root and returns an instance only if all ten are found. The first id that cannot be found stops
 * the lookups and is reported by its resource name in a NullPointerException. All fields are fixed
 * at construction, so a binding stays tied to the one view tree it was built from.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;

/**
 * Instances come only from bind, since the constructor is private, and each field refers to a view
 * inside the tree that getRoot() returns.
 */
public final class ActivityPublishAndUnpublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View firstSeparator;

  @NonNull
  public final ImageButton publishAtCloseButton;

  @NonNull
  public final RelativeLayout publishAtLayout;

  @NonNull
  public final TextCellPlaceholderLeftTextView publishAtTextView;

  @NonNull
  public final InputOneRowView publishSwitch;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final View thirdSeparator;

  @NonNull
  public final ImageButton unpublishAtCloseButton;

  @NonNull
  public final RelativeLayout unpublishAtLayout;

  @NonNull
  public final TextCellPlaceholderLeftTextView unpublishAtTextView;

  /**
   * Stores the references as given without checking them, because bind has already rejected null
   * for each one.
   */
  private ActivityPublishAndUnpublishBinding(@NonNull LinearLayout rootView,
      @NonNull View firstSeparator, @NonNull ImageButton publishAtCloseButton,
      @NonNull RelativeLayout publishAtLayout,
      @NonNull TextCellPlaceholderLeftTextView publishAtTextView,
      @NonNull InputOneRowView publishSwitch, @NonNull View secondSeparator,
      @NonNull View thirdSeparator, @NonNull ImageButton unpublishAtCloseButton,
      @NonNull RelativeLayout unpublishAtLayout,
      @NonNull TextCellPlaceholderLeftTextView unpublishAtTextView) {
    this.rootView = rootView;
    this.firstSeparator = firstSeparator;
    this.publishAtCloseButton = publishAtCloseButton;
    this.publishAtLayout = publishAtLayout;
    this.publishAtTextView = publishAtTextView;
    this.publishSwitch = publishSwitch;
    this.secondSeparator = secondSeparator;
    this.thirdSeparator = thirdSeparator;
    this.unpublishAtCloseButton = unpublishAtCloseButton;
    this.unpublishAtLayout = unpublishAtLayout;
    this.unpublishAtTextView = unpublishAtTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishAndUnpublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishAndUnpublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built for that container type.
    // Attaching is always left to the next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_publish_and_unpublish, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishAndUnpublishBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw with id still set to the missing view.
    missingId: {
      id = R.id.firstSeparator;
      // findViewById searches the root and all its descendants, so each view may sit at any depth.
      View firstSeparator = rootView.findViewById(id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.publishAtCloseButton;
      ImageButton publishAtCloseButton = rootView.findViewById(id);
      if (publishAtCloseButton == null) {
        break missingId;
      }

      id = R.id.publishAtLayout;
      RelativeLayout publishAtLayout = rootView.findViewById(id);
      if (publishAtLayout == null) {
        break missingId;
      }

      id = R.id.publishAtTextView;
      TextCellPlaceholderLeftTextView publishAtTextView = rootView.findViewById(id);
      if (publishAtTextView == null) {
        break missingId;
      }

      id = R.id.publishSwitch;
      InputOneRowView publishSwitch = rootView.findViewById(id);
      if (publishSwitch == null) {
        break missingId;
      }

      id = R.id.secondSeparator;
      View secondSeparator = rootView.findViewById(id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.thirdSeparator;
      View thirdSeparator = rootView.findViewById(id);
      if (thirdSeparator == null) {
        break missingId;
      }

      id = R.id.unpublishAtCloseButton;
      ImageButton unpublishAtCloseButton = rootView.findViewById(id);
      if (unpublishAtCloseButton == null) {
        break missingId;
      }

      id = R.id.unpublishAtLayout;
      RelativeLayout unpublishAtLayout = rootView.findViewById(id);
      if (unpublishAtLayout == null) {
        break missingId;
      }

      id = R.id.unpublishAtTextView;
      TextCellPlaceholderLeftTextView unpublishAtTextView = rootView.findViewById(id);
      if (unpublishAtTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the layout's root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityPublishAndUnpublishBinding((LinearLayout) rootView, firstSeparator,
          publishAtCloseButton, publishAtLayout, publishAtTextView, publishSwitch, secondSeparator,
          thirdSeparator, unpublishAtCloseButton, unpublishAtLayout, unpublishAtTextView);
    }
    // For example, if publishSwitch is absent, the first four lookups succeed and id holds
    // R.id.publishSwitch. The message then ends with the package-qualified name ending in
    // :id/publishSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
