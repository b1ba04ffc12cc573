/*
 * Wraps the debates menu dialog layout in a typed holder: inflate builds the views from the layout
 * resource, bind looks up ten child views by ID and keeps them in public final fields, and getRoot
 * returns the root LinearLayout. The constructor is private, so callers go through inflate or bind
 * and get either a binding with every field filled or an exception.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class DebatesMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createGroup;

  @NonNull
  public final LinearLayout deleteGroup;

  @NonNull
  public final LinearLayout documents;

  @NonNull
  public final LinearLayout editGroup;

  @NonNull
  public final LinearLayout leaveGroup;

  @NonNull
  public final LinearLayout members;

  @NonNull
  public final LinearLayout photos;

  @NonNull
  public final LinearLayout sortBy;

  /**
   * sortByText is the only child held as a TextView; the other nine children are LinearLayouts.
   */
  @NonNull
  public final TextView sortByText;

  @NonNull
  public final LinearLayout videos;

  private DebatesMenuDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createGroup, @NonNull LinearLayout deleteGroup,
      @NonNull LinearLayout documents, @NonNull LinearLayout editGroup,
      @NonNull LinearLayout leaveGroup, @NonNull LinearLayout members, @NonNull LinearLayout photos,
      @NonNull LinearLayout sortBy, @NonNull TextView sortByText, @NonNull LinearLayout videos) {
    this.rootView = rootView;
    this.createGroup = createGroup;
    this.deleteGroup = deleteGroup;
    this.documents = documents;
    this.editGroup = editGroup;
    this.leaveGroup = leaveGroup;
    this.members = members;
    this.photos = photos;
    this.sortBy = sortBy;
    this.sortByText = sortByText;
    this.videos = videos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebatesMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebatesMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false and the view is added by hand below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.debates_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if an ID is missing the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static DebatesMenuDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before findViewById, so a null result breaks out with id
    // naming that view; lookups follow field order and only the first absent view is reported.
    missingId: {
      id = R.id.createGroup;
      LinearLayout createGroup = rootView.findViewById(id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.deleteGroup;
      LinearLayout deleteGroup = rootView.findViewById(id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.documents;
      LinearLayout documents = rootView.findViewById(id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.editGroup;
      LinearLayout editGroup = rootView.findViewById(id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.leaveGroup;
      LinearLayout leaveGroup = rootView.findViewById(id);
      if (leaveGroup == null) {
        break missingId;
      }

      id = R.id.members;
      LinearLayout members = rootView.findViewById(id);
      if (members == null) {
        break missingId;
      }

      id = R.id.photos;
      LinearLayout photos = rootView.findViewById(id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.sortBy;
      LinearLayout sortBy = rootView.findViewById(id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.sortByText;
      TextView sortByText = rootView.findViewById(id);
      if (sortByText == null) {
        break missingId;
      }

      id = R.id.videos;
      LinearLayout videos = rootView.findViewById(id);
      if (videos == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout; another root type throws
      // ClassCastException even when all ten children were found.
      return new DebatesMenuDialogBinding((LinearLayout) rootView, createGroup, deleteGroup,
          documents, editGroup, leaveGroup, members, photos, sortBy, sortByText, videos);
    }
    // getResourceName turns the numeric ID into its resource name so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
