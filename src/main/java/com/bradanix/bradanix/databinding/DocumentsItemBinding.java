/*
 * Binds the documents list item layout, whose LinearLayout root holds six children: an
 * ArrowImageView, an icon, an info button, a name, a type label and a typeImage container. inflate
 * builds the views and passes the root to bind, which resolves each child by ID in field order.
 * The result is either a binding with all six fields set or a NullPointerException naming the
 * first child the layout lacks.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.textViews.TextCellTypedLeftTextView;

import np.TextView;

public final class DocumentsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final TextCellTypedLeftTextView name;

  /**
   * type is declared with np.TextView, the class this file imports under the name TextView.
   */
  @NonNull
  public final TextView type;

  @NonNull
  public final RelativeLayout typeImage;

  private DocumentsItemBinding(@NonNull LinearLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull ImageView icon, @NonNull ImageButton info,
      @NonNull TextCellTypedLeftTextView name, @NonNull TextView type,
      @NonNull RelativeLayout typeImage) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.info = info;
    this.name = name;
    this.type = type;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the inflater a container for layout params; the addView below attaches
    // the root only when asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.documents_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so the break leaves id on the failing ID; the check order is
    // arrow, icon, info, name, type, typeImage, and only the first absent one is reported.
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextCellTypedLeftTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeImage;
      RelativeLayout typeImage = rootView.findViewById(id);
      if (typeImage == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; any other root throws ClassCastException after all
      // six children were found.
      return new DocumentsItemBinding((LinearLayout) rootView, arrow, icon, info, name, type,
          typeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the readable name of the failing ID for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
