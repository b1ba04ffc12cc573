/*
 * Binds the activity_content_details layout: a list, an action-bar sub-binding, a message editor
 * with send and file buttons, a reply-mode bar and a popup view. inflate builds the tree from that
 * resource and passes it to bind. bind resolves thirteen ids in a fixed order and builds the
 * holder only after all of them succeed. The first id that findViewById cannot resolve becomes a
 * NullPointerException naming it, so the holder never carries a null view.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.DetailsPopupView;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.ScrollableAutocompleteEditText;
import com.bradanix.bradanix.customViews.buttons.Button;

public final class ActivityContentDetailsBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot; this is a different object from the field
     * named root below.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton closeReplyMode;

    @NonNull
    public final ImageRecyclerView imageRecyclerView;

    /**
     * Sub-binding wrapped around the view with id layout; callers reach the action bar's views
     * through it.
     */
    @NonNull
    public final ImageButtonActionBarBinding layout;

    @NonNull
    public final LinearLayout layoutMenu;

    @NonNull
    public final LinearLayout layoutSend;

    @NonNull
    public final ExpandableListView listView;

    @NonNull
    public final ScrollableAutocompleteEditText message;

    @NonNull
    public final LinearLayout messageBox;

    @NonNull
    public final ImageButton openFiles;

    @NonNull
    public final DetailsPopupView popup;

    @NonNull
    public final RelativeLayout replyToCommentView;

    /**
     * A descendant LinearLayout found by the id root, not the object getRoot returns; editing code
     * must not confuse the two.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button sendButton;

    private ActivityContentDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton closeReplyMode, @NonNull ImageRecyclerView imageRecyclerView,
            @NonNull ImageButtonActionBarBinding layout, @NonNull LinearLayout layoutMenu,
            @NonNull LinearLayout layoutSend, @NonNull ExpandableListView listView,
            @NonNull ScrollableAutocompleteEditText message, @NonNull LinearLayout messageBox,
            @NonNull ImageButton openFiles, @NonNull DetailsPopupView popup,
            @NonNull RelativeLayout replyToCommentView, @NonNull LinearLayout root,
            @NonNull Button sendButton) {
        this.rootView = rootView;
        this.closeReplyMode = closeReplyMode;
        this.imageRecyclerView = imageRecyclerView;
        this.layout = layout;
        this.layoutMenu = layoutMenu;
        this.layoutSend = layoutSend;
        this.listView = listView;
        this.message = message;
        this.messageBox = messageBox;
        this.openFiles = openFiles;
        this.popup = popup;
        this.replyToCommentView = replyToCommentView;
        this.root = root;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContentDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This local root is the whole inflated tree and is unrelated to the root field. The
        // parent is given only for layout params, and attaching is done below.
        View root = inflater.inflate(R.layout.activity_content_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContentDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves the missing one in id. Reordering
        // these blocks changes which id is reported when several are absent: for example, with
        // both message and sendButton missing, only message is named.
        missingId: {
            id = R.id.closeReplyMode;
            ImageButton closeReplyMode = rootView.findViewById(id);
            if (closeReplyMode == null) {
                break missingId;
            }

            id = R.id.imageRecyclerView;
            ImageRecyclerView imageRecyclerView = rootView.findViewById(id);
            if (imageRecyclerView == null) {
                break missingId;
            }

            id = R.id.layout;
            View layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }
            // The sub-binding is created right after its null check and before the later lookups.
            // If a later id fails, it is discarded along with the exception.
            ImageButtonActionBarBinding binding_layout = ImageButtonActionBarBinding.bind(layout);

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

            id = R.id.listView;
            ExpandableListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.message;
            ScrollableAutocompleteEditText message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.messageBox;
            LinearLayout messageBox = rootView.findViewById(id);
            if (messageBox == null) {
                break missingId;
            }

            id = R.id.openFiles;
            ImageButton openFiles = rootView.findViewById(id);
            if (openFiles == null) {
                break missingId;
            }

            id = R.id.popup;
            DetailsPopupView popup = rootView.findViewById(id);
            if (popup == null) {
                break missingId;
            }

            id = R.id.replyToCommentView;
            RelativeLayout replyToCommentView = rootView.findViewById(id);
            if (replyToCommentView == null) {
                break missingId;
            }

            id = R.id.root;
            LinearLayout root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            id = R.id.sendButton;
            Button sendButton = rootView.findViewById(id);
            if (sendButton == null) {
                break missingId;
            }

            // Views are passed in declaration order. The cast to RelativeLayout throws
            // ClassCastException for any other root type.
            return new ActivityContentDetailsBinding((RelativeLayout) rootView, closeReplyMode,
                    imageRecyclerView, binding_layout, layoutMenu, layoutSend, listView, message,
                    messageBox, openFiles, popup, replyToCommentView, root, sendButton);
        }
        // Reached only through a break, with id set to the first unresolved view; its resource
        // name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
