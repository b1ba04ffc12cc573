/*
 * Wraps the shift_owner_list_item layout in one holder with typed references to its avatar, label
 * and name views under a RelativeLayout root. inflate builds the tree and passes it to bind, which
 * looks up the three ids in order and throws at the first absent one.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;

public final class ShiftOwnerListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextStatusSmallLeftTextView label;

    @NonNull
    public final AvatarTextView name;

    private ShiftOwnerListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
            @NonNull TextStatusSmallLeftTextView label, @NonNull AvatarTextView name) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.label = label;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShiftOwnerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShiftOwnerListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the item's own root, not the parent, and the parent
        // supplies layout params only; the code below does any attaching.
        View root = inflater.inflate(R.layout.shift_owner_list_item, parent, false);
        if (attachToParent) {
            // This path requires a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShiftOwnerListItemBinding bind(@NonNull View rootView) {
        // id always holds the last id searched, which is the one named in the exception when the
        // block is left by a break.
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.label;
            // findViewById returns the view already typed as the declared class, so a view with
            // this id but another widget class fails with ClassCastException rather than returning
            // null.
            TextStatusSmallLeftTextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.name;
            AvatarTextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // Reached only after all three lookups are non-null; the root cast fails with
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new ShiftOwnerListItemBinding((RelativeLayout) rootView, avatar, label, name);
        }
        // A missing view ends up here with its id turned into a resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
