/*
 * Shows one content item and its comment thread in an expandable list. Group 0 is the content
 * itself, groups 1..n are the top-level comments, and each group's children are the replies stored
 * in replyMap under that parent comment. getGroupView and getChildView inflate a layout by row
 * type and bind it through fillContentView or createCommentView; reply rows reuse the comment
 * binder with a deeper indent. Like, bookmark, comment-like and RSVP taps first change the
 * in-memory model and call notifyDataSetChanged, then call a service, and most failure handlers
 * undo the change or reload. Several handlers cast the host to ContentDetailsActivity, so the
 * adapter must be hosted by that activity.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.calendar.CalendarEventParticipantsActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.news.LikedByActivity;
import com.bradanix.bradanix.activity.news.ReadByActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.CustomTextViewLinkHandler;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.TextViewLinkHandler;
import com.bradanix.bradanix.common.URLParser;
import com.bradanix.bradanix.common.UlTagHandler;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.customViews.textViews.ButtonTextView;
import com.bradanix.bradanix.customViews.textViews.HeadlineFeedHeaderTextView;
import com.bradanix.bradanix.customViews.textViews.TextContentLabels;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmall;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.CommentService;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.google.android.material.imageview.ShapeableImageView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class ContentDetailsAdapter extends BaseExpandableListAdapter {
    /**
     * Typed as ServiceConsumerActivity so it can show the progress dialog and back ServiceConsumer
     * callbacks. The seen, reply and RSVP-failure paths cast it to ContentDetailsActivity, and
     * that cast throws ClassCastException under any other host.
     */
    private ServiceConsumerActivity context;
    private LayoutInflater inflater;
    /**
     * Top-level comments only. A comment's index here is its group position minus one, because
     * group 0 is reserved for the content row.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Replies keyed by their parent Comment object in a HashMap, so lookups depend on Comment's
     * equals/hashCode. A parent with no entry reports zero children. Setters and helpers below
     * replace or edit this map without notifying the list.
     */
    private Map<Comment, List<Comment>> replyMap = new HashMap<>();
    private Content content;
    /**
     * Display width in pixels, read once in the constructor. Comment rows subtract their left
     * indent from it to size attached images.
     */
    private int screenWidth;
    /**
     * Holds the body view of the most recently bound content row; fillContentView reassigns it on
     * every bind.
     */
    private TextTextView contentBody;
    /**
     * Selects which entry of a non-all-day event's date list is shown. When the index is out of
     * range or that entry is null, the first date is used.
     */
    private int dateIndex = 0;

    /**
     * Reads the default display's metrics through WindowManager to get the screen width. The
     * inflater comes from the host's layout inflater service.
     */
    public ContentDetailsAdapter(ServiceConsumerActivity context, Content content, int dateIndex) {
        this.context = context;
        this.content = content;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        this.dateIndex = dateIndex;
    }

    /**
     * With no content there are no rows at all, even if comments are loaded. Otherwise there is
     * one row per comment plus the content row: 3 comments give 4 groups.
     */
    @Override
    public int getGroupCount() {
        if (content == null)
            return 0;
        else
            return comments.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The content row never expands.
        if (groupPosition == 0)
            return 0;
        // Group positions are shifted by one against comments, so group 2 reads comments.get(1).
        // An absent map entry counts as zero replies rather than throwing.
        if (replyMap.get(comments.get(groupPosition - 1)) == null)
            return 0;
        return replyMap.get(comments.get(groupPosition - 1)).size();
    }

    /**
     * Returns Object because position 0 yields the Content and every other position yields a
     * Comment.
     */
    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0)
            return content;
        return comments.get(groupPosition - 1);
    }

    /**
     * Returns null for the content row. For comment rows it assumes a reply list exists;
     * getChildrenCount returns 0 when it is missing, so the list asks for no child in that case.
     */
    @Override
    public Comment getChild(int groupPosition, int childPosition) {
        if (groupPosition > 0) {
            return replyMap.get((Comment) getGroup(groupPosition)).get(childPosition);
        }
        return null;
    }

    /**
     * IDs are plain positions and hasStableIds is false, so inserting a comment shifts the IDs of
     * every later row.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Because there are two group types, a recycled convertView always matches this position's
     * type. That is why the layout is chosen only when convertView is null, while the fill step
     * runs on every call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (getGroupType(groupPosition) == 0)
                convertView = inflater.inflate(R.layout.content_details_item, parent,
                        false);
             else
                convertView = inflater.inflate(R.layout.debate_comment_item, parent,
                        false);
        }
        if (getGroupType(groupPosition) == 0) {
            fillContentView(groupPosition, convertView);
        } else {
            // A 74dp indent, converted to pixels, is subtracted from the screen width when sizing
            // a top-level comment's image. Replies use 126dp.
            int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74f, context.getResources().getDisplayMetrics());
            Comment comment = (Comment) getGroup(groupPosition);
            // moreReplies is false here, so group comment rows always get the opaque gray
            // background in createCommentView.
            createCommentView(convertView, comment, false, paddingLeft, false);
        }

        return convertView;
    }

    /**
     * Child rows are always replies, so a single layout is enough and no view type is needed.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reply_item, parent,
                    false);

        }
        // Replies sit deeper than top-level comments, so their image width is screenWidth minus
        // 126dp in pixels.
        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 126f, context.getResources().getDisplayMetrics());
        Comment comment = (Comment) getChild(groupPosition, childPosition);
        createCommentView(convertView, comment, false, paddingLeft, true);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Must match the values getGroupType can return (0 and 1) so that the list recycles views per
     * type.
     */
    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Type 0 is the content layout and type 1 is the comment layout; getGroupView relies on this
     * split.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition == 0)
            return 0;
        else
            return 1;
    }

    /**
     * Binds every part of the content row: header, labels, event block, read confirmation, body
     * HTML, stats, like and bookmark state, and media. All click listeners are set again on each
     * bind, so they capture the current content object.
     */
    private void fillContentView(int groupPosition, View rowView) {
        Content content = (Content) getGroup(groupPosition);

        ImageView avatar = rowView.findViewById(R.id.avatar);
        TextView name = rowView.findViewById(R.id.name);
        TextView dateTime = rowView.findViewById(R.id.dateTime);
        TextView title = rowView.findViewById(R.id.title);
        ThreeImagesView contentImage = rowView.findViewById(R.id.contentImage);
        ImageButton iconPlay = rowView.findViewById(R.id.iconPlay);
        // The title is written only when the author's unit name exists. Otherwise the view keeps
        // its existing text.
        if (content.getAuthor() != null
                && content.getAuthor().getUnit() != null
                && content.getAuthor().getUnit().getName() != null)
            title.setText(content.getAuthor().getTitle() + " - " + content.getAuthor().getUnit().getName());
        TextStatusSmallLeftTextView comments = rowView.findViewById(R.id.comments);
        TextStatusSmallLeftTextView likes = rowView.findViewById(R.id.likes);
        TextStatusSmallLeftTextView seenBy = rowView.findViewById(R.id.seenBy);
        TextStatusSmallLeftTextView confirmations = rowView.findViewById(R.id.confirmations);

        RelativeLayout likeButton = rowView.findViewById(R.id.likeButton);
        RelativeLayout bookmarkButton = rowView.findViewById(R.id.bookmarkButton);

        LinearLayout statsLayout = rowView.findViewById(R.id.statsLayout);

        ImageView bookmarkImage = rowView.findViewById(R.id.icon_bookmark);

        RelativeLayout contentImageLayout = rowView.findViewById(R.id.contentImageLayout);

        RelativeLayout userLayout = rowView.findViewById(R.id.userLayout);

        LinearLayout contentFilesLayout = rowView.findViewById(R.id.contentFiles);

        TextContentLabels scheduleLabel = rowView.findViewById(R.id.scheduleLabel);
        TextContentLabels draftLabel = rowView.findViewById(R.id.draftLabel);
        TextContentLabels importantLabel = rowView.findViewById(R.id.importantLabel);
        TextContentLabels newLabel = rowView.findViewById(R.id.newLabel);

        RelativeLayout readLayout = rowView.findViewById(R.id.readLayout);
        Button readThisButton = rowView.findViewById(R.id.readThisButton);
        LinearLayout markedReadLayout = rowView.findViewById(R.id.markedReadLayout);
        ImageView iconLike = rowView.findViewById(R.id.icon_like);
        HeadlineFeedHeaderTextView contentTitle = rowView.findViewById(R.id.contentTitle);
        contentBody = rowView.findViewById(R.id.contentBody);
        LinearLayout commentsLayout = rowView.findViewById(R.id.commentsLayout);
        LinearLayout seenByLayout = rowView.findViewById(R.id.viewsLayout);
        LinearLayout confirmationsLayout = rowView.findViewById(R.id.confirmationsLayout);

        RelativeLayout participationLayout = rowView.findViewById(R.id.participationLayout);
        LinearLayout likesLayout = rowView.findViewById(R.id.likesLayout);

        ButtonTextView bookmarkText = rowView.findViewById(R.id.bookmarkText);
        ButtonTextView likeText = rowView.findViewById(R.id.likeText);

        RelativeLayout confirmLayout = rowView.findViewById(R.id.confirmLayout);
        LinearLayout buttonsLayout = rowView.findViewById(R.id.buttonsLayout);
        RelativeLayout markedDeclinedLayout = rowView.findViewById(R.id.markedDeclinedLayout);
        RelativeLayout markedAcceptedLayout = rowView.findViewById(R.id.markedAcceptedLayout);
        TextView accept = rowView.findViewById(R.id.acceptReminder);
        TextView reject = rowView.findViewById(R.id.rejectReminder);

        Button acceptButton = rowView.findViewById(R.id.acceptButton);
        Button declineButton = rowView.findViewById(R.id.declineButton);

        TextView participantsCounterTextView = rowView.findViewById(R.id.participantsCounterTextView);

        RelativeLayout eventLayout = rowView.findViewById(R.id.eventLayout);

        TextView seeAllText = rowView.findViewById(R.id.seeAllText);

        RelativeLayout firstImagePersonLayout = rowView.findViewById(R.id.firstImagePersonLayout);
        RelativeLayout secondPersonLayout = rowView.findViewById(R.id.secondImagePersonLayout);
        RelativeLayout thirdPersonLayout = rowView.findViewById(R.id.thirdImagePersonLayout);
        RelativeLayout fourthPersonLayout = rowView.findViewById(R.id.fourthImagePersonLayout);
        RelativeLayout fifthPersonLayout = rowView.findViewById(R.id.fifthImagePersonLayout);

        ShapeableImageView firstImagePerson = rowView.findViewById(R.id.firstImagePerson);
        ShapeableImageView secondImagePerson = rowView.findViewById(R.id.secondImagePerson);
        ShapeableImageView thirdImagePerson = rowView.findViewById(R.id.thirdImagePerson);
        ShapeableImageView fourthImagePerson = rowView.findViewById(R.id.fourthImagePerson);
        ShapeableImageView fifthImagePerson = rowView.findViewById(R.id.fifthImagePerson);

        ShapeableImageView firstImageConfirmation = rowView.findViewById(R.id.firstImagePersonConfirmation);
        ShapeableImageView secondImageConfirmation = rowView.findViewById(R.id.secondImagePersonConfirmation);
        ShapeableImageView thirdImageConfirmation = rowView.findViewById(R.id.thirdImagePersonConfirmation);
        ShapeableImageView fourthImageConfirmation = rowView.findViewById(R.id.fourthImagePersonConfirmation);
        ShapeableImageView fifthImageConfirmation = rowView.findViewById(R.id.fifthImagePersonConfirmation);

        TextStatusSmallLeftTextView dateLabel = rowView.findViewById(R.id.dateLabel);
        TextStatusSmallLeftTextView locationLabel = rowView.findViewById(R.id.locationLabel);
        TextStatusSmall eventDate = rowView.findViewById(R.id.eventDate);
        TextStatusSmall repeat = rowView.findViewById(R.id.repeat);
        TextStatusSmall location = rowView.findViewById(R.id.location);

        // The content row never shows the standalone play icon.
        iconPlay.setVisibility(View.GONE);

        // An unseen item shows the "new" label. After 1500 ms the host activity is asked to mark
        // it seen and the label is hidden. Every bind that still finds seen == false posts another
        // delayed call.
        if (content.getInteraction() != null && content.getInteraction().getSeen() != null &&
                !content.getInteraction().getSeen()) {
            newLabel.setVisibility(View.VISIBLE);
            // A no-argument Handler is bound to the looper of the calling thread. Since views are
            // bound on the UI thread, the Runnable runs there and may touch newLabel.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ContentDetailsActivity) context).markContentAsSeen(content.getId());
                    newLabel.setVisibility(View.GONE);
                }

            }, 1500);

        } else {
            newLabel.setVisibility(View.GONE);
        }

        // Opens the author's profile only when the author and the author id are present; otherwise
        // the tap does nothing.
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content.getAuthor() != null && content.getAuthor().getId() != null) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", content.getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeContent();
            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmarkContent();
            }
        });

        readThisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readThisContent();
            }
        });

        // The reminder texts and the plain buttons call the same accept and decline methods, so
        // both entry points share one code path.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptParticipation();
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                declineParticipation();
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptParticipation();
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                declineParticipation();
            }
        });

        // A null bookmark flag counts as not bookmarked. The icon and its tint are set in both
        // branches because the row view is reused across binds.
        if (content.getInteraction() != null && content.getInteraction().getBookmarked() != null && content.getInteraction().getBookmarked()) {
            bookmarkText.setText(R.string.label_bookmarked);
            bookmarkImage.setImageResource(R.drawable.icon_bookmark_filled_new);
            ImageViewCompat.setImageTintList(bookmarkImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_bookmarked)));
        } else {
            bookmarkText.setText(R.string.label_bookmark);
            bookmarkImage.setImageResource(R.drawable.icon_bookmark_new);
            ImageViewCompat.setImageTintList(bookmarkImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_icon)));
        }

        // Uses the "listing" avatar version wrapped by ImageUtil.authUrl. Passing null makes
        // loadImageToAvatar draw the placeholder with a thin border.
        if (content.getAuthor() != null && content.getAuthor().getAvatar() != null && content.getAuthor().getAvatar().isUploaded()) {
            loadImageToAvatar(ImageUtil.authUrl(content.getAuthor().getAvatar().getVersions().getListing()), avatar);
        } else {
            loadImageToAvatar(null, avatar);
        }

        // iterator counts the visible event sub-sections (date, repeat, participation). If it ends
        // at 0, the whole event block is hidden below.
        if (content.isEventType() && content.getEvent() != null) {
            eventLayout.setVisibility(View.VISIBLE);

            int iterator = 0;

            // All-day events are formatted from dateStart and dateEnd. If either is missing the
            // date text is cleared, which also hides the date and the repeat rule further down.
            if (content.getEvent().getAllDay()) {

                if (content.getEvent().getDateStart() != null && content.getEvent().getDateEnd() != null) {
                    eventDate.setText(DateTimeProcess.toAllDayFormat(new DateTime(content.getEvent().getDateStart()), new DateTime(content.getEvent().getDateEnd())));
                } else {
                    eventDate.setText("");
                }
            } else {
                // Timed events read the occurrence at dateIndex. For example, with 3 dates and
                // dateIndex 5 the size check fails and dates.get(0) is shown instead; an empty or
                // null list clears the text.
                if (content.getEvent().getDates() != null && content.getEvent().getDates().size() > 0) {
                    if (content.getEvent().getDates().size() > dateIndex && content.getEvent().getDates().get(dateIndex) != null) {
                        eventDate.setText(DateTimeProcess.toScheduleFormat(new DateTime(content.getEvent().getDates().get(dateIndex).getStart()),
                                new DateTime(content.getEvent().getDates().get(dateIndex).getEnd())));
                    } else {
                        eventDate.setText(DateTimeProcess.toScheduleFormat(new DateTime(content.getEvent().getDates().get(0).getStart()),
                                new DateTime(content.getEvent().getDates().get(0).getEnd())));
                    }
                } else {
                    eventDate.setText("");
                }
            }

            // The text just written decides visibility. An empty date hides both the label and the
            // value and does not count toward iterator.
            if (!eventDate.getText().equals("")) {
                iterator++;
                dateLabel.setVisibility(View.VISIBLE);
                eventDate.setVisibility(View.VISIBLE);
            } else {
                dateLabel.setVisibility(View.GONE);
                eventDate.setVisibility(View.GONE);
            }

            // The repeat line appears only when a date is shown, the rule string is non-empty, the
            // parsed map has a "freq" key and Utils renders a non-empty recurrence string.
            // Otherwise it is hidden and not counted.
            if (content.getEvent().getRepeatRules() != null && !content.getEvent().getRepeatRules().equals("") && !eventDate.getText().equals("") &&
                    content.getEvent().getRepeatMap() != null && content.getEvent().getRepeatMap().containsKey("freq")
                    &&
                    !Utils.getRecurrenceString(context, content.getEvent().getRepeatMap()).equals("")) {
                repeat.setText(Utils.getRecurrenceString(context, content.getEvent().getRepeatMap()));
                repeat.setVisibility(View.VISIBLE);
                iterator++;
            } else {
                repeat.setVisibility(View.GONE);
            }

            // Besides toggling the location, this branch re-anchors eventDate. addRule replaces
            // the existing END_OF rule, so the date sits after locationLabel when a location
            // exists and after dateLabel when it does not.
            if (content.getEvent().getLocation() != null && !content.getEvent().getLocation().equals("")) {
                location.setText(content.getEvent().getLocation());

                locationLabel.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) eventDate.getLayoutParams());
                params.addRule(RelativeLayout.END_OF, R.id.locationLabel);
                eventDate.setLayoutParams(params);
            } else {
                locationLabel.setVisibility(View.GONE);
                location.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) eventDate.getLayoutParams());
                params.addRule(RelativeLayout.END_OF, R.id.dateLabel);
                eventDate.setLayoutParams(params);
            }

            // The participation block counts as one event sub-section whenever participation is
            // enabled, even if no participant avatars exist.
            if (content.getEvent().getParticipation() != null && content.getEvent().getParticipation().isEnabled()) {

                List<User> listForPhoto = new ArrayList<>();

                if (content.getEvent().getParticipation().getParticipants() != null && content.getEvent().getParticipation().getParticipants().size() > 0) {

                    // Works on a copy so that trimming to five avatars leaves the event's own
                    // participant list untouched.
                    listForPhoto = new ArrayList<>(content.getEvent().getParticipation().getParticipants());

                    // Removes index 5 until only five remain. For example, 8 participants become
                    // the first 5.
                    if (listForPhoto.size() > 5) {
                        while (listForPhoto.size() > 5) {
                            listForPhoto.remove(5);
                        }
                    }
                }

                iterator++;

                participationLayout.setVisibility(View.VISIBLE);

                // These locals are captured by the click listeners below and passed as extras to
                // the participants screen.
                int accepted = content.getEvent().getParticipation().getAccepted();
                int invited = content.getEvent().getParticipation().getInvited();
                int rejected = content.getEvent().getParticipation().getRejected();

                // Shows accepted over everyone counted. For example, 3 accepted, 1 rejected and 2
                // invited give "3 / 6". When read confirmation is enabled, the stats block later
                // overwrites this text.
                confirmations.setText(accepted + " / " + (accepted + rejected + invited));

                participantsCounterTextView.setText(String.format(context.getString(R.string.label_participantsCounter), accepted, rejected, invited));

                // "See all" and the confirmations row both open the participants screen with the
                // content wrapped by Parceler and the three counters.
                seeAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CalendarEventParticipantsActivity.class);
                        intent.putExtra("event", Parcels.wrap(content));
                        intent.putExtra("accepted", accepted);
                        intent.putExtra("rejected", rejected);
                        intent.putExtra("invited", invited);
                        context.startActivity(intent);
                    }
                });

                confirmationsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CalendarEventParticipantsActivity.class);
                        intent.putExtra("event", Parcels.wrap(content));
                        intent.putExtra("accepted", accepted);
                        intent.putExtra("rejected", rejected);
                        intent.putExtra("invited", invited);
                        context.startActivity(intent);
                    }
                });

                // Cases 1 to 4 only turn slots on, and slots above the count keep their current
                // visibility. Only an empty list takes the default branch, which hides all five.
                switch (listForPhoto.size()) {
                    case 5:
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondPersonLayout.setVisibility(View.VISIBLE);
                        thirdPersonLayout.setVisibility(View.VISIBLE);
                        fourthPersonLayout.setVisibility(View.VISIBLE);
                        fifthPersonLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondPersonLayout.setVisibility(View.VISIBLE);
                        thirdPersonLayout.setVisibility(View.VISIBLE);
                        fourthPersonLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondPersonLayout.setVisibility(View.VISIBLE);
                        thirdPersonLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondPersonLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        firstImagePersonLayout.setVisibility(View.GONE);
                        secondPersonLayout.setVisibility(View.GONE);
                        thirdPersonLayout.setVisibility(View.GONE);
                        fourthPersonLayout.setVisibility(View.GONE);
                        fifthPersonLayout.setVisibility(View.GONE);
                        break;
                }

                // For each of up to five users, sets the RSVP badge, loads the avatar and wires
                // the slot tap to that user's profile. A null user id makes the tap do nothing.
                for (int j = 0; j < listForPhoto.size(); j++) {
                    final User user = listForPhoto.get(j);

                    switch (j) {
                        case 0:
                            chooseParticipationImage(firstImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, firstImagePerson);
                            firstImagePersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        case 1:
                            chooseParticipationImage(secondImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, secondImagePerson);
                            secondPersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        case 2:
                            chooseParticipationImage(thirdImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, thirdImagePerson);
                            thirdPersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        case 3:
                            chooseParticipationImage(fourthImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, fourthImagePerson);
                            fourthPersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        case 4:
                            chooseParticipationImage(fifthImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, fifthImagePerson);
                            fifthPersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                    }

                }

                // Only people other than the author see RSVP controls. This compares author id to
                // the signed-in user id, so a present author is expected to carry an id.
                if (content.getAuthor() != null && !content.getAuthor().getId().equals(UserSingleton.instance.getUserId())) {

                    confirmLayout.setVisibility(View.VISIBLE);

                    // An rsvp of 1 shows the accepted state and 2 shows the declined state; any
                    // other non-null value changes no visibility. A null rsvp means no answer yet,
                    // so the accept and decline buttons are shown.
                    if (content.getEvent().getParticipation() != null && content.getEvent().getParticipation().getRsvp() != null) {
                        if (content.getEvent().getParticipation().getRsvp().equals(1)) {
                            markedAcceptedLayout.setVisibility(View.VISIBLE);
                            markedDeclinedLayout.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.GONE);
                        } else if (content.getEvent().getParticipation().getRsvp().equals(2)) {
                            markedDeclinedLayout.setVisibility(View.VISIBLE);
                            markedAcceptedLayout.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        buttonsLayout.setVisibility(View.VISIBLE);
                        markedAcceptedLayout.setVisibility(View.GONE);
                        markedDeclinedLayout.setVisibility(View.GONE);
                    }

                } else {
                    confirmLayout.setVisibility(View.GONE);
                }
            } else {
                participationLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
            }

            // The event header is dropped when none of date, repeat or participation turned out
            // visible.
            if (iterator == 0) {
                eventLayout.setVisibility(View.GONE);
            }
        } else {
            eventLayout.setVisibility(View.GONE);
            participationLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
        }

        if (content.getImportant() != null && content.getImportant()) {
            importantLabel.setVisibility(View.VISIBLE);
        } else {
            importantLabel.setVisibility(View.GONE);
        }

        // Unpublished with no publish time shows the draft label; unpublished with a publish time
        // shows the scheduled label. Published with an unpublish time also shows scheduled;
        // published without one shows neither label.
        if (content.getPublish() != null) {
            if (content.getPublish().getStatus() == false) {
                if (content.getPublish().getpublishOn() == null) {
                    draftLabel.setVisibility(View.VISIBLE);
                    scheduleLabel.setVisibility(View.GONE);
                } else {
                    draftLabel.setVisibility(View.GONE);
                    scheduleLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (content.getPublish().getUnpublishOn() != null) {
                    draftLabel.setVisibility(View.GONE);
                    scheduleLabel.setVisibility(View.VISIBLE);
                } else {
                    draftLabel.setVisibility(View.GONE);
                    scheduleLabel.setVisibility(View.GONE);
                }
            }
        } else {
            draftLabel.setVisibility(View.GONE);
            scheduleLabel.setVisibility(View.GONE);
        }


        // The "read this" area is offered only when confirmation is enabled and the viewer is not
        // the author. A null read flag counts as not read, so the button is shown.
        if (content.getConfirm() != null && Boolean.TRUE.equals(content.getConfirm().getEnabled()) && content.getAuthor() != null && !content.getAuthor().getId().equals(UserSingleton.instance.getUserId())) {
            readLayout.setVisibility(View.VISIBLE);

            if (content.getInteraction() != null && content.getInteraction().getRead() != null && content.getInteraction().getRead()) {
                markedReadLayout.setVisibility(View.VISIBLE);
                readThisButton.setVisibility(View.GONE);
            } else {
                readThisButton.setVisibility(View.VISIBLE);
                markedReadLayout.setVisibility(View.GONE);
            }
        } else {
            readLayout.setVisibility(View.GONE);
        }

        if (content.getTitle() != null && !content.getTitle().equals("")) {
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.setText(content.getTitle());
        } else {
            contentTitle.setVisibility(View.GONE);
        }

        name.setText(content.getAuthor() != null ? content.getAuthor().getName() : null);
        // The date is formatted by DateTimeProcess for the news and debates style, using the host
        // context.
        dateTime.setText(DateTimeProcess.toNewsAndDebatesDateTimeFormat(content.getDate(), context));

        String tmpStr;
        if (content.getBody() != null) {
            // Bare URLs are turned into links first, then e-mail addresses, so the mention
            // rewriting below works on text that already holds anchors.
            String text = URLParser.regexParseEmailsAsLinks(URLParser.regexParseLinksWithoutTagAsLinks(content.getBody()));

            // Mention spans become links so that clicks open the mentioned user
            tmpStr = text.replace("span data-mention-id=\"","a href=\"user-mention-").replace("<span", "<a").replace("/span", "/a").replace("<p>", "").replace("</p>", "<br>");
            // Prepares list markup for the UlTagHandler that is passed to fromHtml below.
            tmpStr = UlTagHandler.prepareStringForTaging(tmpStr);
        } else {
            tmpStr = "";
        }

        Spanned sp;
        // On API 24+ HtmlCompat is used in legacy mode; older versions use Html.fromHtml. Both
        // receive the same tag handler so list tags render the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sp = HtmlCompat.fromHtml((tmpStr != null ? tmpStr : ""), HtmlCompat.FROM_HTML_MODE_LEGACY, null, new UlTagHandler());
        } else {
            sp = Html.fromHtml((tmpStr != null ? tmpStr : ""), null, new UlTagHandler());
        }

        // The </p> to <br> rewrite leaves extra newlines, so they are stripped from both ends. For
        // example, "Hi\n\n" becomes "Hi". Any exception is swallowed and sp keeps its last value.
        try {
            while (sp.length() > 0 && sp.charAt(sp.length() - 1) == '\n') {
                sp = (Spanned) sp.subSequence(0, sp.length() - 1);
            }
            while (sp.length() > 0 && sp.charAt(0) == '\n') {
                sp = (Spanned) sp.subSequence(1, sp.length());
            }
        } catch (Exception e) {
        }


        // An empty body hides the view instead of leaving a blank gap.
        if (sp != null && !sp.toString().equals("")) {
            contentBody.setVisibility(View.VISIBLE);
            contentBody.setText(sp);
        } else {
            contentBody.setVisibility(View.GONE);
        }

        // Links built from mentions carry "user-mention-<id>". The prefix is stripped and the rest
        // parsed as an int, so "user-mention-42" opens profile 42. A non-numeric remainder makes
        // Integer.parseInt throw. All other links go to Utils.handleUrlClick.
        contentBody.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String newText) {
                if (newText.contains("user-mention-")) {
                    String id = newText.replace("user-mention-", "");
                    Intent intent = new Intent(MyApplication.getContext(), UserDetailsActivity.class);
                    intent.putExtra("userId", Integer.parseInt(id));
                    context.startActivity(intent);
                } else {
                    Utils.handleUrlClick(context, newText);
                }
            }

            @Override
            public void onNotLinkClicked() {

            }
        });

        // A long press offers to copy the body as plain text. Returning true consumes the event so
        // no click follows it.
        contentBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(content);

                return true;
            }
        });

        // The stats bar appears only if at least one of likes, seen, reads or comment count is
        // positive. Each counter is then shown or hidden on its own.
        if (content.getStats() != null && ((content.getStats().getLikes() != null && content.getStats().getLikes() > 0) ||
                (content.getStats().getSeen() != null && content.getStats().getSeen() > 0)
                || (content.getStats().getReads() != null && content.getStats().getReads() > 0) ||
                (content.getComments() != null && content.getComments().getCount() != null && content.getComments().getCount() > 0))) {
            statsLayout.setVisibility(View.VISIBLE);
            if (content.getStats() != null && content.getStats().getLikes() != null && content.getStats().getLikes() > 0) {
                rowView.findViewById(R.id.likeIcon).setVisibility(View.VISIBLE);

                likesLayout.setVisibility(View.VISIBLE);

                likes.setText(String.valueOf(content.getStats().getLikes()));
            } else {
                rowView.findViewById(R.id.likeIcon).setVisibility(View.GONE);

                likesLayout.setVisibility(View.GONE);
            }
            if (content.getStats() != null && content.getStats().getSeen() != null && content.getStats().getSeen() > 0) {
                seenByLayout.setVisibility(View.VISIBLE);
                seenBy.setText(String.valueOf(content.getStats().getSeen()));
            } else {
                seenByLayout.setVisibility(View.GONE);
            }

            // The figure shown adds replies to top-level comments. For example, 4 comments and 3
            // replies display "7".
            if (content.getComments() != null && content.getComments().getCount() != null && content.getComments().getCount() > 0) {
                commentsLayout.setVisibility(View.VISIBLE);
                int commentSum = 0;
                if (content.getComments().getReplies() != null)
                    commentSum += content.getComments().getReplies();
                commentSum += content.getComments().getCount();
                comments.setText(String.valueOf(commentSum));
            } else {
                commentsLayout.setVisibility(View.GONE);
            }

            // With read confirmation on, the row shows reads over the confirm total, for example
            // "2 / 10", replacing the participation text. Tapping opens ReadByActivity only for
            // users with edit permission; any exception here, such as missing permissions, is
            // swallowed.
            if (content.getConfirm() != null && content.getConfirm().getEnabled() != null && content.getConfirm().getEnabled()) {
                confirmationsLayout.setVisibility(View.VISIBLE);

                int confirmationsSum = content.getConfirm().getTotal();
                confirmations.setText((content.getStats().getReads() != null ? content.getStats().getReads().intValue() : 0) + " / " + confirmationsSum);
                confirmationsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (content.getPermissions().getEdit()) {
                                Intent intent = new Intent(context, ReadByActivity.class);
                                intent.putExtra("contentId", content.getId());
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                // Without read confirmation, the row stays visible for events with participation
                // and keeps the "accepted / total" text set earlier.
                if (content.getEvent() != null && content.getEvent().getParticipation() != null && content.getEvent().getParticipation().isEnabled()) {
                    confirmationsLayout.setVisibility(View.VISIBLE);
                } else {
                    confirmationsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            statsLayout.setVisibility(View.GONE);
        }

        // Tapping likes opens the liked-by list for this content; a count of 0 is ignored at tap
        // time.
        if (content.getStats() != null && content.getStats().getLikes() != null) {
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (content.getStats().getLikes().equals(0)) return;

                    Intent likedIntent = new Intent(context, LikedByActivity.class);
                    likedIntent.putExtra("id", content.getId());
                    likedIntent.putExtra("type", "content");
                    context.startActivity(likedIntent);
                }
            });
        } else {
            likesLayout.setOnClickListener(null);
        }

        // Opens the same list screen in "seen" mode for this content. The listener is set only
        // when the seen flag is present and is cleared otherwise, so a recycled row keeps no old
        // handler.
        if (content.getInteraction() != null && content.getInteraction().getSeen() != null) {
            seenByLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (content.getInteraction().getSeen().equals(0)) return;

                    Intent seenIntent = new Intent(context, LikedByActivity.class);
                    seenIntent.putExtra("id", content.getId());
                    seenIntent.putExtra("type", "contentSeen");
                    seenIntent.putExtra("mode", "seen");
                    context.startActivity(seenIntent);
                }
            });
        } else {
            seenByLayout.setOnClickListener(null);
        }

        if (content.getInteraction() != null && content.getInteraction().getLiked() != null && content.getInteraction().getLiked()) {
            iconLike.setImageResource(R.drawable.icon_like_active);
            likeText.setText(R.string.label_liked);
        } else {
            iconLike.setImageResource(R.drawable.icon_like);
            likeText.setText(R.string.label_like);
        }

        // Clears any tap handler left from a previous bind before the media is rebound.
        contentImage.setOnClickListener(null);

        boolean hasImage = false;

        RealmList<File> filteredArray = new RealmList<>();

        // ThreeImagesView may reorder the files, and that order is stored back on the content.
        // Only images and videos that are uploaded and no longer processing, or that have a local
        // path, count as showable media.
        if (content.getFiles() != null && content.getFiles().size() > 0) {
            content.setFiles(contentImage.setFilesWithReorder(content.getFiles(), content.getId()));
            for (File file : content.getFiles()) {
                if (FilesBean.isVideoOrImageType(file) && ((file.isUploaded() && !file.isProcessing()) || file.getLocationPath() != null)) {
                    filteredArray.add(file);
                    hasImage = true;
                }
            }
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // A single known-size item keeps its aspect ratio at full display width. For example, at
        // width 1080 a 1200x800 image gives height 720, and when rotated 1080*1200/800 = 1620.
        // Anything else gets a 16:9 box of 1080*9/16 = 607.
        if (filteredArray.size() == 1 && filteredArray.get(0).getHeight() != null) {

            if (filteredArray.get(0).IsOrientationRotated()) {
                contentImageLayout.getLayoutParams().height = (int) ((displayMetrics.widthPixels) * ((float) filteredArray.get(0).getWidth() / filteredArray.get(0).getHeight()));
            } else {
                contentImageLayout.getLayoutParams().height = (int) ((displayMetrics.widthPixels) * ((float) filteredArray.get(0).getHeight() / filteredArray.get(0).getWidth()));
            }

        } else {
            contentImageLayout.getLayoutParams().height = (displayMetrics.widthPixels) * 9 / 16;
        }

        // The height is changed directly on the existing LayoutParams, so a new layout pass must
        // be requested for it to apply.
        contentImageLayout.requestLayout();

        if (hasImage) {
            contentImageLayout.setVisibility(View.VISIBLE);
        } else {
            contentImageLayout.setVisibility(View.GONE);
        }

        // Earlier file views are cleared before FilesBean refills the container, so a re-bind does
        // not add duplicates.
        contentFilesLayout.removeAllViews();

        FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImagesForInstantUpload(contentFilesLayout, content, null, null, context, null);
    }

    /**
     * Binds one comment or reply row. moreReplies selects the tinted background, paddingLeft is
     * the indent in pixels used to size images, and isReply selects avatar size and whether the
     * reply action appears.
     */
    private void createCommentView(View commentView, final Comment comment, boolean moreReplies, int paddingLeft, boolean isReply) {
        LinearLayout commentLayout = commentView.findViewById(R.id.commentLayout);
        ImageView avatar = commentView.findViewById(R.id.image);
        TextView name = commentView.findViewById(R.id.commentName);
        TextView text = commentView.findViewById(R.id.commentDescription);
        TextView date = commentView.findViewById(R.id.date);
        TextView likesNumber = commentView.findViewById(R.id.likesNumber);
        TextView like = commentView.findViewById(R.id.likeComment);
        LinearLayout likeListComment = commentView.findViewById(R.id.likeListComment);
        ImageView imageLike = commentView.findViewById(R.id.likeCommentImage);
        LinearLayout balloonLayout = commentView.findViewById(R.id.balloonView);
        View replyView = commentView.findViewById(R.id.replyComment);
        TextView replyText = commentView.findViewById(R.id.replyText);
        RelativeLayout commentImageLayout = commentView.findViewById(R.id.commentImageLayout);
        ThreeImagesView commentImage = commentView.findViewById(R.id.commentImage);
        ImageButton iconPlay = commentView.findViewById(R.id.commentIconPlay);
        LinearLayout commentFiles = commentView.findViewById(R.id.commentFiles);
        TextView moreRepliesText = commentView.findViewById(R.id.moreReplies);
        // The tinted variant uses the theme color at alpha 51 of 255, about 20%. The normal
        // variant is opaque gray. Alpha is reset in both branches because the row view is
        // recycled.
        if (moreReplies) {
            commentView.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
            commentView.getBackground().setAlpha(51);
        } else {
            commentView.setBackgroundColor(Color.parseColor("#DBDEE3"));
            commentView.getBackground().setAlpha(255);
        }

        // Removes file views from the previous comment that used this recycled row.
        commentFiles.removeAllViews();

        commentLayout.setVisibility(View.VISIBLE);

        // Comments use the "thumbnail" avatar version, while the content header uses "listing".
        if (comment.getAuthor() != null && comment.getAuthor().getAvatar() != null && comment.getAuthor().getAvatar().isUploaded()) {
            loadImageToAvatar(ImageUtil.authUrl(comment.getAuthor().getAvatar().getVersions().getThumbnail()), avatar);
        } else {
            loadImageToAvatar(null, avatar);
        }

        // An author id of 0 is treated like a missing id, so neither the avatar nor the name opens
        // a profile.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getAuthor() != null && comment.getAuthor().getId() != null && !comment.getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", comment.getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });

        name.setText(comment.getAuthor() != null ? comment.getAuthor().getName() : null);

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getAuthor() != null && comment.getAuthor().getId() != null && !comment.getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", comment.getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });

        // Paragraph ends become newlines before the HTML is reduced to plain text, so paragraph
        // breaks survive the conversion.
        String htmlText = comment.getBody() != null ? comment.getBody().replace("</p>", "\n") : "";
        htmlText = Utils.html2text(htmlText);

        if (!htmlText.equals("")) {
            text.setVisibility(View.VISIBLE);
            // With mentions, getLinkedUsersText makes the names clickable and the spannable buffer
            // keeps those spans. Without mentions, plain text is set with a handler that forwards
            // URL taps.
            if (comment.getMentions() != null && comment.getMentions().size() > 0) {
                text.setText(getLinkedUsersText(comment.getMentions(), htmlText), TextView.BufferType.SPANNABLE);

                text.setMovementMethod(new CustomTextViewLinkHandler() {
                    @Override
                    public void onNotLinkClicked() {

                    }
                });
            } else {
                text.setText(htmlText);
                text.setMovementMethod(new TextViewLinkHandler() {
                    @Override
                    public void onLinkClick(String newText) {
                        Utils.handleUrlClick(context, newText);
                    }

                    @Override
                    public void onNotLinkClicked() {

                    }
                });
            }
        } else {
            text.setVisibility(View.GONE);
        }

        // Comment like counts are strings, so "0" hides the likes list. Any exception, for example
        // null stats, also hides it.
        try {
            if (comment.getStats().getLikes().equals("0")) {
                likeListComment.setVisibility(View.GONE);
            } else {
                likesNumber.setText("" + comment.getStats().getLikes());
                likeListComment.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            likeListComment.setVisibility(View.GONE);
        }

        // A present interaction supplies the liked flag. The color filter is cleared in both
        // branches so no tint from a recycled row remains.
        if (comment.getInteraction() != null) {
            if (comment.getInteraction().getLiked()) {
                imageLike.setImageResource(R.drawable.icon_like_active);
            } else {
                imageLike.setImageResource(R.drawable.icon_like);
            }
            imageLike.setColorFilter(null);
        } else {
            imageLike.setImageResource(R.drawable.icon_like);
            imageLike.setColorFilter(null);

        }
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLikeComment(comment);
            }
        });

        // The liked-by list opens for this comment id unless the count string is "0" at tap time.
        if (comment.getStats() != null && comment.getStats().getLikes() != null) {
            likeListComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comment.getStats().getLikes().equals("0")) return;

                    Intent likedIntent = new Intent(context, LikedByActivity.class);
                    likedIntent.putExtra("id", comment.getId());
                    likedIntent.putExtra("type", "comment");
                    context.startActivity(likedIntent);
                }
            });
        } else {
            likeListComment.setOnClickListener(null);
        }

        date.setText(DateTimeProcess.toDebateCommentFormat(comment.getDate(), context));

        iconPlay.setVisibility(View.GONE);
        boolean hasFile = false;
        RealmList<File> filteredArray = new RealmList<>();

        // Uses the same reorder-then-filter rule as the content row: uploaded and not processing,
        // or having a local path.
        if (comment.getFiles() != null && comment.getFiles().size() > 0) {
            comment.setFiles(commentImage.setFilesWithReorder(comment.getFiles(), comment.getId()));

            for (File file : comment.getFiles()) {
                if (FilesBean.isVideoOrImageType(file) && ((file.isUploaded() && !file.isProcessing()) || file.getLocationPath() != null)) {
                    hasFile = true;
                    filteredArray.add(file);
                }
            }
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // The available width is screenWidth minus the indent. For example, 1080 px with a 74dp
        // indent at density 3 (222 px) leaves 858, giving a 16:9 height of 858*9/16 = 482.
        if (filteredArray.size() == 1 && filteredArray.get(0).getHeight() != null) {

            if (filteredArray.get(0).IsOrientationRotated()) {
                commentImageLayout.getLayoutParams().height = (int) ((screenWidth - paddingLeft) * ((float) filteredArray.get(0).getWidth() / filteredArray.get(0).getHeight()));
            } else {
                commentImageLayout.getLayoutParams().height = (int) ((screenWidth - paddingLeft) * ((float) filteredArray.get(0).getHeight() / filteredArray.get(0).getWidth()));
            }

        } else {
            commentImageLayout.getLayoutParams().height = (screenWidth - paddingLeft) * 9 / 16;
        }

        commentImageLayout.requestLayout();

        if (hasFile) {
            commentImageLayout.setVisibility(View.VISIBLE);
        } else {
            commentImageLayout.setVisibility(View.GONE);
        }

        FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImagesForInstantUpload(commentFiles, comment, null, null, context, null);


        // The later block below sets the final width. Any attached file, including non-media
        // files, makes the balloon full width, and only a comment with no files wraps its content.
        if (hasFile) {
            balloonLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            balloonLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        if (comment.getFiles() != null && comment.getFiles().size() > 0) {
            balloonLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            balloonLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        // The "more replies" link shows when the server reports more than one reply but fewer than
        // two are loaded here. For example, 5 reported and 1 loaded shows the link with the number
        // 5.
        if (comment.getStats() != null
                && comment.getStats().getReplies() != null
                && comment.getStats().getReplies() > 1
                && (
                replyMap.get(comment) == null ||
                        replyMap.get(comment).size() < 2)
        ) {
            moreRepliesText.setText(String.format(context.getString(R.string.label_moreReplies), comment.getStats().getReplies()));
            moreRepliesText.setVisibility(View.VISIBLE);
            moreRepliesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadReplies(comment);
                }
            });
        } else {
            moreRepliesText.setVisibility(View.GONE);
        }

        Resources r = context.getResources();

        // Replies get 30dp avatars and no reply action. Top-level comments get 34dp avatars and a
        // reply control that puts the host activity into reply mode for this comment.
        if (isReply) {
            avatar.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, r.getDisplayMetrics());
            avatar.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, r.getDisplayMetrics());
            replyView.setVisibility(View.GONE);
        } else {
            avatar.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, r.getDisplayMetrics());
            avatar.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f, r.getDisplayMetrics());

            replyView.setVisibility(View.VISIBLE);
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ContentDetailsActivity) context).enterReplyMode(comment);
                }
            });
        }

        // A comment id of -404 turns on the row's error text; every other id hides it.
        if (comment.getId() != null && comment.getId() == -404) {
            commentView.findViewById(R.id.errorText).setVisibility(View.VISIBLE);
        } else {
            commentView.findViewById(R.id.errorText).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress dialog and fetches all replies for the comment. On success the existing
     * list is cleared and refilled in place, so other holders of that list see the new replies,
     * and the list is refreshed. On failure only the dialog is hidden.
     */
    public void downloadReplies(final Comment comment) {
        context.showProgressDialog();
        CommentService.instance.getCommentReplies(comment.getId(), new ServiceConsumer<List<Comment>>(context) {
            @Override
            public void onPostExecute(List<Comment> object) {
                context.hideProgressDialog();
                List<Comment> list = replyMap.get(comment);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(object);
                replyMap.put(comment, list);
                notifyDataSetChanged();
            }

            @Override
            public void onException(Exception e) {
                context.hideProgressDialog();
            }
        });
    }

    /**
     * Flips the like first so the UI reacts at once. For example, 4 likes while not liked become 5
     * and liked. The view is refreshed here only when a count exists. Stats are expected to be
     * non-null when interaction is present.
     */
    private void likeContent() {
        if (content != null && content.getInteraction() != null) {
            final boolean action = !content.getInteraction().getLiked();
            content.getInteraction().setLiked(action);
            content.getStats().setLiked(action);
            if (content.getStats().getLikes() != null) {
                if (action) {
                    content.getStats().setLikes(content.getStats().getLikes() + 1);
                } else {
                    content.getStats().setLikes(content.getStats().getLikes() - 1);
                }
                notifyDataSetChanged();
            }
            // On success, reload broadcasts are sent for the lists matching the content type. On
            // failure the flag and count are reversed, the list is refreshed and the error is
            // shown in a dialog.
            ContentService.instance.likeContent(content.getId(), action, new ServiceConsumer<Void>(context) {
                @Override
                public void onPostExecute(Void object) {
                    if (content.isNewsType()) {
                        context.sendBroadcast(ReloadData.reloadFeedIntent);
                        context.sendBroadcast(ReloadData.reloadNewsIntent);
                    } else if (content.isDebateType()) {
                        context.sendBroadcast(ReloadData.reloadDebatesIntent);
                    } else if (content.isEventType()) {
                        context.sendBroadcast(ReloadData.reloadEventsIntent);
                    }
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    content.getInteraction().setLiked(!action);
                    content.getStats().setLiked(!action);
                    if (content.getStats().getLikes() != null) {
                        if (!action) {
                            content.getStats().setLikes(content.getStats().getLikes() + 1);
                        } else {
                            content.getStats().setLikes(content.getStats().getLikes() - 1);
                        }
                    }
                    notifyDataSetChanged();
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Toggles the bookmark locally and refreshes. A server failure restores the previous flag and
     * shows the error; success needs no further work.
     */
    private void bookmarkContent() {
        if (content != null && content.getInteraction() != null) {
            final boolean action = !content.getInteraction().getBookmarked();
            content.getInteraction().setBookmarked(action);
            notifyDataSetChanged();
            ContentService.instance.setContentBookmark(content.getId(), action, new ServiceConsumer<Void>(context) {
                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    content.getInteraction().setBookmarked(!action);
                    notifyDataSetChanged();
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                }

                @Override
                public void onPostExecute(Void object) {

                }
            });
        }
    }

    /**
     * The count is stored as a string, so it is parsed, changed by one and written back: "3"
     * becomes "4" on like. When the count is null the liked flag is not flipped, but the request
     * is still sent with the toggled value.
     */
    private void clickLikeComment(final Comment comment) {
        if (comment != null && comment.getInteraction() != null) {
            final boolean action = !comment.getInteraction().getLiked();
            if (comment.getStats().getLikes() != null) {
                Integer likeCounter = Integer.parseInt(comment.getStats().getLikes());
                comment.getInteraction().setLiked(action);
                if (action) {
                    comment.getStats().setLikes("" + (likeCounter + 1));
                } else {
                    comment.getStats().setLikes("" + (likeCounter - 1));
                }
                notifyDataSetChanged();
            }
            GroupsService.instance.likeComment(comment.getId(), action, new ServiceConsumer<Void>(context) {
                @Override
                public void onPostExecute(Void object) {
                    context.sendBroadcast(ReloadData.reloadFeedIntent);
                    context.sendBroadcast(ReloadData.reloadNewsIntent);
                }

                // The rollback parses the current count again rather than reusing the earlier
                // value, then reverses both the count and the flag.
                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    if (comment.getStats().getLikes() != null) {
                        Integer likeCounter = Integer.parseInt(comment.getStats().getLikes());
                        comment.getInteraction().setLiked(!action);
                        if (!action) {
                            comment.getStats().setLikes("" + (likeCounter + 1));
                        } else {
                            comment.getStats().setLikes("" + (likeCounter - 1));
                        }
                    }
                    notifyDataSetChanged();
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                }
            });
        }
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Replaces the list reference without notifying; callers must call notifyDataSetChanged so the
     * new group count takes effect.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Updates content and the shown occurrence without refreshing. setData below refreshes but
     * leaves dateIndex unchanged.
     */
    public void setContent(Content content, int dateIndex) {
        this.content = content;
        this.dateIndex = dateIndex;
    }

    public Map<Comment, List<Comment>> getReplyMap() {
        return replyMap;
    }

    public void setReplyMap(Map<Comment, List<Comment>> replyMap) {
        this.replyMap = replyMap;
    }

    public void setData(Content content) {
        this.content = content;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on the first reply and appends after that. No refresh is triggered, so the
     * caller must notify.
     */
    public void addReplyToComment(Comment reply, Comment comment) {
        List<Comment> listReplies = replyMap.get(comment);
        if (listReplies == null) {
            listReplies = new ArrayList<>();
        }
        listReplies.add(reply);
        replyMap.put(comment, listReplies);
    }

    public void setRepliesForComment(Comment comment, List<Comment> listReplies) {
        replyMap.put(comment, listReplies);
    }

    public List<Comment> getRepliesForComment(Comment comment) {
        return replyMap.get(comment);
    }

    /**
     * The parameter is an Object because Glide accepts URLs and resource ids alike. Null loads the
     * placeholder with a 1px translucent border. A real path gets a circle crop with the
     * placeholder, and any exception thrown while setting up the request falls back to the
     * bordered placeholder.
     */
    private void loadImageToAvatar(Object imagePath, ImageView image) {
        Integer errorIcon = R.drawable.placeholder_user;

        if (imagePath == null) {
            Glide.with(context).load(errorIcon).transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))).into(image);
        } else {
            try {
                Glide.with(context).load(imagePath).transform(new CropCircleWithBorderTransformation(context)).placeholder(R.drawable.placeholder_user).into(image);
            } catch (Exception e) {
                Glide.with(context).load(errorIcon).transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))).into(image);
            }
        }
    }

    /**
     * 1 shows a positive badge on green and 2 a negative badge on red. Any non-null value gets a
     * white icon tint; null leaves the view untouched.
     */
    private void chooseParticipationImage(ShapeableImageView imageView, Integer rsvp) {
        if (rsvp != null) {
            if (rsvp.intValue() == 1) {
                imageView.setImageResource(R.drawable.icon_positive_badge);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.green_check));
            } else if (rsvp.intValue() == 2) {
                imageView.setImageResource(R.drawable.icon_negative_badge);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.red_check));
            }
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }
    }

    /**
     * Avatars load straight from the thumbnail version. A missing avatar or versions object throws
     * inside the try and falls back to the placeholder.
     */
    private void loadConfirmationAvatar(User user, ShapeableImageView image) {

        Integer errorIcon = R.drawable.placeholder_user;

        try {
            Glide.with(context).load(user.getAvatar().getVersions().getThumbnail()).placeholder(R.drawable.placeholder_user).into(image);
        } catch (Exception e) {
            Glide.with(context).load(errorIcon).into(image);
        }

    }

    /**
     * An item already read only shows a notice. Otherwise, after the server confirms, it is marked
     * read locally, the list refreshes, the feed and news lists are told to reload, and a local
     * badge-reset broadcast is sent.
     */
    private void readThisContent() {
        if (content != null && content.getInteraction() != null) {
            if (content.getInteraction().getRead()) {
                Utils.getAlertDialog(context, context.getString(R.string.label_debateMarkedRead));
            } else {
                ContentService.instance.markContentAsRead(content.getId(), new ServiceConsumer<Void>(context) {
                    @Override
                    public void onPostExecute(Void object) {
                        content.getInteraction().setRead(true);
                        notifyDataSetChanged();
                        context.sendBroadcast(ReloadData.reloadFeedIntent);
                        context.sendBroadcast(ReloadData.reloadNewsIntent);
                        Intent intent = new Intent();
                        intent.setAction("com.bradanix.RESET_BADGES_LOCAL");
                        getContext().sendBroadcast(intent);
                    }
                });
            }
        }
    }

    /**
     * For each mentioned user whose name appears in the text, one ClickableSpan opening that
     * user's profile is added. Only the first occurrence of each name is linked.
     */
    private SpannableString getLinkedUsersText(List<User> linkedUsers, String htmlText) {
        SpannableString linkText = new SpannableString(htmlText);

        for (final User user : linkedUsers) {
            if (user.getName() != null) {
                if (htmlText.contains(user.getName())) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MyApplication.getContext(), UserDetailsActivity.class);
                            intent.putExtra("userId", user.getId());
                            context.startActivity(intent);
                        }
                    };

                    // index becomes 1 when an "@"-prefixed form exists, lengthening the span by
                    // one. For example, in "hi @Ann and Ann", start is 3 and end is 3+3+1 = 7,
                    // covering "@Ann".
                    int index = 0;

                    if (htmlText.contains("@" + user.getName())) {
                        index = 1;
                    }
                    // With a leading "@" the span starts at the mention itself
                    int start = index == 1 ? htmlText.indexOf("@" + user.getName()) : htmlText.indexOf(user.getName());
                    int end = start + user.getName().length() + index;
                    linkText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return linkText;
    }

    /**
     * Builds a one-item chooser. Choosing item 0 copies the body as plain text to the clipboard.
     */
    private void openCopyOptions(Content content) {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.label_copyToClipboard));

        String[] array = Arrays.copyOf(list.toArray(), list.size(), String[].class);

        ChooseItemDialog.newInstance(array, new ChooseItemDialog.IChooseItemDialog() {
            @Override
            public void onItemClick(int item, int category) {
                if (item == 0) {
                    Utils.setToClipboard(Utils.html2text(content.getBody()), context, true);
                }
            }
        }).show(context.getFragmentManager(), "DIALOG");
    }

    /**
     * Writes the acceptance into the model and refreshes before the call. Success needs nothing
     * more; on failure the host activity reloads the content from the server to undo the
     * optimistic change.
     */
    private void acceptParticipation() {

        replaceRsvpForUser(1);
        notifyDataSetChanged();

        CalendarService.instance.acceptParticipation(content.getId(), new ServiceConsumer<Event>(context) {
            @Override
            public void onPostExecute(Event object) {

            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                ((ContentDetailsActivity) context).getSingleContent(content.getId());
            }
        });
    }

    /**
     * Mirrors acceptParticipation with rsvp 2; failure also triggers a full reload of the content
     * through the host activity.
     */
    private void declineParticipation() {
        replaceRsvpForUser(2);
        notifyDataSetChanged();

        CalendarService.instance.declineParticipation(content.getId(), new ServiceConsumer<Event>(context) {
            @Override
            public void onPostExecute(Event object) {

            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                ((ContentDetailsActivity) context).getSingleContent(content.getId());
            }
        });
    }

    /**
     * Updates the signed-in user's badge among the participants, then adjusts the counters and the
     * viewer's own rsvp. Only the first five participants are scanned, the same ones that have
     * avatar slots.
     */
    private void replaceRsvpForUser(int rsvp) {
        if (content.getEvent() != null && content.getEvent().getParticipation() != null &&
                content.getEvent().getParticipation().getParticipants() != null && content.getEvent().getParticipation().getParticipants().size() > 0) {
            RealmList<User> participants = content.getEvent().getParticipation().getParticipants();

            int iterations = 0;

            for (int i = 0; i < participants.size(); i++) {
                if (iterations == 5) {
                    break;
                }
                iterations++;
                if (participants.get(i).getId().equals(UserSingleton.instance.getUserId())) {
                    participants.get(i).setRsvp(rsvp);
                    content.getEvent().getParticipation().setParticipants(participants);
                }
            }
        }

        // For example, 3 accepted, 1 rejected and 2 invited with no answer yet become 4, 1, 1 on
        // accept. When an earlier answer exists, declining moves one from accepted to rejected and
        // accepting moves one from rejected to accepted.
        int accepted = content.getEvent().getParticipation().getAccepted();
        int rejected = content.getEvent().getParticipation().getRejected();
        int invited = content.getEvent().getParticipation().getInvited();
        boolean answered = content.getEvent().getParticipation().getRsvp() != null; // a first answer moves the user out of "invited"

        if (rsvp == 2) {
            content.getEvent().getParticipation().setRsvp(2);
            content.getEvent().getParticipation().setRejected(rejected + 1);
            if (answered) content.getEvent().getParticipation().setAccepted(accepted - 1); else content.getEvent().getParticipation().setInvited(invited - 1);
        } else if (rsvp == 1) {
            content.getEvent().getParticipation().setRsvp(1);
            if (answered) content.getEvent().getParticipation().setRejected(rejected - 1); else content.getEvent().getParticipation().setInvited(invited - 1);
            content.getEvent().getParticipation().setAccepted(accepted + 1);
        }
    }

    /**
     * Every top-level comment whose id equals oldVal gets newVal; replies are not touched. The
     * list is not refreshed here.
     */
    public void replaceSingleCommentId(int newVal, int oldVal) {
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment comment = comments.get(i);

            if (comment.getId().equals(oldVal)) {
                comment.setId(newVal);
            }
        }
    }

    /**
     * Renames matching reply ids only under the given parent; a parent with no reply entry is a
     * no-op.
     */
    public void replaceSingleReplyId(Comment comment, int newVal, int oldVal) {
        if (replyMap.get(comment) != null) {
            List<Comment> replies = replyMap.get(comment);
            for (int i = replies.size() - 1; i >= 0; i--) {
                Comment reply = replies.get(i);

                if (reply.getId().equals(oldVal)) {
                    reply.setId(newVal);
                }
            }
        }
    }

}
