/*
 * Wraps the spacer layout in one holder with a reference to its alertBox container under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which requires the
 * alertBox id to be present and throws otherwise.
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

public final class SpacerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout alertBox;

    private SpacerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertBox) {
        this.rootView = rootView;
        this.alertBox = alertBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpacerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpacerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the spacer's own root rather than the parent; the
        // parent, when given, supplies layout params.
        View root = inflater.inflate(R.layout.spacer, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes addView throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpacerBinding bind(@NonNull View rootView) {
        // With a single required view, bind checks the id directly instead of using a labeled
        // block; findViewById also matches rootView itself if it carries this id.
        LinearLayout alertBox = rootView.findViewById(R.id.alertBox);
        if (alertBox == null) {
            // The resource name is only looked up on this failure path, so the message names
            // alertBox rather than showing its numeric id.
            String missingId = rootView.getResources().getResourceName(R.id.alertBox);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast after the lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when alertBox was found.
        return new SpacerBinding((LinearLayout) rootView, alertBox);
    }
}
