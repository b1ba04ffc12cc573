/*
 * Holds direct references to the views of the debate_comment_item layout, so callers can reach
 * them without repeated lookups. Either inflate method builds the view tree from that layout and
 * hands its root to bind. bind looks up each required child by ID and stops at the first one that
 * is absent. When every child is found, bind passes them all to the private constructor. The
 * resulting object never changes: each view field is public, final and set once, and the root
 * itself also fills the commentLayout field.
 */
package com.bradanix.bradanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.ButtonTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusDateTimeWhiteTextView;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;

/**
 * Instances are created only through bind, because the constructor is private. Every field points
 * at a view inside the tree that getRoot returns.
 */
public final class DebateCommentItemBinding implements ViewBinding {
    /**
     * The top-level LinearLayout of the inflated layout. It is private and exposed through
     * getRoot, and it is the same object as the public commentLayout field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout balloonView;

    @NonNull
    public final TextTextView commentDescription;

    @NonNull
    public final LinearLayout commentFiles;

    @NonNull
    public final ImageButton commentIconPlay;

    @NonNull
    public final ThreeImagesView commentImage;

    @NonNull
    public final RelativeLayout commentImageLayout;

    /**
     * Not found by ID: bind casts the root view itself into this field, so it always refers to the
     * same object as rootView.
     */
    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final AvatarTextView commentName;

    @NonNull
    public final TextStatusSmallLeftTextView date;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout labels;

    @NonNull
    public final ButtonTextView likeComment;

    @NonNull
    public final ImageView likeCommentImage;

    @NonNull
    public final LinearLayout likeListComment;

    @NonNull
    public final TextStatusDateTimeWhiteTextView likesNumber;

    @NonNull
    public final ButtonTextView moreReplies;

    @NonNull
    public final ButtonTextView moreRepliesTop;

    @NonNull
    public final LinearLayout replyComment;

    @NonNull
    public final ButtonTextView replyText;

    /**
     * Only stores references. bind is the sole caller and has already checked every argument for
     * null, so no checks are repeated here.
     */
    private DebateCommentItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout balloonView,
            @NonNull TextTextView commentDescription, @NonNull LinearLayout commentFiles,
            @NonNull ImageButton commentIconPlay, @NonNull ThreeImagesView commentImage,
            @NonNull RelativeLayout commentImageLayout, @NonNull LinearLayout commentLayout,
            @NonNull AvatarTextView commentName, @NonNull TextStatusSmallLeftTextView date,
            @NonNull TextView errorText, @NonNull ImageView image, @NonNull RelativeLayout labels,
            @NonNull ButtonTextView likeComment, @NonNull ImageView likeCommentImage,
            @NonNull LinearLayout likeListComment, @NonNull TextStatusDateTimeWhiteTextView likesNumber,
            @NonNull ButtonTextView moreReplies, @NonNull ButtonTextView moreRepliesTop,
            @NonNull LinearLayout replyComment, @NonNull ButtonTextView replyText) {
        this.rootView = rootView;
        this.balloonView = balloonView;
        this.commentDescription = commentDescription;
        this.commentFiles = commentFiles;
        this.commentIconPlay = commentIconPlay;
        this.commentImage = commentImage;
        this.commentImageLayout = commentImageLayout;
        this.commentLayout = commentLayout;
        this.commentName = commentName;
        this.date = date;
        this.errorText = errorText;
        this.image = image;
        this.labels = labels;
        this.likeComment = likeComment;
        this.likeCommentImage = likeCommentImage;
        this.likeListComment = likeListComment;
        this.likesNumber = likesNumber;
        this.moreReplies = moreReplies;
        this.moreRepliesTop = moreRepliesTop;
        this.replyComment = replyComment;
        this.replyText = replyText;
    }

    /**
     * Meets the ViewBinding contract by returning the root stored by bind. After an attached
     * inflate call, this is the view that was added to the parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree with no parent. As a result, the root's layout_ attributes from the
     * XML are not resolved against any container until the caller adds the view somewhere.
     */
    @NonNull
    public static DebateCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebateCommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot set to false even when a parent is given, so the parent only
        // supplies layout parameters. With true, inflate would return the parent instead of the
        // layout's root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.debate_comment_item, parent, false);
        // Precondition: parent must not be null when attachToParent is true, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that carries the right IDs, including one inflated elsewhere. The
     * root must be a LinearLayout, since it is cast both for commentLayout and in the final
     * return; any other root class causes a ClassCastException.
     */
    @NonNull
    public static DebateCommentItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block and is reported by its ID.
        int id;
        // Each lookup writes id before it searches, so after a break, id still names the view that
        // was not found. The lookups run in a fixed order, and only the first absent view is
        // reported. findViewById also casts to the declared field type, so a view with the right
        // ID but the wrong class fails with ClassCastException instead.
        missingId: {
            id = R.id.balloonView;
            LinearLayout balloonView = rootView.findViewById(id);
            if (balloonView == null) {
              break missingId;
            }

            id = R.id.commentDescription;
            TextTextView commentDescription = rootView.findViewById(id);
            if (commentDescription == null) {
              break missingId;
            }

            id = R.id.commentFiles;
            LinearLayout commentFiles = rootView.findViewById(id);
            if (commentFiles == null) {
              break missingId;
            }

            id = R.id.commentIconPlay;
            ImageButton commentIconPlay = rootView.findViewById(id);
            if (commentIconPlay == null) {
              break missingId;
            }

            id = R.id.commentImage;
            ThreeImagesView commentImage = rootView.findViewById(id);
            if (commentImage == null) {
              break missingId;
            }

            id = R.id.commentImageLayout;
            RelativeLayout commentImageLayout = rootView.findViewById(id);
            if (commentImageLayout == null) {
              break missingId;
            }

            // Reads no ID and cannot come back null, so it leaves id unchanged between the
            // surrounding lookups.
            LinearLayout commentLayout = (LinearLayout) rootView;

            id = R.id.commentName;
            AvatarTextView commentName = rootView.findViewById(id);
            if (commentName == null) {
              break missingId;
            }

            id = R.id.date;
            TextStatusSmallLeftTextView date = rootView.findViewById(id);
            if (date == null) {
              break missingId;
            }

            id = R.id.errorText;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
              break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
              break missingId;
            }

            id = R.id.labels;
            RelativeLayout labels = rootView.findViewById(id);
            if (labels == null) {
              break missingId;
            }

            id = R.id.likeComment;
            ButtonTextView likeComment = rootView.findViewById(id);
            if (likeComment == null) {
              break missingId;
            }

            id = R.id.likeCommentImage;
            ImageView likeCommentImage = rootView.findViewById(id);
            if (likeCommentImage == null) {
              break missingId;
            }

            id = R.id.likeListComment;
            LinearLayout likeListComment = rootView.findViewById(id);
            if (likeListComment == null) {
              break missingId;
            }

            id = R.id.likesNumber;
            TextStatusDateTimeWhiteTextView likesNumber = rootView.findViewById(id);
            if (likesNumber == null) {
              break missingId;
            }

            id = R.id.moreReplies;
            ButtonTextView moreReplies = rootView.findViewById(id);
            if (moreReplies == null) {
              break missingId;
            }

            id = R.id.moreRepliesTop;
            ButtonTextView moreRepliesTop = rootView.findViewById(id);
            if (moreRepliesTop == null) {
              break missingId;
            }

            id = R.id.replyComment;
            LinearLayout replyComment = rootView.findViewById(id);
            if (replyComment == null) {
              break missingId;
            }

            id = R.id.replyText;
            ButtonTextView replyText = rootView.findViewById(id);
            if (replyText == null) {
              break missingId;
            }

            // Reached only when all nineteen lookups have found a view. The root goes in twice,
            // once as rootView and once as commentLayout.
            return new DebateCommentItemBinding((LinearLayout) rootView, balloonView, commentDescription,
                    commentFiles, commentIconPlay, commentImage, commentImageLayout, commentLayout,
                    commentName, date, errorText, image, labels, likeComment, likeCommentImage,
                    likeListComment, likesNumber, moreReplies, moreRepliesTop, replyComment,
                    replyText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name. For example,
        // a layout without the date view produces a message ending in :id/date, which matches the
        // layout XML more readily than a raw integer would.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning, so no caller ever receives a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
