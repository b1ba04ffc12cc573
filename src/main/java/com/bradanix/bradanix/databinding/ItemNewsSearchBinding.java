/*
 * Binds the item_news_search layout, a RelativeLayout root holding two TextStatusLeftTextViews, an
 * ImageView and a HeadlineTexView, to typed fields. Each inflate overload inflates the layout and
 * hands the root to bind. bind finds content, dateText, newsImage and titleText in that order. It
 * builds the binding only if all four exist, and otherwise throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.HeadlineTexView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

/**
 * Instances come only from bind, after every lookup succeeds, so the four public fields are never
 * null.
 */
public final class ItemNewsSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextStatusLeftTextView content;

  @NonNull
  public final TextStatusLeftTextView dateText;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final HeadlineTexView titleText;

  /**
   * content and dateText share the type TextStatusLeftTextView, so swapped arguments would still
   * compile; bind passes them in declaration order.
   */
  private ItemNewsSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextStatusLeftTextView content, @NonNull TextStatusLeftTextView dateText,
      @NonNull ImageView newsImage, @NonNull HeadlineTexView titleText) {
    this.rootView = rootView;
    this.content = content;
    this.dateText = dateText;
    this.newsImage = newsImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater does not attach the root, and parent only supplies its layout
    // parameters. The later addView dereferences parent, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_news_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsSearchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // The first failed lookup breaks to the throw. If content and dateText are found but newsImage
    // is not, id holds R.id.newsImage and titleText is never looked up.
    missingId: {
      id = R.id.content;
      TextStatusLeftTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextStatusLeftTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.newsImage;
      ImageView newsImage = rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      HeadlineTexView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ItemNewsSearchBinding((RelativeLayout) rootView, content, dateText, newsImage,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
