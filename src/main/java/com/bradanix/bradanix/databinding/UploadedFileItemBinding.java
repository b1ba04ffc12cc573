/*
 * Wraps the uploaded_file_item layout so callers reach its seven child views through typed final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id in a fixed order, then either returns a fully populated
 * instance or throws, naming the first id it could not find. Every field is set once in the
 * private constructor, so an instance never holds only part of the views.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class UploadedFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentType;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Unlike the other text fields, this one is declared as np.TextView rather than the imported
   * TextView, so the view found for R.id.type has to be of that class.
   */
  @NonNull
  public final np.TextView type;

  @NonNull
  public final RelativeLayout typeImage;

  private UploadedFileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentType,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView status,
      @NonNull RelativeLayout topLayout, @NonNull np.TextView type,
      @NonNull RelativeLayout typeImage) {
    this.rootView = rootView;
    this.contentType = contentType;
    this.icon = icon;
    this.name = name;
    this.status = status;
    this.topLayout = topLayout;
    this.type = type;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadedFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadedFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only for layout params and
    // returns the inflated root itself. Attaching, when asked, is done separately by addView, so
    // bind never receives the parent in place of the root.
    View root = inflater.inflate(R.layout.uploaded_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadedFileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // holding the id that was missing. For example, if icon is absent, id is R.id.icon and the
    // later lookups never run.
    missingId: {
      id = R.id.contentType;
      TextView contentType = rootView.findViewById(id);
      if (contentType == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.type;
      np.TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeImage;
      RelativeLayout typeImage = rootView.findViewById(id);
      if (typeImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type fails
      // here with a ClassCastException, not with the missing-id message.
      return new UploadedFileItemBinding((LinearLayout) rootView, contentType, icon, name, status,
          topLayout, type, typeImage);
    }
    // getResourceName turns the numeric id back into its resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
