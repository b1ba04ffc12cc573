/*
 * Binds the debates_list_item layout. The inflate methods build its view tree and pass the root to
 * bind, which resolves each required child by ID and stores it in a public final field. One child,
 * reply, is not kept as a bare view: it is wrapped in a ReplyItemBinding built from that subtree,
 * so its inner views are reached through the nested object. If a child is missing, bind stops at
 * the first absent ID in lookup order and throws a NullPointerException naming it, so a partly
 * filled binding is never returned.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusDateTimeTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;

import np.TextView;

/**
 * Created only through bind. The private constructor takes the views that bind has already
 * resolved, plus the nested reply binding.
 */
public final class DebatesListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ArrowImageView arrow;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final Button btnDescription;

    @NonNull
    public final RelativeLayout commentButton;

    @NonNull
    public final TextStatusSmallLeftTextView comments;

    @NonNull
    public final LinearLayout contentFiles;

    @NonNull
    public final TextStatusDateTimeTextView dateTime;

    @NonNull
    public final ThreeImagesView debateImage;

    @NonNull
    public final RelativeLayout debateImageLayout;

    @NonNull
    public final TextTextView description;

    /**
     * Declared with the TextView type imported from the np package, not android.widget.TextView.
     * The view found under groupName must therefore be an instance of that class, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView groupName;

    @NonNull
    public final ImageView iconComment;

    @NonNull
    public final ImageView iconLike;

    @NonNull
    public final ImageButton iconPlay;

    @NonNull
    public final RelativeLayout likeButton;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final TextStatusSmallLeftTextView likes;

    @NonNull
    public final AvatarTextView name;

    /**
     * A nested binding object rather than a view, built in bind from the child whose ID is reply.
     */
    @NonNull
    public final ReplyItemBinding reply;

    @NonNull
    public final TextStatusSmallLeftTextView seenBy;

    @NonNull
    public final ImageView sharedImage;

    @NonNull
    public final AvatarTextView sharedTitle;

    @NonNull
    public final TextStatusSmallLeftTextView spacer;

    @NonNull
    public final RelativeLayout statsLayout;

    @NonNull
    public final RelativeLayout textLayout;

    @NonNull
    public final TextStatusLeftTextView title;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout userLayout;

    /**
     * Only assigns fields. Every null check has already happened in bind before this call.
     */
    private DebatesListItemBinding(@NonNull LinearLayout rootView, @NonNull ArrowImageView arrow,
            @NonNull ImageView avatar, @NonNull Button btnDescription, @NonNull RelativeLayout commentButton,
            @NonNull TextStatusSmallLeftTextView comments, @NonNull LinearLayout contentFiles,
            @NonNull TextStatusDateTimeTextView dateTime, @NonNull ThreeImagesView debateImage,
            @NonNull RelativeLayout debateImageLayout, @NonNull TextTextView description,
            @NonNull TextView groupName, @NonNull ImageView iconComment, @NonNull ImageView iconLike,
            @NonNull ImageButton iconPlay, @NonNull RelativeLayout likeButton, @NonNull ImageView likeIcon,
            @NonNull TextStatusSmallLeftTextView likes, @NonNull AvatarTextView name,
            @NonNull ReplyItemBinding reply, @NonNull TextStatusSmallLeftTextView seenBy,
            @NonNull ImageView sharedImage, @NonNull AvatarTextView sharedTitle,
            @NonNull TextStatusSmallLeftTextView spacer, @NonNull RelativeLayout statsLayout,
            @NonNull RelativeLayout textLayout, @NonNull TextStatusLeftTextView title,
            @NonNull RelativeLayout topLayout, @NonNull RelativeLayout userLayout) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.avatar = avatar;
        this.btnDescription = btnDescription;
        this.commentButton = commentButton;
        this.comments = comments;
        this.contentFiles = contentFiles;
        this.dateTime = dateTime;
        this.debateImage = debateImage;
        this.debateImageLayout = debateImageLayout;
        this.description = description;
        this.groupName = groupName;
        this.iconComment = iconComment;
        this.iconLike = iconLike;
        this.iconPlay = iconPlay;
        this.likeButton = likeButton;
        this.likeIcon = likeIcon;
        this.likes = likes;
        this.name = name;
        this.reply = reply;
        this.seenBy = seenBy;
        this.sharedImage = sharedImage;
        this.sharedTitle = sharedTitle;
        this.spacer = spacer;
        this.statsLayout = statsLayout;
        this.textLayout = textLayout;
        this.title = title;
        this.topLayout = topLayout;
        this.userLayout = userLayout;
    }

    /**
     * Returns the LinearLayout root that bind cast. This is the view to add to a container when
     * inflating without attaching.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached tree with no parent, so the root's layout_ attributes are not applied
     * until the view is added somewhere.
     */
    @NonNull
    public static DebatesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebatesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root for bind. With
        // true, it would return the parent, and every lookup would search the wrong tree.
        View root = inflater.inflate(R.layout.debates_list_item, parent, false);
        // Precondition: parent must not be null when attachToParent is true, since addView is
        // called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree carrying these IDs. The root must be a LinearLayout, but that cast
     * happens only in the final return, after every lookup has succeeded.
     */
    @NonNull
    public static DebatesListItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block and is reported by its ID.
        int id;
        // id is overwritten before each search, so when a null check breaks out of the block, id
        // holds the ID of the view that was missing. The generic findViewById casts to each
        // local's type, so a view of the wrong class fails with ClassCastException rather than
        // being reported as missing.
        missingId: {
            id = R.id.arrow;
            ArrowImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
              break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
              break missingId;
            }

            id = R.id.btnDescription;
            Button btnDescription = rootView.findViewById(id);
            if (btnDescription == null) {
              break missingId;
            }

            id = R.id.commentButton;
            RelativeLayout commentButton = rootView.findViewById(id);
            if (commentButton == null) {
              break missingId;
            }

            id = R.id.comments;
            TextStatusSmallLeftTextView comments = rootView.findViewById(id);
            if (comments == null) {
              break missingId;
            }

            id = R.id.contentFiles;
            LinearLayout contentFiles = rootView.findViewById(id);
            if (contentFiles == null) {
              break missingId;
            }

            id = R.id.dateTime;
            TextStatusDateTimeTextView dateTime = rootView.findViewById(id);
            if (dateTime == null) {
              break missingId;
            }

            id = R.id.debateImage;
            ThreeImagesView debateImage = rootView.findViewById(id);
            if (debateImage == null) {
              break missingId;
            }

            id = R.id.debateImageLayout;
            RelativeLayout debateImageLayout = rootView.findViewById(id);
            if (debateImageLayout == null) {
              break missingId;
            }

            id = R.id.description;
            TextTextView description = rootView.findViewById(id);
            if (description == null) {
              break missingId;
            }

            id = R.id.groupName;
            TextView groupName = rootView.findViewById(id);
            if (groupName == null) {
              break missingId;
            }

            // The layout IDs icon_comment and icon_like use underscores while their fields are
            // camelCase. The R.id names, not the field names, are what must match the layout.
            id = R.id.icon_comment;
            ImageView iconComment = rootView.findViewById(id);
            if (iconComment == null) {
              break missingId;
            }

            id = R.id.icon_like;
            ImageView iconLike = rootView.findViewById(id);
            if (iconLike == null) {
              break missingId;
            }

            id = R.id.iconPlay;
            ImageButton iconPlay = rootView.findViewById(id);
            if (iconPlay == null) {
              break missingId;
            }

            id = R.id.likeButton;
            RelativeLayout likeButton = rootView.findViewById(id);
            if (likeButton == null) {
              break missingId;
            }

            id = R.id.likeIcon;
            ImageView likeIcon = rootView.findViewById(id);
            if (likeIcon == null) {
              break missingId;
            }

            id = R.id.likes;
            TextStatusSmallLeftTextView likes = rootView.findViewById(id);
            if (likes == null) {
              break missingId;
            }

            id = R.id.name;
            AvatarTextView name = rootView.findViewById(id);
            if (name == null) {
              break missingId;
            }

            id = R.id.reply;
            // Looked up as a plain View, because the next step binds its contents separately.
            View reply = rootView.findViewById(id);
            if (reply == null) {
              break missingId;
            }
            // Binds only the reply subtree and does not change id. Any exception raised inside
            // that call leaves bind directly, before seenBy and the later views have been checked,
            // instead of passing through the missing-ID report below.
            ReplyItemBinding binding_reply = ReplyItemBinding.bind(reply);

            id = R.id.seenBy;
            TextStatusSmallLeftTextView seenBy = rootView.findViewById(id);
            if (seenBy == null) {
              break missingId;
            }

            id = R.id.sharedImage;
            ImageView sharedImage = rootView.findViewById(id);
            if (sharedImage == null) {
              break missingId;
            }

            id = R.id.sharedTitle;
            AvatarTextView sharedTitle = rootView.findViewById(id);
            if (sharedTitle == null) {
              break missingId;
            }

            id = R.id.spacer;
            TextStatusSmallLeftTextView spacer = rootView.findViewById(id);
            if (spacer == null) {
              break missingId;
            }

            id = R.id.statsLayout;
            RelativeLayout statsLayout = rootView.findViewById(id);
            if (statsLayout == null) {
              break missingId;
            }

            id = R.id.textLayout;
            RelativeLayout textLayout = rootView.findViewById(id);
            if (textLayout == null) {
              break missingId;
            }

            id = R.id.title;
            TextStatusLeftTextView title = rootView.findViewById(id);
            if (title == null) {
              break missingId;
            }

            id = R.id.topLayout;
            RelativeLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
              break missingId;
            }

            id = R.id.userLayout;
            RelativeLayout userLayout = rootView.findViewById(id);
            if (userLayout == null) {
              break missingId;
            }

            // Reached only after every lookup and the nested reply binding have succeeded. The
            // wrapped reply binding, not the raw reply view, is what the constructor receives.
            return new DebatesListItemBinding((LinearLayout) rootView, arrow, avatar, btnDescription,
                    commentButton, comments, contentFiles, dateTime, debateImage, debateImageLayout,
                    description, groupName, iconComment, iconLike, iconPlay, likeButton, likeIcon,
                    likes, name, binding_reply, seenBy, sharedImage, sharedTitle, spacer, statsLayout,
                    textLayout, title, topLayout, userLayout);
        }
        // Turns the failing numeric ID into its package:type/entry name. For example, a layout
        // without the likes view yields a message ending in :id/likes.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning, so callers never get a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
