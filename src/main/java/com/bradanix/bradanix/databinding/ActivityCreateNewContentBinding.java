/*
 * Wraps the activity_create_new_content layout in typed references to its 34 required views, built
 * by inflating the layout or by finding views in an existing tree. bind looks each id up in a
 * fixed order, throws a NullPointerException naming the first one it cannot find, and otherwise
 * passes every reference to the private constructor. Most views are kept with their concrete
 * class, including Material's ShapeableImageView and several custom text and editor widgets. Only
 * editorToolbar and layout are wrapped in nested bindings. The layout root must be a
 * RelativeLayout, and every reference is fixed once the binding is built.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.ScrollableRichEditor;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftEditTextContent;
import com.bradanix.bradanix.customViews.textViews.TextContentLabels;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Final fields tie the binding to the views found at bind time; later changes to the tree are not
 * reflected.
 */
public final class ActivityCreateNewContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout inside the root found under its own id, distinct from rootView, which is only
   * reachable through getRoot.
   */
  @NonNull
  public final RelativeLayout activityLayout;

  @NonNull
  public final AvatarTextView authorName;

  /**
   * Typed as Material's ShapeableImageView, so its shape-specific API is available without a cast.
   */
  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Both button and createButton are required, but they differ in type: this one is an
   * ImageButton, createButton a plain Button.
   */
  @NonNull
  public final ImageButton button;

  @NonNull
  public final Button createButton;

  @NonNull
  public final ImageButton dateButton;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final ScrollableRichEditor editor;

  /**
   * Separators are kept as plain View because no narrower class is requested for them.
   */
  @NonNull
  public final View editorSeparator;

  /**
   * A nested binding wrapping the view under editorToolbar; toolbar controls are reached through
   * it.
   */
  @NonNull
  public final RichEditorToolbarBinding editorToolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageRecyclerView imageRecyclerView;

  /**
   * Despite its name, this holds an ImageButtonActionBarBinding built from the view under id
   * layout, not a layout View.
   */
  @NonNull
  public final ImageButtonActionBarBinding layout;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final View locationSeparator;

  @NonNull
  public final EditText locationText;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final ImageButton nameButton;

  /**
   * This field is the RelativeLayout found under id parent. It is unrelated to the ViewGroup
   * parameter named parent in inflate.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ImageButton publishedButton;

  @NonNull
  public final TextStatusLeftTextView publishedTitle;

  @NonNull
  public final ImageButton recurringStartButton;

  @NonNull
  public final RelativeLayout recurringStartLayout;

  @NonNull
  public final TextView recurringStartText;

  @NonNull
  public final ImageButton sharedWithButton;

  @NonNull
  public final TextStatusLeftTextView sharedWithTitle;

  /**
   * The field name is textInputCounter, but the lookup uses R.id.textInput_counter. Renaming that
   * id in the layout means updating the lookup in bind as well.
   */
  @NonNull
  public final TextContentLabels textInputCounter;

  /**
   * Typed as TextCellPlaceholderLeftEditTextContent; a view of another class under id title throws
   * ClassCastException in bind.
   */
  @NonNull
  public final TextCellPlaceholderLeftEditTextContent title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final View toolbarSeparator;

  @NonNull
  public final RelativeLayout userLayout;

  /**
   * Private; only bind calls it, and only with references it has already checked for null.
   */
  private ActivityCreateNewContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLayout, @NonNull AvatarTextView authorName,
      @NonNull ShapeableImageView avatar, @NonNull ImageButton button,
      @NonNull Button createButton, @NonNull ImageButton dateButton,
      @NonNull RelativeLayout dateLayout, @NonNull TextView dateText, @NonNull TextView dateTitle,
      @NonNull ScrollableRichEditor editor, @NonNull View editorSeparator,
      @NonNull RichEditorToolbarBinding editorToolbar, @NonNull ImageView image,
      @NonNull RelativeLayout imageLayout, @NonNull ImageRecyclerView imageRecyclerView,
      @NonNull ImageButtonActionBarBinding layout, @NonNull RelativeLayout locationLayout,
      @NonNull View locationSeparator, @NonNull EditText locationText,
      @NonNull TextView locationTitle, @NonNull ImageButton nameButton,
      @NonNull RelativeLayout parent, @NonNull ImageButton publishedButton,
      @NonNull TextStatusLeftTextView publishedTitle, @NonNull ImageButton recurringStartButton,
      @NonNull RelativeLayout recurringStartLayout, @NonNull TextView recurringStartText,
      @NonNull ImageButton sharedWithButton, @NonNull TextStatusLeftTextView sharedWithTitle,
      @NonNull TextContentLabels textInputCounter,
      @NonNull TextCellPlaceholderLeftEditTextContent title, @NonNull RelativeLayout titleLayout,
      @NonNull View toolbarSeparator, @NonNull RelativeLayout userLayout) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.authorName = authorName;
    this.avatar = avatar;
    this.button = button;
    this.createButton = createButton;
    this.dateButton = dateButton;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.dateTitle = dateTitle;
    this.editor = editor;
    this.editorSeparator = editorSeparator;
    this.editorToolbar = editorToolbar;
    this.image = image;
    this.imageLayout = imageLayout;
    this.imageRecyclerView = imageRecyclerView;
    this.layout = layout;
    this.locationLayout = locationLayout;
    this.locationSeparator = locationSeparator;
    this.locationText = locationText;
    this.locationTitle = locationTitle;
    this.nameButton = nameButton;
    this.parent = parent;
    this.publishedButton = publishedButton;
    this.publishedTitle = publishedTitle;
    this.recurringStartButton = recurringStartButton;
    this.recurringStartLayout = recurringStartLayout;
    this.recurringStartText = recurringStartText;
    this.sharedWithButton = sharedWithButton;
    this.sharedWithTitle = sharedWithTitle;
    this.textInputCounter = textInputCounter;
    this.title = title;
    this.titleLayout = titleLayout;
    this.toolbarSeparator = toolbarSeparator;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's LayoutParams are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here is the inflate argument, not the parent view bound below. It is passed only
    // so LayoutInflater can create matching LayoutParams, and attachment happens separately.
    View root = inflater.inflate(R.layout.activity_create_new_content, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // A missing id makes bind throw even though the root may already have been added to parent
    // above.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the failed view. For
    // example, if the first five views resolve and dateButton does not, the message names
    // dateButton. Only the first missing id in this order is reported.
    missingId: {
      id = R.id.activityLayout;
      RelativeLayout activityLayout = rootView.findViewById(id);
      if (activityLayout == null) {
        break missingId;
      }

      id = R.id.authorName;
      AvatarTextView authorName = rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The typed assignment casts implicitly, so a view of another class under avatar throws
      // ClassCastException rather than reaching the missing-id path.
      ShapeableImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button;
      ImageButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = rootView.findViewById(id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.dateButton;
      ImageButton dateButton = rootView.findViewById(id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      RelativeLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = rootView.findViewById(id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.editor;
      ScrollableRichEditor editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.editorSeparator;
      View editorSeparator = rootView.findViewById(id);
      if (editorSeparator == null) {
        break missingId;
      }

      id = R.id.editorToolbar;
      View editorToolbar = rootView.findViewById(id);
      if (editorToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so RichEditorToolbarBinding.bind always gets the found
      // view.
      RichEditorToolbarBinding binding_editorToolbar = RichEditorToolbarBinding.bind(editorToolbar);

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // Wraps the view under id layout in its nested binding once it is known to be non-null.
      ImageButtonActionBarBinding binding_layout = ImageButtonActionBarBinding.bind(layout);

      id = R.id.locationLayout;
      RelativeLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationSeparator;
      View locationSeparator = rootView.findViewById(id);
      if (locationSeparator == null) {
        break missingId;
      }

      id = R.id.locationText;
      EditText locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.locationTitle;
      TextView locationTitle = rootView.findViewById(id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.nameButton;
      ImageButton nameButton = rootView.findViewById(id);
      if (nameButton == null) {
        break missingId;
      }

      id = R.id.parent;
      // This local shadows nothing in bind, but it shares its name with the inflate parameter; the
      // two refer to different views.
      RelativeLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.publishedButton;
      ImageButton publishedButton = rootView.findViewById(id);
      if (publishedButton == null) {
        break missingId;
      }

      id = R.id.publishedTitle;
      TextStatusLeftTextView publishedTitle = rootView.findViewById(id);
      if (publishedTitle == null) {
        break missingId;
      }

      id = R.id.recurringStartButton;
      ImageButton recurringStartButton = rootView.findViewById(id);
      if (recurringStartButton == null) {
        break missingId;
      }

      id = R.id.recurringStartLayout;
      RelativeLayout recurringStartLayout = rootView.findViewById(id);
      if (recurringStartLayout == null) {
        break missingId;
      }

      id = R.id.recurringStartText;
      TextView recurringStartText = rootView.findViewById(id);
      if (recurringStartText == null) {
        break missingId;
      }

      id = R.id.sharedWithButton;
      ImageButton sharedWithButton = rootView.findViewById(id);
      if (sharedWithButton == null) {
        break missingId;
      }

      id = R.id.sharedWithTitle;
      TextStatusLeftTextView sharedWithTitle = rootView.findViewById(id);
      if (sharedWithTitle == null) {
        break missingId;
      }

      // This is the one lookup whose id, with an underscore, differs from the field it fills.
      id = R.id.textInput_counter;
      TextContentLabels textInputCounter = rootView.findViewById(id);
      if (textInputCounter == null) {
        break missingId;
      }

      id = R.id.title;
      TextCellPlaceholderLeftEditTextContent title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbarSeparator;
      View toolbarSeparator = rootView.findViewById(id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      // This is the last of the 34 checks. If every earlier id resolved and only userLayout is
      // absent, the message names userLayout.
      id = R.id.userLayout;
      RelativeLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityCreateNewContentBinding((RelativeLayout) rootView, activityLayout,
          authorName, avatar, button, createButton, dateButton, dateLayout, dateText, dateTitle,
          editor, editorSeparator, binding_editorToolbar, image, imageLayout, imageRecyclerView,
          binding_layout, locationLayout, locationSeparator, locationText, locationTitle, nameButton,
          parent, publishedButton, publishedTitle, recurringStartButton, recurringStartLayout,
          recurringStartText, sharedWithButton, sharedWithTitle, textInputCounter, title,
          titleLayout, toolbarSeparator, userLayout);
    }
    // Converts the failing numeric id into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; any missing required view ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
