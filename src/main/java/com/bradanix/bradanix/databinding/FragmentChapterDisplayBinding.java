/*
 * Binds the fragment_chapter_display layout, rooted in a RelativeLayout, to eight typed child
 * fields: four arrow labels, a content container, two chapter labels and a custom scroll view.
 * inflate builds the view tree and passes its root to bind. bind resolves the IDs in declaration
 * order and returns the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing resource. No nested binding is involved, so every
 * field is a direct view reference.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.CustomScrollView;

public final class FragmentChapterDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView arrowBottomLeft;

  @NonNull
  public final TextView arrowBottomRight;

  @NonNull
  public final TextView arrowTopLeft;

  @NonNull
  public final TextView arrowTopRight;

  @NonNull
  public final LinearLayout content;

  /**
   * These two fields use the other TextView type, written fully qualified because
   * android.widget.TextView is already imported for the arrow fields.
   */
  @NonNull
  public final np.TextView nextChapter;

  @NonNull
  public final np.TextView previousChapter;

  @NonNull
  public final CustomScrollView scrollView;

  private FragmentChapterDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView arrowBottomLeft, @NonNull TextView arrowBottomRight,
      @NonNull TextView arrowTopLeft, @NonNull TextView arrowTopRight,
      @NonNull LinearLayout content, @NonNull np.TextView nextChapter,
      @NonNull np.TextView previousChapter, @NonNull CustomScrollView scrollView) {
    this.rootView = rootView;
    this.arrowBottomLeft = arrowBottomLeft;
    this.arrowBottomRight = arrowBottomRight;
    this.arrowTopLeft = arrowTopLeft;
    this.arrowTopRight = arrowTopRight;
    this.content = content;
    this.nextChapter = nextChapter;
    this.previousChapter = previousChapter;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChapterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChapterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows the parent for layout params and the
    // explicit addView does the attaching; attachToParent true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_chapter_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChapterDisplayBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Each cast assumes the view under that ID has the declared type; a view of another type
    // throws ClassCastException instead of reaching the missing-ID error.
    missingId: {
      id = R.id.arrowBottomLeft;
      TextView arrowBottomLeft = (TextView) rootView.findViewById(id);
      if (arrowBottomLeft == null) {
        break missingId;
      }

      id = R.id.arrowBottomRight;
      TextView arrowBottomRight = (TextView) rootView.findViewById(id);
      if (arrowBottomRight == null) {
        break missingId;
      }

      id = R.id.arrowTopLeft;
      TextView arrowTopLeft = (TextView) rootView.findViewById(id);
      if (arrowTopLeft == null) {
        break missingId;
      }

      id = R.id.arrowTopRight;
      TextView arrowTopRight = (TextView) rootView.findViewById(id);
      if (arrowTopRight == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nextChapter;
      np.TextView nextChapter = (np.TextView) rootView.findViewById(id);
      if (nextChapter == null) {
        break missingId;
      }

      id = R.id.previousChapter;
      np.TextView previousChapter = (np.TextView) rootView.findViewById(id);
      if (previousChapter == null) {
        break missingId;
      }

      id = R.id.scrollView;
      CustomScrollView scrollView = (CustomScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout; calling bind on
      // any other root throws ClassCastException.
      return new FragmentChapterDisplayBinding((RelativeLayout) rootView, arrowBottomLeft,
          arrowBottomRight, arrowTopLeft, arrowTopRight, content, nextChapter, previousChapter,
          scrollView);
    }
    // id still holds the ID that failed, so a missing scrollView, for example, yields "Missing
    // required view with ID: <package>:id/scrollView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
