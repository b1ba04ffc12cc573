/*
 * Wraps the activity_read_by layout, whose only required child is an ExpandableListView. inflate
 * builds the tree and passes it to bind. bind returns a binding when readByList is present and
 * otherwise throws a NullPointerException naming that id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityReadByBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView readByList;

  private ActivityReadByBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView readByList) {
    this.rootView = rootView;
    this.readByList = readByList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It must be non-null if attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_read_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadByBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.readByList;
      ExpandableListView readByList = rootView.findViewById(id);
      if (readByList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching getRoot's return type. A layout with any
      // other root type throws ClassCastException here.
      return new ActivityReadByBinding((RelativeLayout) rootView, readByList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
