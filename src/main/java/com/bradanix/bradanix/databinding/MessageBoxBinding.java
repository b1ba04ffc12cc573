/*
 * Binds the message_box layout, a LinearLayout compose area with a menu button, a send button, an
 * error row with its text, an autocomplete message field, an image list and several containers.
 * Callers get an instance only from bind, either directly or through an inflate overload. bind
 * looks up nine children by id in a fixed order and throws an exception naming the first one that
 * is absent. It exposes the root both through getRoot and as the messageBox field. Every field is
 * final and non-null once construction finishes.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.ScrollableAutocompleteEditText;
import com.bradanix.bradanix.customViews.buttons.Button;

public final class MessageBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnMenu;

  /**
   * Button here is the app's own customViews.buttons.Button, not android.widget.Button, so the
   * element with id btnSend must be that class.
   */
  @NonNull
  public final Button btnSend;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ScrollableAutocompleteEditText etMessage;

  @NonNull
  public final ImageRecyclerView imageRecyclerView;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutSend;

  @NonNull
  public final LinearLayout llComment;

  /**
   * The same object as rootView, because bind assigns it without a lookup.
   */
  @NonNull
  public final LinearLayout messageBox;

  private MessageBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnMenu,
      @NonNull Button btnSend, @NonNull RelativeLayout errorLayout, @NonNull TextView errorText,
      @NonNull ScrollableAutocompleteEditText etMessage,
      @NonNull ImageRecyclerView imageRecyclerView, @NonNull LinearLayout layoutMenu,
      @NonNull LinearLayout layoutSend, @NonNull LinearLayout llComment,
      @NonNull LinearLayout messageBox) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnSend = btnSend;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.etMessage = etMessage;
    this.imageRecyclerView = imageRecyclerView;
    this.layoutMenu = layoutMenu;
    this.layoutSend = layoutSend;
    this.llComment = llComment;
    this.messageBox = messageBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here. The addView below attaches the view and
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.message_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBoxBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before searching, so whichever lookup returns null leaves its own id
    // behind when the block exits. For example, a layout without etMessage stops there and reports
    // that id, and the image list and the three containers after it are not checked.
    missingId: {
      id = R.id.btnMenu;
      ImageButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.etMessage;
      ScrollableAutocompleteEditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      LinearLayout layoutMenu = rootView.findViewById(id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layoutSend;
      LinearLayout layoutSend = rootView.findViewById(id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      // The root holds the messageBox id, so it is cast rather than searched, and no null check is
      // needed for it.
      LinearLayout messageBox = (LinearLayout) rootView;

      return new MessageBoxBinding((LinearLayout) rootView, btnMenu, btnSend, errorLayout,
          errorText, etMessage, imageRecyclerView, layoutMenu, layoutSend, llComment, messageBox);
    }
    // The name is resolved from resources only when a lookup has failed, so successful binds never
    // call getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
