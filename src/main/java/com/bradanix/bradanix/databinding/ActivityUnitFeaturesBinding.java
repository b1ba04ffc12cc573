/*
 * Binds the unit features layout, a RelativeLayout root holding one LinearLayout with id
 * unitFeatures. Both inflate overloads funnel into bind, which looks up that single id and returns
 * a binding, or throws a NullPointerException naming the id if it is absent.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityUnitFeaturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout unitFeatures;

  private ActivityUnitFeaturesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout unitFeatures) {
    this.rootView = rootView;
    this.unitFeatures = unitFeatures;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the returned view is the layout root, not
    // the parent. Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_unit_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitFeaturesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.unitFeatures;
      LinearLayout unitFeatures = rootView.findViewById(id);
      if (unitFeatures == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of any other class throws ClassCastException
      // here after the lookup has succeeded.
      return new ActivityUnitFeaturesBinding((RelativeLayout) rootView, unitFeatures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
