/*
 * Shows an event's comments in a RecyclerView, binding each Comment to a debate_comment_item row
 * with avatar, text, likes, date, attached images or files and a reply preview. setData supplies
 * the comment list and a map from comment to already loaded replies, and onBindViewHolder reads
 * both. Tapping like calls clickLikeComment, which updates the Comment's stats locally once the
 * server call succeeds. Tapping the more-replies link calls downloadReplies, which fills the
 * shared reply map. Both then call notifyDataSetChanged, so every row is rebound from the updated
 * models.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.news.LikedByActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.TextViewLinkHandler;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.CommentService;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The hosting Context must be a ServiceConsumerActivity for file binding and a
 * ContentDetailsActivity for the reply button, because onBindViewHolder and its click handler cast
 * it to both.
 */
public class CalendarEventDetailsCommentAdapter extends RecyclerView.Adapter<CalendarEventDetailsCommentAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<Comment> comments;
    private Context context;
    /**
     * Replies keyed by their parent Comment, so lookups depend on Comment's equals and hashCode;
     * the map is shared with the caller of setData and changed in place by downloadReplies.
     */
    private Map<Comment, List<Comment>> replyMap;
    /**
     * Display width in pixels, measured once here and reused to size every row's image area.
     */
    private int screenWidth;

    public CalendarEventDetailsCommentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public CalendarEventDetailsCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View view = inflater.inflate(R.layout.debate_comment_item, parent, false);
        return new CalendarEventDetailsCommentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CalendarEventDetailsCommentAdapter.ViewHolder holder, int position) {
        final Comment comment = comments.get(position);
        // Holders are recycled, so file views added for a previous comment must be cleared before
        // new ones are added.
        holder.filesView.removeAllViews();
        holder.commentLayout.setVisibility(View.VISIBLE);

        // The avatar URL is used only when an author, an avatar and an uploaded flag are all
        // present; otherwise, or if building the request throws, the circular placeholder with a
        // thin translucent border is shown.
        if (comment.getAuthor() != null && comment.getAuthor().getAvatar() != null && comment.getAuthor().getAvatar().isUploaded()) {
            try {
                Glide.with(this.context)
                        .load(ImageUtil.authUrl(comment.getAuthor().getAvatar().getVersions().getThumbnail()))
                        .placeholder(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(this.context))
                        .into(holder.commentAvatar);
            } catch (Exception e) {
                Glide.with(this.context)
                        .load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(this.context, 1, Color.parseColor("#15000000")))
                        .into(holder.commentAvatar);
            }
       } else {
            Glide.with(this.context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(this.context, 1, Color.parseColor("#15000000")))
                    .into(holder.commentAvatar);
       }
        // A missing author sets the name to null, which clears any name left from a recycled row.
        holder.commentName.setText(comment.getAuthor() != null ? comment.getAuthor().getName() : null);
        holder.commentDescription.setText(Utils.html2text(comment.getBody()));

        // The description is hidden when the HTML body converts to empty text, so an image-only
        // comment shows no blank line.
        if (holder.commentDescription.getText() != null && !holder.commentDescription.getText().toString().equals("")) {
            holder.commentDescription.setVisibility(View.VISIBLE);
        } else {
            holder.commentDescription.setVisibility(View.GONE);
        }

        // Create a handler for links in text
        holder.commentDescription.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                Utils.handleUrlClick(context, url);
            }
        });

        try {
            // Likes are stored as a String, so zero is matched against "0"; any exception, such as
            // missing stats, also hides the like counter.
            if (comment.getStats().getLikes().equals("0")) {
                holder.commentLikeListHolder.setVisibility(View.GONE);
            } else {
                holder.commentLikesNumber.setText("" + comment.getStats().getLikes());
                holder.commentLikeListHolder.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            holder.commentLikeListHolder.setVisibility(View.GONE);
        }

        if (comment.getInteraction() != null && comment.getInteraction().getLiked()) {
            holder.commentLikeImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_like_active));
        } else {
            holder.commentLikeImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_like));
        }
        holder.commentLikeImage.setColorFilter(null);

        holder.commentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLikeComment(comment);
            }
        });

        // TextView.setTextSize with a bare float uses scaled pixels, so this is 10sp.
        holder.commentLikesNumber.setTextSize(10);

        // The listener is cleared in the else branch so a recycled row does not keep a listener
        // bound to an earlier comment.
        if (comment.getStats() != null && comment.getStats().getLikes() != null) {
            holder.commentLikeListHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read again at tap time because clickLikeComment may have
                    // changed it since this row was bound.
                    if (comment.getStats().getLikes().equals("0")) return; // Do nothing if total likes is 0

                    Intent likeIntent = new Intent(context, LikedByActivity.class);
                    likeIntent.putExtra("id", comment.getId());
                    likeIntent.putExtra("type", "comment");
                    context.startActivity(likeIntent);
                }
            });
        } else {
            holder.commentLikeListHolder.setOnClickListener(null);
        }

        holder.commentDate.setText(DateTimeProcess.toDebateCommentFormat(comment.getDate(), context));

        holder.commentIconPlay.setVisibility(View.GONE);
        // Set when at least one file can be previewed as an image; it decides whether the image
        // area is shown.
        Boolean hasImages = false;

        RealmList<File> imageFiles = new RealmList<>();
        if (comment.getFiles() != null && comment.getFiles().size() > 0) {
            // The three-image view receives every file, while imageFiles below keeps only the
            // previewable ones used for sizing.
            holder.commentImage.setFiles(comment.getFiles());

            for (File file : comment.getFiles()) {
                // A file counts as previewable if its type or MIME contains "image", or if it is a
                // video that is uploaded and no longer processing.
                if (file.getType().contains("image") || file.getMime().contains("image") || (FilesBean.isVideoTypeFile(file) && file.isUploaded() && !file.isProcessing())) {
                    hasImages = true;
                    imageFiles.add(file);
                }
            }
        }

        Resources r = context.getResources();
        // 74dp of horizontal space is taken from the screen width, so the image area's width is
        // treated as screenWidth minus this margin.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, r.getDisplayMetrics());
        if (imageFiles.size() == 1 && imageFiles.get(0).getHeight() != null) {
            // With one previewable image, the height follows its aspect ratio: on a 1080px screen
            // at density 3 the margin is 222px, the width 858px, and a 600x400 image gives 858 *
            // 400 / 600 = 572px.
            holder.commentImageLayout.getLayoutParams().height = (int) ((screenWidth - px) * ((float) imageFiles.get(0).getHeight() / (float) imageFiles.get(0).getWidth()));
        } else {
            // Default to a 16:9 aspect ratio
            holder.commentImageLayout.getLayoutParams().height = (screenWidth - px) * 9 / 16;
        }
        // The height was changed on the existing LayoutParams object, so a layout pass has to be
        // requested for it to take effect.
        holder.commentImageLayout.requestLayout();

        if (hasImages) {
            holder.commentImageLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentImageLayout.setVisibility(View.GONE);
        }

        // Runs before the balloon width check below, which reads the visibility that filesView has
        // after this call.
        FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImages(holder.filesView, comment.getFiles(), null, null, (ServiceConsumerActivity) this.context, null);

        // The comment balloon fills the row when it holds media or files and otherwise wraps its
        // text.
        if (hasImages || holder.filesView.getVisibility() == View.VISIBLE) {
            holder.balloonView.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            holder.balloonView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }

        // The "more replies" link is shown when the comment reports at least two replies but fewer
        // than two are loaded. For example, 3 reported and 1 loaded shows the link, and tapping it
        // loads all of them through downloadReplies. The replyMap lookups mean setData must have
        // supplied a map before such a comment is bound.
        if (comment.getStats() != null && comment.getStats().getReplies() != null && comment.getStats().getReplies() > 1 && (replyMap.get(comment) == null || replyMap.get(comment).size() < 2)) {
            holder.moreReplies.setText(String.format(context.getString(R.string.label_moreReplies), comment.getStats().getReplies()));
            holder.moreReplies.setVisibility(View.VISIBLE);

            holder.moreReplies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadReplies(comment);
                }
            });

        } else {
            // With exactly one reply loaded, that reply's body is shown in the same view as a
            // preview instead of the link.
            if (comment.getStats() != null && comment.getStats().getReplies() != null && comment.getStats().getReplies() > 0 && replyMap.get(comment) != null && replyMap.get(comment).size() == 1) {
                holder.moreReplies.setText(replyMap.get(comment).get(0).getBody());
                holder.moreReplies.setVisibility(View.VISIBLE);
            } else {
                holder.moreReplies.setVisibility(View.GONE);
            }
        }

        // The avatar is forced to 34dp square on each bind, whatever size the layout gives it.
        holder.commentAvatar.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, r.getDisplayMetrics());
        holder.commentAvatar.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, r.getDisplayMetrics());

        holder.replyToComment.setVisibility(View.VISIBLE);
        holder.replyToComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContentDetailsActivity)context).enterReplyMode(comment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData has supplied a list.
        return this.comments != null ? this.comments.size() : 0;
    }

    /**
     * Sends the opposite of the current liked state to the server. Only after the request succeeds
     * are the flag and the string count changed, so "4" becomes "5" on like and "3" on unlike.
     * Nothing happens when the comment has no interaction data.
     */
    private void clickLikeComment(final Comment comment) {
        if (comment == null || comment.getInteraction() == null) {
            return;
        }

        final boolean action = !(comment.getInteraction().getLiked());

        GroupsService.instance.likeComment(comment.getId(), action, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void result) {
                if (comment.getStats() != null && comment.getStats().getLikes() != null) {
                    Integer likeCount = Integer.parseInt(comment.getStats().getLikes());
                    if (action) {
                        // Whenever a comment is liked, increment its like value by 1 and mark it as liked
                        comment.getInteraction().setLiked(true);
                        comment.getStats().setLikes("" + (likeCount + 1));
                    } else {
                        // Whenever a comment is unliked, decrement its like value by 1 and mark it as not liked
                        comment.getInteraction().setLiked(false);
                        comment.getStats().setLikes("" + (likeCount - 1));
                    }
                }
                // The full rebind refreshes the like icon and counter from the changed model, and
                // the two broadcasts ask the feed and event screens to reload.
                notifyDataSetChanged();
                context.sendBroadcast(ReloadData.reloadFeedIntent);
                context.sendBroadcast(ReloadData.reloadEventsIntent);
            }
        });
    }

    /**
     * Loads all replies of a comment and stores them under that comment in replyMap. An existing
     * list is reused, cleared and refilled, so the caller's map keeps the same list object. The
     * empty onException override means a failed request leaves the map and rows unchanged.
     */
    public void downloadReplies(final Comment comment) {
        CommentService.instance.getCommentReplies(comment.getId(), new ServiceConsumer<List<Comment>>(this.context) {
            @Override
            public void onPostExecute(List<Comment> value) {
                List<Comment> replies = replyMap.get(comment);
                if (replies == null) {
                    replies = new ArrayList<>();
                }

                replies.clear();
                replies.addAll(value);
                replyMap.put(comment, replies);
                notifyDataSetChanged();
            }

            @Override
            public void onException(Exception e) {
            }
        });
    }

    /**
     * Both the list and the map are stored by reference, and the call rebinds every row.
     */
    public void setData(List<Comment> comments, Map<Comment, List<Comment>> replyMap) {
        this.comments = comments;
        this.replyMap = replyMap;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's subviews once per inflated view so binding does not search the layout
     * again; the avatar is the view with id image.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView commentName, commentDescription, commentDate, commentLikesNumber, commentLike, replyText;
        LinearLayout commentLayout, commentLikeListHolder, balloonView, filesView;
        ImageView commentAvatar, commentLikeImage;
        ThreeImagesView commentImage;
        ImageButton commentIconPlay;
        RelativeLayout commentImageLayout;
        TextView moreReplies;
        View replyToComment;

        public ViewHolder(View itemView) {
            super(itemView);
            commentDescription = (TextView) itemView.findViewById(R.id.commentDescription);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);
            commentAvatar = (ImageView) itemView.findViewById(R.id.image);
            commentName = (TextView) itemView.findViewById(R.id.commentName);
            commentDescription= (TextView) itemView.findViewById(R.id.commentDescription);
            commentDate = (TextView) itemView.findViewById(R.id.date);
            commentLikesNumber = (TextView) itemView.findViewById(R.id.likesNumber);
            commentLike = (TextView) itemView.findViewById(R.id.likeComment);
            replyText = (TextView) itemView.findViewById(R.id.replyText);
            commentLikeListHolder = (LinearLayout) itemView.findViewById(R.id.likeListComment);
            commentLikeImage = (ImageView) itemView.findViewById(R.id.likeCommentImage);
            balloonView = (LinearLayout) itemView.findViewById(R.id.balloonView);
            commentImageLayout = (RelativeLayout) itemView.findViewById(R.id.commentImageLayout);
            commentImage = (ThreeImagesView) itemView.findViewById(R.id.commentImage);
            commentIconPlay = (ImageButton) itemView.findViewById(R.id.commentIconPlay);
            filesView = (LinearLayout) itemView.findViewById(R.id.commentFiles);
            moreReplies = (TextView) itemView.findViewById(R.id.moreReplies);
            replyToComment = itemView.findViewById(R.id.replyComment);
        }
    }
}
