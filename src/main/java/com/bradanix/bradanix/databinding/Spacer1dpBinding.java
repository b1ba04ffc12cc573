/*
 * Wraps the spacer_1dp layout in a holder that keeps only its root view; the layout has no child
 * views with ids, so bind checks only that the root is present and accepts any root type.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class Spacer1dpBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private Spacer1dpBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Spacer1dpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Spacer1dpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout's own root; a non-null parent is used only
        // for layout params.
        View root = inflater.inflate(R.layout.spacer_1dp, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Spacer1dpBinding bind(@NonNull View rootView) {
        // No ids are looked up, so this null check is the only test bind makes; a null root throws
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any View type is accepted as the root, since the field is a plain View and no cast is
        // made.
        return new Spacer1dpBinding(rootView);
    }
}
