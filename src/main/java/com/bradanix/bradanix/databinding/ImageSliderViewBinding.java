/*
 * Binds the image_slider_view layout, a LinearLayout root holding a LinearLayout of slider dots
 * and an androidx ViewPager, to typed fields. Both inflate overloads end in bind. bind finds each
 * child by ID in a fixed order and either returns a fully filled binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;

/**
 * Every public field is set once in the private constructor, which only bind calls after both
 * lookups succeed.
 */
public final class ImageSliderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sliderDots;

  @NonNull
  public final ViewPager viewPager;

  private ImageSliderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sliderDots, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.sliderDots = sliderDots;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent, if given, still supplies the
    // root's layout parameters. The addView below needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.image_slider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // Leaving this block by break jumps to the throw. For example, a missing sliderDots stops the
    // search there, so viewPager is never looked up and the message names R.id.sliderDots.
    missingId: {
      id = R.id.sliderDots;
      LinearLayout sliderDots = rootView.findViewById(id);
      if (sliderDots == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ImageSliderViewBinding((LinearLayout) rootView, sliderDots, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
