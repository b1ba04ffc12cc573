/*
 * Holds the views of one event feed row: a LinearLayout root with an arrow, a three-image view,
 * text labels, layouts and a nested ReplyItemBinding for an included reply view. The inflate
 * methods load event_feed_list_item and forward the root to bind. bind searches nineteen ids in
 * alphabetical order and wraps the reply view in its own binding. It then passes everything to the
 * private constructor. The first id that is not found ends the search with a NullPointerException
 * carrying that id's resource name, so later ids are never checked.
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
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.HeadlineFeedHeaderTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmall;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;

public final class EventFeedListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowImageView arrow;

  @NonNull
  public final AvatarTextView calendar;

  @NonNull
  public final TextTextView description;

  @NonNull
  public final TextStatusSmall dot;

  @NonNull
  public final ThreeImagesView eventImage;

  @NonNull
  public final RelativeLayout eventImageLayout;

  @NonNull
  public final LinearLayout files;

  @NonNull
  public final ImageView ivGroups;

  @NonNull
  public final TextStatusSmall job;

  @NonNull
  public final TextStatusSmall location;

  @NonNull
  public final TextStatusSmallLeftTextView locationLabel;

  @NonNull
  public final TextStatusSmallLeftTextView publishLabel;

  /**
   * A nested binding built from the included reply view, not the view itself; the row's reply
   * children are reached through it.
   */
  @NonNull
  public final ReplyItemBinding reply;

  @NonNull
  public final TextStatusSmall time;

  @NonNull
  public final TextStatusSmallLeftTextView timeLabel;

  @NonNull
  public final HeadlineFeedHeaderTextView title;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout typeIndicator;

  @NonNull
  public final TextStatusSmall user;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking each
   * looked-up view for null.
   */
  private EventFeedListItemBinding(@NonNull LinearLayout rootView, @NonNull ArrowImageView arrow,
      @NonNull AvatarTextView calendar, @NonNull TextTextView description,
      @NonNull TextStatusSmall dot, @NonNull ThreeImagesView eventImage,
      @NonNull RelativeLayout eventImageLayout, @NonNull LinearLayout files,
      @NonNull ImageView ivGroups, @NonNull TextStatusSmall job, @NonNull TextStatusSmall location,
      @NonNull TextStatusSmallLeftTextView locationLabel,
      @NonNull TextStatusSmallLeftTextView publishLabel, @NonNull ReplyItemBinding reply,
      @NonNull TextStatusSmall time, @NonNull TextStatusSmallLeftTextView timeLabel,
      @NonNull HeadlineFeedHeaderTextView title, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout typeIndicator, @NonNull TextStatusSmall user) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.calendar = calendar;
    this.description = description;
    this.dot = dot;
    this.eventImage = eventImage;
    this.eventImageLayout = eventImageLayout;
    this.files = files;
    this.ivGroups = ivGroups;
    this.job = job;
    this.location = location;
    this.locationLabel = locationLabel;
    this.publishLabel = publishLabel;
    this.reply = reply;
    this.time = time;
    this.timeLabel = timeLabel;
    this.title = title;
    this.topLayout = topLayout;
    this.typeIndicator = typeIndicator;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventFeedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventFeedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false defers attaching to
    // the explicit addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.event_feed_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventFeedListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup so that a break leaves id pointing at the failed
    // view; with both title and user missing, only title is reported because it is checked first.
    missingId: {
      id = R.id.arrow;
      ArrowImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.calendar;
      AvatarTextView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.description;
      // The assignment casts the found view to TextTextView, so a view with this id but another
      // class raises a ClassCastException here instead of the missing-view exception.
      TextTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dot;
      TextStatusSmall dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ThreeImagesView eventImage = rootView.findViewById(id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventImageLayout;
      RelativeLayout eventImageLayout = rootView.findViewById(id);
      if (eventImageLayout == null) {
        break missingId;
      }

      id = R.id.files;
      LinearLayout files = rootView.findViewById(id);
      if (files == null) {
        break missingId;
      }

      id = R.id.ivGroups;
      ImageView ivGroups = rootView.findViewById(id);
      if (ivGroups == null) {
        break missingId;
      }

      id = R.id.job;
      TextStatusSmall job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.location;
      TextStatusSmall location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      TextStatusSmallLeftTextView locationLabel = rootView.findViewById(id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.publishLabel;
      TextStatusSmallLeftTextView publishLabel = rootView.findViewById(id);
      if (publishLabel == null) {
        break missingId;
      }

      id = R.id.reply;
      // Looked up as a plain View because the view is only handed to ReplyItemBinding.bind; any
      // exception that call throws leaves this method directly, outside the missingId path.
      View reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }
      ReplyItemBinding binding_reply = ReplyItemBinding.bind(reply);

      id = R.id.time;
      TextStatusSmall time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextStatusSmallLeftTextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.title;
      HeadlineFeedHeaderTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.typeIndicator;
      RelativeLayout typeIndicator = rootView.findViewById(id);
      if (typeIndicator == null) {
        break missingId;
      }

      id = R.id.user;
      TextStatusSmall user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      // Receives binding_reply in place of the reply view, and the root is cast to LinearLayout
      // only after all nineteen lookups succeed.
      return new EventFeedListItemBinding((LinearLayout) rootView, arrow, calendar, description, dot,
          eventImage, eventImageLayout, files, ivGroups, job, location, locationLabel, publishLabel,
          binding_reply, time, timeLabel, title, topLayout, typeIndicator, user);
    }
    // The message joins the fixed prefix with the full resource name, ending for example in
    // id/typeIndicator when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
