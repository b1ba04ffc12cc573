/*
 * Binds the fragment_calendar_accepted_aprticipants layout to final fields: a RelativeLayout root
 * with a RecyclerView and an included shimmer layout. inflate builds the tree and calls bind. bind
 * looks up rvParticipants and then shimmerView, wraps the latter in a ChatShimmerLayoutBinding,
 * and throws naming the first missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class FragmentCalendarAcceptedAprticipantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvParticipants;

  /**
   * Stores the nested binding that bind creates from the included view, not that view.
   */
  @NonNull
  public final ChatShimmerLayoutBinding shimmerView;

  private FragmentCalendarAcceptedAprticipantsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvParticipants, @NonNull ChatShimmerLayoutBinding shimmerView) {
    this.rootView = rootView;
    this.rvParticipants = rvParticipants;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarAcceptedAprticipantsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller is responsible for placing the returned root
    // into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarAcceptedAprticipantsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_accepted_aprticipants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarAcceptedAprticipantsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.rvParticipants;
      // rvParticipants is checked first, so if both ids are absent the message names
      // rvParticipants.
      RecyclerView rvParticipants = rootView.findViewById(id);
      if (rvParticipants == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      View shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }
      ChatShimmerLayoutBinding binding_shimmerView = ChatShimmerLayoutBinding.bind(shimmerView);

      // The root must be a RelativeLayout. A root of a different class fails this cast with
      // ClassCastException, even after all lookups have passed.
      return new FragmentCalendarAcceptedAprticipantsBinding((RelativeLayout) rootView,
          rvParticipants, binding_shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
