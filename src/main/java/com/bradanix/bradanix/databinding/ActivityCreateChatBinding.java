/*
 * Binds the activity_create_chat layout, pairing a search-bar sub-binding with a list of people
 * and a spacer view. inflate creates the tree and calls bind. bind checks chatSearchLayout,
 * peopleListView and spacer in that order, and throws a NullPointerException naming the first
 * missing id.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;

public final class ActivityCreateChatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Sub-binding built from the included view with id chatSearchLayout; only this wrapper is
     * stored.
     */
    @NonNull
    public final SearchActionBarNewsBinding chatSearchLayout;

    @NonNull
    public final ListView peopleListView;

    /**
     * Kept as a plain View, so a view of any type with id spacer satisfies the lookup.
     */
    @NonNull
    public final View spacer;

    private ActivityCreateChatBinding(@NonNull RelativeLayout rootView,
            @NonNull SearchActionBarNewsBinding chatSearchLayout,
            @NonNull ListView peopleListView, @NonNull View spacer) {
        this.rootView = rootView;
        this.chatSearchLayout = chatSearchLayout;
        this.peopleListView = peopleListView;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_create_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateChatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chatSearchLayout;
            View chatSearchLayout = rootView.findViewById(id);
            if (chatSearchLayout == null) {
                break missingId;
            }
            // Wrapping happens only after the null check, so an absent include is reported with
            // this layout's id.
            SearchActionBarNewsBinding binding_chatSearchLayout = SearchActionBarNewsBinding.bind(chatSearchLayout);

            id = R.id.peopleListView;
            ListView peopleListView = rootView.findViewById(id);
            if (peopleListView == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = rootView.findViewById(id);
            if (spacer == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; a root of another type throws ClassCastException
            // after every id has resolved.
            return new ActivityCreateChatBinding((RelativeLayout) rootView,
                    binding_chatSearchLayout, peopleListView, spacer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
