/*
 * Binds the activity_contacts_filter layout, whose root is a LinearLayout, to a holder with an
 * action-bar sub-binding and an expandable list. inflate creates the tree and calls bind. bind
 * checks layout first and list second, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityContactsFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RegularActionBarBinding layout;

    @NonNull
    public final ExpandableListView list;

    private ActivityContactsFilterBinding(@NonNull LinearLayout rootView,
            @NonNull RegularActionBarBinding layout, @NonNull ExpandableListView list) {
        this.rootView = rootView;
        this.layout = layout;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactsFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_contacts_filter, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly after the detached inflate.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactsFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout;
            View layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }
            RegularActionBarBinding binding_layout = RegularActionBarBinding.bind(layout);

            id = R.id.list;
            ExpandableListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a root of another type throws
            // ClassCastException even when both child ids resolve.
            return new ActivityContactsFilterBinding((LinearLayout) rootView, binding_layout, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
