/*
 * Wraps the share_list_item layout in one holder with typed references to its button, image, image
 * container and name views. Both inflate overloads build the view tree and pass its root to bind,
 * and a caller can also call bind with a root it already has, so bind alone decides whether a
 * layout is accepted. bind looks each view up by id and stops at the first one that is absent. The
 * root must be a LinearLayout, and it is exposed twice: through getRoot and as photoLayout.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;

/**
 * Holds references only; every field is set once in the private constructor, and bind is the only
 * place that calls that constructor.
 */
public final class ShareListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final AvatarTextView name;

    @NonNull
    public final LinearLayout photoLayout;

    private ShareListItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton button, @NonNull ImageView image,
            @NonNull RelativeLayout imageLayout, @NonNull AvatarTextView name,
            @NonNull LinearLayout photoLayout) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.imageLayout = imageLayout;
        this.name = name;
        this.photoLayout = photoLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // layout_* attributes on the layout's root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent, while a non-null parent still supplies layout params; any attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.share_list_item, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, otherwise addView
            // is called on null and throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareListItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a view is absent the exception
        // message names that view and not an earlier one.
        int id;
        // Each break leaves this labeled block early, and a run in which every lookup succeeds
        // returns from inside it, so the code after the block only runs when a view is missing.
        missingId: {
            id = R.id.button;
            // findViewById searches rootView itself and all of its descendants, so a view with
            // this id at any depth satisfies the check.
            ImageButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageLayout;
            RelativeLayout imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.name;
            AvatarTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // photoLayout is the root itself, not a child, so photoLayout and getRoot() are the
            // same object; a root that is not a LinearLayout fails this cast with
            // ClassCastException.
            LinearLayout photoLayout = (LinearLayout) rootView;

            return new ShareListItemBinding((LinearLayout) rootView, button, image, imageLayout,
                    name, photoLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the error
        // names the view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
