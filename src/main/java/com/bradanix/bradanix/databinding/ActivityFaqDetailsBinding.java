/*
 * Binds the eleven required views of the faq details layout to public final fields of one
 * immutable holder; among them are image views, status text views, a headline, a web view, an
 * image slider, a popup view and the files container. inflate produces the RelativeLayout-rooted
 * tree and hands it to bind, which looks the views up by id in field order. The first absent view
 * stops binding and its resource name is reported in a NullPointerException, so no partially bound
 * holder is ever returned.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.DetailsPopupView;
import com.bradanix.bradanix.customViews.ImageSliderView;
import com.bradanix.bradanix.customViews.textViews.HeadlineH1TextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class ActivityFaqDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextStatusLeftTextView date;

  @NonNull
  public final ImageView details;

  @NonNull
  public final TextView faqAnswer;

  @NonNull
  public final LinearLayout files;

  /**
   * Typed as ImageSliderView, so the view under the image id must be that class or a subclass; a
   * plain ImageView there would fail the cast in bind.
   */
  @NonNull
  public final ImageSliderView image;

  /**
   * imageLayout is a RelativeLayout child of the tree, distinct from the private RelativeLayout
   * root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextStatusLeftTextView nameAndUnit;

  @NonNull
  public final DetailsPopupView popup;

  @NonNull
  public final HeadlineH1TextView title;

  @NonNull
  public final WebView webView;

  private ActivityFaqDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextStatusLeftTextView date, @NonNull ImageView details,
      @NonNull TextView faqAnswer, @NonNull LinearLayout files,
      @NonNull ImageSliderView image, @NonNull RelativeLayout imageLayout,
      @NonNull TextStatusLeftTextView nameAndUnit, @NonNull DetailsPopupView popup,
      @NonNull HeadlineH1TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.details = details;
    this.faqAnswer = faqAnswer;
    this.files = files;
    this.image = image;
    this.imageLayout = imageLayout;
    this.nameAndUnit = nameAndUnit;
    this.popup = popup;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq_details, parent, false);
    // When attaching, addView appends the root as the parent's last child, since inflate was told
    // not to attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextStatusLeftTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.details;
      ImageView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.faqAnswer;
      TextView faqAnswer = rootView.findViewById(id);
      if (faqAnswer == null) {
        break missingId;
      }

      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      id = R.id.image;
      ImageSliderView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      // If avatar through imageLayout were all found but name_and_unit were absent, id now holds
      // the name_and_unit id, and that is the name reported below.
      id = R.id.name_and_unit;
      TextStatusLeftTextView nameAndUnit = rootView.findViewById(id);
      if (nameAndUnit == null) {
        break missingId;
      }

      id = R.id.popup;
      DetailsPopupView popup = rootView.findViewById(id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.title;
      HeadlineH1TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several parameters share a type,
      // such as avatar and details as ImageView or date and nameAndUnit as TextStatusLeftTextView,
      // so a swap would compile but bind the wrong views.
      return new ActivityFaqDetailsBinding((RelativeLayout) rootView, avatar, date, details,
          faqAnswer, files, image, imageLayout, nameAndUnit, popup, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
