/*
 * Binds the views of the schedule information layout to typed fields, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree from the layout resource
 * and hands its root to bind. bind finds each of the fourteen required children by id in a fixed
 * order and builds an instance only when all of them are present. The first absent id stops the
 * search and ends in a NullPointerException naming that id. Once built, the binding only holds
 * references, and getRoot gives the top RelativeLayout for the caller to show or attach.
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
import com.bradanix.bradanix.customViews.buttons.HeadlineFeedHeaderButton;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.customViews.textViews.HeadlineH1TextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class ActivityScheduleInformationBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, whose RelativeLayout return type spares
   * callers a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, it is set exactly once by the constructor and is non-null,
   * since bind returns no instance while any lookup has failed.
   */
  @NonNull
  public final HeadlineFeedHeaderButton actionButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextStatusLeftTextView commentText;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final InputOneRowView inputApplicants;

  @NonNull
  public final InputOneRowView inputDate;

  @NonNull
  public final InputOneRowView inputPause;

  @NonNull
  public final InputOneRowView inputPeriod;

  @NonNull
  public final InputOneRowView inputUnit;

  @NonNull
  public final HeadlineH1TextView name;

  @NonNull
  public final TextStatusLeftTextView noteText;

  @NonNull
  public final LinearLayout noteView;

  @NonNull
  public final TextStatusLeftTextView statusText;

  @NonNull
  public final LinearLayout userView;

  /**
   * Private, so bind is the single way to get an instance; arguments follow the field order and
   * are stored as given.
   */
  private ActivityScheduleInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull HeadlineFeedHeaderButton actionButton, @NonNull ImageView avatar,
      @NonNull TextStatusLeftTextView commentText, @NonNull LinearLayout commentView,
      @NonNull InputOneRowView inputApplicants, @NonNull InputOneRowView inputDate,
      @NonNull InputOneRowView inputPause, @NonNull InputOneRowView inputPeriod,
      @NonNull InputOneRowView inputUnit, @NonNull HeadlineH1TextView name,
      @NonNull TextStatusLeftTextView noteText, @NonNull LinearLayout noteView,
      @NonNull TextStatusLeftTextView statusText, @NonNull LinearLayout userView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.commentText = commentText;
    this.commentView = commentView;
    this.inputApplicants = inputApplicants;
    this.inputDate = inputDate;
    this.inputPause = inputPause;
    this.inputPeriod = inputPeriod;
    this.inputUnit = inputUnit;
    this.name = name;
    this.noteText = noteText;
    this.noteView = noteView;
    this.statusText = statusText;
    this.userView = userView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the new tree detached and without layout params from a
    // container, so the caller must attach the root itself, for example as an activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater returns the parent
    // instead of the layout root. The parent is still used to make fitting layout params, and
    // attaching happens below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_schedule_information, parent, false);
    // A true flag needs a non-null parent, otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that was not
    // found. When every step succeeds, the method returns from inside the block and never reaches
    // the throw below.
    missingId: {
      id = R.id.actionButton;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the id.
      HeadlineFeedHeaderButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextStatusLeftTextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.commentView;
      LinearLayout commentView = rootView.findViewById(id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.inputApplicants;
      InputOneRowView inputApplicants = rootView.findViewById(id);
      if (inputApplicants == null) {
        break missingId;
      }

      id = R.id.inputDate;
      InputOneRowView inputDate = rootView.findViewById(id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.inputPause;
      InputOneRowView inputPause = rootView.findViewById(id);
      if (inputPause == null) {
        break missingId;
      }

      id = R.id.inputPeriod;
      InputOneRowView inputPeriod = rootView.findViewById(id);
      if (inputPeriod == null) {
        break missingId;
      }

      id = R.id.inputUnit;
      InputOneRowView inputUnit = rootView.findViewById(id);
      if (inputUnit == null) {
        break missingId;
      }

      id = R.id.name;
      HeadlineH1TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextStatusLeftTextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.noteView;
      LinearLayout noteView = rootView.findViewById(id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextStatusLeftTextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.userView;
      LinearLayout userView = rootView.findViewById(id);
      if (userView == null) {
        break missingId;
      }

      // The cast needs the root of the bound tree to be a RelativeLayout; any other type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityScheduleInformationBinding((RelativeLayout) rootView, actionButton,
          avatar, commentText, commentView, inputApplicants, inputDate, inputPause, inputPeriod,
          inputUnit, name, noteText, noteView, statusText, userView);
    }
    // getResourceName turns the numeric id into its package:type/entry name. So if actionButton is
    // found but avatar is not, the message ends with id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
