/*
 * Keeps direct references to the views of the news_item layout, so callers can reach them without
 * searching the view tree again. Both inflate overloads build the hierarchy from
 * R.layout.news_item and pass its root to bind. bind looks up each expected ID in a fixed order
 * and stops at the first one it cannot find, throwing an exception that names it. Otherwise bind
 * wraps the reply subtree in its own ReplyItemBinding and hands everything to the private
 * constructor. After construction the object does not change, and getRoot returns the LinearLayout
 * that bind was given.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.AutoLinkTextView;
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.HeadlineFeedHeaderTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusDateTimeTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;

public final class NewsItemBinding implements ViewBinding {
  /**
   * Top of the inflated news_item hierarchy. It is private and reached only through getRoot, and
   * bind's cast means the view it receives must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView bell;

  @NonNull
  public final ImageView bell2;

  @NonNull
  public final ImageView bell3;

  @NonNull
  public final RelativeLayout bookmarkButton;

  @NonNull
  public final TextStatusSmallLeftTextView comments;

  @NonNull
  public final TextStatusSmallLeftTextView confirms;

  @NonNull
  public final LinearLayout confirmsLayout;

  @NonNull
  public final TextStatusDateTimeTextView dateTime;

  @NonNull
  public final TextStatusLeftTextView department;

  @NonNull
  public final TextStatusLeftTextView departmentTop;

  @NonNull
  public final LinearLayout files;

  @NonNull
  public final ImageView iconBookmark;

  @NonNull
  public final ImageView iconLike;

  @NonNull
  public final ImageView ivGroups;

  @NonNull
  public final RelativeLayout likeButton;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextStatusSmallLeftTextView likes;

  @NonNull
  public final AvatarTextView name;

  @NonNull
  public final AvatarTextView news;

  @NonNull
  public final ThreeImagesView newsImage;

  @NonNull
  public final RelativeLayout newsImageLayout;

  @NonNull
  public final AutoLinkTextView newsText;

  @NonNull
  public final HeadlineFeedHeaderTextView newsTitle;

  @NonNull
  public final RelativeLayout readButton;

  /**
   * Looked up as a plain View, so this field offers only View methods and callers needing a
   * specific widget type must cast it.
   */
  @NonNull
  public final View readButtonSeparator;

  /**
   * Holds a nested binding rather than a view. bind finds the reply subtree by ID and passes it to
   * ReplyItemBinding.bind, so the views of that section are reached through this object.
   */
  @NonNull
  public final ReplyItemBinding reply;

  @NonNull
  public final TextStatusSmallLeftTextView spacer;

  @NonNull
  public final RelativeLayout statsLayout;

  @NonNull
  public final TextStatusLeftTextView title;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout userLayout;

  /**
   * Private, so instances come only from bind, which passes each argument after its null check;
   * the constructor only stores the references.
   */
  private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull ImageView avatar, @NonNull ImageView bell, @NonNull ImageView bell2,
      @NonNull ImageView bell3, @NonNull RelativeLayout bookmarkButton,
      @NonNull TextStatusSmallLeftTextView comments, @NonNull TextStatusSmallLeftTextView confirms,
      @NonNull LinearLayout confirmsLayout, @NonNull TextStatusDateTimeTextView dateTime,
      @NonNull TextStatusLeftTextView department, @NonNull TextStatusLeftTextView departmentTop,
      @NonNull LinearLayout files, @NonNull ImageView iconBookmark, @NonNull ImageView iconLike,
      @NonNull ImageView ivGroups, @NonNull RelativeLayout likeButton,
      @NonNull ImageView likeImage, @NonNull TextStatusSmallLeftTextView likes,
      @NonNull AvatarTextView name, @NonNull AvatarTextView news, @NonNull ThreeImagesView newsImage,
      @NonNull RelativeLayout newsImageLayout, @NonNull AutoLinkTextView newsText,
      @NonNull HeadlineFeedHeaderTextView newsTitle, @NonNull RelativeLayout readButton,
      @NonNull View readButtonSeparator, @NonNull ReplyItemBinding reply,
      @NonNull TextStatusSmallLeftTextView spacer, @NonNull RelativeLayout statsLayout,
      @NonNull TextStatusLeftTextView title, @NonNull ImageView topImage,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout userLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.bell = bell;
    this.bell2 = bell2;
    this.bell3 = bell3;
    this.bookmarkButton = bookmarkButton;
    this.comments = comments;
    this.confirms = confirms;
    this.confirmsLayout = confirmsLayout;
    this.dateTime = dateTime;
    this.department = department;
    this.departmentTop = departmentTop;
    this.files = files;
    this.iconBookmark = iconBookmark;
    this.iconLike = iconLike;
    this.ivGroups = ivGroups;
    this.likeButton = likeButton;
    this.likeImage = likeImage;
    this.likes = likes;
    this.name = name;
    this.news = news;
    this.newsImage = newsImage;
    this.newsImageLayout = newsImageLayout;
    this.newsText = newsText;
    this.newsTitle = newsTitle;
    this.readButton = readButton;
    this.readButtonSeparator = readButtonSeparator;
    this.reply = reply;
    this.spacer = spacer;
    this.statsLayout = statsLayout;
    this.title = title;
    this.topImage = topImage;
    this.topLayout = topLayout;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received; when inflate was asked to attach, this is the view that
    // was added to the parent.
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params suited to that parent
    // while keeping the view detached. The inflater then returns the layout's own root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    // A null parent with attachToParent true makes the addView call throw a NullPointerException,
    // so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the ID that was not found, and the code
    // after the block reads it for the message.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the
    // exception; reaching the return means every lookup found a view.
    missingId: {
      id = R.id.arrow;
      // findViewById searches rootView and all its descendants. Because the result goes into a
      // typed local, a view with this ID but an unrelated class throws ClassCastException here
      // instead of yielding null.
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bell;
      ImageView bell = rootView.findViewById(id);
      if (bell == null) {
        break missingId;
      }

      id = R.id.bell2;
      ImageView bell2 = rootView.findViewById(id);
      if (bell2 == null) {
        break missingId;
      }

      id = R.id.bell3;
      ImageView bell3 = rootView.findViewById(id);
      if (bell3 == null) {
        break missingId;
      }

      id = R.id.bookmarkButton;
      RelativeLayout bookmarkButton = rootView.findViewById(id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.comments;
      TextStatusSmallLeftTextView comments = rootView.findViewById(id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.confirms;
      TextStatusSmallLeftTextView confirms = rootView.findViewById(id);
      if (confirms == null) {
        break missingId;
      }

      id = R.id.confirmsLayout;
      LinearLayout confirmsLayout = rootView.findViewById(id);
      if (confirmsLayout == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextStatusDateTimeTextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.department;
      TextStatusLeftTextView department = rootView.findViewById(id);
      if (department == null) {
        break missingId;
      }

      id = R.id.departmentTop;
      TextStatusLeftTextView departmentTop = rootView.findViewById(id);
      if (departmentTop == null) {
        break missingId;
      }

      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      // The resource ID is icon_bookmark while the field is iconBookmark, so a rename of the ID in
      // the layout must be matched in this lookup. The same holds for icon_like below.
      id = R.id.icon_bookmark;
      ImageView iconBookmark = rootView.findViewById(id);
      if (iconBookmark == null) {
        break missingId;
      }

      id = R.id.icon_like;
      ImageView iconLike = rootView.findViewById(id);
      if (iconLike == null) {
        break missingId;
      }

      id = R.id.ivGroups;
      ImageView ivGroups = rootView.findViewById(id);
      if (ivGroups == null) {
        break missingId;
      }

      id = R.id.likeButton;
      RelativeLayout likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likeImage;
      ImageView likeImage = rootView.findViewById(id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.likes;
      TextStatusSmallLeftTextView likes = rootView.findViewById(id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.name;
      AvatarTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.news;
      AvatarTextView news = rootView.findViewById(id);
      if (news == null) {
        break missingId;
      }

      id = R.id.newsImage;
      ThreeImagesView newsImage = rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.newsImageLayout;
      RelativeLayout newsImageLayout = rootView.findViewById(id);
      if (newsImageLayout == null) {
        break missingId;
      }

      id = R.id.newsText;
      AutoLinkTextView newsText = rootView.findViewById(id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      HeadlineFeedHeaderTextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.readButton;
      RelativeLayout readButton = rootView.findViewById(id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.readButtonSeparator;
      View readButtonSeparator = rootView.findViewById(id);
      if (readButtonSeparator == null) {
        break missingId;
      }

      // Fetched as a plain View because it only serves as the root passed to
      // ReplyItemBinding.bind. The null check covers just this subtree root.
      id = R.id.reply;
      View reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what the constructor stores in the reply field.
      ReplyItemBinding binding_reply = ReplyItemBinding.bind(reply);

      id = R.id.spacer;
      TextStatusSmallLeftTextView spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      RelativeLayout statsLayout = rootView.findViewById(id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextStatusLeftTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.userLayout;
      RelativeLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new NewsItemBinding((LinearLayout) rootView, arrow, avatar, bell, bell2, bell3,
          bookmarkButton, comments, confirms, confirmsLayout, dateTime, department, departmentTop,
          files, iconBookmark, iconLike, ivGroups, likeButton, likeImage, likes, name, news,
          newsImage, newsImageLayout, newsText, newsTitle, readButton, readButtonSeparator,
          binding_reply, spacer, statsLayout, title, topImage, topLayout, userLayout);
    }
    // Turns the failing numeric ID into its full resource name. For example, a layout lacking
    // bell2 gives a name ending in id/bell2, so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding here, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
