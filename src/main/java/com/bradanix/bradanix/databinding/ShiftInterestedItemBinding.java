/*
 * Wraps the shift_interested_item layout in one holder with typed references to its avatar,
 * backView, name and separator views, under a RelativeLayout root. inflate builds the tree and
 * passes the root to bind. bind looks up the four ids in a fixed order and throws at the first one
 * that is absent. A binding is therefore only built once all four views exist.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

import np.TextView;

/**
 * All fields are final and set by the private constructor, so a binding keeps pointing at the
 * views of a single inflated tree for its whole life.
 */
public final class ShiftInterestedItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout backView;

    @NonNull
    public final TextView name;

    @NonNull
    public final View separator;

    private ShiftInterestedItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
            @NonNull LinearLayout backView, @NonNull TextView name, @NonNull View separator) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.backView = backView;
        this.name = name;
        this.separator = separator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShiftInterestedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShiftInterestedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so root is the layout's own
        // RelativeLayout and not the parent; the parent is used only for layout params.
        View root = inflater.inflate(R.layout.shift_interested_item, parent, false);
        // attachToParent true with a null parent reaches addView on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShiftInterestedItemBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the catch-all code after the block always reports
        // the first id that was not found.
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.backView;
            LinearLayout backView = rootView.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.separator;
            // separator is typed as a plain View, so any widget carrying this id passes the check.
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            // The root is cast, not looked up; a layout whose root is not a RelativeLayout throws
            // ClassCastException here, even though all four views were found.
            return new ShiftInterestedItemBinding((RelativeLayout) rootView, avatar, backView, name,
                    separator);
        }
        // This throw is the single failure path for the four lookups; the message ends with the
        // resource name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
