/*
 * Renders feed content items (news, debates and events) into rows of one layout. Each row has an
 * author header, an HTML body, media, event date and RSVP controls, stats, the latest comment with
 * one latest reply, and an inline comment composer. Taps and network actions (like, bookmark, mark
 * read, RSVP, comment, delete) change the in-memory Content objects, either at once or after the
 * server answers, then call notifyDataSetChanged so getView redraws. Composer state (draft text,
 * pending attachments and the active row index filesPosition) is kept in maps keyed by list
 * position, so it survives view recycling. The host activity returns picked files through
 * onFilesAdded, and a new comment is posted before its attachments are uploaded one by one through
 * ServiceFileUpload.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.calendar.CalendarEventParticipantsActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.groups.GroupDetailsActivity;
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
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.ThreeImagesView;
import com.bradanix.bradanix.customViews.textViews.AvatarTextView;
import com.bradanix.bradanix.customViews.textViews.ButtonTextView;
import com.bradanix.bradanix.customViews.textViews.HeadlineFeedHeaderTextView;
import com.bradanix.bradanix.customViews.textViews.TextContentLabels;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmall;
import com.bradanix.bradanix.customViews.textViews.TextStatusSmallLeftTextView;
import com.bradanix.bradanix.customViews.textViews.TextTextView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.feed.MyFeedFragment;
import com.bradanix.bradanix.fragment.news.NewsFeedFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.calendar.Participation;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.feed.Feed;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.groups.Comments;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.groups.Stats;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Interaction;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.imageview.ShapeableImageView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import np.AutoCompleteEditText;

import org.joda.time.DateTime;
import org.parceler.Parcels;

/**
 * Serves as the callback of the file-picker dialog (onItemClick) and as the activity's receiver of
 * picked files (onFilesAdded). The dialog choice, the picker result and the composer row all meet
 * here through filesPosition.
 */
public class MyFeedAdapter extends BaseAdapter implements ChooseItemDialog.IChooseItemDialog, ServiceConsumerActivity.GetSelectedFiles {

    /**
     * Source of temporary ids for locally posted comments. saveComment pre-decrements it, so the
     * first pending comment gets -3, the next -4, and none of them equals COMMENT_ERROR_ID (-1).
     */
    private int lastId = -2;
    MyFeedAdapterListener myFeedAdapterListener;
    /**
     * Host callbacks: the camera and video permission checks used by the file dialog, and a data
     * refresh after a comment is posted. Every use is guarded by a null check, so without a
     * listener those steps are skipped.
     */
    private MyFeedAdapterPermissonCheck listener;
    private int screenWidth;
    private LayoutInflater inflater;
    private List<Feed> feed;
    /**
     * Position of the row whose comment composer was last touched, opened or edited. -1 means
     * none, and setSelectedFiles then drops incoming files. Picked files, focus restoration in
     * fillContentView and postCommentFiles all depend on it pointing at the row in use.
     */
    private int filesPosition = -1;
    /**
     * Pending comment attachments per row position. Keys are list positions, not content ids, so
     * an entry stays with the position rather than the item when the list changes.
     * removeCommentData clears it.
     */
    private HashMap<Integer, ArrayList<File>> filesMap = new HashMap<>();
    /**
     * The same pending attachment lists keyed by content type and id, such as "debate_42".
     * removeFiles nulls the entry when the comment is sent.
     */
    private HashMap<String, ArrayList<File>> filesComment = new HashMap<>();
    /**
     * Draft comment text per row position. The text watcher writes it, and it is restored when a
     * recycled view is bound to that position again.
     */
    private HashMap<Integer, String> commentTexts = new HashMap<>();
    /**
     * Locally posted comments keyed "content_<id>". setFeed clears the map, and a failed post
     * stores the errored comment here.
     */
    private HashMap<String, Comment> latestComments = new HashMap<>();
    private HashMap<String, Boolean> seenItems = new HashMap<>();
    private Map<Integer,List<User>> members = new HashMap<>();
    private boolean isLoading = false;
    private Handler handler = new Handler();
    private ServiceConsumerFragment fragment;
    /**
     * Composer field that last took focus, so clearFocus can release it from outside the adapter.
     */
    private EditText focusedEditText;
    private List<Integer> videoPositions;
    /**
     * Host activity taken from the fragment. It starts activities, shows pickers and dialogs, and
     * serves as the context for Glide and the service callbacks.
     */
    private ServiceConsumerActivity context;
    /**
     * Id given to a comment whose post failed; fillCommentView shows the error text for it.
     */
    private final int COMMENT_ERROR_ID = -1;
    /**
     * Created lazily on the first touch of any composer and shared by every row's field.
     */
    AutocompleteAdapter autocompleteAdapter;
    /**
     * Sequence number of mention searches. A response carrying a lower number than the current
     * value is ignored, so only the newest query fills the suggestions.
     */
    private int numberOfSearchRequest = 0;

    /**
     * Needs a fragment already attached to a ServiceConsumerActivity, because getActivity() is
     * cast to that type. It reads the screen width once, for sizing comment media, and registers
     * itself with the activity so picked files come back through onFilesAdded.
     */
    public MyFeedAdapter(ServiceConsumerFragment context) {
        this.fragment = context;
        this.context = (ServiceConsumerActivity) context.getActivity();
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        AppSettings.instance.setFilterValues(this.context);
        videoPositions = new ArrayList<>();
        this.context.setListener(this);
    }

    /**
     * Reports zero until setFeed has supplied a list, so the list draws no rows rather than
     * failing on null.
     */
    @Override
    public int getCount() {
        if (feed == null) {
            return 0;
        }
        return feed.size();
    }

    /**
     * Returns null for an index past the end instead of throwing. Callers that cast the result to
     * Content rely on the index being valid.
     */
    @Override
    public Feed getItem(int i) {
        if(feed.size() > i) {
            return feed.get(i);
        }
        return null;
    }

    /**
     * The position doubles as the id, so ids are not stable when the list contents change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Three types match the news, debate and event codes of getItemViewType. The list keeps
     * separate recycling pools for them, although getView inflates the same layout for all three.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * News items and non-Content items map to 0, debates to 1 and events to 2. A Content matching
     * none of the type checks also falls back to 0.
     */
    @Override
    public int getItemViewType(int position) {
        if(feed.get(position) instanceof Content) {
            Content content = (Content) feed.get(position);
            if (content.isNewsType()) {
                return 0;
            } else if (content.isDebateType()) {
                return 1;
            } else if (content.isEventType()) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Reuses convertView when the list hands one back. Every item must be a Content because of the
     * cast, and all binding is done in fillContentView.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = convertView == null ? inflater.inflate(
                R.layout.content_list_item, parent, false) : convertView;
        final Content finalContent = (Content) getItem(position);
        fillContentView(position,view,finalContent);

        return view;
    }

    /**
     * Binds one Content row on every call, because a recycled view still holds the previous item's
     * visibility, text and listeners, so most blocks set both the shown and the hidden state.
     * Order matters in places: the event confirmations text is written before the stats block may
     * overwrite it, and the composer's old text watcher is removed before its draft is restored.
     */
    private void fillContentView(int position,View view, Content finalContent) {

        final RelativeLayout userLayout = (RelativeLayout) view.findViewById(R.id.userLayout);
        ImageView avatar = (ImageView) userLayout.findViewById(R.id.avatar);
        final RelativeLayout topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView dateTime = (TextView) view.findViewById(R.id.dateTime);
        LinearLayout arrowLayout = (LinearLayout) view.findViewById(R.id.arrowLayout);
        AvatarTextView sharedTitle = (AvatarTextView) view.findViewById(R.id.sharedTitle);
        final ShapeableImageView sharedImage = (ShapeableImageView) topLayout.findViewById(R.id.sharedImage);
        final ThreeImagesView contentImages = (ThreeImagesView) view.findViewById(R.id.contentImage);
        ImageButton iconPlay = (ImageButton) view.findViewById(R.id.iconPlay);
        final RelativeLayout contentImageLayout = (RelativeLayout) view.findViewById(R.id.contentImageLayout);
        TextStatusSmallLeftTextView seen = (TextStatusSmallLeftTextView) view.findViewById(R.id.seenBy);
        TextView comments = (TextView) view.findViewById(R.id.comments);
        TextView likes = (TextView) view.findViewById(R.id.likes);
        TextView title = (TextView) view.findViewById(R.id.title);
        RelativeLayout likeButton = (RelativeLayout) view.findViewById(R.id.likeButton);
        ImageView likeIcon = (ImageView) view.findViewById(R.id.icon_like);
        LinearLayout contentFilesLayout = (LinearLayout) view.findViewById(R.id.contentFiles);
        LinearLayout statsLayout = (LinearLayout) view.findViewById(R.id.statsLayout);
        TextContentLabels scheduleLabel = (TextContentLabels) view.findViewById(R.id.scheduleLabel);
        TextContentLabels draftLabel = (TextContentLabels) view.findViewById(R.id.draftLabel);
        TextContentLabels importantLabel = (TextContentLabels) view.findViewById(R.id.importantLabel);
        final TextContentLabels newLabel = (TextContentLabels) view.findViewById(R.id.newLabel);
        final RelativeLayout readLayout = (RelativeLayout) view.findViewById(R.id.readLayout);
        Button readThisButton = (Button) view.findViewById(R.id.readThisButton);
        LinearLayout markedReadLayout = (LinearLayout) view.findViewById(R.id.markedReadLayout);
        final HeadlineFeedHeaderTextView contentTitle = (HeadlineFeedHeaderTextView) view.findViewById(R.id.contentTitle);
        TextTextView body = (TextTextView) view.findViewById(R.id.contentBody);
        LinearLayout commentsLayout = (LinearLayout) view.findViewById(R.id.commentsLayout);
        LinearLayout seenLayout = (LinearLayout) view.findViewById(R.id.viewsLayout);
        LinearLayout confimationsLayout = (LinearLayout) view.findViewById(R.id.confirmationsLayout);
        RelativeLayout eventParticipationLayout = (RelativeLayout) view.findViewById(R.id.participationLayout);
        LinearLayout likesLayout = (LinearLayout) view.findViewById(R.id.likesLayout);
        ButtonTextView bookmarkText = (ButtonTextView) view.findViewById(R.id.bookmarkText);
        ButtonTextView likeText = (ButtonTextView) view.findViewById(R.id.likeText);
        ImageView bookmarkIcon = (ImageView) view.findViewById(R.id.icon_bookmark);
        RelativeLayout bookmarkButton = (RelativeLayout) view.findViewById(R.id.bookmarkButton);
        RelativeLayout eventConfirmLayout = (RelativeLayout) view.findViewById(R.id.confirmLayout);
        LinearLayout buttonsLayout = (LinearLayout) view.findViewById(R.id.buttonsLayout);
        RelativeLayout markedAsDeclinedLayout = (RelativeLayout) view.findViewById(R.id.markedDeclinedLayout);
        RelativeLayout markedAsAcceptedLayout = (RelativeLayout) view.findViewById(R.id.markedAcceptedLayout);
        TextView acceptButtonReminder = (TextView) view.findViewById(R.id.acceptReminder);
        TextView declineButtonReminder = (TextView) view.findViewById(R.id.rejectReminder);
        Button acceptButton = (Button) view.findViewById(R.id.acceptButton);
        Button declineButton = (Button) view.findViewById(R.id.declineButton);
        TextView participantsCounterTextView = (TextView) view.findViewById(R.id.participantsCounterTextView);
        RelativeLayout layoutEvent = (RelativeLayout) view.findViewById(R.id.eventLayout);
        TextView seeAll = (TextView) view.findViewById(R.id.seeAllText);
        RelativeLayout firstPerson = (RelativeLayout) view.findViewById(R.id.firstImagePersonLayout);
        RelativeLayout secondPerson = (RelativeLayout) view.findViewById(R.id.secondImagePersonLayout);
        RelativeLayout thirdPerson = (RelativeLayout) view.findViewById(R.id.thirdImagePersonLayout);
        RelativeLayout fourthPerson = (RelativeLayout) view.findViewById(R.id.fourthImagePersonLayout);
        RelativeLayout fifthPerson = (RelativeLayout) view.findViewById(R.id.fifthImagePersonLayout);
        ShapeableImageView  firstPersonImage = (ShapeableImageView) view.findViewById(R.id.firstImagePerson);
        ShapeableImageView secondPersonImage = (ShapeableImageView) view.findViewById(R.id.secondImagePerson);
        ShapeableImageView thirdPersonImage = (ShapeableImageView) view.findViewById(R.id.thirdImagePerson);
        ShapeableImageView fourthPersonImage = (ShapeableImageView) view.findViewById(R.id.fourthImagePerson);
        ShapeableImageView fifthPersonImage = (ShapeableImageView) view.findViewById(R.id.fifthImagePerson);
        ShapeableImageView firstPersonImageConfirmation = (ShapeableImageView) view.findViewById(R.id.firstImagePersonConfirmation);
        ShapeableImageView secondPersonImageConfirmation = (ShapeableImageView) view.findViewById(R.id.secondImagePersonConfirmation);
        ShapeableImageView thirdPersonImageConfirmation = (ShapeableImageView) view.findViewById(R.id.thirdImagePersonConfirmation);
        ShapeableImageView fourthPersonImageConfirmation = (ShapeableImageView) view.findViewById(R.id.fourthImagePersonConfirmation);
        ShapeableImageView fifthPersonImageConfirmation = (ShapeableImageView) view.findViewById(R.id.fifthImagePersonConfirmation);
        TextStatusSmallLeftTextView dateLabel = (TextStatusSmallLeftTextView) view.findViewById(R.id.dateLabel);
        TextStatusSmallLeftTextView locationLabel = (TextStatusSmallLeftTextView) view.findViewById(R.id.locationLabel);
        TextStatusSmallLeftTextView confirmations = (TextStatusSmallLeftTextView) view.findViewById(R.id.confirmations);
        TextStatusSmall eventDate = (TextStatusSmall) view.findViewById(R.id.eventDate);
        TextStatusSmall repeat = (TextStatusSmall) view.findViewById(R.id.repeat);
        TextStatusSmall location = (TextStatusSmall) view.findViewById(R.id.location);

        // The arrow, comment area, stats, user header, title and event block all open the same
        // details screen through openContentDetails.
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentDetails(finalContent);
            }
        });

        // Group links are attached only when the content belongs to a group. Organisation-wide
        // content gets the globe icon further down instead.
        if(finalContent.getGroup() != null) {
            sharedTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroupDetails(finalContent.getGroup());
                }
            });
            sharedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroupDetails(finalContent.getGroup());
                }
            });
        }

        // Long presses on the header, media, title, files and stats all offer copying the body.
        // openCopyOptions does nothing when the body is empty.
        userLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalContent);
                return true;
            }
        });
        contentImageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalContent);
                return true;
            }
        });
        contentTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalContent);
                return true;
            }
        });
        contentFilesLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalContent);
                return true;
            }
        });
        statsLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalContent);
                return true;
            }
        });
        commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentDetails(finalContent);
            }
        });
        // The reminder links and the full buttons send the same RSVP. The position is passed along
        // so that a failed request can reload the right row.
        acceptButtonReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptParticipation(finalContent,position);
            }
        });
        declineButtonReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                declineParticipation(finalContent,position);
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptParticipation(finalContent,position);
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                declineParticipation(finalContent,position);
            }
        });

        // Participation cached in MyFeedFragment.eventParticipants by the RSVP and reload paths
        // replaces the copy inside the content. This keeps an optimistic accept or decline visible
        // when the row is redrawn.
        if(MyFeedFragment.eventParticipants.containsKey(finalContent.getId())) {
            finalContent.getEvent().setParticipation(MyFeedFragment.eventParticipants.get(finalContent.getId()));
        }

        LinearLayout commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
        ImageButton btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        ImageRecyclerView imageRecyclerView = (ImageRecyclerView) view.findViewById(R.id.imageRecyclerView);
        AutoCompleteEditText etMessage = (AutoCompleteEditText) view.findViewById(R.id.etMessage);
        Button btnSend = (Button) view.findViewById(R.id.btnSend);
        LinearLayout messageBox = (LinearLayout) view.findViewById(R.id.messageBox);
        LinearLayout layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);
        LinearLayout layoutSend = (LinearLayout) view.findViewById(R.id.layoutSend);

        // A null or empty title hides the title view, so a recycled row does not keep the previous
        // title.
        if (finalContent.getTitle() != null && !finalContent.getTitle().equals("")) {
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.setText(finalContent.getTitle());
        } else {
            contentTitle.setVisibility(View.GONE);
        }

        topLayout.setVisibility(View.VISIBLE);

        if (finalContent.getGroup() != null) {
            sharedTitle.setText(finalContent.getGroup().getName());

            // If building the group thumbnail URL throws, for example because an image is absent,
            // the catch shows the default group icon tinted white on the sharing background. A
            // real thumbnail is drawn untinted on a transparent background.
            try {
                Glide.with(context)
                        .load(ImageUtil.authUrl(finalContent.getGroup().getImage().getVersions().getThumbnail()))
                        .placeholder(R.drawable.icon_group_new_14)
                        .into(sharedImage);

                ImageViewCompat.setImageTintList(sharedImage, null);
                sharedImage.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                Glide.with(context)
                        .load(R.drawable.icon_group_new_14)
                        .into(sharedImage);

                ImageViewCompat.setImageTintList(sharedImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                sharedImage.setBackgroundColor(ContextCompat.getColor(context, R.color.rounded_sharing_item_background));
            }

        } else {
            sharedTitle.setText(R.string.label_organisation);

            Glide.with(context)
                    .load(R.drawable.icon_globe_14)
                    .into(sharedImage);

            ImageViewCompat.setImageTintList(sharedImage, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            sharedImage.setBackgroundColor(ContextCompat.getColor(context, R.color.rounded_sharing_item_background));
        }

        // The composer appears only when allowComments is explicitly true; null counts as false.
        if (finalContent.getAllowComments() != null && finalContent.getAllowComments()) {
            messageBox.setVisibility(View.VISIBLE);
        } else {
            messageBox.setVisibility(View.GONE);
        }

        // Both branches set the text, icon and tint together, so a recycled row cannot keep the
        // icon of the other bookmark state.
        if (finalContent.getInteraction().getBookmarked()) {
            bookmarkText.setText(R.string.label_bookmarked);
            bookmarkIcon.setImageResource(R.drawable.icon_bookmark_filled_new);
            ImageViewCompat.setImageTintList(bookmarkIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_bookmarked)));
        } else {
            bookmarkText.setText(R.string.label_bookmark);
            bookmarkIcon.setImageResource(R.drawable.icon_bookmark_new);
            ImageViewCompat.setImageTintList(bookmarkIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_icon)));
        }

        final TextContentLabels finalNewLabel2 = newLabel;
        // Unseen content shows the New label. After 1.5 s the content is marked seen only if the
        // hosting fragment still reports that position as visible, so rows scrolled past quickly
        // stay unseen. With hosts of other fragment types, content is never marked seen here.
        if (finalContent.getInteraction() != null && !finalContent.getInteraction().getSeen()) {
            newLabel.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment instanceof MyFeedFragment) {
                        if (((MyFeedFragment)fragment).isItemVisible(position)) {
                            markContentSeen(finalContent);
                            if(finalNewLabel2!=null){finalNewLabel2.setVisibility(View.GONE);}

                        }
                    }else if (fragment instanceof NewsFeedFragment) {
                        if (((NewsFeedFragment)fragment).isItemVisible(position)) {
                            markContentSeen(finalContent);
                            if(finalNewLabel2!=null){finalNewLabel2.setVisibility(View.GONE);}
                        }
                    }
                }
            }, 1500);

        } else {
            newLabel.setVisibility(View.GONE);
        }

        // The event block counts how many of its parts are shown: date, repeat rule, participation
        // and the viewer's own RSVP box. Location does not add to the count. If the count stays 0,
        // the whole block is hidden.
        if (finalContent.isEventType() && finalContent.getEvent() != null) {
            layoutEvent.setVisibility(View.VISIBLE);
            int counter = 0;
            // All-day events show their start–end range, while timed events show only the first
            // entry of their date list. Empty text here hides both the date and its label below.
            if (finalContent.getEvent().getAllDay()) {
                if (finalContent.getEvent().getDateStart() != null && finalContent.getEvent().getDateEnd() != null) {
                    eventDate.setText(DateTimeProcess.toAllDayFormat(
                            new DateTime(finalContent.getEvent().getDateStart()),
                            new DateTime(finalContent.getEvent().getDateEnd())
                    ));
                } else {
                    eventDate.setText("");
                }
            } else {
                if (finalContent.getEvent().getDates() != null && finalContent.getEvent().getDates().size() > 0) {
                    if (finalContent.getEvent().getDates().get(0) != null) {
                        eventDate.setText(DateTimeProcess.toScheduleFormat(
                                new DateTime(finalContent.getEvent().getDates().get(0).getStart()),
                                new DateTime(finalContent.getEvent().getDates().get(0).getEnd())
                        ));
                    } else {
                        eventDate.setText("");
                    }
                } else {
                    eventDate.setText("");
                }
            }
            if (!eventDate.getText().equals("")) {
                dateLabel.setVisibility(View.VISIBLE);
                eventDate.setVisibility(View.VISIBLE);
                counter++;
            } else {
                dateLabel.setVisibility(View.GONE);
                eventDate.setVisibility(View.GONE);
            }

            // The repeat line needs a non-empty rule, a shown date, a repeat map with a freq key
            // and a non-empty recurrence text. The recurrence text is built twice, once to test it
            // and once to show it.
            if (
                finalContent.getEvent().getRepeatRules() != null
                && !finalContent.getEvent().getRepeatRules().equals("")
                && !eventDate.getText().equals("")
                && finalContent.getEvent().getRepeatMap() != null
                && finalContent.getEvent().getRepeatMap().containsKey("freq")
                && !Utils.getRecurrenceString(context, finalContent.getEvent().getRepeatMap()).equals("")
            ) {
                repeat.setText(Utils.getRecurrenceString(context, finalContent.getEvent().getRepeatMap()));
                repeat.setVisibility(View.VISIBLE);
                counter++;
            } else {
                repeat.setVisibility(View.GONE);
            }
            // Layout rules are rewritten on each bind because recycled views keep their params.
            // The date is placed after the location label when there is a location, otherwise
            // after the date label.
            if (
                finalContent.getEvent().getLocation() != null
                && !finalContent.getEvent().getLocation().equals("")
            ) {
                location.setText(finalContent.getEvent().getLocation());
                locationLabel.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eventDate.getLayoutParams();
                params.addRule(RelativeLayout.END_OF, R.id.locationLabel);
                eventDate.setLayoutParams(params);
            } else {
                locationLabel.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eventDate.getLayoutParams();
                params.addRule(RelativeLayout.END_OF, R.id.dateLabel);
                eventDate.setLayoutParams(params);
            }

            // The total counts every invitee state; for example 3 accepted, 1 rejected and 6
            // invited give "3 / 10". The stats block further down overwrites this text when read
            // confirmation is enabled.
            if (
                finalContent.getEvent().getParticipation() != null
                && finalContent.getEvent().getParticipation().isEnabled()
            ) {
                counter++;
                eventParticipationLayout.setVisibility(View.VISIBLE);
                int finalAccepted = finalContent.getEvent().getParticipation().getAccepted();
                int finalInvited = finalContent.getEvent().getParticipation().getInvited();
                int finalRejected = finalContent.getEvent().getParticipation().getRejected();
                int finalTotal = finalAccepted + finalRejected + finalInvited;
                confirmations.setText(finalAccepted + " / " + finalTotal);
                participantsCounterTextView.setText(String.format(context.getString(R.string.label_participantsCounter),finalAccepted, finalRejected,finalInvited));
                // The counts go along as extras with the wrapped content, so the participants
                // screen opens with the same numbers the row showed.
                seeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CalendarEventParticipantsActivity.class);
                        intent.putExtra("event", Parcels.wrap(finalContent));
                        intent.putExtra("accepted",finalAccepted);
                        intent.putExtra("rejected",finalRejected);
                        intent.putExtra("invited",finalInvited);
                        context.startActivity(intent);
                    }
                });

                confimationsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CalendarEventParticipantsActivity.class);
                        intent.putExtra("event", Parcels.wrap(finalContent));
                        intent.putExtra("accepted",finalAccepted);
                        intent.putExtra("rejected",finalRejected);
                        intent.putExtra("invited",finalInvited);
                        context.startActivity(intent);
                    }
                });

                // Avatars come only from the cached participation, trimmed to its first five
                // entries. Without a cache entry the list stays empty, and the default branch
                // hides all five slots.
                List<User> list = new ArrayList<>();
                if(MyFeedFragment.eventParticipants.containsKey(finalContent.getId())) {
                    Participation participation = MyFeedFragment.eventParticipants.get(finalContent.getId());
                    if(participation.getParticipants() != null && participation.getParticipants().size() > 0) {
                        list = participation.getParticipants();
                        if(list.size() > 5) {
                            while(list.size() > 5) {
                                list.remove(5);
                            }
                        }
                    }
                }
                // The list size picks how many avatar slots to show, from one up to five.
                switch(list.size()){
                    case 1 :{
                        firstPerson.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        firstPerson.setVisibility(View.VISIBLE);
                        secondPerson.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3:{
                        firstPerson.setVisibility(View.VISIBLE);
                        secondPerson.setVisibility(View.VISIBLE);
                        thirdPerson.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 4:{
                        firstPerson.setVisibility(View.VISIBLE);
                        secondPerson.setVisibility(View.VISIBLE);
                        thirdPerson.setVisibility(View.VISIBLE);
                        fourthPerson.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 5:{
                        firstPerson.setVisibility(View.VISIBLE);
                        secondPerson.setVisibility(View.VISIBLE);
                        thirdPerson.setVisibility(View.VISIBLE);
                        fourthPerson.setVisibility(View.VISIBLE);
                        fifthPerson.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:{
                        firstPerson.setVisibility(View.GONE);
                        secondPerson.setVisibility(View.GONE);
                        thirdPerson.setVisibility(View.GONE);
                        fourthPerson.setVisibility(View.GONE);
                        fifthPerson.setVisibility(View.GONE);
                        break;
                    }
                }

                // Each shown slot gets an RSVP badge, the user's thumbnail and a tap that opens
                // the user's profile when the user has an id.
                for(int i=0; i<list.size(); i++) {
                    User user = list.get(i);
                    switch (i) {
                        case 0: {
                            chooseParticipationImage(firstPersonImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user,firstPersonImage);
                            firstPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 1: {
                            chooseParticipationImage(secondPersonImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user,secondPersonImage);
                            secondPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 2: {
                            chooseParticipationImage(thirdPersonImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user,thirdPersonImage);
                            thirdPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 3: {
                            chooseParticipationImage(fourthPersonImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user,fourthPersonImage);
                            fourthPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 4: {
                            chooseParticipationImage(fifthPersonImageConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user,fifthPersonImage);
                            fifthPerson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(user.getId() != null) {
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
                // The viewer's own accept/decline box appears only on events with an author who is
                // not the viewer. An rsvp of 1 shows the accepted state, 2 shows the declined
                // state, and no rsvp shows the two buttons.
                if(finalContent.getAuthor() != null && !finalContent.getAuthor().getId().equals(UserSingleton.instance.getUserId())) {
                    eventConfirmLayout.setVisibility(View.VISIBLE);
                    counter++;
                    if(finalContent.getEvent().getParticipation() != null && finalContent.getEvent().getParticipation().getRsvp() != null) {
                        if(finalContent.getEvent().getParticipation().getRsvp().equals(1)) {
                            markedAsAcceptedLayout.setVisibility(View.VISIBLE);
                            markedAsDeclinedLayout.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.GONE);
                        }else if(finalContent.getEvent().getParticipation().getRsvp().equals(2)) {
                            markedAsDeclinedLayout.setVisibility(View.VISIBLE);
                            markedAsAcceptedLayout.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.GONE);
                        }
                    }else {
                        buttonsLayout.setVisibility(View.VISIBLE);
                        markedAsAcceptedLayout.setVisibility(View.GONE);
                        markedAsDeclinedLayout.setVisibility(View.GONE);
                    }
                }else {
                    eventConfirmLayout.setVisibility(View.GONE);
                }

            } else {
                eventParticipationLayout.setVisibility(View.GONE);
                eventConfirmLayout.setVisibility(View.GONE);
            }

            if(counter == 0) {
                layoutEvent.setVisibility(View.GONE);
            }

        }else {
            layoutEvent.setVisibility(View.GONE);
            eventParticipationLayout.setVisibility(View.GONE);
            eventConfirmLayout.setVisibility(View.GONE);
        }

        if (finalContent.getImportant()) {
            importantLabel.setVisibility(View.VISIBLE);
        } else {
            importantLabel.setVisibility(View.GONE);
        }

        // At most one label is shown. Unpublished without publishOn is a draft, unpublished with
        // publishOn is scheduled, published with unpublishOn is also scheduled, and anything else
        // shows neither label.
        if (finalContent.getPublish() != null) {
            if (!finalContent.getPublish().getStatus()) {
                if (finalContent.getPublish().getpublishOn() == null) {
                    draftLabel.setVisibility(View.VISIBLE);
                    scheduleLabel.setVisibility(View.GONE);
                } else {
                    draftLabel.setVisibility(View.GONE);
                    scheduleLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (finalContent.getPublish().getUnpublishOn() != null) {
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

        // Read confirmation is offered only when it is enabled and the viewer is not the author.
        // Content already read shows the marked state instead of the button.
        if (
            finalContent.getConfirm() != null
            && finalContent.getConfirm().getEnabled()
            && !(finalContent.getAuthor().getId().equals(UserSingleton.instance.getUserId()))
        ) {
            readLayout.setVisibility(View.VISIBLE);
            if (finalContent.getInteraction().getRead()) {
                markedReadLayout.setVisibility(View.VISIBLE);
                readThisButton.setVisibility(View.GONE);
            } else {
                readThisButton.setVisibility(View.VISIBLE);
                markedReadLayout.setVisibility(View.GONE);
            }
        } else {
            readLayout.setVisibility(View.GONE);
        }

        readThisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readThisContent(finalContent);
            }
        });
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkContent(finalContent);
            }
        });

        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentDetails(finalContent);
            }
        });
        statsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentDetails(finalContent);
            }
        });

        // Tapping the message box makes this row the active composer row (filesPosition) before
        // focusing the field and opening the keyboard. This matters because the fields of other
        // rows are kept non-focusable further down.
        final AutoCompleteEditText finalEtMessage1 = etMessage;
        messageBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filesPosition = position;

                focusedEditText = finalEtMessage1;
                finalEtMessage1.setFocusable(true);
                finalEtMessage1.setFocusableInTouchMode(true);
                finalEtMessage1.requestFocus();

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(finalEtMessage1, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The author avatar is loaded only when it reports being uploaded; otherwise the
        // placeholder is drawn with the same circular crop.
        if (
            finalContent.getAuthor() != null
            && finalContent.getAuthor().getAvatar() != null
            && finalContent.getAuthor().getAvatar().isUploaded()
        ) {
            loadImageToAvatar(
                    ImageUtil.authUrl(finalContent.getAuthor().getAvatar().getVersions().getThumbnail()),
                    R.drawable.placeholder_user,
                    avatar
            );
        } else {
            loadImageToAvatar(null, R.drawable.placeholder_user, avatar);
        }

        name.setText(finalContent.getAuthor() != null ? finalContent.getAuthor().getName() : null);
        dateTime.setText(DateTimeProcess.toNewsAndDebatesDateTimeFormat(finalContent.getDate(), context));

        // The subtitle is "title - unit" when both are non-empty, the title alone when there is no
        // unit, and otherwise the unit. A null unit leaves the view empty.
        if (finalContent.getAuthor() != null) {
            String unit = null;
            if (finalContent.getAuthor().getUnit() != null && finalContent.getAuthor().getUnit().getName() != null) {
                unit = finalContent.getAuthor().getUnit().getName();
            }
            if (
                finalContent.getAuthor().getTitle() != null
                && !finalContent.getAuthor().getTitle().equals("")
                && unit != null
                && !unit.equals("")
            ) {
                title.setText(finalContent.getAuthor().getTitle() + " - " + unit);
            } else if (
                finalContent.getAuthor().getTitle() != null
                && !finalContent.getAuthor().getTitle().equals("")
                && (unit == null
                || unit.equals(""))
            ) {
                title.setText(finalContent.getAuthor().getTitle());
            } else {
                title.setText(unit);
            }
        }

        // The body HTML is rewritten before parsing. Bare links and e-mail addresses become
        // anchors, and mention spans become anchors with a user-mention- prefix; for example <span
        // data-mention-id="42"> becomes <a href="user-mention-42">, which the link handler below
        // turns back into a user id. Other spans also become anchors, <p> is dropped and </p>
        // becomes <br>.
        String content;
        if (finalContent.getBody() != null) {
            content = UlTagHandler.prepareStringForTaging(URLParser.regexParseEmailsAsLinks(URLParser.regexParseLinksWithoutTagAsLinks(finalContent.getBody()))
                    .replace("span data-mention-id=\"", "a href=\"user-mention-")
                    .replace("<span", "<a")
                    .replace("/span", "/a")
                    .replace("<p>", "")
                    .replace("</p>", "<br>")
            );
        } else {
            content = "";
        }

        // API 24 and later use HtmlCompat in legacy mode, and older levels use the framework
        // Html.fromHtml. Both pass UlTagHandler for list tags.
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = HtmlCompat.fromHtml(content == null ? "" : content, HtmlCompat.FROM_HTML_MODE_LEGACY, null, new UlTagHandler());
        } else {
            result = Html.fromHtml(content == null ? "" : content, null, new UlTagHandler());
        }
        // Leading and trailing newlines, such as the one left by the final <br>, are stripped one
        // at a time. Any failure leaves the text as it was.
        try {
            while (result.length() > 0 && result.charAt(result.length() - 1) == '\n') {
                result = (Spanned) result.subSequence(0, result.length() - 1);
            }
            while (result.length() > 0 && result.charAt(0) == '\n') {
                result = (Spanned) result.subSequence(1, result.length());
            }
        } catch (Exception e) {

        }

        // Bodies over 360 characters are cut to their first 359 and given a read-more suffix; a
        // 500-character body, for example, shows 359 characters plus the suffix.
        if (result.length() > 360) {
            result = (Spanned) result.subSequence(0, 359);
            result = Utils.concatReadMoreStringToSpanned(result, context);
        }

        if (result != null && !result.toString().equals("")) {
            body.setVisibility(View.VISIBLE);
            body.setText(result);
        } else {
            body.setVisibility(View.GONE);
        }

        // A mention link carries the user id after the user-mention- prefix, so user-mention-42
        // opens the profile of user 42. Other links go to the generic URL handler, and taps
        // outside any link open the content details.
        body.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                if (url.contains("user-mention-")) {
                    url = url.replace("user-mention-", "");
                    Intent intent = new Intent(MyApplication.getContext(), UserDetailsActivity.class);
                    intent.putExtra("userId", Integer.parseInt(url));
                    context.startActivity(intent);
                }else {
                    Utils.handleUrlClick(context,url);
                }
            }

            @Override
            public void onNotLinkClicked() {
                openContentDetails(finalContent);
            }
        });

        body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalContent);
                return true;
            }
        });

        // The stats bar appears when any of likes, views, reads or comments is positive. Each
        // counter then shows or hides on its own.
        if (finalContent.getStats() != null) {
            if ((finalContent.getStats().getLikes() != null && finalContent.getStats().getLikes() > 0)
                || (finalContent.getStats().getSeen() != null && finalContent.getStats().getSeen() > 0)
                || (finalContent.getStats().getReads() != null && finalContent.getStats().getReads() > 0)
                || (finalContent.getComments() != null && finalContent.getComments().getCount() != null && finalContent.getComments().getCount() > 0)
            ) {
                statsLayout.setVisibility(View.VISIBLE);
                if (finalContent.getStats() != null && finalContent.getStats().getLikes() != null && finalContent.getStats().getLikes() > 0) {
                    view.findViewById(R.id.likeIcon).setVisibility(View.VISIBLE);
                    likesLayout.setVisibility(View.VISIBLE);
                    likes.setText(String.valueOf(finalContent.getStats().getLikes()));
                } else {
                    view.findViewById(R.id.likeIcon).setVisibility(View.GONE);
                    likesLayout.setVisibility(View.GONE);
                }
                if (finalContent.getStats() != null && finalContent.getStats().getSeen() != null && finalContent.getStats().getSeen() > 0) {
                    seenLayout.setVisibility(View.VISIBLE);
                    seen.setText(String.valueOf(finalContent.getStats().getSeen()));
                } else {
                    seenLayout.setVisibility(View.GONE);
                }
                // The comment counter adds replies to the top-level count; 4 comments and 3
                // replies, for example, show 7.
                if (finalContent.getComments() != null && finalContent.getComments().getCount() != null && finalContent.getComments().getCount() > 0) {
                    commentsLayout.setVisibility(View.VISIBLE);
                    int finalSumOfComments = 0;
                    if(finalContent.getComments().getReplies() != null) {
                        finalSumOfComments = finalContent.getComments().getReplies();
                    }
                    finalSumOfComments = finalSumOfComments + finalContent.getComments().getCount();
                    comments.setText(String.valueOf(finalSumOfComments));
                } else {
                    commentsLayout.setVisibility(View.GONE);
                }

                // With read confirmation enabled, the confirmations view shows reads over the
                // required total and overwrites any participation text set by the event block.
                // Opening the read-by list needs edit permission. If permissions are absent, the
                // exception is swallowed and the tap does nothing.
                if((finalContent.getConfirm() != null) && (finalContent.getConfirm().getEnabled())) {
                    confimationsLayout.setVisibility(View.VISIBLE);
                    final int finalAllConfirmations = finalContent.getConfirm().getTotal();
                    confirmations.setText((finalContent.getStats().getReads() != null ? finalContent.getStats().getReads().intValue() : 0) + " / " + finalAllConfirmations);
                    confimationsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (finalContent.getPermissions().getEdit()) {
                                    Intent ints = new Intent(context, ReadByActivity.class);
                                    ints.putExtra("contentId", finalContent.getId());
                                    context.startActivity(ints);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }else {
                    // Without read confirmation, the same view stays visible for events with
                    // enabled participation, so the accepted/total text from the event block
                    // remains.
                    if((finalContent.getEvent() != null) && (finalContent.getEvent().getParticipation() != null) && (finalContent.getEvent().getParticipation().isEnabled())) {
                        confimationsLayout.setVisibility(View.VISIBLE);
                    }else {
                        confimationsLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                statsLayout.setVisibility(View.GONE);
            }
        } else {
            statsLayout.setVisibility(View.GONE);
        }
        // The likers list is skipped when the count is 0 at tap time, so it reflects optimistic
        // likes made after binding.
        if (finalContent.getStats() != null && finalContent.getStats().getLikes() != null) {
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalContent.getStats().getLikes().equals(0)) return;
                    Intent ints = new Intent(context, LikedByActivity.class);
                    ints.putExtra("id", finalContent.getId());
                    ints.putExtra("type", "content");
                    context.startActivity(ints);
                }
            });
        } else {
            likesLayout.setOnClickListener(null);
        }
        // Opens the viewers list in seen mode. The listener is removed when the interaction has no
        // seen value, so a recycled row does not keep the previous item's listener.
        if (finalContent.getInteraction() != null && finalContent.getInteraction().getSeen() != null) {
            seenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalContent.getInteraction().getSeen().equals(0)) return;
                    Intent ints = new Intent(context, LikedByActivity.class);
                    ints.putExtra("id", finalContent.getId());
                    ints.putExtra("type", "debateSeen");
                    ints.putExtra("mode", "seen");
                    context.startActivity(ints);
                }
            });
        } else {
            seenLayout.setOnClickListener(null);
        }

        // setFilesWithReorder returns the file list, which is written back into the content. Only
        // image and video files that are ready count as media: uploaded and not processing, stored
        // locally, or tracked by ServiceFileUpload under file name plus content id.
        iconPlay.setVisibility(View.GONE);
        RealmList<File> filesContent = new RealmList<>();
        boolean images = false;
        if (finalContent.getFiles() != null && finalContent.getFiles().size() > 0) {
            finalContent.setFiles(contentImages.setFilesWithReorder(finalContent.getFiles(), finalContent.getId()));
            for (File file : finalContent.getFiles()) {
                if (FilesBean.isVideoOrImageType(file) && (file.isUploaded() && !file.isProcessing() || file.getLocationPath() != null || ServiceFileUpload.localFilesModelHashmap.get(file.getName() + finalContent.getId()) != null)) {
                    images = true;
                    filesContent.add(file);
                }
            }
        }

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();

        // A single media file with a known size gets a full-width block with its own aspect ratio,
        // swapping width and height when rotated; a 1200×800 photo on a 1080 px screen gets
        // 1080×800/1200 = 720 px. Anything else uses 16:9, which is 1080×9/16 = 607 px.
        if(filesContent.size()==1 && filesContent.get(0).getHeight()!=null) {
            if(filesContent.get(0).IsOrientationRotated()){
                contentImageLayout.getLayoutParams().height = (int) (displaymetrics.widthPixels *((float) filesContent.get(0).getWidth()/filesContent.get(0).getHeight()));
            }else {
                contentImageLayout.getLayoutParams().height = (int) (displaymetrics.widthPixels *((float) filesContent.get(0).getHeight()/filesContent.get(0).getWidth()));
            }
        }else {
            contentImageLayout.getLayoutParams().height = displaymetrics.widthPixels * 9 / 16;
        }
        contentImageLayout.requestLayout();

        if (images) {
            contentImageLayout.setVisibility(View.VISIBLE);
        } else {
            contentImageLayout.setVisibility(View.GONE);
        }

        // The item is looked up by position at tap time rather than captured, so the like applies
        // to whichever content holds this position when tapped.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeContent((Content) getItem(position));
            }
        });

        if (finalContent.getInteraction() != null && finalContent.getInteraction().getLiked() != null && finalContent.getInteraction().getLiked()) {
            likeIcon.setImageResource(R.drawable.icon_like_active);
            likeText.setText(R.string.label_liked);
        } else {
            likeIcon.setImageResource(R.drawable.icon_like);
            likeText.setText(R.string.label_like);
        }

        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentDetails(finalContent);
            }
        });

        // Profile links from the name, avatar and subtitle need a non-null, non-zero author id.
        // The item is read again by position at tap time.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((Content)getItem(position)).getAuthor() != null && ((Content)getItem(position)).getAuthor().getId() != null && !((Content)getItem(position)).getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", ((Content) getItem(position)).getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((Content)getItem(position)).getAuthor() != null && ((Content)getItem(position)).getAuthor().getId() != null && !((Content)getItem(position)).getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", ((Content) getItem(position)).getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((Content)getItem(position)).getAuthor() != null && ((Content)getItem(position)).getAuthor().getId() != null && !((Content)getItem(position)).getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", ((Content) getItem(position)).getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });
        contentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentDetails(finalContent);
            }
        });
        layoutEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentDetails(finalContent);
            }
        });
        // Draws the latest comment into the same row, and through recursion also its latest reply.
        fillCommentView(view, finalContent.getLatestComment(), false, finalContent, position);

        // The attach button and its layout both make this row the composer target before the
        // picker dialog opens, so files returned through onFilesAdded land on this row.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filesPosition = position;
                fileAction();
            }
        });
        layoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filesPosition = position;
                fileAction();
            }
        });

        final int finalPosition = position;
        final Button finalBtnSend = btnSend;
        // Watches the composer for mentions and keeps the draft text and the send-button state in
        // step with the field.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The mention search uses the text after the last @. It runs only when that @
                // starts the text or follows a space or newline. For example, "hi @jo" searches
                // "jo" and a bare trailing "@" searches an empty name, while "mail@x" clears the
                // suggestions instead.
                if(s != null) {
                    if(s.toString().contains("@")) {
                        ArrayList<User> list = new ArrayList<>();
                        String textForSearch = s.toString().substring(s.toString().lastIndexOf("@",s.length()));
                        int indexOfSpaceBeforeAt = s.toString().lastIndexOf("@",s.length()) - 1;

                        if((indexOfSpaceBeforeAt >= 0) && (!" ".equals(s.toString().substring(indexOfSpaceBeforeAt, indexOfSpaceBeforeAt+1))) && (!"\n".equals(s.toString().substring(indexOfSpaceBeforeAt, indexOfSpaceBeforeAt+1)))) {
                            if(autocompleteAdapter != null) {
                                autocompleteAdapter.setUsers(list,"");
                            }
                            return;
                        }

                        if(textForSearch.length() == 1) {
                            searchMentionsUsers(finalContent.getId(),"", s.toString());
                        }else {
                            searchMentionsUsers(finalContent.getId(),textForSearch.replace("@",""), s.toString());
                        }
                    }
                }
            }

            // Every change is stored as this position's draft, including the clear after sending.
            // Empty text disables send when this row has no pending attachments; when attachments
            // are pending, the button is left as it was.
            @Override
            public void afterTextChanged(Editable s) {
                filesPosition = finalPosition;
                commentTexts.put(finalPosition, s.toString());
                if (!s.toString().isEmpty()) {
                    finalBtnSend.setBackgroundResource(R.drawable.send_button_active);
                    finalBtnSend.setEnabled(true);
                } else {
                    if (filesMap.get(finalPosition) != null) {
                        if (filesMap.get(finalPosition).size() == 0) {
                            finalBtnSend.setBackgroundResource(R.drawable.send_button_deactive);
                            finalBtnSend.setEnabled(false);
                        }
                    } else {
                        finalBtnSend.setBackgroundResource(R.drawable.send_button_deactive);
                        finalBtnSend.setEnabled(false);
                    }
                }
            }
        };
        // The previous watcher, kept in the view tag, is removed before the draft is restored.
        // Otherwise setText would fire it and store this text under the old row's position.
        TextWatcher oldTextWatcher = (TextWatcher) etMessage.getTag();
        if (oldTextWatcher != null)
            etMessage.removeTextChangedListener(oldTextWatcher);
        if (commentTexts.get(finalPosition) != null) {
            etMessage.setText(commentTexts.get(finalPosition));
        } else {
            etMessage.getText().clear();
        }
        // Pending attachments enable send even with empty text. The recycler is shown, and its add
        // button leads back to the file dialog for this row.
        if (filesMap.get(position) != null && filesMap.get(position).size() > 0) {
            showFilesOnScreen(filesMap.get(position), imageRecyclerView, finalPosition);
            imageRecyclerView.setVisibility(View.VISIBLE);
            finalBtnSend.setBackgroundResource(R.drawable.send_button_active);
            finalBtnSend.setEnabled(true);
        } else {
            imageRecyclerView.setVisibility(View.GONE);
            if (etMessage.getText().toString().isEmpty()) {
                finalBtnSend.setBackgroundResource(R.drawable.send_button_deactive);
                finalBtnSend.setEnabled(false);
            } else {
                finalBtnSend.setBackgroundResource(R.drawable.send_button_active);
                finalBtnSend.setEnabled(true);
            }
        }
        etMessage.addTextChangedListener(textWatcher);
        etMessage.setTag(textWatcher);

        final AutoCompleteEditText finalEtMessage = etMessage;
        // A touch makes this the active composer row, enables focus again and moves the cursor to
        // the end. The shared autocomplete adapter is set after the field's adapter is cleared,
        // attaching it to this field. Returning false lets the field handle the touch normally.
        etMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filesPosition = finalPosition;
                focusedEditText = finalEtMessage;
                finalEtMessage.setFocusable(true);
                finalEtMessage.setFocusableInTouchMode(true);

                finalEtMessage.setSelection(finalEtMessage.getText().toString().length(), finalEtMessage.getText().toString().length());
                finalEtMessage.setAdapter(null);
                if(autocompleteAdapter == null) {
                    autocompleteAdapter = new AutocompleteAdapter(context);
                }
                finalEtMessage.setAdapter(autocompleteAdapter);
                return false;
            }
        });

        // Choosing a suggestion rebuilds the text from the adapter's getStringBeforeSelection.
        // Everything up to and including the last @ is kept and the user's name is appended, so
        // "hello @jo" with John Doe chosen becomes "hello @John Doe". A string with no @ is set
        // unchanged.
        etMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                User user = autocompleteAdapter.getItem(position);
                String bodyChanged = autocompleteAdapter.getStringBeforeSelection();
                int indexLastAt = bodyChanged.lastIndexOf("@");
                if(indexLastAt != -1) {
                    String firstPart = bodyChanged.substring(0,indexLastAt+1);
                    String secondPart = firstPart + user.getName();
                    bodyChanged = secondPart;
                }
                finalEtMessage.setText(bodyChanged);
                finalEtMessage.setSelection(bodyChanged.length());
            }
        });

        // Only the active composer row stays focusable across rebinds. Other rows become
        // non-focusable until touched, so a redraw does not move focus to another row's field.
        if (filesPosition == finalPosition) {
            finalEtMessage.setFocusable(true);
            finalEtMessage.setFocusableInTouchMode(true);

            finalEtMessage.setSelection(finalEtMessage.getText().toString().length(), finalEtMessage.getText().toString().length());
        } else {
            finalEtMessage.setFocusable(false);
            finalEtMessage.setFocusableInTouchMode(false);
        }

        final AutoCompleteEditText finalEtMessage2 = etMessage;
        final ImageRecyclerView finalImageRecyclerView = imageRecyclerView;
        // Send and its surrounding layout behave the same way. They need text or pending files,
        // post the comment, clear the activity's picked files and empty the field, which also
        // blanks the stored draft through the watcher.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finalEtMessage2.getText().toString().isEmpty() || (filesMap.get(finalPosition) != null && filesMap.get(finalPosition).size() > 0)) {
                    saveComment(finalEtMessage2.getText().toString(), finalPosition, finalImageRecyclerView);
                    context.clearSelectedFiles();
                    finalEtMessage2.setText("");
                    finalEtMessage2.clearFocus();
                }
            }
        });
        layoutSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finalEtMessage2.getText().toString().isEmpty() || (filesMap.get(finalPosition) != null && filesMap.get(finalPosition).size() > 0)) {
                    saveComment(finalEtMessage2.getText().toString(), finalPosition, finalImageRecyclerView);
                    context.clearSelectedFiles();
                    finalEtMessage2.setText("");
                    finalEtMessage2.clearFocus();
                }
            }
        });

        // The file list is rebuilt on every bind. removeAllViews drops the previous item's file
        // views before FilesBean fills the layout again.
        if(finalContent.getFiles() == null || finalContent.getFiles().size()==0){
            contentFilesLayout.setVisibility(View.GONE);
        }else{
            contentFilesLayout.setVisibility(View.VISIBLE);
        }
        contentFilesLayout.removeAllViews();
        FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImagesForInstantUpload(contentFilesLayout, finalContent, null, null,context,fragment);

        if (finalContent.getId() != null && finalContent.getId() == -404) {
            view.findViewById(R.id.errorLayout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.errorLayout).setVisibility(View.GONE);
        }
    }

    /**
     * The order of the six labels defines the indices handled in onItemClick, so a change to one
     * needs the same change in the other.
     */
    private void fileAction() {
        ChooseItemDialog dialog = ChooseItemDialog.newInstance(
                new String[] {
                        context.getString(R.string.label_fileExplorer),
                        context.getString(R.string.label_photoLibrary),
                        context.getString(R.string.label_videoLibrary),
                        context.getString(R.string.label_takePhoto),
                        context.getString(R.string.label_takeVideo),
                        context.getString(R.string.label_addYoutubeVimeo)
                },
                this
        );
        dialog.show(context.getFragmentManager(), "Dialog");
    }
    /**
     * Maps the dialog index to a picker: 0 file explorer, 1 photos, 2 videos, 3 camera photo, 4
     * camera video, 5 YouTube/Vimeo link. The camera options go through the listener's permission
     * checks and do nothing without a listener. Results come back through onFilesAdded to the row
     * held in filesPosition.
     */
    @Override
    public void onItemClick(int position, int subItemIndex) {
        if (position == 0) {
            context.openFileExplorer();
        } else if (position == 1) {
            context.openImagePicker(true);
        } else if (position == 2) {
            context.openVideoPicker();
        } else if (position == 3) {
            if(listener != null) {
                listener.cameraCheck();
            }
        } else if (position == 4) {
            if(listener != null) {
                listener.videoCheck();
            }
        } else if (position == 5) {
            context.createYoutubeVimeoDialog();
        }
    }
    /**
     * Hands the pending list to the recycler. Its add tap on the first element makes this position
     * the target again before reopening the file dialog.
     */
    private void showFilesOnScreen(List<File> filesMap, ImageRecyclerView imageRecyclerView, final int position) {
        imageRecyclerView.setData(filesMap);
        imageRecyclerView.setAutomaticClickListener();
        imageRecyclerView.setClickListenerUpdated(new ImageRecyclerView.ImageRecyclerViewListenerUpdated() {
            @Override
            public void clickAddForFirstElement() {
                filesPosition = position;
                fileAction();
            }
        });
    }

    /**
     * Posts a comment optimistically. Text goes into params only when non-empty. Each pending file
     * without an id is either a YouTube/Vimeo link, whose source is appended to the comment text
     * on a new line, or a real file counted in fileCount. For example, "Hi" with one YouTube link
     * and two photos sends "Hi", a newline and the link source, with fileCount 2.
     */
    private void saveComment(final String commentText, final int position, final ImageRecyclerView imageRecyclerView) {
        final Map<String, Object> params = new HashMap<>();

        if (!commentText.equals("")) {
            params.put("comment", commentText);
        }
        int fileCount = 0;
        final RealmList<File> selectedFiles = new RealmList<>();
        // removeFiles clears only the type-keyed copy; filesMap still holds the list for this loop
        // and for postCommentFiles.
        if (filesMap.get(position) != null && filesMap.get(position).size() > 0) {
            removeFiles(position);
            for (File file : filesMap.get(position)) {
                if (file.getId() == null) {
                    if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                        if (params.get("comment") != null && !params.get("comment").equals("")) {
                            params.put("comment", params.get("comment") + "\n" + file.getSource());
                        } else {
                            params.put("comment", file.getSource());
                        }
                    } else {
                        fileCount++;
                    }
                    selectedFiles.add(file);
                }
            }
        } else {
            context.hideProgressDialog();
        }
        params.put("fileCount", fileCount);

        // The local comment carries the current user, the current time, an update timestamp in
        // seconds and an unliked interaction, so fillCommentView can draw it like a server
        // comment.
        final Comment comment = new Comment();
        comment.setBody(commentText);
        comment.setAuthor(UserSingleton.instance.getUserData());
        comment.setDate(new DateTime(System.currentTimeMillis()));
        Publish publish = new Publish();
        publish.setUpdatedAt((int) (System.currentTimeMillis() / 1000));
        comment.setPublish(publish);
        comment.setFiles(selectedFiles);
        // replaceSingleCommentId later looks for this temporary id to swap in the server id.
        comment.setId(--lastId);
        Interaction interaction = new Interaction();
        interaction.setLiked(false);
        comment.setInteraction(interaction);

        // Without an active composer row nothing is sent, and only the progress dialog is
        // dismissed.
        if (filesPosition >= 0) {
            final Content content = (Content) getItem(position);
            final Comments comments = content.getComments();
            comments.setLatest(comment);
            // The updated comments are written into the list entry with the same id before the
            // redraw, and the keyboard is then hidden.
            for (Feed feed : this.feed) {
                if(feed instanceof Content) {
                    Content content1 = (Content) feed;
                    if (Objects.equals(content1.getId(), content.getId())) {
                        content1.setComments(comments);
                        this.feed.set(position, content1);
                    }
                }
            }
            View view = context.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            latestComments.put("content_" + content.getId(), comment);
            notifyDataSetChanged();

            // The guid "content_<id>" links the callbacks and the file uploads back to this
            // content's latestComments entry.
            params.put("guid", "content_" + content.getId());
            ContentService.instance.sendContentComment(content.getId(), params, new ServiceConsumer<Integer>(context) {
                // On success the temporary id is replaced by the server id, and the attachments
                // are uploaded with the destination that matches the content type.
                @Override
                public void onPostExecute(Integer returnId) {
                    replaceSingleCommentId(position, returnId, lastId);

                    if (content.isNewsType()) {
                        postCommentFiles(returnId, position, imageRecyclerView, "content_" + content.getId(), UploadDestination.NEWS, content.getId());
                    } else if (content.isDebateType()) {
                        postCommentFiles(returnId, position, imageRecyclerView, "content_" + content.getId(), UploadDestination.DEBATE, content.getId());
                    } else if (content.isEventType()) {
                        postCommentFiles(returnId, position, imageRecyclerView, "content_" + content.getId(), UploadDestination.EVENT, content.getId());
                    }
                }

                // This overload also receives the guid. When no files were attached, the cached
                // local comment is dropped and the host reloads data; with files, postCommentFiles
                // triggers the refresh.
                @Override
                public void onPostExecute(Integer returnId, String guid) {
                    super.onPostExecute(returnId, guid);
                    if (listener != null && selectedFiles.isEmpty()) {
                        latestComments.remove(guid);
                        listener.refreshData();
                    }
                }

                // A failed post keeps the comment on screen but gives it COMMENT_ERROR_ID, so the
                // row shows the error text.
                @Override
                public void onException(Exception e) {
                    comment.setId(COMMENT_ERROR_ID);
                    comments.setLatest(comment);
                    content.setLatestComment(comment);
                    latestComments.put("content_" + content.getId(), comment);
                    notifyDataSetChanged();
                }
            });
        } else {
            context.hideProgressDialog();
        }
    }

    /**
     * Files that already have an id were uploaded earlier and are removed from the pending list.
     * The remaining files keep their order through saveLocalFilesOrdering and are uploaded one
     * after another from index 0. The row's picker, pending list and progress dialog are then
     * reset and the host refreshes, without waiting for the uploads to finish.
     */
    private void postCommentFiles(Integer returnId, final int position, final ImageRecyclerView imageRecyclerView, final String guid, final UploadDestination uploadDestination, final int contentId) {
        filesPosition = position;

        if (filesMap.get(position) != null) {
            Iterator<File> itr = filesMap.get(position).iterator();
            while (itr.hasNext()) {
                if (itr.next().getId() != null) {
                    itr.remove();
                }
            }
        }
        if (filesMap.get(position) != null && filesMap.get(position).size() > 0) {
            ServiceFileUpload.saveLocalFilesOrdering(filesMap.get(position), returnId);
            initiateFileUpload(0, filesMap.get(position), guid, contentId, returnId, uploadDestination);
        }

        // Clean
        imageRecyclerView.setData(null);

        if(listener != null) {
            listener.refreshData();
        }
        context.hideProgressDialog();
        if (filesMap.get(filesPosition) != null) {
            filesMap.put(filesPosition, null);
        }
        notifyDataSetChanged();

    }

    /**
     * Toggles a comment like optimistically. Like counts are strings, so they are parsed and
     * written back; "3" becomes "4" on like and "2" on unlike, and a comment without stats gets
     * "0" first. On failure the flag and the count are reversed and an alert is shown.
     */
    private void clickLikeComment(final Comment comment, final Content content, final int position) {
        if(comment == null) return;
        if(comment.getInteraction() == null) return;
        final boolean action = !comment.getInteraction().getLiked();

        Integer commentLikes = 0;
        if (comment.getStats() != null && comment.getStats().getLikes() != null) {
            commentLikes = Integer.parseInt(comment.getStats().getLikes());
        } else {
            Stats stats = new Stats();
            stats.setLikes("0");
            comment.setStats(stats);
        }

        Interaction interaction = comment.getInteraction();
        interaction.setLiked(action);

        if (action) {
            comment.getStats().setLikes("" + (commentLikes + 1));
        } else {
            comment.getStats().setLikes("" + (commentLikes - 1));
        }
        comment.setInteraction(interaction);
        content.setLatestComment(comment);
        feed.set(position,content);
        notifyDataSetChanged();

        GroupsService.instance.likeComment(comment.getId(), action, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void returnData) {

            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                comment.getInteraction().setLiked(!action);
                if (comment.getStats().getLikes() != null) {
                    Integer likes = Integer.parseInt(comment.getStats().getLikes());
                    if (!action) {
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

    /**
     * Toggles a content like optimistically. The local flag and count change only when a like
     * count exists, but the request is sent either way. A failed request reverses both and shows
     * an alert.
     */
    private void likeContent(final Content content) {
        if(content == null) return;
        if (content.getStats() == null) return;
        final boolean action = !content.getInteraction().getLiked();

        if (content.getStats().getLikes() != null) {
            content.getInteraction().setLiked(action);
            content.getStats().setLiked(action);
            if (action) {
                content.getStats().setLikes(content.getStats().getLikes() + 1);
            } else {
                content.getStats().setLikes(content.getStats().getLikes() - 1);
            }
            notifyDataSetChanged();
        }
        ContentService.instance.likeContent(content.getId(), action, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void returnData) {

            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                if (content.getStats().getLikes() != null) {
                    content.getInteraction().setLiked(!action);
                    content.getStats().setLiked(!action);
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

    /**
     * Fills one comment bubble. exported marks a reply drawn inside its parent's reply view. Such
     * a reply hides the reply action and the top more-comments link, uses a 30 dp avatar and a 126
     * dp media margin instead of 34 dp and 74 dp, and stops the recursion. A null comment hides
     * the bubble and the reply view.
     */
    private void fillCommentView(View view, Comment comment, boolean exported, final Content content, final int position) {
        LinearLayout commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
        ImageView commentAvatar = (ImageView) commentLayout.findViewById(R.id.image);
        TextView commentName = (TextView) view.findViewById(R.id.commentName);
        TextView commentDescription = (TextView) view.findViewById(R.id.commentDescription);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView likes = (TextView) view.findViewById(R.id.likesNumber);
        likes.setTextSize(10);
        TextView likeComment = (TextView) view.findViewById(R.id.likeComment);
        LinearLayout likeCommentRound = (LinearLayout) view.findViewById(R.id.likeListComment);
        ImageView likeCommentImage = (ImageView) view.findViewById(R.id.likeCommentImage);
        TextView moreReplies = (TextView) view.findViewById(R.id.moreReplies);
        TextView moreRepliesTop = (TextView) view.findViewById(R.id.moreRepliesTop);
        RelativeLayout commentImageLayout = (RelativeLayout) view.findViewById(R.id.commentImageLayout);
        ThreeImagesView commentImage = (ThreeImagesView) view.findViewById(R.id.commentImage);
        ImageButton iconPlay = (ImageButton) view.findViewById(R.id.commentIconPlay);
        LinearLayout commentFiles = (LinearLayout) view.findViewById(R.id.commentFiles);
        LinearLayout balloonView = (LinearLayout) view.findViewById(R.id.balloonView);
        View reply = view.findViewById(R.id.replyComment);

        Resources r = context.getResources();
        moreReplies.setVisibility(View.GONE);

        if(context != null) {
            moreReplies.setText(context.getResources().getString(R.string.label_moreComments));
            moreRepliesTop.setText(context.getResources().getString(R.string.label_moreComments));
        }

        // Content-level counts decide the more-comments links. With more than one comment or
        // reply, the top link appears for a parent comment, and the bottom link appears only when
        // the parent has no latest reply.
        if (comment != null) {

            int counter = content.getComments().getCount();
            int repliesStats = content.getComments().getReplies() != null ? content.getComments().getReplies() : 0;

            if (exported) {
                moreRepliesTop.setVisibility(View.GONE);
            }else {
                if(counter > 1 || repliesStats > 1) {
                    moreRepliesTop.setVisibility(View.VISIBLE);
                }
                else {
                    moreRepliesTop.setVisibility(View.GONE);
                }
            }
            if (exported) {
                if(counter > 1 || repliesStats > 1) {
                    moreReplies.setVisibility(View.GONE);
                }
            }else {
                if(counter > 1 || repliesStats > 1) {
                    if(comment.getLatestReply() == null) {
                        moreReplies.setVisibility(View.VISIBLE);
                    }
                }
            }
            moreRepliesTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContentDetails(content, true);
                }
            });
            // When the comment's own reply count is above 1, the bottom link is labelled with that
            // count instead and opens the details with this comment's replies expanded.
            if(comment.getStats() != null && comment.getStats().getReplies() != null && comment.getStats().getReplies() > 1) {
                moreReplies.setText(String.format(this.context.getString(R.string.label_moreReplies),comment.getStats().getReplies()));
                moreReplies.setVisibility(View.VISIBLE);
                moreReplies.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openContentDetails(content,comment);
                    }
                });
            }else {
                moreReplies.setVisibility(View.GONE);
            }
            commentLayout.setVisibility(View.VISIBLE);
            // Margin subtracted from the screen width when sizing comment media; replies use the
            // wider indent.
            int marginParam = 0;
            if (exported) {
                marginParam = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 126, r.getDisplayMetrics()));
            } else {
                marginParam = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, r.getDisplayMetrics()));
            }

            if (
                comment.getAuthor() != null
                && comment.getAuthor().getAvatar() != null
                && comment.getAuthor().getAvatar().isUploaded()
            ) {
                loadImageToAvatar(
                        ImageUtil.authUrl(comment.getAuthor().getAvatar().getVersions().getThumbnail()),
                        R.drawable.placeholder_user,
                        commentAvatar
                );
            } else {
                loadImageToAvatar(null, R.drawable.placeholder_user, commentAvatar);
            }

            commentAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comment.getAuthor() != null && comment.getAuthor().getId() != null  && !comment.getAuthor().getId().equals(0)) {
                        Intent intent = new Intent(context, UserDetailsActivity.class);
                        intent.putExtra("userId", comment.getAuthor().getId());
                        context.startActivity(intent);
                    }
                }
            });

            commentName.setText(comment.getAuthor() != null ? comment.getAuthor().getName() : null);

            commentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comment.getAuthor() != null && comment.getAuthor().getId() != null && !comment.getAuthor().getId().equals(0)) {
                        Intent intent = new Intent(context, UserDetailsActivity.class);
                        intent.putExtra("userId", comment.getAuthor().getId());
                        context.startActivity(intent);
                    }
                }
            });

            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContentDetails(content);
                }
            });
            // Paragraph ends become newlines before the HTML is reduced to text. Text over 360
            // characters is cut to exactly 360 with no suffix. Comments with mentions get
            // clickable spans from getLinkedUsersText and a different link handler than plain
            // comments.
            String commentDescriptionText  = comment.getBody() != null ? comment.getBody() : "";
            commentDescriptionText = commentDescriptionText.replace("</p>","\n");
            commentDescriptionText = Utils.html2text(commentDescriptionText);

            if (!commentDescriptionText.equals("")) {
                commentDescription.setVisibility(View.VISIBLE);
                if (commentDescriptionText.length() > 360) {
                    if(comment.getMentions() != null && comment.getMentions().size() > 0) {
                        commentDescription.setText(getLinkedUsersText(comment.getMentions(),commentDescriptionText.substring(0, 360)), TextView.BufferType.SPANNABLE);
                        commentDescription.setMovementMethod(new CustomTextViewLinkHandler() {
                            @Override
                            public void onNotLinkClicked() {
                                openContentDetails(content);
                            }
                        });
                    }else {
                        commentDescription.setText(commentDescriptionText.substring(0, 360));
                        commentDescription.setMovementMethod(new TextViewLinkHandler() {
                            @Override
                            public void onLinkClick(String url) {
                                Utils.handleUrlClick(context,url);
                            }

                            @Override
                            public void onNotLinkClicked() {
                                openContentDetails(content);
                            }
                        });
                    }
                } else {
                    if(comment.getMentions() != null && comment.getMentions().size() > 0) {
                        commentDescription.setText(getLinkedUsersText(comment.getMentions(),commentDescriptionText), TextView.BufferType.SPANNABLE);
                        commentDescription.setMovementMethod(new CustomTextViewLinkHandler() {
                            @Override
                            public void onNotLinkClicked() {
                                openContentDetails(content);
                            }
                        });
                    }else {
                        commentDescription.setText(commentDescriptionText);
                        commentDescription.setMovementMethod(new TextViewLinkHandler() {
                            @Override
                            public void onLinkClick(String url) {
                                Utils.handleUrlClick(context,url);
                            }

                            @Override
                            public void onNotLinkClicked() {
                                openContentDetails(content);
                            }
                        });
                    }
                }
            } else {
                commentDescription.setVisibility(View.GONE);
            }
            date.setText(DateTimeProcess.toDebateCommentFormat(comment.getDate(), this.context));
            iconPlay.setVisibility(View.GONE);

            // Likes are strings: "0" hides the like badge, and absent stats make the lookup throw,
            // which also hides it.
            try {
                if (comment.getStats().getLikes().equals("0")) {
                    likeCommentRound.setVisibility(View.GONE);
                } else {
                    likes.setText(""+ comment.getStats().getLikes());
                    likeCommentRound.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                likeCommentRound.setVisibility(View.GONE);
            }
            if (comment.getInteraction() != null && comment.getInteraction().getLiked()) {
                likeCommentImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like_active));
            } else {
                likeCommentImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like));
            }

            likeCommentImage.setColorFilter(null);
            if (comment.getStats() != null && comment.getStats().getLikes() != null) {
                likeCommentRound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment.getStats().getLikes().equals("0")) return;
                        Intent ints = new Intent(context, LikedByActivity.class);
                        ints.putExtra("id", comment.getId());
                        ints.putExtra("type", "comment");
                        context.startActivity(ints);
                    }
                });
            } else {
                likeCommentRound.setOnClickListener(null);
            }

            likeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLikeComment(comment, content, position);
                }
            });
            // Uses the same readiness test as the content media, but the local-upload key uses the
            // comment id.
            RealmList<File> filesComment = new RealmList<>();
            boolean images = false;
            if (comment.getFiles() != null && comment.getFiles().size() > 0) {
                comment.setFiles(commentImage.setFilesWithReorder(comment.getFiles(), comment.getId()));
                for (File file : comment.getFiles()) {
                    if (FilesBean.isVideoOrImageType(file)) {
                        if ((file.isUploaded() && !file.isProcessing())
                                || file.getLocationPath() != null
                                || ServiceFileUpload.localFilesModelHashmap.get(file.getName() + comment.getId()) != null) {
                            images = true;
                            filesComment.add(file);
                        }
                    }
                }
            }

            this.context.getResources().getDisplayMetrics();

            // Sizing follows the content media with the margin removed. For example, on a 1080 px
            // screen at density 3.0, a top-level comment's 74 dp margin is 222 px, leaving 858 px,
            // so the 16:9 fallback is 858×9/16 = 482 px.
            if(filesComment.size()==1 && filesComment.get(0).getHeight()!=null) {
                if(filesComment.get(0).IsOrientationRotated()){
                    commentImageLayout.getLayoutParams().height = (int) ((screenWidth - marginParam) *((float) filesComment.get(0).getWidth()/filesComment.get(0).getHeight()));
                }else {
                    commentImageLayout.getLayoutParams().height = (int) ((screenWidth - marginParam) *((float) filesComment.get(0).getHeight()/filesComment.get(0).getWidth()));
                }
            }else {
                commentImageLayout.getLayoutParams().height = (screenWidth - marginParam) * 9 / 16;
            }
            commentImageLayout.requestLayout();

            if (images) {
                commentImageLayout.setVisibility(View.VISIBLE);
            } else {
                commentImageLayout.setVisibility(View.GONE);
            }
            // Only a top-level comment draws its latest reply, into the nested reply view, with
            // exported set so the recursion stops after one level.
            if (comment.getLatestReply() != null && !exported) {
                fillCommentView(view.findViewById(R.id.reply), comment.getLatestReply(), true, content, position);
                view.findViewById(R.id.reply).setVisibility(View.VISIBLE);
            } else {
                if (!exported) {
                    view.findViewById(R.id.reply).setVisibility(View.GONE);
                }
            }
        } else {
            commentLayout.setVisibility(View.GONE);
            view.findViewById(R.id.reply).setVisibility(View.GONE);
        }
        // FilesBean fills the file list. The views returned by getFileViewsList then get the same
        // long-press handler as the rest of the bubble.
        commentFiles.removeAllViews();
        ArrayList<View> filesViewList = new ArrayList<>();
        if(comment != null && comment.getFiles() != null) {
            FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImagesForInstantUpload(commentFiles, comment, null, null,this.context,fragment);
            filesViewList = FilesBean.instance.getFileViewsList();
        }else {
            commentFiles.setVisibility(View.GONE);
        }

        RelativeLayout labelsLayout = (RelativeLayout) view.findViewById(R.id.labels);

        ArrayList<android.widget.ImageView> listOfImageView = commentImage.getImageViews();

        // Long presses on the bubble, files, labels, name, text and images open the edit/delete
        // options. When neither is permitted, the handler returns false and the press is not
        // consumed.
        balloonView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(comment,content);
            }
        });
        commentFiles.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(comment,content);
            }
        });
        labelsLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(comment,content);
            }
        });
        commentName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(comment,content);
            }
        });
        commentDescription.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(comment,content);
            }
        });
        for(android.widget.ImageView imageView: listOfImageView) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onLongClickChecker(comment,content);
                }
            });
        }
        for(android.view.View view1: filesViewList) {
            view1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onLongClickChecker(comment,content);
                }
            });
        }
        // The bubble stretches to full width when media or files are shown, and wraps its content
        // otherwise.
        if(commentImageLayout.getVisibility() == View.VISIBLE || commentFiles.getVisibility() == View.VISIBLE) {
            balloonView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            balloonView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The reply action is hidden on replies and on news items that disallow comments.
        // Otherwise it opens the details screen with this comment passed along.
        if (exported) {
            reply.setVisibility(View.GONE);
            commentAvatar.getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics()));
            commentAvatar.getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics()));
        } else {
            if (content.isNewsType() && (content.getAllowComments() == null || !content.getAllowComments())) {
                reply.setVisibility(View.GONE);
            } else {
                commentAvatar.getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, r.getDisplayMetrics()));
                commentAvatar.getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, r.getDisplayMetrics()));
                reply.setVisibility(View.VISIBLE);
                reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        if (content.isNewsType() || content.isDebateType() || content.isEventType()) {
                            intent = new Intent(context, ContentDetailsActivity.class);
                            intent.putExtra("content", Parcels.wrap(content));
                        }
                        if (intent != null) {
                            intent.putExtra("comment", Parcels.wrap(comment));
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

        // saveComment gives a failed post COMMENT_ERROR_ID, which shows the error text here.
        if (comment != null && comment.getId() != null && comment.getId() == COMMENT_ERROR_ID) {
            view.findViewById(R.id.errorText).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.errorText).setVisibility(View.GONE);
        }
    }

    /**
     * Unlike likes and bookmarks, the read state changes only after the server confirms. The
     * type-specific reload broadcasts and the badge reset then let other screens refresh.
     */
    private void readThisContent(final Content content) {
        if(content == null) return;
        if(content.getInteraction() == null) return;

        ContentService.instance.markContentAsRead(content.getId(), new ServiceConsumer<Void>(context) {

            @Override
            public void onPostExecute(Void returnData) {
                content.getInteraction().setRead(true);
                notifyDataSetChanged();
                if (content.isNewsType()) {
                    context.sendBroadcast(ReloadData.reloadFeedIntent);
                    context.sendBroadcast(ReloadData.reloadNewsIntent);
                } else if (content.isEventType()) {
                    context.sendBroadcast(ReloadData.reloadEventsIntent);
                } else if (content.isDebateType()) {
                    context.sendBroadcast(ReloadData.reloadDebatesIntent);
                }

                Intent intent = new Intent();
                intent.setAction("com.bradanix.RESET_BADGES_LOCAL");
                getContext().sendBroadcast(intent);
            }

        });
    }

    /**
     * Flips the bookmark before the request so the row updates at once. A failure flips it back
     * and shows an alert.
     */
    private void bookmarkContent(final Content content) {
        if(content == null) return;
        if(content.getInteraction() == null) return;

        final boolean action = !content.getInteraction().getBookmarked();
        content.getInteraction().setBookmarked(action);
        notifyDataSetChanged();

        ContentService.instance.setContentBookmark(content.getId(), action, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void returnData) {

            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                content.getInteraction().setBookmarked(!action);
                notifyDataSetChanged();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Replaces the list and drops the locally cached comments. It does not call
     * notifyDataSetChanged itself.
     */
    public void setFeed(List<Feed> feed) {
        latestComments.clear();
        this.feed = feed;
    }

    /**
     * Adds files picked for the active composer row, placing new files before those already
     * pending; pending [a] plus picked [b, c] gives [b, c, a]. The same list is also stored under
     * a type key such as "news_42". If the position is past the end of the list, or the content
     * matches no type, the key stays "".
     */
    public void setSelectedFiles(List<File> selectedFiles) {
        if (filesPosition == -1) {
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        if (filesMap.containsKey(filesPosition) && filesMap.get(filesPosition) != null) {
            files.addAll(selectedFiles);
            files.addAll(filesMap.get(filesPosition));
        } else {
            files.addAll(selectedFiles);
        }
        filesMap.put(filesPosition, files);
        String type = "";
        if(feed.size() > filesPosition) {
            if(feed.get(filesPosition) != null) {
                Content content = (Content)feed.get(filesPosition);
                if (content.isEventType()) {
                    type = "event" + "_" + content.getId();
                } else if (content.isDebateType()) {
                    type = "debate" + "_" + content.getId();
                } else if (content.isNewsType()) {
                    type = "news" + "_" + content.getId();
                }
            }
        }
        filesComment.put(type,files);
        notifyDataSetChanged();
    }
    public void setListener(MyFeedAdapter.MyFeedAdapterPermissonCheck listener){
        this.listener=listener;
    }

    /**
     * The host activity calls this after a pick, and it forwards to setSelectedFiles, so the
     * target row is whatever filesPosition holds at that moment.
     */
    @Override
    public void onFilesAdded(List<File> newFiles) {
        setSelectedFiles(newFiles);
    }

    /**
     * Clears the per-position drafts and attachments; filesComment and filesPosition are left
     * unchanged.
     */
    public void removeCommentData() {
        filesMap.clear();
        commentTexts.clear();
    }

    /**
     * Host side of the adapter. refreshData reloads after a comment is posted, and the two checks
     * gate the camera photo and video options chosen in the file dialog.
     */
    public interface MyFeedAdapterPermissonCheck {
        void refreshData();
        void cameraCheck();
        void videoCheck();
    }

    /**
     * Releases focus from the last composer field that took it, if there is one.
     */
    public void clearFocus() {
        if (focusedEditText != null) {
            focusedEditText.clearFocus();
        }
    }

    private void openContentDetails(Content content, Comment comment) {
        openContentDetails(content,comment,false);
    }

    private void openContentDetails(Content content) {
        openContentDetails(content,null,false);
    }

    private void openContentDetails(Content content, Boolean scrollToComments) {
        openContentDetails(content,null,scrollToComments);
    }

    /**
     * Opens the details screen, marks the item seen and its latest comment as not new, then
     * redraws. The content passed in is the adapter's own object, so the single-date trim below
     * also changes the list entry.
     */
    private void openContentDetails(Content content, Comment comment, Boolean scrollToComments){
        final Intent intent = new Intent(context, ContentDetailsActivity.class);
        // Multi-date events are passed on with their first date only
        if (content.isEventType() && content.getEvent() != null && content.getEvent().getDates() != null && content.getEvent().getDates().size() > 1) {
            EventDate eventDate = content.getEvent().getDates().get(0);
            RealmList<EventDate> eventDates = new RealmList<>();
            eventDates.add(eventDate);
            content.getEvent().setDates(eventDates);
        }
        intent.putExtra("content", Parcels.wrap(content));
        intent.putExtra("requestFocus",false);
        if(comment != null) {
            intent.putExtra("commentForExtendingReplyes",Parcels.wrap(comment));
        }
        if(scrollToComments != null) {
            intent.putExtra("scrollToComments",scrollToComments);
        }
        context.startActivity(intent);
        if (content.getInteraction() != null) {
            content.getInteraction().setSeen(true);
        }

        if(content.getLatestComment() != null) {
            content.getLatestComment().setNew(false);
        }

        notifyDataSetChanged();
    }

    public Map<Integer,List<User>> getMembers() {
        return members;
    }

    public void setGroupListener(MyFeedAdapterListener listener){
        this.myFeedAdapterListener=listener;
    }

    /**
     * Builds the same "type_id" key as setSelectedFiles and clears that entry.
     */
    private void removeFiles(int position) {
        Content content = (Content)feed.get(position);
        String type = "";
        if (content.isEventType()) {
            type = "event" + "_" + content.getId();
        } else if (content.isDebateType()) {
            type = "debate" + "_" + content.getId();
        } else if (content.isNewsType()) {
            type = "news" + "_" + content.getId();
        }
        if(filesComment.get(type) != null) {
            filesComment.put(type,null);
        }
    }

    public interface MyFeedAdapterListener{
        void onGroupsClicked(Map<String,List<?>> members);
    }

    /**
     * Only MyFeedFragment and NewsFeedFragment hosts record the seen state; other hosts skip it.
     */
    private void markContentSeen(Content content) {
        if (fragment instanceof MyFeedFragment) {
            ((MyFeedFragment)fragment).markContentSeen(content);
        } else if (fragment instanceof NewsFeedFragment) {
            ((NewsFeedFragment)fragment).markContentSeen(content);
        }
    }
    /**
     * Drops a cached local comment by its "content_<id>" key.
     */
    public void removeComment(String type) {
        latestComments.remove(type);
    }

    /**
     * Decides whether a long press opens the edit/delete options; the return value tells the view
     * whether the press was consumed.
     */
    private boolean onLongClickChecker(Comment comment, Content content) {
        if(hasEditPermission(comment) || hasDeletePermission(comment)) {
            openOptions(comment,content);
            return true;
        }else {
            return false;
        }
    }

    /**
     * A null comment, permissions object or delete flag counts as no permission.
     */
    private boolean hasDeletePermission(Comment comment) {
        return comment != null
                && comment.getPermissions() != null
                && comment.getPermissions().getDelete() != null
                && comment.getPermissions().getDelete();
    }

    /**
     * Editing needs an edit flag to be present, and then either the flag is true or editUntil is
     * still in the future. A false flag with editUntil five minutes ahead still allows editing.
     */
    private boolean hasEditPermission(Comment comment) {
        return comment != null
                && comment.getPermissions() != null
                && comment.getPermissions().getEdit() != null
                && (comment.getPermissions().getEdit()
                || (comment.getPermissions().getEditUntil() != null && comment.getPermissions().getEditUntil().isAfterNow()));
    }

    /**
     * Items are added edit first, then delete. Index 0 therefore means edit when editing is
     * allowed and delete otherwise, and index 1 can only be delete.
     */
    private void openOptions(Comment comment, Content content) {
        List<String> items = new ArrayList<>();
        boolean editEnabled = hasEditPermission(comment);
        boolean deleteEnabled = hasDeletePermission(comment);
        if (editEnabled) items.add(context.getString(R.string.label_edit));
        if (deleteEnabled) items.add(context.getString(R.string.label_delete));

        final boolean editPermission = editEnabled;
        final boolean deletePermission = deleteEnabled;

        ChooseItemDialog dialog = ChooseItemDialog.newInstance(items.toArray(new String[items.size()]), new ChooseItemDialog.IChooseItemDialog() {
            @Override
            public void onItemClick(int itemIndex, int newValue) {
                if(itemIndex == 0 && editPermission) {
                    editComment(comment,content);
                }else if(itemIndex == 0 && (!editPermission) && deletePermission) {
                    deleteComment(comment);
                }else if(itemIndex == 1 && deletePermission) {
                    deleteComment(comment);
                }
            }
        });

        dialog.show(context.getFragmentManager(), "DIALOG");
    }

    /**
     * Opens the details screen with the comment to edit for debates and news. Events get no
     * intent, so nothing happens for them.
     */
    private void editComment(Comment comment,Content content) {
        Intent intent = null;
        if(content.isDebateType()) {
            intent = new Intent(context, ContentDetailsActivity.class);
            intent.putExtra("content", Parcels.wrap(content));
        }else if(content.isNewsType()) {
            intent = new Intent(context, ContentDetailsActivity.class);
            intent.putExtra("content", Parcels.wrap(content));
        }
        if (intent != null) {
            intent.putExtra("editingComment",Parcels.wrap(comment));
            context.startActivity(intent);
        }

    }

    /**
     * Deletion runs only after the positive button of the confirmation dialog is pressed.
     */
    private void deleteComment(Comment comment) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.label_deleteComment));

        alertDialog.setMessage(context.getString(R.string.label_areYouSure));

        alertDialog.setPositiveButton(context.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                performDeletion(comment);
            }
        });

        alertDialog.setNegativeButton(context.getString(R.string.label_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Nothing changes locally. After success the debate, feed and group lists reload through
     * broadcasts, and both callbacks return early once the activity is no longer active.
     */
    private void performDeletion(Comment comment) {
        GroupsService.instance.deleteComment(comment.getId(), new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void returnData) {
                if (!context.active) return;
                context.sendBroadcast(ReloadData.reloadDebatesIntent);
                context.sendBroadcast(ReloadData.reloadFeedIntent);
                context.sendBroadcast(ReloadData.reloadGroupsIntent);
            }

            @Override
            public void onException(Exception e) {
                if (!context.active) return;
                context.hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Copies the body as plain text; an empty body gets no dialog.
     */
    private void openCopyOptions(final Content content) {
        if(content.getBody() == null || content.getBody().equals("")) {
            return;
        }
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_copyToClipboard));
        ChooseItemDialog dialog = ChooseItemDialog.newInstance(items.toArray(new String[items.size()]), new ChooseItemDialog.IChooseItemDialog() {
            @Override
            public void onItemClick(int itemIndex, int newValue) {
                if(itemIndex == 0) {
                    Utils.setToClipboard(Utils.html2text(content.getBody()),context,true);
                }
            }
        });
        dialog.show(context.getFragmentManager(), "DIALOG");
    }

    /**
     * Uploads pending files one at a time by recursion: the next index starts only when the
     * current initiate request answers. Files with an id, files without a local file and
     * YouTube/Vimeo links are skipped. For [photo, link, pdf], index 0 uploads, 1 is skipped, 2
     * uploads, and index 3 passes the end and stops.
     */
    private void initiateFileUpload(int position, final List<File> selectedFiles, final String guid, final int contentId, final int commentId, final UploadDestination uploadDestination) {
        if (position > selectedFiles.size() - 1) {
            return;
        }
        final File file = selectedFiles.get(position);
        if(file.getId() == null && file.getFile() != null) {
            if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                initiateFileUpload(position + 1, selectedFiles, guid, contentId, commentId, uploadDestination);
                return;
            }
        }else {
            initiateFileUpload(position + 1, selectedFiles, guid, contentId, commentId, uploadDestination);
            return;
        }
        // Asks the server to create a file record on the comment, described by mime type and name.
        // The UploadFileModel built alongside tracks progress and errors locally.
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);

        params.put("type", UploadEntityTypes.comments);
        params.put("content_type",file.getMime());
        params.put("filename",file.getName());

        final UploadFileModel uploadFileModel = new UploadFileModel();
        ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, contentId, commentId, uploadDestination);

        final boolean videoImageType = FilesBean.isVideoOrImageType(file);
        FileService.instance.initiateFileUpload(params, new ServiceConsumer<HashMap<String, Object>>(context) {
            @Override
            public void onPostExecute(HashMap<String, Object> returnData) {
                if (!context.active) return;
                callFileUploadAPI(file.getFile(),returnData,guid,uploadFileModel,videoImageType);
                initiateFileUpload(position + 1, selectedFiles, guid, contentId, commentId, uploadDestination);
            }

            // A failure saves the model as an error with code "I" plus the message and a final
            // notification. It then moves on to the next file, so one failure does not stop the
            // rest.
            @Override
            public void onException(Exception e) {
                if (!context.active) return;
                context.hideProgressDialog();
                String errorCode = "I" + e.getLocalizedMessage();
                uploadFileModel.setErrorCode(errorCode);
                uploadFileModel.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                initiateFileUpload(position + 1, selectedFiles, guid, contentId, commentId, uploadDestination);
            }
        });

    }

    /**
     * Starts ServiceFileUpload with the local file and the file id, url and key from the initiate
     * response, each added only when present and of the expected type. The model is saved with a
     * notification first. sendBroadcast is true only for files that are neither images nor videos.
     */
    private void callFileUploadAPI(java.io.File file, HashMap<String,Object> returnData, String guid, UploadFileModel uploadFileModel, boolean videoImageType) {
        Intent intent = new Intent(context, ServiceFileUpload.class);
        intent.putExtra("file", file);
        if (returnData.get("file") != null) {
            if (returnData.get("file") instanceof Integer) {
                Integer fileId = ((Integer) returnData.get("file"));
                intent.putExtra("fileId", fileId);
                uploadFileModel.setId(fileId);
            }
        }
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);
        if (returnData.get("url") != null) {
            intent.putExtra("url", (String) returnData.get("url"));
        }
        if (returnData.get("file") != null) {
            if (returnData.get("file") instanceof Integer) {
                intent.putExtra("fileId", ((Integer) returnData.get("file")));
            }
        }
        if (returnData.get("key") != null) {
            if (returnData.get("key") instanceof String) {
                intent.putExtra("key", (String) returnData.get("key"));
            }
        }
        intent.putExtra("guid", guid);
        intent.putExtra("uploadFileModel", uploadFileModel);
        intent.putExtra("sendBroadcast", !videoImageType);
        context.startService(intent);
    }

    /**
     * A null url draws the placeholder with a thin bordered circle crop. Otherwise the url is
     * loaded with the placeholder shown meanwhile, and any exception while building the request
     * falls back to the bordered placeholder.
     */
    private void loadImageToAvatar(Object url,int idToLoad,ImageView imageView) {
        if(url == null) {
            Glide.with(context)
                    .load(idToLoad)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(imageView);
        }else {
            try {
                Glide.with(context)
                        .load(url)
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(idToLoad)
                        .into(imageView);
            } catch (Exception e){
                Glide.with(context)
                        .load(idToLoad)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(imageView);
            }
        }
    }

    private SpannableString getLinkedUsersText(List<User> usersList, String commentDescriptionText) {
        SpannableString spanString = new SpannableString(commentDescriptionText);

        for(final User user:usersList) {
            if(user.getName() != null && commentDescriptionText.contains(user.getName())) {
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(MyApplication.getContext(), UserDetailsActivity.class);
                        intent.putExtra("userId", user.getId());
                        context.startActivity(intent);
                    }
                };
                int substractValue = 0;
                if(commentDescriptionText.contains("@"+user.getName())) {
                    substractValue = 1;
                }
                int indexOfString = commentDescriptionText.indexOf(user.getName()) - substractValue;

                spanString.setSpan(clickableSpan,indexOfString,indexOfString + user.getName().length() + substractValue, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanString;
    }

    /**
     * Updates the cached RSVP and counts before the request. On failure the content is fetched
     * again so the row shows the server's state.
     */
    private void acceptParticipation(final Content content, int position) {
        replaceRsvpForUser(content,1);
        notifyDataSetChanged();
        CalendarService.instance.acceptParticipation(content.getId(), new ServiceConsumer<Event>(context) {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                getSingleContent(content,position);
            }
            @Override
            public void onPostExecute(Event returnData) {

            }
        });
    }

    /**
     * Same flow as acceptParticipation with rsvp 2.
     */
    private void declineParticipation(final Content content, int position) {
        replaceRsvpForUser(content,2);
        notifyDataSetChanged();
        CalendarService.instance.declineParticipation(content.getId(), new ServiceConsumer<Event>(context) {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                getSingleContent(content,position);
            }
            @Override
            public void onPostExecute(Event returnData) {

            }
        });
    }

    /**
     * 1 shows the green accepted badge and 2 the red declined badge. Any non-null value gets a
     * white tint, and null leaves the view unchanged.
     */
    private void chooseParticipationImage(ShapeableImageView imageView, Integer rsvpParticipation) {
        if(rsvpParticipation != null) {
            if(rsvpParticipation.equals(1)) {
                imageView.setImageResource(R.drawable.icon_positive_badge);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.green_check));
            }else if(rsvpParticipation.equals(2)) {
                imageView.setImageResource(R.drawable.icon_negative_badge);
                imageView.setBackgroundColor(context.getResources().getColor(R.color.red_check));
            }
            ImageViewCompat.setImageTintList(imageView,ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }
    }

    /**
     * Any failure while reaching the thumbnail, such as an absent avatar, loads the placeholder
     * instead.
     */
    private void loadConfirmationAvatar(User user, ShapeableImageView imageView) {
        try {
            Glide.with(context)
                .load(user.getAvatar().getVersions().getThumbnail())
                .placeholder(R.drawable.placeholder_user)
                .into(imageView);
        }catch (Exception e) {
            Glide.with(context)
                    .load(R.drawable.placeholder_user)
                    .into(imageView);
        }
    }

    private void openGroupDetails(Group group) {
        Intent intent = new Intent(MyApplication.getContext(), GroupDetailsActivity.class);
        intent.putExtra("group", Parcels.wrap(group));
        context.startActivity(intent);
    }

    /**
     * Each search gets a new sequence number. The numbered callback drops answers older than the
     * newest request, then converts the data into users and passes them to the suggestions
     * together with the composer text.
     */
    private void searchMentionsUsers(int contentId, String name,String commentBody) {
        this.numberOfSearchRequest++;
        ContactsService.instance.searchMentionUsers(this.numberOfSearchRequest,contentId,name, new ServiceConsumer<com.bradanix.bradanix.model.APIResult>(context) {
            @Override
            public void onPostExecute(APIResult returnData) {}

            @Override
            public void onException(Exception e) {}

            @Override
            public void onPostExecute(APIResult returnData,int numberOfRequest) {
                if(numberOfSearchRequest > numberOfRequest) return;
                if(autocompleteAdapter != null) {
                    if(returnData != null && returnData.getData() != null) {
                        List<User> list = new CustomObjectMapper().convertValue(returnData.getData(), new TypeReference<List<User>>() {});
                        autocompleteAdapter.setUsers(list,commentBody);
                    }
                }
            }
        });
    }

    /**
     * Reloads one content item and replaces it in the list and in the participation cache. If the
     * item at the position no longer has the same id, the list is searched by id. An answer
     * without event participation changes nothing.
     */
    private void getSingleContent(Content content, int position) {
        ContentService.instance.getSingleContent(content.getId(), new ServiceConsumer<com.bradanix.bradanix.model.content.Content>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(com.bradanix.bradanix.model.content.Content returnData) {
                if((returnData.getEvent() != null) && (returnData.getEvent().getParticipation() != null)) {
                    MyFeedFragment.eventParticipants.put(returnData.getId(),returnData.getEvent().getParticipation());
                    if(!((Content) feed.get(position)).getId().equals(returnData.getId())) {
                        for (int i = 0; i < feed.size(); i++) {
                            if(((Content) feed.get(i)).getId().equals(returnData.getId())) {
                                feed.set(i, returnData);
                                break;
                            }
                        }
                    }else {
                        feed.set(position, returnData);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);

            }
        });
    }

    /**
     * Applies the viewer's new RSVP (1 accept, 2 decline) to the cached participation only, and
     * updates the viewer's badge when the viewer is among the first five participants. For
     * example, 3 accepted, 1 rejected and 6 invited with no earlier answer become 4, 1 and 5 after
     * an accept, and 3, 2 and 5 after a later decline.
     */
    private void replaceRsvpForUser(Content content, int rsvp) {
        if(MyFeedFragment.eventParticipants.containsKey(content.getId())) {
            Participation participation = MyFeedFragment.eventParticipants.get(content.getId());
            boolean singleParticipant = false;
            List<User> user = new ArrayList<>();

            if(participation.getParticipants() != null && participation.getParticipants().size() > 0) {
                user = participation.getParticipants();
                for (int i=0;i<user.size();i++) {
                    if(i == 5) {
                        break;
                    }
                    if(user.get(i).getId().equals(UserSingleton.instance.getUserId())) {
                        singleParticipant  = true;
                        user.get(i).setRsvp(rsvp);
                        participation.setParticipants((RealmList<User>) user);
                    }
                }
            }
            int accepted = participation.getAccepted();
            int rejected = participation.getRejected();
            boolean answered = participation.getRsvp() != null; // a first answer moves the user out of "invited"
            if(rsvp == 2) {
                participation.setRsvp(2);
                participation.setRejected(rejected+1);
                if(answered) participation.setAccepted(accepted-1); else participation.setInvited(participation.getInvited()-1);
            }else if(rsvp == 1) {
                participation.setRsvp(1);
                if(answered) participation.setRejected(rejected-1); else participation.setInvited(participation.getInvited()-1);
                participation.setAccepted(accepted+1);
            }
            // The map entry is written again only when the viewer was found among the first five,
            // but the counts above are already set on the object held in the map.
            if(singleParticipant) {
                MyFeedFragment.eventParticipants.put(content.getId(),participation);
            }
        }
    }

    /**
     * Swaps the temporary id for the server id only while the row's latest comment still carries
     * the id passed as latest, so a comment replaced in the meantime is left alone.
     */
    public void replaceSingleCommentId(int filesPosition, int returnId,int latest) {
        Content content = (Content) getItem(filesPosition);
        if (content.getLatestComment() != null && content.getLatestComment().getId() == latest) {
            content.getLatestComment().setId(returnId);
        }
    }
}
