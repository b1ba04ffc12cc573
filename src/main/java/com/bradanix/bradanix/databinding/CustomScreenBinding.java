/*
 * Inflates or wraps the custom_screen layout and holds typed references to its FrameLayout root,
 * an error console LinearLayout and two FrameLayout content areas, one for main content and one
 * for fullscreen content. bind verifies all three children by ID before building the holder and
 * throws naming the first one missing.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class CustomScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorConsole;

  @NonNull
  public final FrameLayout fullscreenCustomContent;

  @NonNull
  public final FrameLayout mainContent;

  private CustomScreenBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout errorConsole,
      @NonNull FrameLayout fullscreenCustomContent, @NonNull FrameLayout mainContent) {
    this.rootView = rootView;
    this.errorConsole = errorConsole;
    this.fullscreenCustomContent = fullscreenCustomContent;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root; when it is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.custom_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScreenBinding bind(@NonNull View rootView) {
    int id;
    // Checks run error_console, fullscreen_custom_content, main_content; a missing error_console
    // is the one reported even if the other two are also absent, because the block exits at the
    // first miss.
    missingId: {
      id = R.id.error_console;
      LinearLayout errorConsole = rootView.findViewById(id);
      if (errorConsole == null) {
        break missingId;
      }

      id = R.id.fullscreen_custom_content;
      FrameLayout fullscreenCustomContent = rootView.findViewById(id);
      if (fullscreenCustomContent == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, or the cast throws ClassCastException.
      return new CustomScreenBinding((FrameLayout) rootView, errorConsole, fullscreenCustomContent,
          mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
