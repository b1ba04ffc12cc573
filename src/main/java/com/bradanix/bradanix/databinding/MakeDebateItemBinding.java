/*
 * Wraps the inflated make_debate_item layout, whose root is a LinearLayout, and exposes nine of
 * its child views as final fields so callers need no repeated findViewById calls. Both inflate
 * overloads end in bind, and bind is the only place an instance is built. bind looks each child up
 * by resource id in a fixed order and stops with an exception at the first one that is absent. The
 * root is held privately and is returned by getRoot. After construction, an instance holds only
 * these view references and none of them changes.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;

public final class MakeDebateItemBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertBox;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout clickableArea;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final View emptyDivider;

  @NonNull
  public final LinearLayout eventLayout;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextCellPlaceholderLeftTextView labelMakeNews;

  /**
   * Private, so every instance passes through bind, which has already checked that each reference
   * is non-null.
   */
  private MakeDebateItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertBox,
      @NonNull ImageView avatar, @NonNull LinearLayout clickableArea, @NonNull View divider,
      @NonNull LinearLayout documentLayout, @NonNull View emptyDivider,
      @NonNull LinearLayout eventLayout, @NonNull LinearLayout imageLayout,
      @NonNull TextCellPlaceholderLeftTextView labelMakeNews) {
    this.rootView = rootView;
    this.alertBox = alertBox;
    this.avatar = avatar;
    this.clickableArea = clickableArea;
    this.divider = divider;
    this.documentLayout = documentLayout;
    this.emptyDivider = emptyDivider;
    this.eventLayout = eventLayout;
    this.imageLayout = imageLayout;
    this.labelMakeNews = labelMakeNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeDebateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are ignored, so the caller must supply
    // layout params when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeDebateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams that fit that
    // container. Attaching is done separately below, so attachToParent set to true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.make_debate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeDebateItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this labelled block as soon as a view is missing, leaving id set
    // to that view. The return inside the block runs only when all nine views are found, checked
    // alphabetically by field name.
    missingId: {
      id = R.id.alertBox;
      LinearLayout alertBox = rootView.findViewById(id);
      if (alertBox == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clickableArea;
      LinearLayout clickableArea = rootView.findViewById(id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.documentLayout;
      LinearLayout documentLayout = rootView.findViewById(id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.emptyDivider;
      View emptyDivider = rootView.findViewById(id);
      if (emptyDivider == null) {
        break missingId;
      }

      id = R.id.eventLayout;
      LinearLayout eventLayout = rootView.findViewById(id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.labelMakeNews;
      TextCellPlaceholderLeftTextView labelMakeNews = rootView.findViewById(id);
      if (labelMakeNews == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed the root of a different layout.
      return new MakeDebateItemBinding((LinearLayout) rootView, alertBox, avatar, clickableArea,
          divider, documentLayout, emptyDivider, eventLayout, imageLayout, labelMakeNews);
    }
    // For example, if the lookup for R.id.avatar returns null, id still holds R.id.avatar, so the
    // message names that entry in package:type/entry form. The seven later lookups are never
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
