/*
 * Gives typed access to the five children of the debate_feed_search_item layout, whose root is a
 * RelativeLayout. The inflate methods create the tree from that layout and pass its root to bind.
 * bind looks up each child by ID and stops at the first one that is absent with a
 * NullPointerException naming it. Otherwise it builds a holder whose public final fields never
 * change.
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
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;

public final class DebateFeedSearchItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ArrowImageView arrow;

    @NonNull
    public final TextStatusLeftTextView description;

    @NonNull
    public final ImageView image;

    /**
     * Typed as a plain View, so any view class placed in the layout under this ID satisfies the
     * lookup.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final AvatarTextView title;

    private DebateFeedSearchItemBinding(@NonNull RelativeLayout rootView, @NonNull ArrowImageView arrow,
            @NonNull TextStatusLeftTextView description, @NonNull ImageView image, @NonNull View separator,
            @NonNull AvatarTextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.description = description;
        this.image = image;
        this.separator = separator;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes from the XML are not applied until the
     * caller adds the view to a container.
     */
    @NonNull
    public static DebateFeedSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebateFeedSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Any parent passed here only supplies layout parameters. Attaching happens in the next
        // step, so bind always receives the inflated root rather than the parent. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.debate_feed_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DebateFeedSearchItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block and is reported by its ID.
        int id;
        // id is set before each search, so after a break it names the missing view. The checks run
        // arrow, description, image, separator, then title, and only the first failure is
        // reported.
        missingId: {
            id = R.id.arrow;
            ArrowImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
              break missingId;
            }

            id = R.id.description;
            TextStatusLeftTextView description = rootView.findViewById(id);
            if (description == null) {
              break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
              break missingId;
            }

            id = R.id.separator;
            View separator = rootView.findViewById(id);
            if (separator == null) {
              break missingId;
            }

            id = R.id.title;
            AvatarTextView title = rootView.findViewById(id);
            if (title == null) {
              break missingId;
            }

            // The root is cast to RelativeLayout only here. A tree whose root is another class
            // passes every lookup and then fails with ClassCastException.
            return new DebateFeedSearchItemBinding((RelativeLayout) rootView, arrow, description,
                    image, separator, title);
        }
        // Builds a readable name such as one ending in :id/title from the numeric ID held at the
        // moment of the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
