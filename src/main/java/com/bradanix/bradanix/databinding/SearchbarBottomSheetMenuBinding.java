/*
 * Binds the searchbar_bottom_sheet_menu layout, a CoordinatorLayout holding a cancel button and
 * eight option rows. Each row is a ConstraintLayout paired with an ImageView check icon, and the
 * rows are allContent, events, faq, groups, handbooks, posts, quicklinks and suppliers. The
 * inflate overloads build the view tree and pass its root to bind, which finds all seventeen child
 * views in a fixed order and hands them to the private constructor. Callers reach each row and its
 * icon through the public final fields, and the root through getRoot.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.Button;

public final class SearchbarBottomSheetMenuBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Check icon for the allContent row. Each row field below comes as such an icon and layout pair
   * sharing one prefix.
   */
  @NonNull
  public final ImageView allContentCheckIcon;

  @NonNull
  public final ConstraintLayout allContentLayout;

  /**
   * The only child view here that is not part of one of the eight rows.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView eventsCheckIcon;

  @NonNull
  public final ConstraintLayout eventsLayout;

  @NonNull
  public final ImageView faqCheckIcon;

  @NonNull
  public final ConstraintLayout faqLayout;

  @NonNull
  public final ImageView groupsCheckIcon;

  @NonNull
  public final ConstraintLayout groupsLayout;

  @NonNull
  public final ImageView handbooksCheckIcon;

  @NonNull
  public final ConstraintLayout handbooksLayout;

  @NonNull
  public final ImageView postsCheckIcon;

  @NonNull
  public final ConstraintLayout postsLayout;

  @NonNull
  public final ImageView quicklinksCheckIcon;

  @NonNull
  public final ConstraintLayout quicklinksLayout;

  @NonNull
  public final ImageView suppliersCheckIcon;

  @NonNull
  public final ConstraintLayout suppliersLayout;

  /**
   * The constructor is private, so an instance exists only through bind, after every argument has
   * been checked for null.
   */
  private SearchbarBottomSheetMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView allContentCheckIcon, @NonNull ConstraintLayout allContentLayout,
      @NonNull Button cancelButton, @NonNull ImageView eventsCheckIcon,
      @NonNull ConstraintLayout eventsLayout, @NonNull ImageView faqCheckIcon,
      @NonNull ConstraintLayout faqLayout, @NonNull ImageView groupsCheckIcon,
      @NonNull ConstraintLayout groupsLayout, @NonNull ImageView handbooksCheckIcon,
      @NonNull ConstraintLayout handbooksLayout, @NonNull ImageView postsCheckIcon,
      @NonNull ConstraintLayout postsLayout, @NonNull ImageView quicklinksCheckIcon,
      @NonNull ConstraintLayout quicklinksLayout, @NonNull ImageView suppliersCheckIcon,
      @NonNull ConstraintLayout suppliersLayout) {
    this.rootView = rootView;
    this.allContentCheckIcon = allContentCheckIcon;
    this.allContentLayout = allContentLayout;
    this.cancelButton = cancelButton;
    this.eventsCheckIcon = eventsCheckIcon;
    this.eventsLayout = eventsLayout;
    this.faqCheckIcon = faqCheckIcon;
    this.faqLayout = faqLayout;
    this.groupsCheckIcon = groupsCheckIcon;
    this.groupsLayout = groupsLayout;
    this.handbooksCheckIcon = handbooksCheckIcon;
    this.handbooksLayout = handbooksLayout;
    this.postsCheckIcon = postsCheckIcon;
    this.postsLayout = postsLayout;
    this.quicklinksCheckIcon = quicklinksCheckIcon;
    this.quicklinksLayout = quicklinksLayout;
    this.suppliersCheckIcon = suppliersCheckIcon;
    this.suppliersLayout = suppliersLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchbarBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchbarBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Inflating unattached and adding the root
    // afterwards returns the root view itself rather than the parent, and bind needs that root as
    // its starting point.
    View root = inflater.inflate(R.layout.searchbar_bottom_sheet_menu, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchbarBottomSheetMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path on the first missing view.
    int id;
    // Lookups run in field order, icon before layout for each row. When several views are missing,
    // the thrown message names the earliest one in this sequence, for example allContentCheckIcon
    // before cancelButton.
    missingId: {
      id = R.id.allContentCheckIcon;
      ImageView allContentCheckIcon = rootView.findViewById(id);
      if (allContentCheckIcon == null) {
        break missingId;
      }

      id = R.id.allContentLayout;
      ConstraintLayout allContentLayout = rootView.findViewById(id);
      if (allContentLayout == null) {
        break missingId;
      }

      // findViewById searches the whole subtree below rootView, so these views need not be direct
      // children of the root.
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.eventsCheckIcon;
      ImageView eventsCheckIcon = rootView.findViewById(id);
      if (eventsCheckIcon == null) {
        break missingId;
      }

      id = R.id.eventsLayout;
      ConstraintLayout eventsLayout = rootView.findViewById(id);
      if (eventsLayout == null) {
        break missingId;
      }

      id = R.id.faqCheckIcon;
      ImageView faqCheckIcon = rootView.findViewById(id);
      if (faqCheckIcon == null) {
        break missingId;
      }

      id = R.id.faqLayout;
      ConstraintLayout faqLayout = rootView.findViewById(id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.groupsCheckIcon;
      ImageView groupsCheckIcon = rootView.findViewById(id);
      if (groupsCheckIcon == null) {
        break missingId;
      }

      id = R.id.groupsLayout;
      ConstraintLayout groupsLayout = rootView.findViewById(id);
      if (groupsLayout == null) {
        break missingId;
      }

      id = R.id.handbooksCheckIcon;
      ImageView handbooksCheckIcon = rootView.findViewById(id);
      if (handbooksCheckIcon == null) {
        break missingId;
      }

      id = R.id.handbooksLayout;
      ConstraintLayout handbooksLayout = rootView.findViewById(id);
      if (handbooksLayout == null) {
        break missingId;
      }

      id = R.id.postsCheckIcon;
      ImageView postsCheckIcon = rootView.findViewById(id);
      if (postsCheckIcon == null) {
        break missingId;
      }

      id = R.id.postsLayout;
      ConstraintLayout postsLayout = rootView.findViewById(id);
      if (postsLayout == null) {
        break missingId;
      }

      id = R.id.quicklinksCheckIcon;
      ImageView quicklinksCheckIcon = rootView.findViewById(id);
      if (quicklinksCheckIcon == null) {
        break missingId;
      }

      id = R.id.quicklinksLayout;
      ConstraintLayout quicklinksLayout = rootView.findViewById(id);
      if (quicklinksLayout == null) {
        break missingId;
      }

      id = R.id.suppliersCheckIcon;
      ImageView suppliersCheckIcon = rootView.findViewById(id);
      if (suppliersCheckIcon == null) {
        break missingId;
      }

      id = R.id.suppliersLayout;
      ConstraintLayout suppliersLayout = rootView.findViewById(id);
      if (suppliersLayout == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root. Any other root type throws ClassCastException
      // even when all seventeen views were found.
      return new SearchbarBottomSheetMenuBinding((CoordinatorLayout) rootView, allContentCheckIcon,
          allContentLayout, cancelButton, eventsCheckIcon, eventsLayout, faqCheckIcon, faqLayout,
          groupsCheckIcon, groupsLayout, handbooksCheckIcon, handbooksLayout, postsCheckIcon,
          postsLayout, quicklinksCheckIcon, quicklinksLayout, suppliersCheckIcon, suppliersLayout);
    }
    // getResourceName turns the failed integer ID back into its package-qualified resource name,
    // so the message shows a readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers that inflate this menu are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
