/*
 * Wraps the shifts_swipe_item layout, whose root is a SwipeLayout, in one holder with references
 * to its two action text views. inflate builds the tree and passes the root to bind, which finds
 * action1 and then action2 by id. The root is exposed twice, through getRoot and as swipe.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.daimajia.swipe.SwipeLayout;

import np.TextView;

public final class ShiftsSwipeItemBinding implements ViewBinding {
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final TextView action1;

    @NonNull
    public final TextView action2;

    /**
     * swipe is the same object as the root, set from the cast in bind rather than from a lookup.
     */
    @NonNull
    public final SwipeLayout swipe;

    private ShiftsSwipeItemBinding(@NonNull SwipeLayout rootView, @NonNull TextView action1,
            @NonNull TextView action2, @NonNull SwipeLayout swipe) {
        this.rootView = rootView;
        this.action1 = action1;
        this.action2 = action2;
        this.swipe = swipe;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShiftsSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShiftsSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the return value is the SwipeLayout root and
        // not the parent.
        View root = inflater.inflate(R.layout.shifts_swipe_item, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException from
            // addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShiftsSwipeItemBinding bind(@NonNull View rootView) {
        // id names the lookup in progress, so the exception reports action1 or action2, whichever
        // was searched when the break happened.
        int id;
        missingId: {
            id = R.id.action1;
            TextView action1 = rootView.findViewById(id);
            if (action1 == null) {
                break missingId;
            }

            id = R.id.action2;
            TextView action2 = rootView.findViewById(id);
            if (action2 == null) {
                break missingId;
            }

            // Only the two actions are searched for; swipe reuses the root, and a root that is not
            // a SwipeLayout fails this cast with ClassCastException.
            SwipeLayout swipe = (SwipeLayout) rootView;

            return new ShiftsSwipeItemBinding((SwipeLayout) rootView, action1, action2, swipe);
        }
        // Any missing action ends here, reported by resource name rather than by integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
