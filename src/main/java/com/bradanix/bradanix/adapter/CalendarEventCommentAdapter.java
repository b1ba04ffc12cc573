/*
 * Binds a two-level expandable list in which each group row is a top-level comment and each child
 * row is a reply to it. One shared routine renders both kinds of row, filling in the avatar,
 * author, body, like count, date, attached media and reply controls. Top-level comments are kept
 * in a list and replies in a map keyed by the parent comment, and the host supplies both through
 * setters. Tapping like updates the count on screen first and then calls the service, undoing the
 * change if the call fails. The more-replies link fetches the full reply list and replaces the
 * stored one, and the optional listener hears commentAction after either action succeeds.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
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
import com.bradanix.bradanix.session.UserSessionManager;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarEventCommentAdapter extends BaseExpandableListAdapter {
    /**
     * Host activity, used for inflation, progress dialogs, service callbacks and starting other
     * activities.
     */
    ServiceConsumerActivity context;

    private List<Comment> comments = new ArrayList<>();
    /**
     * Replies for each parent comment. Lookups rely on Comment's equals and hashCode, so a group
     * finds its replies only when its key matches the comment held in comments; a missing entry
     * means no replies are loaded.
     */
    private Map<Comment, List<Comment>> replyMap = new HashMap<>();
    private CalendarEventCommentAdapterListener listener;

    private LayoutInflater inflater;

    /**
     * Pixel width of the default display. Media box heights are derived from it after subtracting
     * a per-row inset.
     */
    private int screenWidth;

    private int coloredPosition = 0;

    private Comment lastComment;

    public CalendarEventCommentAdapter(ServiceConsumerActivity context, CalendarEventCommentAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Read once here; nothing else in the adapter updates screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
    }


    @Override
    public int getGroupCount() {
        return comments.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A negative position yields zero, and so does a group with no entry in the reply map.
        if(i<0)
            return 0;
        if(replyMap.get(comments.get(i))==null)
            return 0;
        return replyMap.get(comments.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return comments.get(i);
    }

    @Override
    public Comment getChild(int groupPosition, int childPosition) {
        // Assumes the group has a reply list; child positions only exist below getChildrenCount,
        // which is zero when the list is absent.
        return replyMap.get(((Comment) getGroup(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View itemView, ViewGroup viewGroup) {

        // A recycled row is reused when one is passed in. createCommentView resets every field and
        // visibility it touches, so content from the previous comment does not carry over.
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.debate_comment_item, viewGroup, false);
        }


        final Comment comment = (Comment) getGroup(groupPosition);

        // The 74dp inset is subtracted from the screen width when sizing a top-level comment's
        // media box; at density 3 it is 222px.
        int boldSpaceAmount = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 74, context.getResources().getDisplayMetrics());

        createCommentView(itemView, comment, false, boldSpaceAmount, false);


        return itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View itemView, ViewGroup viewGroup) {

        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.reply_item, viewGroup, false);
        }

        // Replies use a wider 126dp inset, so their media box is narrower than a top-level
        // comment's.
        int boldSpaceAmount = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 126, context.getResources().getDisplayMetrics());

        createCommentView(itemView, getChild(groupPosition, childPosition), false, boldSpaceAmount, true);

        return itemView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Fills one row for a comment or reply. boldCommentSpaces is the pixel inset subtracted from
     * screenWidth for the media height, and isReply selects the smaller avatar and hides the reply
     * button. Both callers pass colored as false.
     */
    private void createCommentView(final View itemView, final Comment comment, boolean colored, int boldCommentSpaces, boolean isReply) {

        LinearLayout commentLayout = (LinearLayout) itemView.findViewById(R.id.commentLayout);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        TextView name = (TextView) itemView.findViewById(R.id.commentName);
        TextView description = (TextView) itemView.findViewById(R.id.commentDescription);
        TextView date = (TextView) itemView.findViewById(R.id.date);
        TextView likesNumber = (TextView) itemView.findViewById(R.id.likesNumber);
        TextView likeComment = (TextView) itemView.findViewById(R.id.likeComment);
        TextView replyComment = (TextView) itemView.findViewById(R.id.replyText);
        LinearLayout likeListComment = (LinearLayout) itemView.findViewById(R.id.likeListComment);
        ImageView likeCommentImage = (ImageView) itemView.findViewById(R.id.likeCommentImage);
        LinearLayout balloonLayout = (LinearLayout) itemView.findViewById(R.id.balloonView);
        RelativeLayout commentImageLayout = (RelativeLayout) itemView.findViewById(R.id.commentImageLayout);
        ThreeImagesView commentImage = (ThreeImagesView) itemView.findViewById(R.id.commentImage);
        ImageButton commentIconPlay = (ImageButton) itemView.findViewById(R.id.commentIconPlay);
        LinearLayout files = (LinearLayout) itemView.findViewById(R.id.commentFiles);
        TextView moreReplies = itemView.findViewById(R.id.moreReplies);
        View replyMenuItem = itemView.findViewById(R.id.replyComment);

        // An alpha of 51 out of 255 shows the theme colour at 20% opacity. The other branch
        // restores full opacity, because a reused row may still hold the reduced alpha.
        if (colored) {
            itemView.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
            itemView.getBackground().setAlpha(51);
        } else {
            itemView.setBackgroundColor(Color.parseColor("#DBDEE3"));
            itemView.getBackground().setAlpha(255);
        }

        // Removes the file views added when this row last displayed a different comment.
        files.removeAllViews();
        commentLayout.setVisibility(View.VISIBLE);
        try {
            // The throw jumps to the fallback below. A missing author, a missing avatar, an avatar
            // not yet uploaded, or any exception while building the thumbnail URL all end up
            // showing the placeholder.
            if (comment.getAuthor() == null || comment.getAuthor().getAvatar() == null || !comment.getAuthor().getAvatar().isUploaded())
                throw new Exception();
            Glide
                    .with(context)
                    .load(ImageUtil.authUrl(comment.getAuthor().getAvatar().getVersions().getThumbnail()))
                    .transform(new CropCircleWithBorderTransformation(context))
                    .placeholder(R.drawable.placeholder_user)

                    .into(imageView);

        } catch (Exception e) {
            Glide
                    .with(context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(imageView);
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Authors with no id, or with an id equal to 0, do not open a details screen.
                if (comment.getAuthor() == null || comment.getAuthor().getId() == null || comment.getAuthor().getId().equals(0))
                    return;
                Intent history = new Intent(context, UserDetailsActivity.class);
                history.putExtra("userId", comment.getAuthor().getId());
                context.startActivity(history);
            }
        });

        name.setText(comment.getAuthor() != null ? comment.getAuthor().getName() : null);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment.getAuthor() == null || comment.getAuthor().getId() == null || comment.getAuthor().getId().equals(0))
                    return;

                Intent history = new Intent(context, UserDetailsActivity.class);
                history.putExtra("userId", comment.getAuthor().getId());
                context.startActivity(history);
            }
        });

        // The HTML body is converted to text. An empty result hides the view so it takes up no
        // space.
        description.setText(Utils.html2text(comment.getBody()));

        if (description.getText() == null || description.getText().toString().equals("")) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
        }

        // Link taps inside the body are routed to Utils.handleUrlClick instead of the default link
        // handling.
        description.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                Utils.handleUrlClick(context, url);
            }
        });

        try {
            // Likes are held as a string. Exactly "0" hides the like list, and any exception here,
            // such as from missing stats, hides it too.
            if (comment.getStats().getLikes().equals("0")) {
                likeListComment.setVisibility(View.GONE);
            } else {
                likesNumber.setText("" + comment.getStats().getLikes());
                likeListComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            likeListComment.setVisibility(View.GONE);
        }

        // A null interaction is drawn as not liked.
        if (comment.getInteraction() != null && comment.getInteraction().getLiked()) {
            likeCommentImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like_active));
        } else {
            likeCommentImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like));
        }
        // Clears any tint left on a reused row.
        likeCommentImage.setColorFilter(null);

        likeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLikeComment(comment);
            }
        });

        likesNumber.setTextSize(10);
        // The liker list only opens when a count exists. The tap re-checks for "0" because the
        // count can change after the row is bound.
        if (comment.getStats() != null && comment.getStats().getLikes() != null) {
            likeListComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (comment.getStats().getLikes().equals("0")) return;
                    Intent i = new Intent(context, LikedByActivity.class);
                    i.putExtra("id", comment.getId());
                    i.putExtra("type", "comment");
                    context.startActivity(i);
                }
            });
        } else {
            likeListComment.setOnClickListener(null);
        }

        date.setText(DateTimeProcess.toDebateCommentFormat(comment.getDate(), context));

        commentIconPlay.setVisibility(View.GONE);

        //region process files of comment

        RealmList<File> imageFiles = new RealmList<>();
        Boolean hasImages = false;
        // The image view receives every file. Only files that are uploaded, not processing, and
        // are images or videos (matched by type, MIME or FilesBean's video check) count toward
        // hasImages and the height rule.
        if (comment.getFiles() != null && comment.getFiles().size() > 0) {
            commentImage.setFiles(comment.getFiles());

            for (File file : comment.getFiles()) {
                if ((file.getType().contains("image") || file.getMime().contains("image") || FilesBean.isVideoTypeFile(file)) && file.isUploaded()
                        && !file.isProcessing()) {
                    hasImages = true;
                    imageFiles.add(file);
                }
            }
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // A single qualifying file with a known height keeps its aspect ratio across the available
        // width. Example: a width of 1080 minus 222 leaves 858, and an 800x600 file gives 0.75 *
        // 858 = 643px. Otherwise a 16:9 box is used: (858 * 9) / 16 = 482px with integer division.
        if (imageFiles.size() == 1 && imageFiles.get(0).getHeight() != null)
            commentImageLayout.getLayoutParams().height = (int) (((float) imageFiles.get(0).getHeight() / imageFiles.get(0).getWidth()) * (screenWidth - boldCommentSpaces));
        else
            commentImageLayout.getLayoutParams().height = ((screenWidth - boldCommentSpaces) * 9) / 16;
        if (hasImages) {
            commentImageLayout.setVisibility(View.VISIBLE);
        } else {
            commentImageLayout.setVisibility(View.GONE);
        }

        // Passes the full file list, with null for the remaining arguments, into the container
        // that was cleared above.
        FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImages(files, comment.getFiles(), null, null, context, null);

        // Any attachment makes the balloon span the whole row; only comments without files wrap
        // their content.
        if (hasImages) {
            balloonLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (comment.getFiles() != null && comment.getFiles().size() > 0) {
            balloonLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            balloonLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }


        // Needed because the layout params above were changed in place, and that alone does not
        // schedule a new layout.
        itemView.requestLayout();

        //endregion

        // region showReplies
        if (comment.getStats() != null && comment.getStats().getReplies() != null && comment.getStats().getReplies() > 1 && (replyMap.get(comment) == null || replyMap.get(comment).size() < 2)) {
            // The link appears when the server's count is above one but fewer than two replies are
            // stored. Example: a count of 5 with one stored reply shows the label with 5, and
            // tapping it loads all the replies.
            moreReplies.setText(String.format(context.getString(R.string.label_moreReplies), comment.getStats().getReplies()));
            moreReplies.setVisibility(View.VISIBLE);


            moreReplies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadReplies(comment);
                }
            });
        } else {
            moreReplies.setVisibility(View.GONE);
        }

        // endregion

        Resources r = context.getResources();
        // hide menu
        if (isReply) {
            // Replies get a 30dp avatar and no reply button; top-level comments get 34dp and keep
            // the button.
            imageView.getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());
            imageView.getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());

            replyMenuItem.setVisibility(View.GONE);
        } else {
            imageView.getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 34, r.getDisplayMetrics());
            imageView.getLayoutParams().width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 34, r.getDisplayMetrics());

            replyMenuItem.setVisibility(View.VISIBLE);
            // The reply action casts the context to ContentDetailsActivity, so top-level rows
            // require that activity as host.
            replyMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ContentDetailsActivity) context).enterReplyMode(comment);
                }
            });

        }

        // An id of -404 shows the error text; any other id, or none, hides it.
        if (comment.getId() != null && comment.getId() == -404) {
            itemView.findViewById(R.id.errorText).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.errorText).setVisibility(View.GONE);
        }

    }

    /**
     * Shows a progress dialog that is hidden when the request finishes, whether it succeeds or
     * fails.
     */
    public void downloadReplies(final Comment comment) {
        context.showProgressDialog();
        CommentService.instance.getCommentReplies(comment.getId(), new ServiceConsumer<List<Comment>>(context) {
            @Override
            public void onPostExecute(List<Comment> replies) {
                context.hideProgressDialog();
                // Reuses the existing list object, so a reference returned earlier by
                // getRepliesForComment sees the new replies. Old entries are replaced, not
                // appended to.
                List<Comment> oldList = replyMap.get(comment);
                if (oldList == null)
                    oldList = new ArrayList<>();
                oldList.clear();
                oldList.addAll(replies);
                replyMap.put(comment, oldList);
                // Redraws so that getChildrenCount picks up the new list and the more-replies link
                // hides once two or more replies are stored.
                notifyDataSetChanged();
                if (listener != null)
                    listener.commentAction();
            }

            @Override
            public void onException(Exception e) {
                // On failure only the dialog is closed, and the stored replies stay as they were.
                context.hideProgressDialog();
            }
        });

    }

    /**
     * Flips the liked state. When a count exists, the change is applied locally before the request
     * so the row updates at once; without a count, only the request is sent.
     */
    private void clickLikeComment(final Comment comment) {
        if (comment == null || comment.getInteraction() == null)
            return;
        final boolean liked = !comment.getInteraction().getLiked();
        if (comment.getStats() != null && comment.getStats().getLikes() != null) {
            comment.getInteraction().setLiked(liked);
            // Example: an unliked comment with "4" becomes liked with "5". The failure path below
            // reverses this back to unliked and "4".
            Integer likes = Integer.parseInt(comment.getStats().getLikes());
            if (liked) {
                comment.getStats().setLikes("" + (likes + 1));
            } else {
                comment.getStats().setLikes("" + (likes - 1));
            }
            notifyDataSetChanged();
        }
        // The flag already flipped locally is sent as the new state.
        GroupsService.instance.likeComment(comment.getId(), liked, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void Void) {
                // Sends reload broadcasts for the feed and for events so other screens can refresh
                // their copies.
                context.sendBroadcast(ReloadData.reloadFeedIntent);
                context.sendBroadcast(ReloadData.reloadEventsIntent);
                if (listener != null)
                    listener.commentAction();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                // Undoes the optimistic change: the liked flag is set back and the count moves the
                // opposite way, then the row is redrawn and the error message is shown.
                if (comment.getStats() != null && comment.getStats().getLikes() != null) {
                    comment.getInteraction().setLiked(!liked);
                    Integer likes = Integer.parseInt(comment.getStats().getLikes());
                    if (!liked) {
                        comment.getStats().setLikes("" + (likes + 1));
                    } else {
                        comment.getStats().setLikes("" + (likes - 1));
                    }
                }
                notifyDataSetChanged();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });

    }

    @Override
    public int getGroupType(int groupPosition) {
        // Every group reports type 1 out of the two declared types, so all group rows share one
        // recycling pool.
        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Replaces the list without a refresh; callers must call notifyDataSetChanged afterwards.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setColoredPosition(int coloredPosition) {
        this.coloredPosition = coloredPosition;
    }

    /**
     * Replaces the whole map and refreshes immediately, unlike the per-comment setters below.
     */
    public void setReplyMap(Map<Comment, List<Comment>> replyMap) {
        this.replyMap = replyMap;
        notifyDataSetChanged();
    }

    /**
     * Appends to the parent's list, creating the list on the first reply. No refresh happens here.
     */
    public void addReplyToComment(Comment reply, Comment parent) {
        List<Comment> oldList = replyMap.get(parent);
        if (oldList == null)
            oldList = new ArrayList<>();
        oldList.add(reply);
        replyMap.put(parent, oldList);
    }

    /**
     * Replaces the parent's list outright, without a refresh.
     */
    public void setRepliesForComment(Comment comment, List<Comment> replies) {
        replyMap.put(comment, replies);
    }

    /**
     * Returns the stored list itself, or null when none is loaded.
     */
    public List<Comment> getRepliesForComment(Comment comment) {
        return replyMap.get(comment);
    }


    /**
     * Called after a like succeeds or after replies finish loading.
     */
    public interface CalendarEventCommentAdapterListener {
        void commentAction();
    }
}
