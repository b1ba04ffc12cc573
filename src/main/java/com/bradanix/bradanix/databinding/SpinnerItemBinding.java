/*
 * Wraps the spinner_item layout, whose root is itself the text view, in one holder. inflate builds
 * the view under an optional parent and passes it to bind, which checks only that the root is
 * non-null and then uses that same view both as the root and as endLabel.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

public final class SpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView endLabel;

    private SpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView endLabel) {
        this.rootView = rootView;
        this.endLabel = endLabel;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the text view itself rather than the parent, which
        // supplies layout params only.
        View root = inflater.inflate(R.layout.spinner_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView before either cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // endLabel is the root, not a child found by id, so getRoot() and endLabel return the same
        // object; a root of another class fails this cast with ClassCastException.
        TextView endLabel = (TextView) rootView;

        return new SpinnerItemBinding((TextView) rootView, endLabel);
    }
}
