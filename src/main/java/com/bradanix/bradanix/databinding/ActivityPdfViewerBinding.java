/*
 * Binds the PDF viewer layout: three image buttons, two np.TextView labels, an inner
 * RelativeLayout, and a PDFView from the barteksc pdfviewer library. inflate builds the tree from
 * R.layout.activity_pdf_viewer and hands its root to bind. bind resolves seven IDs in field order
 * and creates the binding only when every one is found; otherwise it throws, naming the first ID
 * that was missing.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.github.barteksc.pdfviewer.PDFView;

import np.TextView;

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton action;

  /**
   * Typed as np.TextView, taken from the import, not android.widget.TextView, so callers work with
   * that class's API.
   */
  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton downloadButton;

  /**
   * A second RelativeLayout, separate from rootView. Both have the same type, so getRoot and
   * layout are not interchangeable.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView pdfPageNumber;

  /**
   * A PDFView from the pdfviewer library. Loading pages into it is left to the caller; this class
   * only holds the reference.
   */
  @NonNull
  public final PDFView pdfView;

  private ActivityPdfViewerBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton action,
      @NonNull TextView activityTitle, @NonNull ImageButton backButton,
      @NonNull ImageButton downloadButton, @NonNull RelativeLayout layout,
      @NonNull TextView pdfPageNumber, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.action = action;
    this.activityTitle = activityTitle;
    this.backButton = backButton;
    this.downloadButton = downloadButton;
    this.layout = layout;
    this.pdfPageNumber = pdfPageNumber;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root rather than parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      // The buttons are looked up first, so a missing button is reported ahead of any later view.
      ImageButton action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.activityTitle;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.pdfPageNumber;
      TextView pdfPageNumber = rootView.findViewById(id);
      if (pdfPageNumber == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // The constructor runs only after all seven lookups are non-null. The root cast throws
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new ActivityPdfViewerBinding((RelativeLayout) rootView, action, activityTitle,
          backButton, downloadButton, layout, pdfPageNumber, pdfView);
    }
    // id still holds the ID that failed, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
