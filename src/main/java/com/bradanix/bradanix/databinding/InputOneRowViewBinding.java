/*
 * Binds the input_one_row_view layout's seventeen child views to typed fields. It has no
 * standalone inflate: the layout is inflated straight into a required parent, and bind then runs
 * on that parent. As a result, the binding's root is the parent itself, kept as a plain View
 * without a cast. bind fetches the children one by one in a fixed order. It returns only when all
 * seventeen are present; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.CustomSwitchButton;
import com.bradanix.bradanix.customViews.ScrollableEditText;
import com.bradanix.bradanix.customViews.textViews.CustomTextInputLayout;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellplaceholderLeftEditText;

/**
 * Each public field comes from one findViewById call in bind. bind throws before construction if
 * any of them is absent, so none is null on a returned instance.
 */
public final class InputOneRowViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given, which is the parent when created through inflate. No cast
   * is made, so any View type is accepted as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextCellplaceholderLeftEditText animatedEditText;

  @NonNull
  public final CustomTextInputLayout animatedEditTextContainer;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final LinearLayout bigTextLayout;

  @NonNull
  public final TextCellTypedLeftTextView bigTextTitle;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextCellplaceholderLeftEditText editText;

  @NonNull
  public final ScrollableEditText editor;

  @NonNull
  public final TextCellTypedLeftTextView labelSwitch;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final TextCellPlaceholderLeftTextView selectedText;

  /**
   * Kept as a plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View separatorLayout;

  @NonNull
  public final CustomSwitchButton switchButton;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextCellTypedLeftTextView titleEditableItem;

  @NonNull
  public final TextCellTypedLeftTextView titleSelectableItem;

  /**
   * Arguments must come in the order bind collects them. Several share a type, such as the four
   * LinearLayout and the four TextCellTypedLeftTextView fields, so swapping two of them would
   * still compile.
   */
  private InputOneRowViewBinding(@NonNull View rootView,
      @NonNull TextCellplaceholderLeftEditText animatedEditText,
      @NonNull CustomTextInputLayout animatedEditTextContainer, @NonNull ArrowImageView arrow,
      @NonNull LinearLayout bigTextLayout, @NonNull TextCellTypedLeftTextView bigTextTitle,
      @NonNull ImageView checkmark, @NonNull LinearLayout editLayout,
      @NonNull TextCellplaceholderLeftEditText editText, @NonNull ScrollableEditText editor,
      @NonNull TextCellTypedLeftTextView labelSwitch, @NonNull LinearLayout selectLayout,
      @NonNull TextCellPlaceholderLeftTextView selectedText, @NonNull View separatorLayout,
      @NonNull CustomSwitchButton switchButton, @NonNull LinearLayout switchLayout,
      @NonNull TextCellTypedLeftTextView titleEditableItem,
      @NonNull TextCellTypedLeftTextView titleSelectableItem) {
    this.rootView = rootView;
    this.animatedEditText = animatedEditText;
    this.animatedEditTextContainer = animatedEditTextContainer;
    this.arrow = arrow;
    this.bigTextLayout = bigTextLayout;
    this.bigTextTitle = bigTextTitle;
    this.checkmark = checkmark;
    this.editLayout = editLayout;
    this.editText = editText;
    this.editor = editor;
    this.labelSwitch = labelSwitch;
    this.selectLayout = selectLayout;
    this.selectedText = selectedText;
    this.separatorLayout = separatorLayout;
    this.switchButton = switchButton;
    this.switchLayout = switchLayout;
    this.titleEditableItem = titleEditableItem;
    this.titleSelectableItem = titleSelectableItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputOneRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here,
    // before any inflation, with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent.
    // The returned view is ignored because the children are then found through parent.
    inflater.inflate(R.layout.input_one_row_view, parent);
    // bind searches parent's whole subtree. If parent already holds a view with one of these IDs,
    // for example from an earlier inflate into the same parent, findViewById can return that
    // earlier view instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static InputOneRowViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the throw. For example, if every ID through editLayout is
    // found but editText is missing, id still holds R.id.editText, the exception names it, and the
    // nine lookups after it never run.
    missingId: {
      id = R.id.animatedEditText;
      TextCellplaceholderLeftEditText animatedEditText = rootView.findViewById(id);
      if (animatedEditText == null) {
        break missingId;
      }

      id = R.id.animatedEditTextContainer;
      CustomTextInputLayout animatedEditTextContainer = rootView.findViewById(id);
      if (animatedEditTextContainer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bigTextLayout;
      LinearLayout bigTextLayout = rootView.findViewById(id);
      if (bigTextLayout == null) {
        break missingId;
      }

      id = R.id.bigTextTitle;
      TextCellTypedLeftTextView bigTextTitle = rootView.findViewById(id);
      if (bigTextTitle == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      TextCellplaceholderLeftEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editor;
      ScrollableEditText editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.labelSwitch;
      TextCellTypedLeftTextView labelSwitch = rootView.findViewById(id);
      if (labelSwitch == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      LinearLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.selectedText;
      TextCellPlaceholderLeftTextView selectedText = rootView.findViewById(id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.separatorLayout;
      View separatorLayout = rootView.findViewById(id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.switchButton;
      CustomSwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      LinearLayout switchLayout = rootView.findViewById(id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.titleEditableItem;
      TextCellTypedLeftTextView titleEditableItem = rootView.findViewById(id);
      if (titleEditableItem == null) {
        break missingId;
      }

      id = R.id.titleSelectableItem;
      TextCellTypedLeftTextView titleSelectableItem = rootView.findViewById(id);
      if (titleSelectableItem == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed, and rootView is passed on as is.
      return new InputOneRowViewBinding(rootView, animatedEditText, animatedEditTextContainer,
          arrow, bigTextLayout, bigTextTitle, checkmark, editLayout, editText, editor, labelSwitch,
          selectLayout, selectedText, separatorLayout, switchButton, switchLayout, titleEditableItem,
          titleSelectableItem);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
