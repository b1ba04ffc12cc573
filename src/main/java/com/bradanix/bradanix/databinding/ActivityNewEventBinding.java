/*
 * Binds the new-event layout to typed view references. inflate builds the view tree from
 * R.layout.activity_new_event and passes its root to bind. bind looks up eighteen child views by
 * ID and hands them, with the root, to the private constructor. Callers then use the form rows,
 * the body text field, the image list and the scroll container as final fields, and reach the top
 * view through getRoot. The lookups run in a fixed order and stop at the first ID that is absent,
 * so a half-filled binding is never built.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.customViews.textViews.TextCellplaceholderLeftEditText;

public final class ActivityNewEventBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fifteen of the eighteen public fields are InputOneRowView rows. Each field is assigned once in
   * the constructor, and none can be null while the binding exists, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final InputOneRowView allDay;

  @NonNull
  public final InputOneRowView allowComments;

  @NonNull
  public final InputOneRowView allowParticipants;

  @NonNull
  public final InputOneRowView bodyLayout;

  @NonNull
  public final TextCellplaceholderLeftEditText editText;

  @NonNull
  public final InputOneRowView frequency;

  @NonNull
  public final InputOneRowView from;

  @NonNull
  public final ImageRecyclerView imageRecyclerView;

  @NonNull
  public final InputOneRowView individual;

  @NonNull
  public final InputOneRowView location;

  @NonNull
  public final InputOneRowView publish;

  @NonNull
  public final InputOneRowView reccuringEndLayout;

  @NonNull
  public final InputOneRowView reccuringTopLayout;

  @NonNull
  public final InputOneRowView recurring;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final InputOneRowView seeOnFeed;

  @NonNull
  public final InputOneRowView to;

  @NonNull
  public final InputOneRowView units;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityNewEventBinding(@NonNull RelativeLayout rootView,
      @NonNull InputOneRowView allDay, @NonNull InputOneRowView allowComments,
      @NonNull InputOneRowView allowParticipants, @NonNull InputOneRowView bodyLayout,
      @NonNull TextCellplaceholderLeftEditText editText, @NonNull InputOneRowView frequency,
      @NonNull InputOneRowView from, @NonNull ImageRecyclerView imageRecyclerView,
      @NonNull InputOneRowView individual, @NonNull InputOneRowView location,
      @NonNull InputOneRowView publish, @NonNull InputOneRowView reccuringEndLayout,
      @NonNull InputOneRowView reccuringTopLayout, @NonNull InputOneRowView recurring,
      @NonNull ScrollView scrollView, @NonNull InputOneRowView seeOnFeed, @NonNull InputOneRowView to,
      @NonNull InputOneRowView units) {
    this.rootView = rootView;
    this.allDay = allDay;
    this.allowComments = allowComments;
    this.allowParticipants = allowParticipants;
    this.bodyLayout = bodyLayout;
    this.editText = editText;
    this.frequency = frequency;
    this.from = from;
    this.imageRecyclerView = imageRecyclerView;
    this.individual = individual;
    this.location = location;
    this.publish = publish;
    this.reccuringEndLayout = reccuringEndLayout;
    this.reccuringTopLayout = reccuringTopLayout;
    this.recurring = recurring;
    this.scrollView = scrollView;
    this.seeOnFeed = seeOnFeed;
    this.to = to;
    this.units = units;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached, so the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then adds the root by hand.
   * LayoutInflater.inflate with true would return parent instead of the layout root, and bind
   * would then search for views and cast the wrong view.
   */
  @NonNull
  public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_event, parent, false);
    // When attachToParent is true, parent must be non-null. The null passed by the one-argument
    // overload is harmless only because that overload also passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewEventBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still names the view that was missing.
    int id;
    // The labelled block acts as a single failure exit. Any lookup that returns null breaks out,
    // skips the return and falls through to the throw below.
    missingId: {
      id = R.id.allDay;
      InputOneRowView allDay = rootView.findViewById(id);
      if (allDay == null) {
        break missingId;
      }

      id = R.id.allowComments;
      InputOneRowView allowComments = rootView.findViewById(id);
      if (allowComments == null) {
        break missingId;
      }

      id = R.id.allowParticipants;
      InputOneRowView allowParticipants = rootView.findViewById(id);
      if (allowParticipants == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      InputOneRowView bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The only lookup typed as TextCellplaceholderLeftEditText. Its type comes from this
      // assignment, not from a check against the layout.
      id = R.id.editText;
      TextCellplaceholderLeftEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.frequency;
      InputOneRowView frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.from;
      InputOneRowView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.imageRecyclerView;
      ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.individual;
      InputOneRowView individual = rootView.findViewById(id);
      if (individual == null) {
        break missingId;
      }

      id = R.id.location;
      InputOneRowView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.publish;
      InputOneRowView publish = rootView.findViewById(id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.reccuringEndLayout;
      InputOneRowView reccuringEndLayout = rootView.findViewById(id);
      if (reccuringEndLayout == null) {
        break missingId;
      }

      id = R.id.reccuringTopLayout;
      InputOneRowView reccuringTopLayout = rootView.findViewById(id);
      if (reccuringTopLayout == null) {
        break missingId;
      }

      id = R.id.recurring;
      InputOneRowView recurring = rootView.findViewById(id);
      if (recurring == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seeOnFeed;
      InputOneRowView seeOnFeed = rootView.findViewById(id);
      if (seeOnFeed == null) {
        break missingId;
      }

      id = R.id.to;
      InputOneRowView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      id = R.id.units;
      InputOneRowView units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout. Any other root type
      // fails here with ClassCastException, after every child lookup has already succeeded.
      return new ActivityNewEventBinding((RelativeLayout) rootView, allDay, allowComments,
          allowParticipants, bodyLayout, editText, frequency, from, imageRecyclerView, individual,
          location, publish, reccuringEndLayout, reccuringTopLayout, recurring, scrollView,
          seeOnFeed, to, units);
    }
    // getResourceName turns the int ID into its full package:type/entry name. For example, a
    // missing units row gives a message ending in "id/units".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not IllegalStateException, so callers
    // that catch failures must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
