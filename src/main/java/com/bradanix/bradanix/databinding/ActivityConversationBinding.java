/*
 * Binds the activity_conversation layout: a message list, an editor, send, notification and file
 * buttons, and an image strip. bind resolves eight ids in order and reports the first missing one
 * by name through a NullPointerException. The root appears twice in the holder, behind getRoot and
 * as the public rootView field. Both are set from the same cast object, so the layout's root needs
 * no id of its own.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.ScrollableEditText;
import com.bradanix.bradanix.customViews.buttons.Button;

public final class ActivityConversationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final ImageRecyclerView imageRecyclerView;

    @NonNull
    public final LinearLayout layoutMenu;

    @NonNull
    public final LinearLayout layoutSend;

    @NonNull
    public final ScrollableEditText message;

    @NonNull
    public final ListView messagesList;

    @NonNull
    public final Button notificationButton;

    @NonNull
    public final ImageButton openFiles;

    /**
     * Public alias of the root: bind passes the same RelativeLayout here and to rootView_, so
     * changes made through either one affect a single view.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button sendButton;

    private ActivityConversationBinding(@NonNull RelativeLayout rootView_,
            @NonNull ImageRecyclerView imageRecyclerView, @NonNull LinearLayout layoutMenu,
            @NonNull LinearLayout layoutSend, @NonNull ScrollableEditText message,
            @NonNull ListView messagesList, @NonNull Button notificationButton,
            @NonNull ImageButton openFiles, @NonNull RelativeLayout rootView,
            @NonNull Button sendButton) {
        this.rootView_ = rootView_;
        this.imageRecyclerView = imageRecyclerView;
        this.layoutMenu = layoutMenu;
        this.layoutSend = layoutSend;
        this.message = message;
        this.messagesList = messagesList;
        this.notificationButton = notificationButton;
        this.openFiles = openFiles;
        this.rootView = rootView;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached and added afterwards only when attachToParent is true; in
        // that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConversationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageRecyclerView;
            ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
            if (imageRecyclerView == null) {
                break missingId;
            }

            id = R.id.layoutMenu;
            LinearLayout layoutMenu = rootView.findViewById(id);
            if (layoutMenu == null) {
                break missingId;
            }

            id = R.id.layoutSend;
            LinearLayout layoutSend = rootView.findViewById(id);
            if (layoutSend == null) {
                break missingId;
            }

            id = R.id.message;
            ScrollableEditText message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.messagesList;
            ListView messagesList = rootView.findViewById(id);
            if (messagesList == null) {
                break missingId;
            }

            id = R.id.notificationButton;
            Button notificationButton = rootView.findViewById(id);
            if (notificationButton == null) {
                break missingId;
            }

            id = R.id.openFiles;
            ImageButton openFiles = rootView.findViewById(id);
            if (openFiles == null) {
                break missingId;
            }

            // The root is cast once and reused for both root arguments rather than looked up by
            // id, so it needs no null check. A root that is not a RelativeLayout throws
            // ClassCastException here, before sendButton is even checked.
            RelativeLayout rootViewLayout = (RelativeLayout) rootView;

            id = R.id.sendButton;
            Button sendButton = rootView.findViewById(id);
            if (sendButton == null) {
                break missingId;
            }

            return new ActivityConversationBinding(rootViewLayout, imageRecyclerView,
                    layoutMenu, layoutSend, message, messagesList, notificationButton, openFiles,
                    rootViewLayout, sendButton);
        }
        // Reached only through a break; id then holds the first of the eight ids that failed to
        // resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
