/*
 * Wraps the fragment_share_documents layout. It holds a LinearLayout root with two image buttons,
 * a FrameLayout and a custom title text field. Both inflate methods build the view tree and pass
 * it to bind, which finds every required child by id. bind either returns one binding holding them
 * all or throws, naming the first id it could not find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextCellplaceholderLeftEditText;

public final class FragmentShareDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final TextCellplaceholderLeftEditText title;

  private FragmentShareDocumentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageButton backButton,
      @NonNull FrameLayout fragmentHolder, @NonNull TextCellplaceholderLeftEditText title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.fragmentHolder = fragmentHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so passing attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.fragment_share_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // names that view. Because the lookups run in this order, a layout missing both addButton and
    // title reports only addButton.
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = rootView.findViewById(id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextCellplaceholderLeftEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-id message.
      return new FragmentShareDocumentsBinding((LinearLayout) rootView, addButton, backButton,
          fragmentHolder, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
