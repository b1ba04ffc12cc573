/*
 * Holds typed references to the views of the activity_document_details layout, so callers can
 * reach them without repeated lookups. A caller gets an instance from inflate, which builds the
 * layout and then hands its root to bind, or from bind directly on an existing view tree. bind
 * looks up six LinearLayout rows and six included row views, and wraps each included view in a
 * OneLabelArrowItemBinding. It builds the object only when all twelve are found, and otherwise
 * throws. Every field is final, so the references stay fixed once construction succeeds.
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

public final class ActivityDocumentDetailsBinding implements ViewBinding {
  /**
   * This is the layout's outermost view and is exposed only through getRoot; bind casts whatever
   * view it is given to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout manage;

  /**
   * This holds the binding for the included view with id manageView rather than the raw view,
   * which gives typed access to its children; the other five View-suffixed fields follow the same
   * pattern.
   */
  @NonNull
  public final OneLabelArrowItemBinding manageView;

  @NonNull
  public final LinearLayout published;

  @NonNull
  public final OneLabelArrowItemBinding publishedView;

  @NonNull
  public final LinearLayout read;

  @NonNull
  public final OneLabelArrowItemBinding readView;

  @NonNull
  public final LinearLayout units;

  @NonNull
  public final OneLabelArrowItemBinding unitsView;

  @NonNull
  public final LinearLayout updated;

  @NonNull
  public final OneLabelArrowItemBinding updatedView;

  @NonNull
  public final LinearLayout write;

  @NonNull
  public final OneLabelArrowItemBinding writeView;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ActivityDocumentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout manage, @NonNull OneLabelArrowItemBinding manageView,
      @NonNull LinearLayout published, @NonNull OneLabelArrowItemBinding publishedView,
      @NonNull LinearLayout read, @NonNull OneLabelArrowItemBinding readView,
      @NonNull LinearLayout units, @NonNull OneLabelArrowItemBinding unitsView,
      @NonNull LinearLayout updated, @NonNull OneLabelArrowItemBinding updatedView,
      @NonNull LinearLayout write, @NonNull OneLabelArrowItemBinding writeView) {
    this.rootView = rootView;
    this.manage = manage;
    this.manageView = manageView;
    this.published = published;
    this.publishedView = publishedView;
    this.read = read;
    this.readView = readView;
    this.units = units;
    this.unitsView = unitsView;
    this.updated = updated;
    this.updatedView = updatedView;
    this.write = write;
    this.writeView = writeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the inflated layout, and bind needs the layout's own root; passing parent
    // still lets the root's layout attributes become layout params for that parent.
    View root = inflater.inflate(R.layout.activity_document_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed; for
      // example, if manage is found but manageView is not, the exception names manageView.
      id = R.id.manage;
      LinearLayout manage = rootView.findViewById(id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.manageView;
      // Included views are looked up as a plain View and only wrapped afterwards, so the null
      // check runs before OneLabelArrowItemBinding.bind ever sees them.
      View manageView = rootView.findViewById(id);
      if (manageView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_manageView = OneLabelArrowItemBinding.bind(manageView);

      id = R.id.published;
      LinearLayout published = rootView.findViewById(id);
      if (published == null) {
        break missingId;
      }

      id = R.id.publishedView;
      View publishedView = rootView.findViewById(id);
      if (publishedView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_publishedView = OneLabelArrowItemBinding.bind(publishedView);

      id = R.id.read;
      LinearLayout read = rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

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
      OneLabelArrowItemBinding binding_unitsView = OneLabelArrowItemBinding.bind(unitsView);

      id = R.id.updated;
      LinearLayout updated = rootView.findViewById(id);
      if (updated == null) {
        break missingId;
      }

      id = R.id.updatedView;
      View updatedView = rootView.findViewById(id);
      if (updatedView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_updatedView = OneLabelArrowItemBinding.bind(updatedView);

      id = R.id.write;
      LinearLayout write = rootView.findViewById(id);
      if (write == null) {
        break missingId;
      }

      id = R.id.writeView;
      View writeView = rootView.findViewById(id);
      if (writeView == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_writeView = OneLabelArrowItemBinding.bind(writeView);

      // This is reached only when all twelve lookups succeeded; the cast throws ClassCastException
      // if the root given to bind is not a RelativeLayout.
      return new ActivityDocumentDetailsBinding((RelativeLayout) rootView, manage,
          binding_manageView, published, binding_publishedView, read, binding_readView, units,
          binding_unitsView, updated, binding_updatedView, write, binding_writeView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
