/*
 * Wraps the activity_create_faq layout in typed references, built by inflating the layout or by
 * finding views in an existing tree. Custom widgets such as ScrollableRichEditor,
 * ImageRecyclerView, InputOneRowView and TextCellTypedLeftTextView are kept with their concrete
 * classes. Three arrow rows and the editor toolbar become nested bindings. bind checks ten ids in
 * a fixed order and fails on the first missing one with a NullPointerException naming it;
 * otherwise it hands every reference to the private constructor.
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
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.ScrollableRichEditor;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

/**
 * Final fields fix every reference when the binding is built; a view replaced later is not seen
 * through this object.
 */
public final class ActivityCreateFaqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the row under id category, not the row's View.
   */
  @NonNull
  public final OneLabelArrowItemBinding category;

  @NonNull
  public final ScrollableRichEditor editorA;

  /**
   * Wraps the view found under editorToolbar in RichEditorToolbarBinding, so toolbar controls are
   * reached through that object.
   */
  @NonNull
  public final RichEditorToolbarBinding editorToolbar;

  /**
   * Kept as a plain View because only its presence is checked and no narrower type is requested.
   */
  @NonNull
  public final View fileHeader;

  @NonNull
  public final LinearLayout files;

  @NonNull
  public final ImageRecyclerView imageRecyclerView;

  @NonNull
  public final OneLabelArrowItemBinding publishTo;

  @NonNull
  public final TextCellTypedLeftTextView text;

  @NonNull
  public final InputOneRowView titleLayout;

  /**
   * Here units is the nested arrow row itself, while the document binding in this document keeps
   * units as a LinearLayout and unitsView as the row.
   */
  @NonNull
  public final OneLabelArrowItemBinding units;

  /**
   * Private; bind is the only caller and passes only non-null references.
   */
  private ActivityCreateFaqBinding(@NonNull RelativeLayout rootView,
      @NonNull OneLabelArrowItemBinding category, @NonNull ScrollableRichEditor editorA,
      @NonNull RichEditorToolbarBinding editorToolbar, @NonNull View fileHeader,
      @NonNull LinearLayout files, @NonNull ImageRecyclerView imageRecyclerView,
      @NonNull OneLabelArrowItemBinding publishTo, @NonNull TextCellTypedLeftTextView text,
      @NonNull InputOneRowView titleLayout, @NonNull OneLabelArrowItemBinding units) {
    this.rootView = rootView;
    this.category = category;
    this.editorA = editorA;
    this.editorToolbar = editorToolbar;
    this.fileHeader = fileHeader;
    this.files = files;
    this.imageRecyclerView = imageRecyclerView;
    this.publishTo = publishTo;
    this.text = text;
    this.titleLayout = titleLayout;
    this.units = units;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Giving parent still lets the root get LayoutParams of the
    // parent's type, and the manual add below attaches it once.
    View root = inflater.inflate(R.layout.activity_create_faq, parent, false);
    // Requires a non-null parent when true, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If an id is missing, bind throws after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFaqBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so the break leaves the failing id behind. For
    // example, if category and editorA are found but editorToolbar is not, the message names
    // editorToolbar. Later missing ids are never reported.
    missingId: {
      id = R.id.category;
      View category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_category = OneLabelArrowItemBinding.bind(category);

      id = R.id.editorA;
      // The implicit cast from findViewById throws ClassCastException if the view under editorA is
      // not a ScrollableRichEditor.
      ScrollableRichEditor editorA = rootView.findViewById(id);
      if (editorA == null) {
        break missingId;
      }

      id = R.id.editorToolbar;
      View editorToolbar = rootView.findViewById(id);
      if (editorToolbar == null) {
        break missingId;
      }
      RichEditorToolbarBinding binding_editorToolbar = RichEditorToolbarBinding.bind(editorToolbar);

      id = R.id.fileHeader;
      View fileHeader = rootView.findViewById(id);
      if (fileHeader == null) {
        break missingId;
      }

      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.publishTo;
      View publishTo = rootView.findViewById(id);
      if (publishTo == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_publishTo = OneLabelArrowItemBinding.bind(publishTo);

      id = R.id.text;
      TextCellTypedLeftTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      InputOneRowView titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.units;
      View units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }
      OneLabelArrowItemBinding binding_units = OneLabelArrowItemBinding.bind(units);

      // Reached only after all ten lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityCreateFaqBinding((RelativeLayout) rootView, binding_category, editorA,
          binding_editorToolbar, fileHeader, files, imageRecyclerView, binding_publishTo, text,
          titleLayout, binding_units);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
