/*
 * Wraps the shifts_header_view layout in one holder with references to its two header text views,
 * endTextView and textView, under a LinearLayout root. inflate builds the tree and hands the root
 * to bind, which checks both ids in that order and throws if either is absent.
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
import com.bradanix.bradanix.customViews.textViews.HeadlineSectionHeaderTextView;

public final class ShiftsHeaderViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeadlineSectionHeaderTextView endTextView;

    @NonNull
    public final HeadlineSectionHeaderTextView textView;

    private ShiftsHeaderViewBinding(@NonNull LinearLayout rootView,
            @NonNull HeadlineSectionHeaderTextView endTextView,
            @NonNull HeadlineSectionHeaderTextView textView) {
        this.rootView = rootView;
        this.endTextView = endTextView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShiftsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShiftsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; passing false makes the inflater return
        // this layout's root, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.shifts_header_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShiftsHeaderViewBinding bind(@NonNull View rootView) {
        // Because id is set before each search, a failure names the view that was missing:
        // endTextView if it is absent, otherwise textView.
        int id;
        missingId: {
            id = R.id.endTextView;
            // Both fields share the same view class, so only the id tells the two apart; swapping
            // the ids in the layout would swap the fields without any error.
            HeadlineSectionHeaderTextView endTextView = rootView.findViewById(id);
            if (endTextView == null) {
                break missingId;
            }

            id = R.id.textView;
            HeadlineSectionHeaderTextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a layout whose root is not a
            // LinearLayout throws ClassCastException here.
            return new ShiftsHeaderViewBinding((LinearLayout) rootView, endTextView, textView);
        }
        // The single failure path: getResourceName turns the int id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
