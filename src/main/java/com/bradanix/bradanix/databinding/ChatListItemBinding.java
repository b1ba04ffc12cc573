/*
 * Binds one chat list row: a RelativeLayout root holding date and description texts, a name, three
 * images, a maskable recipients frame, label and spacer views and a rounded border. Inflating
 * always ends in bind, which resolves thirteen children by id in a fixed order. The first lookup
 * that returns null stops the walk and produces a NullPointerException naming that id, so a
 * returned binding always has every field set. Callers then read the views straight from the
 * public final fields.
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
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusDateTimeTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

public final class ChatListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextStatusDateTimeTextView date;

  @NonNull
  public final TextStatusLeftTextView description;

  /**
   * A plain platform TextView, unlike the custom text view types used for date, description and
   * name.
   */
  @NonNull
  public final TextView dot;

  /**
   * first, second and third are three separate ImageView lookups, each checked on its own.
   */
  @NonNull
  public final ImageView first;

  @NonNull
  public final RelativeLayout labels;

  @NonNull
  public final AvatarTextView name;

  /**
   * A MaskableFrameLayout from an external library; bind needs the view with this id to be of that
   * class.
   */
  @NonNull
  public final MaskableFrameLayout recipients;

  /**
   * Held as a plain View, so any view class with this id passes, as with spacer1 and spacer2.
   */
  @NonNull
  public final View roundBorder;

  @NonNull
  public final ImageView second;

  @NonNull
  public final LinearLayout secondPart;

  @NonNull
  public final View spacer1;

  @NonNull
  public final View spacer2;

  @NonNull
  public final ImageView third;

  private ChatListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextStatusDateTimeTextView date, @NonNull TextStatusLeftTextView description,
      @NonNull TextView dot, @NonNull ImageView first, @NonNull RelativeLayout labels,
      @NonNull AvatarTextView name, @NonNull MaskableFrameLayout recipients,
      @NonNull View roundBorder, @NonNull ImageView second, @NonNull LinearLayout secondPart,
      @NonNull View spacer1, @NonNull View spacer2, @NonNull ImageView third) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.dot = dot;
    this.first = first;
    this.labels = labels;
    this.name = name;
    this.recipients = recipients;
    this.roundBorder = roundBorder;
    this.second = second;
    this.secondPart = secondPart;
    this.spacer1 = spacer1;
    this.spacer2 = spacer2;
    this.third = third;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params, with attaching left to the flag.
    View root = inflater.inflate(R.layout.chat_list_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order: date, description, dot, first, labels, name, recipients, roundBorder,
      // second, secondPart, spacer1, spacer2, third. If, say, recipients and third are both
      // missing, the first six succeed, id becomes R.id.recipients, the break fires, and third is
      // never checked.
      id = R.id.date;
      TextStatusDateTimeTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextStatusLeftTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dot;
      // A view with id dot of another class than TextView fails the assignment with a
      // ClassCastException rather than reaching the null check.
      TextView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.first;
      ImageView first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }

      id = R.id.labels;
      RelativeLayout labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.name;
      AvatarTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recipients;
      MaskableFrameLayout recipients = rootView.findViewById(id);
      if (recipients == null) {
        break missingId;
      }

      id = R.id.roundBorder;
      View roundBorder = rootView.findViewById(id);
      if (roundBorder == null) {
        break missingId;
      }

      id = R.id.second;
      ImageView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.secondPart;
      LinearLayout secondPart = rootView.findViewById(id);
      if (secondPart == null) {
        break missingId;
      }

      id = R.id.spacer1;
      View spacer1 = rootView.findViewById(id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.spacer2;
      View spacer2 = rootView.findViewById(id);
      if (spacer2 == null) {
        break missingId;
      }

      id = R.id.third;
      ImageView third = rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups returned views; the root must be a RelativeLayout
      // for the cast.
      return new ChatListItemBinding((RelativeLayout) rootView, date, description, dot, first,
          labels, name, recipients, roundBorder, second, secondPart, spacer1, spacer2, third);
    }
    // id still holds the failed lookup because every step sets id before calling findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
