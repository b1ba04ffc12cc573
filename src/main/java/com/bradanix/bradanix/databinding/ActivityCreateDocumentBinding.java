/*
 * Holds typed references to the views of the activity_create_document layout and builds them by
 * inflating that layout or by finding views in an existing tree. Both inflate overloads end in
 * bind. bind resolves every required id in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that id. Plain children are kept as
 * LinearLayout, and each included row is wrapped in its own nested binding built from the subtree
 * found under its id. Every reference is set once in the constructor, and the root must be a
 * RelativeLayout.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

/**
 * Implements ViewBinding, so callers reach the root through getRoot. Every field is final, so a
 * binding keeps pointing at the views found when it was built, even if the tree is changed later.
 */
public final class ActivityCreateDocumentBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout individualManage;

  @NonNull
  public final LinearLayout individualRead;

  @NonNull
  public final LinearLayout individualWrite;

  @NonNull
  public final LinearLayout manage;

  /**
   * Holds a nested binding rather than a View: the row found under id manageIndView is handed to
   * OneLabelArrowItemBinding.bind, so the row's inner views are reached through this object.
   */
  @NonNull
  public final OneLabelArrowItemBinding manageIndView;

  @NonNull
  public final OneLabelArrowItemBinding manageView;

  @NonNull
  public final LinearLayout name;

  /**
   * Unlike the arrow rows, this included item is wrapped by LabelInputItemBinding, so its inner
   * views are reached through that binding's own fields.
   */
  @NonNull
  public final LabelInputItemBinding nameLayout;

  @NonNull
  public final LinearLayout read;

  @NonNull
  public final OneLabelArrowItemBinding readIndView;

  @NonNull
  public final OneLabelArrowItemBinding readView;

  @NonNull
  public final LinearLayout units;

  @NonNull
  public final OneLabelArrowItemBinding unitsView;

  @NonNull
  public final LinearLayout write;

  @NonNull
  public final OneLabelArrowItemBinding writeIndView;

  @NonNull
  public final OneLabelArrowItemBinding writeView;

  private ActivityCreateDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout individualManage, @NonNull LinearLayout individualRead,
      @NonNull LinearLayout individualWrite, @NonNull LinearLayout manage,
      @NonNull OneLabelArrowItemBinding manageIndView, @NonNull OneLabelArrowItemBinding manageView,
      @NonNull LinearLayout name, @NonNull LabelInputItemBinding nameLayout,
      @NonNull LinearLayout read, @NonNull OneLabelArrowItemBinding readIndView,
      @NonNull OneLabelArrowItemBinding readView, @NonNull LinearLayout units,
      @NonNull OneLabelArrowItemBinding unitsView, @NonNull LinearLayout write,
      @NonNull OneLabelArrowItemBinding writeIndView, @NonNull OneLabelArrowItemBinding writeView) {
    this.rootView = rootView;
    this.individualManage = individualManage;
    this.individualRead = individualRead;
    this.individualWrite = individualWrite;
    this.manage = manage;
    this.manageIndView = manageIndView;
    this.manageView = manageView;
    this.name = name;
    this.nameLayout = nameLayout;
    this.read = read;
    this.readIndView = readIndView;
    this.readView = readView;
    this.units = units;
    this.unitsView = unitsView;
    this.write = write;
    this.writeIndView = writeIndView;
    this.writeView = writeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given layout params resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams for
    // the parent's type without adding it, and the add below happens at most once.
    View root = inflater.inflate(R.layout.activity_create_document, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException, so
      // callers must pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    // bind runs after the add, so if an id is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so after a break, id still holds the one that
    // failed. For example, if individualManage is found but individualRead is not, id equals
    // R.id.individualRead and the message names individualRead. When several ids are missing, only
    // the first in this order is reported.
    missingId: {
      id = R.id.individualManage;
      // The generic findViewById is cast implicitly by this typed assignment, so a view of another
      // class under this id throws ClassCastException, not the NullPointerException below.
      LinearLayout individualManage = rootView.findViewById(id);
      if (individualManage == null) {
        break missingId;
      }

      id = R.id.individualRead;
      LinearLayout individualRead = rootView.findViewById(id);
      if (individualRead == null) {
        break missingId;
      }

      id = R.id.individualWrite;
      LinearLayout individualWrite = rootView.findViewById(id);
      if (individualWrite == null) {
        break missingId;
      }

      id = R.id.manage;
      LinearLayout manage = rootView.findViewById(id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.manageIndView;
      View manageIndView = rootView.findViewById(id);
      if (manageIndView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null.
      OneLabelArrowItemBinding binding_manageIndView = OneLabelArrowItemBinding.bind(manageIndView);

      id = R.id.manageView;
      View manageView = rootView.findViewById(id);
      if (manageView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_manageView = OneLabelArrowItemBinding.bind(manageView);

      id = R.id.name;
      LinearLayout name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      View nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }
      // Same pattern with a different nested binding type; the row's own views are checked by
      // LabelInputItemBinding.bind, not here.
      LabelInputItemBinding binding_nameLayout = LabelInputItemBinding.bind(nameLayout);

      id = R.id.read;
      LinearLayout read = rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      id = R.id.readIndView;
      View readIndView = rootView.findViewById(id);
      if (readIndView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_readIndView = OneLabelArrowItemBinding.bind(readIndView);

      id = R.id.readView;
      View readView = rootView.findViewById(id);
      if (readView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_readView = OneLabelArrowItemBinding.bind(readView);

      id = R.id.units;
      LinearLayout units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }

      id = R.id.unitsView;
      View unitsView = rootView.findViewById(id);
      if (unitsView == null) {
        break missingId;
      }
      // Here unitsView is the nested row and units above is a plain LinearLayout. In the FAQ
      // binding in this document, units is itself the nested row.
      OneLabelArrowItemBinding binding_unitsView = OneLabelArrowItemBinding.bind(unitsView);

      id = R.id.write;
      LinearLayout write = rootView.findViewById(id);
      if (write == null) {
        break missingId;
      }

      id = R.id.writeIndView;
      View writeIndView = rootView.findViewById(id);
      if (writeIndView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_writeIndView = OneLabelArrowItemBinding.bind(writeIndView);

      id = R.id.writeView;
      View writeView = rootView.findViewById(id);
      if (writeView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_writeView = OneLabelArrowItemBinding.bind(writeView);

      // Reached only when all sixteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityCreateDocumentBinding((RelativeLayout) rootView, individualManage,
          individualRead, individualWrite, manage, binding_manageIndView, binding_manageView, name,
          binding_nameLayout, read, binding_readIndView, binding_readView, units, binding_unitsView,
          write, binding_writeIndView, binding_writeView);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned when any required view is absent; the caller gets this exception with
    // the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
