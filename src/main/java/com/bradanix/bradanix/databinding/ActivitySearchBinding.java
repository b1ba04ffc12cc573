/*
 * Gives typed, non-null access to the ten named views of the search layout, whose root is a
 * ConstraintLayout. inflate builds the tree from the layout resource, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the ten ids in order and either constructs
 * the binding or throws a NullPointerException naming the first id it could not find. The binding
 * stores view references and holds no other state.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextview;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final ImageView clearButtonImage;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView recentsTextView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ConstraintLayout searchTextboxLayout;

  @NonNull
  public final ImageView selectorImageView;

  @NonNull
  public final TextView selectorTextView;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextview, @NonNull Button clearButton,
      @NonNull ImageView clearButtonImage, @NonNull EditText inputText,
      @NonNull ProgressBar progressBar, @NonNull TextView recentsTextView,
      @NonNull ImageView searchIcon, @NonNull ConstraintLayout searchTextboxLayout,
      @NonNull ImageView selectorImageView, @NonNull TextView selectorTextView) {
    this.rootView = rootView;
    this.cancelTextview = cancelTextview;
    this.clearButton = clearButton;
    this.clearButtonImage = clearButtonImage;
    this.inputText = inputText;
    this.progressBar = progressBar;
    this.recentsTextView = recentsTextView;
    this.searchIcon = searchIcon;
    this.searchTextboxLayout = searchTextboxLayout;
    this.selectorImageView = selectorImageView;
    this.selectorTextView = selectorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root has no
    // container layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root rather than the
    // parent; the parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // Attaching after inflation needs a non-null parent; a null parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block with id still set to the failed lookup, skipping construction and
    // falling through to the exception.
    missingId: {
      id = R.id.cancelTextview;
      TextView cancelTextview = rootView.findViewById(id);
      if (cancelTextview == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clearButtonImage;
      ImageView clearButtonImage = rootView.findViewById(id);
      if (clearButtonImage == null) {
        break missingId;
      }

      id = R.id.inputText;
      // The generic findViewById result is cast to EditText on assignment, so a view with this id
      // but another class throws ClassCastException instead of reaching the null check.
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recentsTextView;
      TextView recentsTextView = rootView.findViewById(id);
      if (recentsTextView == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchTextboxLayout;
      ConstraintLayout searchTextboxLayout = rootView.findViewById(id);
      if (searchTextboxLayout == null) {
        break missingId;
      }

      id = R.id.selectorImageView;
      ImageView selectorImageView = rootView.findViewById(id);
      if (selectorImageView == null) {
        break missingId;
      }

      id = R.id.selectorTextView;
      TextView selectorTextView = rootView.findViewById(id);
      if (selectorTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast needs the bound root to be a
      // ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, cancelTextview, clearButton,
          clearButtonImage, inputText, progressBar, recentsTextView, searchIcon,
          searchTextboxLayout, selectorImageView, selectorTextView);
    }
    // The numeric id from the failed step becomes a readable resource name. A layout that has
    // cancelTextview but lacks clearButton yields a message ending in id/clearButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
