/*
 * Holds typed references to the views of the paragraph_item layout: the files container and the
 * paragraphBody text view. Both inflate overloads end in bind, which looks each child up once and
 * either builds the holder or throws naming the first ID it could not find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.TextTextView;

public final class ParagraphItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout files;

  @NonNull
  public final TextTextView paragraphBody;

  private ParagraphItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout files,
      @NonNull TextTextView paragraphBody) {
    this.rootView = rootView;
    this.files = files;
    this.paragraphBody = paragraphBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParagraphItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParagraphItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added afterwards only when asked, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.paragraph_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParagraphItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed, e.g. files found but paragraphBody missing
    // gives a message naming the paragraphBody resource.
    missingId: {
      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      id = R.id.paragraphBody;
      TextTextView paragraphBody = rootView.findViewById(id);
      if (paragraphBody == null) {
        break missingId;
      }

      return new ParagraphItemBinding((LinearLayout) rootView, files, paragraphBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
