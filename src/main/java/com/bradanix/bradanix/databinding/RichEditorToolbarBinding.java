/*
 * Binds the rich_editor_toolbar layout, exposing eight ImageButtons, one per action ID, under a
 * LinearLayout root. The inflate overloads and bind share one path: bind looks up each button in
 * field order, stops at the first absent one and throws with its resource name, and otherwise
 * hands all eight to the private constructor.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class RichEditorToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight buttons share the ImageButton type, so a view with one of these IDs must be an
   * ImageButton or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final ImageButton actionBold;

  @NonNull
  public final ImageButton actionBullets;

  @NonNull
  public final ImageButton actionClear;

  @NonNull
  public final ImageButton actionInsertLink;

  @NonNull
  public final ImageButton actionItalic;

  @NonNull
  public final ImageButton actionMention;

  @NonNull
  public final ImageButton actionNumbers;

  @NonNull
  public final ImageButton actionUnderline;

  private RichEditorToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionBold, @NonNull ImageButton actionBullets,
      @NonNull ImageButton actionClear, @NonNull ImageButton actionInsertLink,
      @NonNull ImageButton actionItalic, @NonNull ImageButton actionMention,
      @NonNull ImageButton actionNumbers, @NonNull ImageButton actionUnderline) {
    this.rootView = rootView;
    this.actionBold = actionBold;
    this.actionBullets = actionBullets;
    this.actionClear = actionClear;
    this.actionInsertLink = actionInsertLink;
    this.actionItalic = actionItalic;
    this.actionMention = actionMention;
    this.actionNumbers = actionNumbers;
    this.actionUnderline = actionUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichEditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichEditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; the manual addView below keeps attaching
    // separate from bind and requires parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rich_editor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichEditorToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception path below can report which ID was missing.
    int id;
    missingId: {
      // Order matters only for the error: with action_bold and action_clear both absent, the
      // message names action_bold since its lookup runs first.
      id = R.id.action_bold;
      ImageButton actionBold = rootView.findViewById(id);
      if (actionBold == null) {
        break missingId;
      }

      id = R.id.action_bullets;
      ImageButton actionBullets = rootView.findViewById(id);
      if (actionBullets == null) {
        break missingId;
      }

      id = R.id.action_clear;
      ImageButton actionClear = rootView.findViewById(id);
      if (actionClear == null) {
        break missingId;
      }

      id = R.id.action_insert_link;
      ImageButton actionInsertLink = rootView.findViewById(id);
      if (actionInsertLink == null) {
        break missingId;
      }

      id = R.id.action_italic;
      ImageButton actionItalic = rootView.findViewById(id);
      if (actionItalic == null) {
        break missingId;
      }

      id = R.id.action_mention;
      ImageButton actionMention = rootView.findViewById(id);
      if (actionMention == null) {
        break missingId;
      }

      id = R.id.action_numbers;
      ImageButton actionNumbers = rootView.findViewById(id);
      if (actionNumbers == null) {
        break missingId;
      }

      id = R.id.action_underline;
      ImageButton actionUnderline = rootView.findViewById(id);
      if (actionUnderline == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws if the layout's root
      // is not a LinearLayout.
      return new RichEditorToolbarBinding((LinearLayout) rootView, actionBold, actionBullets,
          actionClear, actionInsertLink, actionItalic, actionMention, actionNumbers,
          actionUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
