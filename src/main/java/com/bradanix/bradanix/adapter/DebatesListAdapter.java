/*
 * Binds a ListView of debate Content items. getView fills each row's author header, status labels,
 * event and RSVP block, HTML body, stats, media, the latest comment with its latest reply, and a
 * comment composer. Rows share state through maps keyed by list position (drafts, attached files)
 * and through filesPosition, which is the row whose composer was used last, so picker results from
 * the activity land on that row. Likes, bookmarks, RSVPs and comments change the model and redraw
 * before the service answers, and most failure callbacks restore the old values. A sent comment
 * shows at once with a negative placeholder id, which the server id replaces before its files
 * upload one after another.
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
import com.bradanix.bradanix.fragment.groups.DebatesFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.calendar.Participation;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.groups.Comments;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.imageview.ShapeableImageView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import np.AutoCompleteEditText;

import org.joda.time.DateTime;
import org.parceler.Parcels;

/**
 * A BaseAdapter that also serves as the callback for two sources. As
 * ChooseItemDialog.IChooseItemDialog it receives the file-source choice in onItemClick. As
 * ServiceConsumerActivity.GetSelectedFiles it receives the picked files in onFilesAdded, because
 * the constructor registers it with the activity. Both callbacks carry no row index, so they rely
 * on filesPosition having been set by the row that opened the picker.
 */
public class DebatesListAdapter extends BaseAdapter implements ChooseItemDialog.IChooseItemDialog, ServiceConsumerActivity.GetSelectedFiles {
    /**
     * Index of the row whose composer, menu or send area was touched last, and -1 until that
     * happens. Picked files are stored under this key. saveComment only sends a request when it is
     * at least 0; otherwise it just hides the progress dialog.
     */
    private int filesPosition = -1;
    /**
     * Files attached to each row's pending comment, keyed by list position. The newest picks come
     * first. After an upload, postCommentFiles puts null under the active key rather than removing
     * it, so a key can be present with a null value.
     */
    public HashMap<Integer, ArrayList<File>> filesMap = new HashMap<>();
    /**
     * Reassigned on every getView call, so it refers to the recycler of the row bound most
     * recently. showFilesOnScreen, which getView calls right after this assignment, and
     * postCommentFiles both act on whatever row that is.
     */
    private ImageRecyclerView imageRecyclerView;
    /**
     * Draft text of each row's composer, keyed by position. afterTextChanged writes it and getView
     * restores it, so a draft follows the list item rather than the recycled view that happened to
     * show it.
     */
    private HashMap<Integer, String> commentTexts = new HashMap<>();
    AutocompleteAdapter autocompleteAdapter;
    /**
     * Sequence number for mention searches. Each search increments it and passes the new value to
     * the service. A response tagged with a lower number is ignored, so only the newest query
     * fills the suggestions.
     */
    private int numberOfSearchRequest = 0;
    // Temporary negative ids for comments not yet saved on the server
    private int lastId = -2;
    /**
     * Id given to a placeholder comment whose send request failed. fillCommentView shows the error
     * text for any comment carrying this id.
     */
    private final int COMMENT_ERROR_ID = -1;
    /**
     * Most recent locally created comment per debate, keyed "content_" + content id. The same
     * string is sent as the request's "guid", so the two-argument success callback can remove the
     * entry by the guid it gets back.
     */
    private HashMap<String, Comment> latestComments = new HashMap<>();

    /**
     * The hosting activity, cast from the fragment's activity. It supplies the file pickers, the
     * progress dialog, broadcasts, the fragment manager for dialogs, and the `active` flag that
     * upload and delete callbacks check before touching the UI.
     */
    ServiceConsumerActivity context;

    /**
     * The composer EditText the user touched last. clearFocus releases focus from it; it stays
     * null until a composer is touched.
     */
    private EditText focusedEditText;
    private ServiceConsumerFragment fragment;
    /**
     * Display width in pixels, read once in the constructor. Comment images subtract their
     * indentation from it, while the debate image uses the display metrics read at bind time.
     */
    private int screenWidth;

    /**
     * fragment.getActivity() must be a ServiceConsumerActivity, or the cast throws
     * ClassCastException. The constructor measures the screen width once and registers this
     * adapter as the activity's selected-files listener, so the activity's picker results reach
     * onFilesAdded.
     */
    public DebatesListAdapter(ServiceConsumerFragment fragment) {

        context = (ServiceConsumerActivity) fragment.getActivity();
        this.fragment = fragment;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        context.setListener(this);
    }

    /**
     * The list shown by the adapter. setDebates stores the caller's reference, and saveComment and
     * getSingleContent write entries back into it with set(). It is null until setDebates is
     * called.
     */
    private List<Content> debates;

    @Override
    public int getCount() {
        // Reports zero rows while no list has been set, so the ListView draws nothing instead of
        // failing on a null list.
        return debates == null ? 0 : debates.size();
    }

    @Override
    public Content getItem(int position) {
        // Returns null for a position at or past the end, for example position 5 in a list of 5.
        // getView and the click listeners dereference the result without a check, so they rely on
        // positions staying inside the list.
        if (debates.size() > position) {
            return debates.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.content_list_item, parent, false);
        }

        // Every child view is looked up with findViewById on each bind, because no view holder is
        // cached in the row's tag; the composer's tag is used for its TextWatcher instead.
        RelativeLayout userLayout = (RelativeLayout) rowView.findViewById(R.id.userLayout);
        ImageView avatar = (ImageView) userLayout.findViewById(R.id.avatar);
        TextView name = (TextView) rowView.findViewById(R.id.name);
        TextView dateTime = (TextView) rowView.findViewById(R.id.dateTime);
        ThreeImagesView contentImage = (ThreeImagesView) rowView.findViewById(R.id.contentImage);
        ImageButton iconPlay = (ImageButton ) rowView.findViewById(R.id.iconPlay);
        RelativeLayout contentImageLayout = (RelativeLayout) rowView.findViewById(R.id.contentImageLayout);
        TextStatusSmallLeftTextView seenBy = (TextStatusSmallLeftTextView) rowView.findViewById(R.id.seenBy);
        TextView comments = (TextView) rowView.findViewById(R.id.comments);
        TextView likes = (TextView) rowView.findViewById(R.id.likes);
        TextView title = (TextView) rowView.findViewById(R.id.title);
        RelativeLayout likeButton = (RelativeLayout) rowView.findViewById(R.id.likeButton);
        ImageView iconLike = (ImageView) rowView.findViewById(R.id.icon_like);
        LinearLayout contentFiles = (LinearLayout) rowView.findViewById(R.id.contentFiles);
        LinearLayout statsLayout = (LinearLayout) rowView.findViewById(R.id.statsLayout);

        // Captured by the listeners below as the item shown at bind time. The like, name, avatar
        // and title listeners instead call getItem(position) again when clicked.
        final Content finalDebate = getItem(position);

        TextContentLabels scheduleLabel = (TextContentLabels) rowView.findViewById(R.id.scheduleLabel);
        TextContentLabels draftLabel = (TextContentLabels) rowView.findViewById(R.id.draftLabel);
        TextContentLabels importantLabel = (TextContentLabels) rowView.findViewById(R.id.importantLabel);
        TextContentLabels newLabel = (TextContentLabels) rowView.findViewById(R.id.newLabel);
        RelativeLayout readLayout = (RelativeLayout) rowView.findViewById(R.id.readLayout);
        Button readThisButton = (Button) rowView.findViewById(R.id.readThisButton);
        LinearLayout markedReadLayout = (LinearLayout) rowView.findViewById(R.id.markedReadLayout);
        HeadlineFeedHeaderTextView contentTitle = (HeadlineFeedHeaderTextView) rowView.findViewById(R.id.contentTitle);
        TextTextView contentBody = (TextTextView) rowView.findViewById(R.id.contentBody);
        LinearLayout commentsLayout = (LinearLayout) rowView.findViewById(R.id.commentsLayout);
        LinearLayout viewsLayout = (LinearLayout) rowView.findViewById(R.id.viewsLayout);
        LinearLayout confirmationsLayout = (LinearLayout) rowView.findViewById(R.id.confirmationsLayout);
        RelativeLayout participationLayout = rowView.findViewById(R.id.participationLayout);
        LinearLayout likesLayout = (LinearLayout) rowView.findViewById(R.id.likesLayout);
        ButtonTextView bookmarkText = (ButtonTextView) rowView.findViewById(R.id.bookmarkText);
        ButtonTextView likeText = (ButtonTextView) rowView.findViewById(R.id.likeText);
        ImageView iconBookmark = (ImageView) rowView.findViewById(R.id.icon_bookmark);
        RelativeLayout bookmarkButton = (RelativeLayout) rowView.findViewById(R.id.bookmarkButton);

        RelativeLayout confirmLayout = (RelativeLayout) rowView.findViewById(R.id.confirmLayout);
        LinearLayout buttonsLayout = (LinearLayout) rowView.findViewById(R.id.buttonsLayout);
        RelativeLayout markedDeclinedLayout = (RelativeLayout) rowView.findViewById(R.id.markedDeclinedLayout);
        RelativeLayout markedAcceptedLayout = (RelativeLayout) rowView.findViewById(R.id.markedAcceptedLayout);
        TextView acceptReminder = (TextView) rowView.findViewById(R.id.acceptReminder);
        TextView rejectReminder = (TextView) rowView.findViewById(R.id.rejectReminder);
        Button acceptButton = (Button) rowView.findViewById(R.id.acceptButton);
        Button declineButton = (Button) rowView.findViewById(R.id.declineButton);

        TextView participantsCounterTextView = rowView.findViewById(R.id.participantsCounterTextView);
        RelativeLayout eventLayout = (RelativeLayout) rowView.findViewById(R.id.eventLayout);
        TextView seeAllText = (TextView) rowView.findViewById(R.id.seeAllText);
        RelativeLayout firstImagePersonLayout = rowView.findViewById(R.id.firstImagePersonLayout);
        RelativeLayout secondImagePersonLayout = rowView.findViewById(R.id.secondImagePersonLayout);
        RelativeLayout thirdImagePersonLayout = rowView.findViewById(R.id.thirdImagePersonLayout);
        RelativeLayout fourthImagePersonLayout = rowView.findViewById(R.id.fourthImagePersonLayout);
        RelativeLayout fifthImagePersonLayout = rowView.findViewById(R.id.fifthImagePersonLayout);
        ShapeableImageView firstImagePerson = rowView.findViewById(R.id.firstImagePerson);
        ShapeableImageView secondImagePerson = rowView.findViewById(R.id.secondImagePerson);
        ShapeableImageView thirdImagePerson = rowView.findViewById(R.id.thirdImagePerson);
        ShapeableImageView fourthImagePerson = rowView.findViewById(R.id.fourthImagePerson);
        ShapeableImageView fifthImagePerson = rowView.findViewById(R.id.fifthImagePerson);
        ShapeableImageView firstImagePersonConfirmation = rowView.findViewById(R.id.firstImagePersonConfirmation);
        ShapeableImageView secondImagePersonConfirmation = rowView.findViewById(R.id.secondImagePersonConfirmation);
        ShapeableImageView thirdImagePersonConfirmation = rowView.findViewById(R.id.thirdImagePersonConfirmation);
        ShapeableImageView fourthImagePersonConfirmation = rowView.findViewById(R.id.fourthImagePersonConfirmation);
        ShapeableImageView fifthImagePersonConfirmation = rowView.findViewById(R.id.fifthImagePersonConfirmation);
        TextStatusSmallLeftTextView dateLabel = rowView.findViewById(R.id.dateLabel);
        TextStatusSmallLeftTextView locationLabel = rowView.findViewById(R.id.locationLabel);
        TextStatusSmallLeftTextView confirmations = rowView.findViewById(R.id.confirmations);
        TextStatusSmall eventDate = rowView.findViewById(R.id.eventDate);
        TextStatusSmall repeat = rowView.findViewById(R.id.repeat);
        TextStatusSmall location = rowView.findViewById(R.id.location);

        // The header, image area, title, files and stats all open the same copy-to-clipboard menu
        // on long press. Returning true consumes the event, so the short-click listener on the
        // same view does not also fire.
        userLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalDebate);

                return true;
            }
        });

        contentImageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalDebate);

                return true;
            }
        });

        contentTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalDebate);

                return true;
            }
        });

        contentFiles.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalDebate);

                return true;
            }
        });

        statsLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalDebate);

                return true;
            }
        });

        // Tapping the comment counter opens the debate details.
        commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDebateDetails(finalDebate);
            }
        } );

        // The reminder texts and the two buttons both lead to the same accept or decline call. The
        // position is passed on so that a failed request can reload this item in place.
        acceptReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptParticipation(finalDebate, position);
            }
        });

        rejectReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                declineParticipation(finalDebate, position);
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptParticipation(finalDebate, position);
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                declineParticipation(finalDebate, position);
            }
        });

        // MyFeedFragment.eventParticipants is a static map from content id to Participation.
        // replaceRsvpForUser and getSingleContent keep it current, and applying it here on every
        // bind shows a local RSVP change even though the debate object came from an older load.
        if (MyFeedFragment.eventParticipants.containsKey(finalDebate.getId())) {
            Participation participation = MyFeedFragment.eventParticipants.get(finalDebate.getId());
            finalDebate.getEvent().setParticipation(participation);
        }

        final LinearLayout commentLayout = rowView.findViewById(R.id.commentLayout);
        ImageButton btnMenu = rowView.findViewById(R.id.btnMenu);
        // Points the shared field at this row's recycler; see the field comment.
        imageRecyclerView = rowView.findViewById(R.id.imageRecyclerView);
        AutoCompleteEditText etMessage = rowView.findViewById(R.id.etMessage);
        final Button sendButton = rowView.findViewById(R.id.btnSend);
        LinearLayout messageBox = rowView.findViewById(R.id.messageBox);
        LinearLayout layoutMenu = rowView.findViewById(R.id.layoutMenu);
        LinearLayout layoutSend = rowView.findViewById(R.id.layoutSend);



        // Hides the title on null or empty text, so a recycled row never shows the previous item's
        // title.
        if (finalDebate.getTitle() == null || finalDebate.getTitle().equals("")) {
            contentTitle.setVisibility(View.GONE);
        } else {
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.setText(finalDebate.getTitle());
        }



        // getAllowComments is a Boolean that may be null, and null counts as not allowed, which
        // hides the composer.
        if (finalDebate.getAllowComments() != null && finalDebate.getAllowComments()) {
            messageBox.setVisibility(View.VISIBLE);
        } else {
            messageBox.setVisibility(View.GONE);
        }

        // Shows the bookmark state with label, icon and tint. The tint is reset in both branches
        // because the recycled ImageView keeps the last tint it was given.
        if (finalDebate.getInteraction().getBookmarked()) {
            bookmarkText.setText(R.string.label_bookmarked);
            iconBookmark.setImageResource(R.drawable.icon_bookmark_filled_new);

            ImageViewCompat.setImageTintList(
                    iconBookmark,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_bookmarked))
            );
        } else {
            bookmarkText.setText(R.string.label_bookmark);
            iconBookmark.setImageResource(R.drawable.icon_bookmark_new);

            ImageViewCompat.setImageTintList(
                    iconBookmark,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_icon))
            );
        }

        // An unseen item shows the "new" label. 1500 ms later it is marked seen, and the label
        // hidden, only if DebatesFragment still reports the position as visible, so rows flung
        // past quickly stay unseen. The cast needs the fragment given to the constructor to be a
        // DebatesFragment.
        if (finalDebate.getInteraction() != null && !finalDebate.getInteraction().getSeen()) {
            newLabel.setVisibility(View.VISIBLE);
            final TextContentLabels newLabelView = newLabel;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((DebatesFragment)fragment).isItemVisible(position)) {
                        ((DebatesFragment)fragment).markDebateSeen(finalDebate);
                        newLabelView.setVisibility(View.GONE);
                    }
                }
            }, 1500);
        } else {
            newLabel.setVisibility(View.GONE);
        }

        // visible counts the event sub-sections actually shown: date, repeat rule, participation
        // and the accept/decline box. Location does not count. When the count stays 0, the whole
        // event block is hidden at the end.
        if(finalDebate.isEventType() && finalDebate.getEvent() != null) {
            eventLayout.setVisibility(View.VISIBLE);

            // All-day events use dateStart and dateEnd. Other events use only the first entry of
            // dates. An empty string marks "no date", and the visibility check below tests for it.
            if (finalDebate.getEvent().getAllDay()) {
                if (finalDebate.getEvent().getDateStart() != null && finalDebate.getEvent().getDateEnd() != null) {
                    eventDate.setText(DateTimeProcess.toAllDayFormat(new DateTime(finalDebate.getEvent().getDateStart()), new DateTime(finalDebate.getEvent().getDateEnd())));
                } else {
                    eventDate.setText("");
                }
            } else if (finalDebate.getEvent().getDates() != null && finalDebate.getEvent().getDates().size() > 0 && finalDebate.getEvent().getDates().get(0) != null) {
                eventDate.setText(DateTimeProcess.toScheduleFormat(new DateTime(finalDebate.getEvent().getDates().get(0).getStart()), new DateTime(finalDebate.getEvent().getDates().get(0).getEnd())));
            } else {
                eventDate.setText("");
            }

            int visible = 0;

            // The date row appears only when the lines above produced non-empty text.
            if (!eventDate.getText().equals("")) {
                visible++;
                dateLabel.setVisibility(View.VISIBLE);
                eventDate.setVisibility(View.VISIBLE);
            } else {
                dateLabel.setVisibility(View.GONE);
                eventDate.setVisibility(View.GONE);
            }


            // The repeat line needs a non-empty rule string, a date being shown, a repeat map
            // containing "freq", and a non-empty text from Utils.getRecurrenceString. That text is
            // computed once for the check and again for display.
            if (finalDebate.getEvent().getRepeatRules() != null && !finalDebate.getEvent().getRepeatRules().equals("") && !eventDate.getText().equals("")
                && finalDebate.getEvent().getRepeatMap() != null && finalDebate.getEvent().getRepeatMap().containsKey("freq") && !Utils.getRecurrenceString(context,finalDebate.getEvent().getRepeatMap()).equals("")) {
                visible++;
                repeat.setText(Utils.getRecurrenceString(context,finalDebate.getEvent().getRepeatMap()));
                repeat.setVisibility(View.VISIBLE);
            } else {
                repeat.setVisibility(View.GONE);
            }

            // eventDate is anchored after locationLabel when a location is shown and after
            // dateLabel otherwise. addRule overwrites the existing END_OF rule, so rebinding a
            // recycled row does not stack rules.
            if (finalDebate.getEvent().getLocation() != null && !finalDebate.getEvent().getLocation().equals("")) {
                location.setText(finalDebate.getEvent().getLocation());
                locationLabel.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) eventDate.getLayoutParams();
                layoutParams.addRule(RelativeLayout.END_OF, R.id.locationLabel);
                eventDate.setLayoutParams(layoutParams);
            } else {
                locationLabel.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) eventDate.getLayoutParams();
                layoutParams.addRule(RelativeLayout.END_OF, R.id.dateLabel);
                eventDate.setLayoutParams(layoutParams);
            }

            // With participation enabled, the counters come from the Participation totals. For
            // example, accepted 3, rejected 1 and invited 2 gives allParticipants 6, confirmations
            // "3 / 6", and the counter label formatted with 3, 1 and 2.
            if (finalDebate.getEvent().getParticipation() != null && finalDebate.getEvent().getParticipation().isEnabled()) {
                visible++;
                participationLayout.setVisibility(View.VISIBLE);

                final int finalAccepted = finalDebate.getEvent().getParticipation().getAccepted();
                final int finalInvited = finalDebate.getEvent().getParticipation().getInvited();
                final int finalRejected = finalDebate.getEvent().getParticipation().getRejected();

                int allParticipants = finalAccepted + finalRejected + finalInvited;
                confirmations.setText(finalAccepted + " / " + allParticipants);
                participantsCounterTextView.setText(String.format(context.getString(R.string.label_participantsCounter), finalAccepted, finalRejected, finalInvited));

                // Both the "see all" link and the confirmations area open the participant list.
                // They pass the counts captured at bind time, not values re-read at click time.
                seeAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CalendarEventParticipantsActivity.class);
                        intent.putExtra("event", Parcels.wrap(finalDebate));
                        intent.putExtra("accepted", finalAccepted);
                        intent.putExtra("rejected", finalRejected);
                        intent.putExtra("invited", finalInvited);
                        context.startActivity(intent);
                    }
                });

                confirmationsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CalendarEventParticipantsActivity.class);
                        intent.putExtra("event", Parcels.wrap(finalDebate));
                        intent.putExtra("accepted", finalAccepted);
                        intent.putExtra("rejected", finalRejected);
                        intent.putExtra("invited", finalInvited);
                        context.startActivity(intent);
                    }
                });

                // At most five avatars are shown. Entries past the fifth are removed from the list
                // returned by getParticipants: with 8 entries, index 5 is removed three times,
                // leaving 5.
                List<User> participantsList = new ArrayList<>();

                if (finalDebate.getEvent() != null && finalDebate.getEvent().getParticipation() != null && finalDebate.getEvent().getParticipation().getParticipants() != null && finalDebate.getEvent().getParticipation().getParticipants().size() > 0) {
                    participantsList = finalDebate.getEvent().getParticipation().getParticipants();

                    if (participantsList.size() > 5) {
                        while(participantsList.size() > 5) {
                            participantsList.remove(5);
                        }
                    }
                }

                // Shows the first N avatar slots for N from 1 to 5. Any other size, including 0,
                // hides all five.
                switch (participantsList.size()) {
                    case 1: {
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondImagePersonLayout.setVisibility(View.GONE);
                        thirdImagePersonLayout.setVisibility(View.GONE);
                        fourthImagePersonLayout.setVisibility(View.GONE);
                        fifthImagePersonLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondImagePersonLayout.setVisibility(View.VISIBLE);
                        thirdImagePersonLayout.setVisibility(View.GONE);
                        fourthImagePersonLayout.setVisibility(View.GONE);
                        fifthImagePersonLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondImagePersonLayout.setVisibility(View.VISIBLE);
                        thirdImagePersonLayout.setVisibility(View.VISIBLE);
                        fourthImagePersonLayout.setVisibility(View.GONE);
                        fifthImagePersonLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 4: {
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondImagePersonLayout.setVisibility(View.VISIBLE);
                        thirdImagePersonLayout.setVisibility(View.VISIBLE);
                        fourthImagePersonLayout.setVisibility(View.VISIBLE);
                        fifthImagePersonLayout.setVisibility(View.GONE);
                        break;
                    }
                    case 5: {
                        firstImagePersonLayout.setVisibility(View.VISIBLE);
                        secondImagePersonLayout.setVisibility(View.VISIBLE);
                        thirdImagePersonLayout.setVisibility(View.VISIBLE);
                        fourthImagePersonLayout.setVisibility(View.VISIBLE);
                        fifthImagePersonLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    default: {
                        firstImagePersonLayout.setVisibility(View.GONE);
                        secondImagePersonLayout.setVisibility(View.GONE);
                        thirdImagePersonLayout.setVisibility(View.GONE);
                        fourthImagePersonLayout.setVisibility(View.GONE);
                        fifthImagePersonLayout.setVisibility(View.GONE);
                        break;
                    }
                }

                // Slot i gets the RSVP badge and avatar of participant i. Its click opens that
                // user's profile, and it does nothing when the user has no id.
                for (int i = 0; i < participantsList.size(); i++) {
                    final User user = participantsList.get(i);

                    switch (i) {
                        case 0: {
                            chooseParticipationImage(firstImagePersonConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, firstImagePerson);
                            firstImagePersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null){
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 1: {
                            chooseParticipationImage(secondImagePersonConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, secondImagePerson);
                            secondImagePersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null){
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 2: {
                            chooseParticipationImage(thirdImagePersonConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, thirdImagePerson);
                            thirdImagePersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null){
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 3: {
                            chooseParticipationImage(fourthImagePersonConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, fourthImagePerson);
                            fourthImagePersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null){
                                        Intent intent = new Intent(context, UserDetailsActivity.class);
                                        intent.putExtra("userId", user.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            break;
                        }
                        case 4: {
                            chooseParticipationImage(fifthImagePersonConfirmation, user.getRsvp());
                            loadConfirmationAvatar(user, fifthImagePerson);
                            fifthImagePersonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user.getId() != null){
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

                // The accept/decline box is only for someone other than the author. Rsvp 1 shows
                // "accepted", rsvp 2 shows "declined", and a null rsvp shows the two buttons.
                if (finalDebate.getAuthor() != null && !finalDebate.getAuthor().getId().equals(UserSingleton.instance.getUserId())) {
                    visible++;
                    confirmLayout.setVisibility(View.VISIBLE);

                    if (finalDebate.getEvent().getParticipation() != null && finalDebate.getEvent().getParticipation().getRsvp() != null) {
                        if (finalDebate.getEvent().getParticipation().getRsvp().equals(1)) {
                            markedAcceptedLayout.setVisibility(View.VISIBLE);
                            markedDeclinedLayout.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.GONE);
                        } else if (finalDebate.getEvent().getParticipation().getRsvp().equals(2)) {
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

            // Hides the event block when none of the counted sub-sections were shown.
            if (visible == 0) {
                eventLayout.setVisibility(View.GONE);
            }
        } else {
            eventLayout.setVisibility(View.GONE);
            participationLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
        }

        // getImportant is unboxed here, so the item must carry a non-null important flag.
        if (finalDebate.getImportant()) {
            importantLabel.setVisibility(View.VISIBLE);
        } else {
            importantLabel.setVisibility(View.GONE);
        }

        // Publish state: not published with no publishOn shows "draft"; not published with a
        // publishOn shows "scheduled"; published with an unpublishOn also shows "scheduled". Any
        // other case, including a missing Publish, shows neither label.
        if (finalDebate.getPublish() != null) {
            if (!finalDebate.getPublish().getStatus()) {
                if (finalDebate.getPublish().getpublishOn() == null) {
                    draftLabel.setVisibility(View.VISIBLE);
                    scheduleLabel.setVisibility(View.GONE);
                } else {
                    draftLabel.setVisibility(View.GONE);
                    scheduleLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (finalDebate.getPublish().getUnpublishOn() != null) {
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

        // The read-confirmation box appears only when confirmation is enabled and the viewer is
        // not the author. Already read shows the marked state, otherwise the "read this" button.
        if (finalDebate.getConfirm() != null && finalDebate.getConfirm().getEnabled() && !finalDebate.getAuthor().getId().equals(UserSingleton.instance.getUserId())) {
            readLayout.setVisibility(View.VISIBLE);
            if (finalDebate.getInteraction().getRead()) {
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
            public void onClick(View view) {
                readThisDebate(finalDebate);
            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookmarkDebate(finalDebate);
            }
        });

        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDebateDetails(finalDebate);
            }
        });

        statsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDebateDetails(finalDebate);
            }
        });

        // Tapping the message box makes this row active (filesPosition), enables focus that
        // getView otherwise turns off for inactive rows, focuses the composer and asks for the
        // soft keyboard.
        messageBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filesPosition = position;

                focusedEditText = etMessage;
                etMessage.setFocusable(true);
                etMessage.setFocusableInTouchMode(true);
                etMessage.requestFocus();
                InputMethodManager inputMethodManager= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etMessage,InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Uses the author's thumbnail only when the avatar is marked uploaded; otherwise, and for
        // a missing author, shows the placeholder.
        if (finalDebate.getAuthor() != null && finalDebate.getAuthor().getAvatar() != null && finalDebate.getAuthor().getAvatar().isUploaded()) {
            loadImageToAvatar(ImageUtil.authUrl(finalDebate.getAuthor().getAvatar().getVersions().getThumbnail()), avatar);
        } else {
            loadImageToAvatar(null, avatar);
        }

        name.setText (finalDebate.getAuthor() != null ? finalDebate.getAuthor().getName() : null);
        dateTime.setText(DateTimeProcess.toNewsAndDebatesDateTimeFormat(finalDebate.getDate(), context));

        // Subtitle: "title - unit" when both are non-empty, the title alone when only it is set,
        // and otherwise the unit name. That unit name may be null, which clears the text.
        if (finalDebate.getAuthor() != null) {
            String unitName = null;

            if (finalDebate.getAuthor().getUnit() != null && finalDebate.getAuthor().getUnit().getName() != null) {
                unitName = finalDebate.getAuthor().getUnit().getName();
            }

            if (finalDebate.getAuthor().getTitle() != null && !finalDebate.getAuthor().getTitle().equals("") && unitName != null && !unitName.equals("")) {
                title.setText(finalDebate.getAuthor().getTitle() + " - " + unitName);
            } else if (finalDebate.getAuthor().getTitle() != null && !finalDebate.getAuthor().getTitle().equals("") && (unitName == null || unitName.equals(""))) {
                title.setText(finalDebate.getAuthor().getTitle());
            } else {
                title.setText(unitName);
            }
        }

        // Prepares the body HTML. Plain links and e-mails become anchors, mention spans become
        // anchors with href "user-mention-<id>" that the link handler below recognises, <p> is
        // dropped and </p> becomes <br>. Example: <span data-mention-id="12">@Ann</span> becomes
        // <a href="user-mention-12">@Ann</a>.
        String fileDescriptionCore = finalDebate.getBody();

        if (fileDescriptionCore != null) {
            String senderEmail = URLParser.regexParseEmailsAsLinks(URLParser.regexParseLinksWithoutTagAsLinks(fileDescriptionCore));
            senderEmail = senderEmail
                    .replace("span data-mention-id=\"", "a href=\"user-mention-")
                    .replace("<span", "<a")
                    .replace("/span", "/a")
                    .replace("<p>", "")
                    .replace("</p>", "<br>");

            fileDescriptionCore = senderEmail;

            fileDescriptionCore = UlTagHandler.prepareStringForTaging(fileDescriptionCore);
        }

        Spanned fileDescription;

        // Uses HtmlCompat with the legacy mode on Android N and later, and the older Html.fromHtml
        // before that. Both pass UlTagHandler for list tags, and a null body is parsed as an empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileDescription = HtmlCompat.fromHtml(fileDescriptionCore == null ? "" : fileDescriptionCore, HtmlCompat.FROM_HTML_MODE_LEGACY, null, new UlTagHandler());
        } else {
            fileDescription = Html.fromHtml(fileDescriptionCore == null ? "" : fileDescriptionCore, null, new UlTagHandler());
        }

        // Strips leading and trailing newlines, which the </p> to <br> rewrite tends to leave, so
        // the body does not start or end with blank lines.
        try {
            while (fileDescription.length() > 0 && fileDescription.charAt(fileDescription.length() - 1) == '\n') {
                fileDescription = (Spanned) fileDescription.subSequence(0, fileDescription.length() - 1);
            }
            while (fileDescription.length() > 0 && fileDescription.charAt(0) == '\n') {
                fileDescription = (Spanned) fileDescription.subSequence(1, fileDescription.length());
            }
        } catch (Exception ex) {

        }

        // Bodies longer than 360 characters are cut to their first 359 characters, and Utils
        // appends a read-more marker. A 500-character body therefore shows 359 characters plus the
        // marker.
        if (fileDescription.length() > 360) {
            fileDescription = Utils.concatReadMoreStringToSpanned((Spanned) fileDescription.subSequence(0, 359), context);
        }

        if (fileDescription != null && !fileDescription.toString().equals("")) {
            contentBody.setVisibility(View.VISIBLE);
            contentBody.setText(fileDescription);
        } else {
            contentBody.setVisibility(View.GONE);
        }
        // A link such as "user-mention-42" has its prefix removed and the rest parsed as the
        // numeric user id 42, which opens that profile. Other URLs go to Utils.handleUrlClick, and
        // taps outside any link open the debate details.
        contentBody.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                if (url.contains("user-mention-")) {
                    String userId = url.replace("user-mention-", "");

                    Intent intent = new Intent(MyApplication.getContext(), UserDetailsActivity.class);
                    intent.putExtra("userId", Integer.parseInt(userId));
                    context.startActivity(intent);
                } else {
                    Utils.handleUrlClick(context, url);
                }

            }

            @Override
            public void onNotLinkClicked() {
                openDebateDetails(finalDebate);
            }

        });

        contentBody.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openCopyOptions(finalDebate);

                return true;
            }
        });

        // The stats row appears when likes, seen, reads or the comment count is above zero. Reads
        // only show through the confirmations counter below, but a positive value still keeps the
        // row visible.
        if (finalDebate.getStats() != null) {
            if ((finalDebate.getStats().getLikes() != null && finalDebate.getStats().getLikes() > 0) ||
                (finalDebate.getStats().getSeen() != null && finalDebate.getStats().getSeen() > 0) ||
                (finalDebate.getStats().getReads() != null && finalDebate.getStats().getReads() > 0) ||
                (finalDebate.getComments() != null && finalDebate.getComments().getCount() != null && finalDebate.getComments().getCount() > 0)) {

                statsLayout.setVisibility(View.VISIBLE);

                if (finalDebate.getStats() != null && finalDebate.getStats().getLikes() != null && finalDebate.getStats().getLikes() > 0) {
                    rowView.findViewById(R.id.likeIcon).setVisibility(View.VISIBLE);
                    likesLayout.setVisibility(View.VISIBLE);
                    likes.setText(String.valueOf(finalDebate.getStats().getLikes()));
                } else {
                    rowView.findViewById(R.id.likeIcon).setVisibility(View.GONE);
                    likesLayout.setVisibility(View.GONE);
                }

                if (finalDebate.getStats() != null && finalDebate.getStats().getSeen() != null && finalDebate.getStats().getSeen() > 0) {
                    viewsLayout.setVisibility(View.VISIBLE);
                    seenBy.setText(String.valueOf(finalDebate.getStats().getSeen()));
                } else {
                    viewsLayout.setVisibility(View.GONE);
                }

                // Shows top-level comments plus replies. For example, count 4 with 3 replies
                // displays "7"; a null reply count adds nothing.
                if (finalDebate.getComments() != null && finalDebate.getComments().getCount() != null && finalDebate.getComments().getCount() > 0) {
                    commentsLayout.setVisibility(View.VISIBLE);

                    int commentCount = 0;

                    if (finalDebate.getComments().getReplies() != null) {
                        commentCount += finalDebate.getComments().getReplies();
                    }

                    commentCount += finalDebate.getComments().getCount();
                    comments.setText(String.valueOf(commentCount));
                } else {
                    commentsLayout.setVisibility(View.GONE);
                }

                // Read confirmations show as reads over the expected total, for example 5 reads of
                // 12 as "5 / 12". The click opens the reader list only for users with edit
                // permission, and any exception while checking is caught, so the click then does
                // nothing.
                if (finalDebate.getConfirm() != null && finalDebate.getConfirm().getEnabled()) {
                    confirmationsLayout.setVisibility(View.VISIBLE);
                    int total = finalDebate.getConfirm().getTotal();
                    confirmations.setText(finalDebate.getStats().getReads().intValue() + " / " + total);

                    confirmationsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (finalDebate.getPermissions().getEdit() != null && finalDebate.getPermissions().getEdit()) {
                                    Intent intent = new Intent(context, ReadByActivity.class);
                                    intent.putExtra("contentId", finalDebate.getId());
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else if (finalDebate.getEvent() != null && finalDebate.getEvent().getParticipation() != null && finalDebate.getEvent().getParticipation().isEnabled()) {
                    // For events, the confirmations area keeps the "accepted / all" text and the
                    // listener that were set in the participation block above.
                    confirmationsLayout.setVisibility(View.VISIBLE);
                } else {
                    confirmationsLayout.setVisibility(View.GONE);
                }
            } else {
                statsLayout.setVisibility(View.GONE);
            }

        } else {
            statsLayout.setVisibility(View.GONE);
        }

        // The likes list opens only when the count read at click time is not 0, so a count that
        // drops to zero after binding is respected.
        if (finalDebate.getStats() != null && finalDebate.getStats().getLikes() != null) {
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalDebate.getStats().getLikes().equals(0)) {
                        return;
                    }
                    Intent intent = new Intent(context, LikedByActivity.class);
                    intent.putExtra("id", finalDebate.getId());
                    intent.putExtra("type", "content");
                    context.startActivity(intent);
                }
            });
        } else {
            likesLayout.setOnClickListener(null);
        }

        // Opens the list of viewers in "seen" mode for this debate. With no interaction data the
        // listener is cleared so a recycled row does not keep an old one.
        if (finalDebate.getInteraction() != null && finalDebate.getInteraction().getSeen() != null) {
            viewsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalDebate.getInteraction().getSeen().equals(0)) {
                        return;
                    }
                    Intent intent = new Intent(context, LikedByActivity.class);
                    intent.putExtra("id", finalDebate.getId());
                    intent.putExtra("type", "debateSeen");
                    intent.putExtra("mode", "seen");
                    context.startActivity(intent);
                }
            });
        } else {
            viewsLayout.setOnClickListener(null);
        }

        // setFilesWithReorder returns the files in display order, and that order is stored back on
        // the debate. An image or video counts for the image area when it is uploaded and not
        // processing, has a local path, or is still queued in
        // ServiceFileUpload.localFilesModelHashmap under file name plus content id.
        iconPlay.setVisibility(View.GONE);
        RealmList<File> imageFiles = new RealmList<>();
        boolean hasImages = false;

        if (finalDebate.getFiles() != null && finalDebate.getFiles().size() > 0) {
            finalDebate.setFiles(contentImage.setFilesWithReorder(finalDebate.getFiles(), finalDebate.getId()));

            for (File file: finalDebate.getFiles()) {
                if (FilesBean.isVideoOrImageType(file)) {
                    if ((file.isUploaded() && !file.isProcessing()) || file.getLocationPath() != null ||
                        ServiceFileUpload.localFilesModelHashmap.get(file.getName() + finalDebate.getId()) != null) {
                        imageFiles.add(file);
                        hasImages = true;
                    }
                }
            }
        }

        // A single image with known dimensions gets a height matching its aspect ratio, and width
        // and height are swapped when it is rotated. Other cases use 16:9. On a 1080 px screen, a
        // 4000x3000 image gives 810, rotated 1440, and the 16:9 fallback gives 1080*9/16 = 607.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        if (imageFiles.size() == 1 && imageFiles.get(0).getHeight() != null) {
            if (imageFiles.get(0).IsOrientationRotated()) {
                contentImageLayout.getLayoutParams().height = (int) (displayMetrics.widthPixels * ((float)imageFiles.get(0).getWidth() / (float)imageFiles.get(0).getHeight()));
            } else {
                contentImageLayout.getLayoutParams().height = (int) (displayMetrics.widthPixels * ((float)imageFiles.get(0).getHeight() / (float)imageFiles.get(0).getWidth()));
            }
        } else {
            contentImageLayout.getLayoutParams().height = (displayMetrics.widthPixels * 9) / 16;
        }

        // requestLayout applies the new height, since changing the LayoutParams field alone does
        // not trigger a new layout.
        contentImageLayout.requestLayout();

        if (hasImages) {
            contentImageLayout.setVisibility(View.VISIBLE);
        } else {
            contentImageLayout.setVisibility(View.GONE);
        }

        // The like click reads getItem(position) at click time, so it acts on whatever item holds
        // that position when tapped.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeDebate(getItem(position));
            }
        });



        // getLiked may be null, and null shows the inactive icon and label.
        if (finalDebate.getInteraction() != null && finalDebate.getInteraction().getLiked() != null && finalDebate.getInteraction().getLiked()) {
            iconLike.setImageResource(R.drawable.icon_like_active);
            likeText.setText(R.string.label_liked);
        } else {
            iconLike.setImageResource(R.drawable.icon_like);
            likeText.setText(R.string.label_like);
        }

        // The header area opens details, while its name, avatar and title children open the
        // author's profile. They only do so when the author id is present and not 0.
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDebateDetails(finalDebate);
            }
        });

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getItem(position).getAuthor() != null && getItem(position).getAuthor().getId() != null && !getItem(position).getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", getItem(position).getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem(position).getAuthor() != null && getItem(position).getAuthor().getId() != null && !getItem(position).getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", getItem(position).getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getItem(position).getAuthor() != null && getItem(position).getAuthor().getId() != null && !getItem(position).getAuthor().getId().equals(0)) {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("userId", getItem(position).getAuthor().getId());
                    context.startActivity(intent);
                }
            }
        });

        contentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDebateDetails(finalDebate);
            }
        });

        eventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDebateDetails(finalDebate);
            }
        });

        // Fills the latest comment and its latest reply; false marks the top level.
        fillCommentView(rowView, finalDebate.getLatestComment(), finalDebate, false);

        // The menu button and its surrounding layout both set filesPosition before opening the
        // source dialog, so the activity's picker result is stored under this row.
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

        final AutoCompleteEditText etMessageFinal = etMessage;
        // Searches mention suggestions as the user types. Only the part after the last '@' is used
        // as the filter, and a lone "@" searches with an empty filter.
        TextWatcher messageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().contains("@")) {
                    String partWithMention = s.toString().substring(s.toString().lastIndexOf("@", s.length()));
                    final ArrayList<User> users = new ArrayList<>();
                    // Index of the character just before the last '@'. For "hi @an" it is 2, a
                    // space, so "an" is searched. For "mail a@b" it is the 'a', so the suggestions
                    // are cleared instead.
                    int indexOfMetntionStartMinusOne = s.toString().lastIndexOf("@", s.length()) - 1;

                    // A mention must start the text or follow a space or a line break
                    if (indexOfMetntionStartMinusOne >= 0
                            && !" ".equals(s.toString().substring(indexOfMetntionStartMinusOne, indexOfMetntionStartMinusOne + 1))
                            && !"\n".equals(s.toString().substring(indexOfMetntionStartMinusOne, indexOfMetntionStartMinusOne + 1))) {
                        if (autocompleteAdapter != null) {
                            autocompleteAdapter.setUsers(users, "");
                        }
                        return;
                    }

                    if (partWithMention.length() == 1) {
                        searchMentionsUsers(finalDebate.getId(), "", s.toString());
                    } else {
                        searchMentionsUsers(finalDebate.getId(), partWithMention.replace("@", ""), s.toString());
                    }
                }
            }

            // Runs after every edit, including the setText on send. It records the draft under
            // this position and makes this row active. The send button turns on for non-empty text
            // and off when the text is empty and the row has no file list or an empty one. With
            // empty text and a non-empty file list it keeps the active state that binding gave it.
            @Override
            public void afterTextChanged(Editable s) {
                filesPosition = position;
                commentTexts.put(Integer.valueOf(position), s.toString());

                if (!s.toString().isEmpty()) {
                    sendButton.setBackgroundResource(R.drawable.send_button_active);
                    sendButton.setEnabled(true);
                } else if (filesMap.get(Integer.valueOf(position))!=null){
                    if (filesMap.get(Integer.valueOf(position)).size()==0) {
                        sendButton.setBackgroundResource(R.drawable.send_button_deactive);
                        sendButton.setEnabled(false);
                    }
                } else {
                    sendButton.setBackgroundResource(R.drawable.send_button_deactive);
                    sendButton.setEnabled(false);
                }
            }
        };

        // The TextWatcher from the item this view showed before is kept in its tag. It must be
        // removed before setText below, or it would store this item's text under the old position
        // and the watchers would pile up with each rebind.
        if (etMessage.getTag() != null && (etMessage.getTag() instanceof TextWatcher)) {
            etMessage.removeTextChangedListener((TextWatcher)etMessage.getTag());
        }

        // Restores this position's draft, or clears text left over from the item the view showed
        // before.
        if (commentTexts.get(Integer.valueOf(position)) != null) {
            etMessage.setText(commentTexts.get(Integer.valueOf(position)));
        } else {
            etMessage.getText().clear();
        }

        // Attached files alone enable sending, so the thumbnails are shown and the button is
        // activated even with empty text.
        if (filesMap.get(Integer.valueOf(position)) != null && filesMap.get(Integer.valueOf(position)).size() > 0) {
            showFilesOnScreen(filesMap.get(Integer.valueOf(position)), position);
            imageRecyclerView.setVisibility(View.VISIBLE);
            sendButton.setBackgroundResource(R.drawable.send_button_active);
            sendButton.setEnabled(true);
        } else {
            imageRecyclerView.setVisibility(View.GONE);
            if (etMessage.getText().toString().isEmpty()) {
                sendButton.setBackgroundResource(R.drawable.send_button_deactive);
                sendButton.setEnabled(false);
            } else {
                sendButton.setBackgroundResource(R.drawable.send_button_active);
                sendButton.setEnabled(true);
            }
        }

        // Added only after the draft has been restored, so restoring does not start a mention
        // search or rewrite the draft. The tag keeps the watcher so the next bind can remove it.
        etMessage.addTextChangedListener(messageWatcher);
        etMessage.setTag(messageWatcher);

        final AutoCompleteEditText etMessageFinalEdit = etMessage;

        // Touching the composer makes this row active, allows focus, moves the caret to the end
        // and attaches the shared suggestion adapter, creating it on first use. Returning false
        // lets the EditText still handle the touch itself.
        etMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filesPosition = position;
                focusedEditText = etMessageFinalEdit;
                etMessageFinalEdit.setFocusable(true);
                etMessageFinalEdit.setFocusableInTouchMode(true);
                etMessageFinalEdit.setSelection(etMessageFinalEdit.getText().toString().length(), etMessageFinalEdit.getText().toString().length());

                etMessageFinalEdit.setAdapter(null);

                if (autocompleteAdapter == null) {
                    autocompleteAdapter = new AutocompleteAdapter(context);
                }
                etMessageFinalEdit.setAdapter(autocompleteAdapter);

                return false;
            }
        });

        // Replaces everything after the last '@' in the adapter's stored text with the chosen
        // user's name and puts the caret at the end. For example "hi @an" with Ann chosen becomes
        // "hi @Ann".
        etMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                User user = autocompleteAdapter.getItem(pos);
                String newText = autocompleteAdapter.getStringBeforeSelection();
                int mentionPosition = newText.lastIndexOf("@");

                if (mentionPosition != -1) {
                    newText = newText.substring(0, mentionPosition + 1) + user.getName();
                }

                etMessageFinalEdit.setText(newText);
                etMessageFinalEdit.setSelection(newText.length());
            }
        });

        // Only the active row's composer stays focusable, with its caret at the end. The others
        // are made non-focusable until tapped, so a recycled row cannot take focus on its own.
        if (filesPosition == position) {
            etMessage.setFocusable(true);
            etMessage.setFocusableInTouchMode(true);
            etMessage.setSelection(etMessage.getText().toString().length(), etMessage.getText().toString().length());
        } else {
            etMessage.setFocusable(false);
            etMessage.setFocusableInTouchMode(false);
        }

        // Order: saveComment reads the text and filesMap first, then the activity's picked-file
        // selection is cleared. Finally the text is emptied, which through the watcher stores an
        // empty draft and disables the button, and focus is dropped.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etMessageFinal.getText().toString().isEmpty() || filesMap.size() > 0) {
                    saveComment(etMessageFinal.getText().toString(), position);
                    context.clearSelectedFiles();
                    etMessageFinal.setText("");
                    etMessageFinal.clearFocus();
                }
            }
        });

        layoutSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etMessageFinal.getText().toString().isEmpty() || filesMap.size() > 0) {
                    saveComment(etMessageFinal.getText().toString(), position);
                    context.clearSelectedFiles();
                    etMessageFinal.setText("");
                    etMessageFinal.clearFocus();
                }
            }
        });

        // The item's files container is rebuilt on each bind: old views are removed and FilesBean
        // fills in this item's files, with images and videos filtered as its method name states.
        if (finalDebate.getFiles().size() == 0) {
            contentFiles.setVisibility(View.GONE);
        } else {
            contentFiles.setVisibility(View.VISIBLE);
        }

        contentFiles.removeAllViews();

        FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImagesForInstantUpload(contentFiles, finalDebate, null, null, context, fragment);

        // An item whose id is -404 shows the row's error layout; any other id hides it.
        if (finalDebate.getId() != null && finalDebate.getId() == -404) {
            rowView.findViewById(R.id.errorLayout).setVisibility(View.VISIBLE);
        } else {
            rowView.findViewById(R.id.errorLayout).setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Binds one comment into the views found under `reply`. A top-level call (isReply false) calls
     * itself once for the comment's latest reply, aimed at the nested R.id.reply view and with
     * isReply true. Since only the top level recurses, the depth is at most one reply. A null
     * comment hides the comment and reply containers but still runs the file and long-press setup
     * below.
     */
    private void fillCommentView(View reply, final Comment latestComment, final Content debate, boolean isReply) {
        View rowView = reply;

        final LinearLayout commentLayout = rowView.findViewById(R.id.commentLayout);
        ImageView picture = commentLayout.findViewById(R.id.image);
        TextView name = rowView.findViewById(R.id.commentName);
        TextView description = rowView.findViewById(R.id.commentDescription);
        TextView date = rowView.findViewById(R.id.date);
        TextView likesNumber = rowView.findViewById(R.id.likesNumber);
        TextView likeComment = rowView.findViewById(R.id.likeComment);
        TextView replyText = rowView.findViewById(R.id.replyText);
        LinearLayout likeListComment = rowView.findViewById(R.id.likeListComment);
        ImageView likeCommentImage = rowView.findViewById(R.id.likeCommentImage);
        TextView moreRepliesTop = rowView.findViewById(R.id.moreRepliesTop);
        RelativeLayout commentImageLayout = rowView.findViewById(R.id.commentImageLayout);
        ThreeImagesView commentImageView = rowView.findViewById(R.id.commentImage);
        ImageButton commentIconPlay = (ImageButton ) rowView.findViewById(R.id.commentIconPlay);
        LinearLayout commentFiles = rowView.findViewById(R.id.commentFiles);
        LinearLayout balloonView = rowView.findViewById(R.id.balloonView);
        View viewReply = rowView.findViewById(R.id.replyComment);

        TextView moreReplies = rowView.findViewById(R.id.moreReplies);
        Resources resources = context.getResources();
        // Both "more" links start from the default label and hidden state, and the checks below
        // then decide which of them appears.
        moreReplies.setVisibility(View.GONE);

        if (context != null) {
            moreReplies.setText(context.getResources().getString(R.string.label_moreComments));
            moreRepliesTop.setText(context.getResources().getString(R.string.label_moreComments));
        }

        // commentCount and replyCount come from the debate's totals, not from this comment, so the
        // top "more comments" link appears when the debate has more than one comment or more than
        // one reply.
        if (latestComment != null) {
            int commentCount = 0;
            int replyCount = 0;

            if (debate != null) {
                commentCount = debate.getComments().getCount();

                if (debate.getComments().getReplies() != null) {
                    replyCount = debate.getComments().getReplies();
                }
            }

            if (!isReply && (commentCount > 1 || replyCount > 1)) {
                moreRepliesTop.setVisibility(View.VISIBLE);
            }

            if (isReply && (commentCount > 1 || replyCount > 1)) {
                moreReplies.setVisibility(View.GONE);
            } else if (!isReply && (commentCount > 1 || replyCount > 1) && latestComment.getLatestReply() == null) {
                moreReplies.setVisibility(View.VISIBLE);
            }
            
            moreRepliesTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDebateDetails(debate, true);
                }
            });

            // This check runs last, so moreReplies ends up visible only when this comment has more
            // than one reply. With 3 replies it shows the "more replies" text formatted with 3 and
            // opens the details expanded at this comment.
            if (latestComment.getStats() != null && latestComment.getStats().getReplies() != null && latestComment.getStats().getReplies() > 1) {
                moreReplies.setText(String.format(context.getString(R.string.label_moreReplies), latestComment.getStats().getReplies()));
                moreReplies.setVisibility(View.VISIBLE);

                moreReplies.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDebateDetails(debate, latestComment);
                    }
                });
            } else {
                moreReplies.setVisibility(View.GONE);
            }


            commentLayout.setVisibility(View.VISIBLE);

            // Horizontal space taken by indentation: 126 dp for replies and 74 dp for top-level
            // comments, converted to pixels. At density 3, 74 dp is 222 px, so on a 1080 px screen
            // the image is 858 px wide and its 16:9 height is 858*9/16 = 482.
            int padding = (int) (isReply ?
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 126, resources.getDisplayMetrics()) :
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, resources.getDisplayMetrics()));

            if (latestComment.getAuthor() != null && latestComment.getAuthor().getAvatar() != null && latestComment.getAuthor().getAvatar().isUploaded()) {
                loadImageToAvatar(ImageUtil.authUrl(latestComment.getAuthor().getAvatar().getVersions().getThumbnail()), picture);
            } else {
                loadImageToAvatar(null, picture);
            }

            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (latestComment.getAuthor() != null && latestComment.getAuthor().getId() != null && !latestComment.getAuthor().getId().equals(0)) {
                        Intent intent = new Intent(context, UserDetailsActivity.class);
                        intent.putExtra("userId", latestComment.getAuthor().getId());
                        context.startActivity(intent);
                    }
                }
            });

            name.setText (latestComment.getAuthor() != null ? latestComment.getAuthor().getName() : null);

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (latestComment.getAuthor() != null && latestComment.getAuthor().getId() != null && !latestComment.getAuthor().getId().equals(0)) {
                        Intent intent = new Intent(context, UserDetailsActivity.class);
                        intent.putExtra("userId", latestComment.getAuthor().getId());
                        context.startActivity(intent);
                    }
                }
            });

            // </p> is turned into a newline before html2text, so paragraphs stay on separate lines
            // in the plain text.
            String descriptionCore = latestComment.getBody() != null ? latestComment.getBody().replace("</p>", "\n") : "";
            String descriptionText = Utils.html2text(descriptionCore);

            if (!descriptionText.equals("")) {
                description.setVisibility(View.VISIBLE);

                // Comments are cut at 360 characters, with no read-more marker. With mentions,
                // getLinkedUsersText makes the names clickable through CustomTextViewLinkHandler;
                // otherwise TextViewLinkHandler handles plain URLs. In both cases a tap outside a
                // link opens the details without requesting focus.
                if (descriptionText.length() > 360) {
                    if (latestComment.getMentions() != null  && latestComment.getMentions().size() > 0) {
                        description.setText(getLinkedUsersText(latestComment.getMentions(), descriptionText.substring(0, 360)), TextView.BufferType.SPANNABLE);
                        description.setMovementMethod(new CustomTextViewLinkHandler() {
                            @Override
                            public void onNotLinkClicked() {
                                Intent intent = new Intent(context, ContentDetailsActivity.class);
                                intent.putExtra("content", Parcels.wrap(debate));
                                intent.putExtra("requestFocus", false);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        description.setText(descriptionText.substring(0, 360));
                        description.setMovementMethod(new TextViewLinkHandler() {
                            @Override
                            public void onLinkClick(String link) {
                                Utils.handleUrlClick(context, link);
                            }

                            @Override
                            public void onNotLinkClicked() {
                                Intent intent = new Intent(context, ContentDetailsActivity.class);
                                intent.putExtra("content", Parcels.wrap(debate));
                                intent.putExtra("requestFocus", false);
                                context.startActivity(intent);
                            }
                        });
                    }

                } else {
                    if (latestComment.getMentions() != null  && latestComment.getMentions().size() > 0) {
                        description.setText(getLinkedUsersText(latestComment.getMentions(), descriptionText), TextView.BufferType.SPANNABLE);
                        description.setMovementMethod(new CustomTextViewLinkHandler() {
                            @Override
                            public void onNotLinkClicked() {
                                Intent intent = new Intent(context, ContentDetailsActivity.class);
                                intent.putExtra("content", Parcels.wrap(debate));
                                intent.putExtra("requestFocus", false);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        description.setText(descriptionText);
                        description.setMovementMethod(new TextViewLinkHandler() {
                            @Override
                            public void onLinkClick(String link) {
                                Utils.handleUrlClick(context, link);
                            }

                            @Override
                            public void onNotLinkClicked() {
                                Intent intent = new Intent(context, ContentDetailsActivity.class);
                                intent.putExtra("content", Parcels.wrap(debate));
                                intent.putExtra("requestFocus", false);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            } else {
                description.setVisibility(View.GONE);
            }

            // Tapping the comment container opens the debate details.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDebateDetails(debate);
                }
            });

            date.setText(DateTimeProcess.toDebateCommentFormat(latestComment.getDate(), context));

            commentIconPlay.setVisibility(View.GONE);

            // Likes are stored as a String, and "0" hides the likes row. Any exception while
            // reading the value, for example when stats are missing, also hides it.
            try {
                if (latestComment.getStats().getLikes().equals("0")) {
                    likeListComment.setVisibility(View.GONE);
                } else {
                    likesNumber.setText("" + latestComment.getStats().getLikes());
                    likeListComment.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                likeListComment.setVisibility(View.GONE);
            }

            // getLiked is unboxed, so an Interaction with a null liked flag cannot be shown here.
            if (latestComment.getInteraction() != null && latestComment.getInteraction().getLiked()) {
                likeCommentImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like_active));
            } else {
                likeCommentImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_like));
            }

            // Removes any color filter the recycled view still carries, so the icon shows in its
            // own colors.
            likeCommentImage.setColorFilter(null);

            likeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLikeComment(latestComment);
                }
            });

            if (latestComment.getStats() != null && latestComment.getStats().getLikes() != null) {
                likeListComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (latestComment.getStats().getLikes().equals("0")) {
                            return;
                        }
                        Intent intent = new Intent(context, LikedByActivity.class);
                        intent.putExtra("id", latestComment.getId());
                        intent.putExtra("type", "comment");
                        context.startActivity(intent);
                    }
                });
            } else {
                likeListComment.setOnClickListener(null);
            }

            boolean hasImages = false;
            RealmList<File> imageFiles = new RealmList<>();

            // Same filter as the debate image, but the pending-upload lookup uses file name plus
            // comment id.
            if (latestComment.getFiles() != null && latestComment.getFiles().size() > 0) {
                latestComment.setFiles(commentImageView.setFilesWithReorder(latestComment.getFiles(), latestComment.getId()));

                for (File file: latestComment.getFiles()) {
                    if (FilesBean.isVideoOrImageType(file)) {
                        if ((file.isUploaded() && !file.isProcessing()) || file.getLocationPath() != null ||
                            ServiceFileUpload.localFilesModelHashmap.get(file.getName() + latestComment.getId()) != null) {
                            imageFiles.add(file);
                            hasImages = true;
                        }
                    }
                }
            }

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            // Same sizing as the debate image, but based on screenWidth minus the indentation
            // padding instead of the full display width.
            if (imageFiles.size() == 1 && imageFiles.get(0).getHeight() != null) {
                if (imageFiles.get(0).IsOrientationRotated()) {
                    commentImageLayout.getLayoutParams().height = (int) ((screenWidth - padding) * ((float)imageFiles.get(0).getWidth() / (float)imageFiles.get(0).getHeight()));
                } else {
                    commentImageLayout.getLayoutParams().height = (int) ((screenWidth - padding) * ((float)imageFiles.get(0).getHeight() / (float)imageFiles.get(0).getWidth()));
                }
            } else {
                commentImageLayout.getLayoutParams().height = ((screenWidth - padding) * 9) / 16;
            }

            commentImageLayout.requestLayout();

            if (hasImages) {
                commentImageLayout.setVisibility(View.VISIBLE);
            } else {
                commentImageLayout.setVisibility(View.GONE);
            }

            // Only the top level fills the nested reply view; when there is no reply it is hidden
            // so a recycled row does not show an old one.
            if (latestComment.getLatestReply() != null && !isReply) {
                View cView = rowView.findViewById(R.id.reply);
                fillCommentView(cView, latestComment.getLatestReply(), debate, true);
                rowView.findViewById(R.id.reply).setVisibility(View.VISIBLE);
            } else if (!isReply) {
                rowView.findViewById(R.id.reply).setVisibility(View.GONE);
            }

        } else {
            commentLayout.setVisibility(View.GONE);
            rowView.findViewById(R.id.reply).setVisibility(View.GONE);
        }

        // File views are rebuilt for this comment. The list FilesBean gives back right after
        // filling is used below to attach the long-press handler to each file view.
        commentFiles.removeAllViews();

        ArrayList<View> commentFilesViews = new ArrayList<>();

        if (latestComment != null && latestComment.getFiles() != null) {
            FilesBean.instance.fillFilesViewWithDataAndFilterVideosAndImagesForInstantUpload(commentFiles, latestComment, null, null, context, fragment);
            commentFilesViews = FilesBean.instance.getFileViewsList();
        } else {
            commentFiles.setVisibility(View.GONE);
        }

        RelativeLayout imagesAndLabels = rowView.findViewById(R.id.labels);

        ArrayList<ImageView> commentImageViews = commentImageView.getImageViews();

        // Long presses on the balloon, files, labels, name, description, every image and every
        // file view all go through onLongClickChecker. It returns false when the user can neither
        // edit nor delete, so the event is not consumed.
        balloonView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(latestComment, debate);
            }

        });

        commentFiles.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(latestComment, debate);
            }
        });

        imagesAndLabels.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(latestComment, debate);
            }
        });

        name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(latestComment, debate);
            }
        });

        description.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClickChecker(latestComment, debate);
            }
        });

        for (final ImageView imageView: commentImageViews) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onLongClickChecker(latestComment, debate);
                }
            });
        }

        for (final View commentView: commentFilesViews) {
            commentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onLongClickChecker(latestComment, debate);
                }
            });
        }

        // The balloon fills the width when it holds images or files, and otherwise wraps around
        // the text.
        if (commentImageLayout.getVisibility() == View.VISIBLE || commentFiles.getVisibility() == View.VISIBLE) {
            balloonView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            balloonView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Replies get a 30 dp avatar and no reply link. Top-level comments get a 34 dp avatar and
        // a reply link that opens the details with this comment attached.
        if (isReply) {
            picture.getLayoutParams().height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, resources.getDisplayMetrics());
            picture.getLayoutParams().width =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, resources.getDisplayMetrics());
            viewReply.setVisibility(View.GONE);
        } else {
            picture.getLayoutParams().height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, resources.getDisplayMetrics());
            picture.getLayoutParams().width =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, resources.getDisplayMetrics());
            viewReply.setVisibility(View.VISIBLE);

            viewReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ContentDetailsActivity.class);
                    intent.putExtra("content", Parcels.wrap(debate));
                    intent.putExtra("comment", Parcels.wrap(latestComment));
                    context.startActivity(intent);
                }
            });
        }

        // A placeholder whose send failed carries COMMENT_ERROR_ID and shows the error text.
        if (latestComment != null && latestComment.getId() != null && latestComment.getId().equals(COMMENT_ERROR_ID)) {
            rowView.findViewById(R.id.errorText).setVisibility(View.VISIBLE);
        } else {
            rowView.findViewById(R.id.errorText).setVisibility(View.GONE);
        }
    }

    /**
     * Stores the caller's list without copying it. It does not call notifyDataSetChanged, so the
     * caller has to redraw afterwards.
     */
    public void setDebates(List<Content> debates) {
        this.debates = debates;
    }

    /**
     * Optimistic like toggle. With 4 likes and not liked, the debate becomes liked with 5 and is
     * redrawn before the request is sent. On failure both the interaction and stats flags are set
     * back and the count returns to 4, followed by an alert. The count only changes when it is
     * non-null, but the request is sent in either case.
     */
    private void likeDebate(final Content debate) {
        if(debate != null && debate.getStats() != null) {
            final boolean action = !debate.getInteraction().getLiked();
            if (debate.getStats().getLikes() != null) {

                if (action) {
                    debate.getInteraction().setLiked(true);
                    debate.getStats().setLikes(debate.getStats().getLikes() + 1);
                } else {
                    debate.getInteraction().setLiked(false);
                    debate.getStats().setLikes(debate.getStats().getLikes() - 1);
                }
                notifyDataSetChanged();
            }

            ContentService.instance.likeContent(debate.getId(), action,
                new ServiceConsumer<Void>(context) {

                    @Override
                    public void onPostExecute(Void aVoid) {

                    }

                    @Override
                    public void onException(Exception exc) {
                        super.onException(exc);

                        if (debate.getStats().getLikes() != null) {
                            debate.getInteraction().setLiked(!action);
                            debate.getStats().setLiked(!action);

                            if (!action) {
                                debate.getStats().setLikes(debate.getStats().getLikes() + 1);
                            } else {
                                debate.getStats().setLikes(debate.getStats().getLikes() - 1);
                            }
                            notifyDataSetChanged();
                            Utils.getAlertDialog(getContext(), exc.getLocalizedMessage());
                        }
                    }
                });
        }
    }

    /**
     * Comment likes are kept as a String, so the value is parsed, changed by one and written back
     * as text, for example "7" to "8". A failed request reverts the flag and the count and shows
     * an alert; with a null count only the flag is reverted.
     */
    private void clickLikeComment(final Comment comment) {
        if (comment != null && comment.getInteraction() != null) {
            final boolean action = !comment.getInteraction().getLiked();

            if (comment.getStats().getLikes() != null) {
                Integer likesNumber = Integer.parseInt(comment.getStats().getLikes());

                if (action) {
                    comment.getInteraction().setLiked(true);
                    comment.getStats().setLikes("" + (likesNumber + 1));
                } else  {
                    comment.getInteraction().setLiked(false);
                    comment.getStats().setLikes("" + (likesNumber - 1));
                }
                notifyDataSetChanged();
            }

            GroupsService.instance.likeComment(comment.getId(), action,
                    new ServiceConsumer<Void>(context) {

                        @Override
                        public void onPostExecute(Void aVoid) {

                        }

                        @Override
                        public void onException(Exception exc) {
                            super.onException(exc);
                            comment.getInteraction().setLiked(!action);

                            if (comment.getStats().getLikes() != null) {
                                Integer likesNumber = Integer.parseInt(comment.getStats().getLikes());
                                if (!action) {
                                    comment.getStats().setLikes("" + (likesNumber + 1));
                                } else {
                                    comment.getStats().setLikes("" + (likesNumber - 1));
                                }
                                notifyDataSetChanged();
                                Utils.getAlertDialog(getContext(), exc.getLocalizedMessage());
                            }
                        }
                    });
        }
    }

    /**
     * The six options are listed in the fixed order that onItemClick decodes by index.
     */
    private void fileAction() {
        ChooseItemDialog.newInstance(new String[]{
                context.getString(R.string.label_fileExplorer),
                context.getString(R.string.label_photoLibrary),
                context.getString(R.string.label_videoLibrary),
                context.getString(R.string.label_takePhoto),
                context.getString(R.string.label_takeVideo),
                context.getString(R.string.label_addYoutubeVimeo)
        }, this).show(context.getFragmentManager(), "Dialog");
    }

    /**
     * Item 0 opens the file explorer, 1 the image picker, 2 the video picker and 5 the
     * YouTube/Vimeo dialog. Items 3 and 4 go through the listener's camera and video checks and do
     * nothing when no listener is set.
     */
    @Override
    public void onItemClick(int item, int requestCode) {
        if (item == 0) {
            context.openFileExplorer();
        } else if (item == 1) {
            context.openImagePicker(true);
        } else if (item == 2) {
            context.openVideoPicker();
        } else if (item == 3) {
            if (listener!=null) {
                listener.cameraCheck();
            }
        } else if (item == 4) {
            if (listener!=null) {
                listener.videoCheck();
            }
        } else if (item == 5) {
            context.createYoutubeVimeoDialog();
        }
    }

    /**
     * Works on the imageRecyclerView field, meaning the row bound last; getView calls this right
     * after pointing the field at the current row. Tapping the leading "add" element reopens the
     * source dialog for this position.
     */
    public void showFilesOnScreen(List<File> files, final int position) {
        this.imageRecyclerView.setData(files);
        this.imageRecyclerView.setAutomaticClickListener();
        this.imageRecyclerView.setClickListenerUpdated(new ImageRecyclerView.ImageRecyclerViewListenerUpdated() {
            @Override
            public void clickAddForFirstElement() {
                fileAction();
                filesPosition = position;
            }
        });
    }

    /**
     * Merges new picks in front of the files already stored for filesPosition. Existing [A, B]
     * plus picked [C] gives [C, A, B]. When filesPosition is -1, the files are stored under -1.
     */
    public void setSelectedFiles(List<File> selectedList) {
        ArrayList<File> list = new ArrayList<>();

        if (filesMap.get(Integer.valueOf(filesPosition)) != null) {
            list.addAll(selectedList);
            list.addAll(filesMap.get(Integer.valueOf(filesPosition)));
        } else {
            list.addAll(selectedList);
        }

        filesMap.put(Integer.valueOf(filesPosition), list);
        notifyDataSetChanged();
    }

    /**
     * Builds the request and a local placeholder. Files that already have an id are skipped.
     * YouTube and Vimeo entries add their source URL as a new line of the comment text, and all
     * other files are counted in "fileCount". For "Look" with one video link and one image, the
     * comment becomes "Look" + newline + URL, fileCount is 1, and both files go on the
     * placeholder.
     */
    private void saveComment(final String commentText, final int position) {
        Map<String, Object> params = new HashMap<>();

        if (!commentText.equals("")) {
            params.put("comment", commentText);
        }

        int filesCount = 0;
        final RealmList<File> list = new RealmList<>();

        if (filesMap.get(Integer.valueOf(position)) != null && filesMap.get(Integer.valueOf(position)).size() > 0) {
            for (File file: filesMap.get(Integer.valueOf(position))) {
                if (file.getId() != null) {
                    continue;
                }

                if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                    if (params.get("comment") != null && !params.get("comment").equals("")) {
                        params.put("comment", params.get("comment") + "\n" + file.getSource());
                    } else {
                        params.put("comment", file.getSource());
                    }
                    list.add(file);
                } else {
                    list.add(file);
                    ++filesCount;
                }
            }

        }

        params.put("fileCount", filesCount);

        // The placeholder gets the current user, the current time and the next negative id from
        // lastId, so it shows immediately before the server answers.
        final Comment comment = new Comment();
        comment.setBody(commentText);
        comment.setAuthor(UserSingleton.instance.getUserData());
        comment.setDate(new DateTime(System.currentTimeMillis()));
        Publish publish = new Publish();
        publish.setUpdatedAt((int) (System.currentTimeMillis()/1000L));
        comment.setPublish(publish);
        comment.setFiles(list);
        comment.setId(--lastId);

        // Makes the placeholder the debate's latest comment and writes the same Comments object
        // onto every list entry with this item's id.
        final Content debate = getItem(position);
        Comments comments = debate.getComments();
        comments.setLatest(comment);

        for (Content item: debates) {
            if (Objects.equals(item.getId(), debate.getId())) {
                item.setComments(comments);
                debates.set(position, item);
            }
        }

        // Hides the soft keyboard from whichever view currently has focus.
        View v = context.getCurrentFocus();
        if(v != null){
            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        notifyDataSetChanged();
        latestComments.put("content_" + getItem(position).getId(), comment);

        params.put("guid", "content_" + getItem(position).getId());

        // With filesPosition at least 0, the request is sent. On success, the placeholder still
        // carrying the current lastId gets the server id, and postCommentFiles starts the uploads.
        // The guid callback refreshes the host when no files were attached. On failure, the
        // placeholder is set to COMMENT_ERROR_ID, stored and redrawn with its error text.
        if (filesPosition >= 0) {
            ContentService.instance.sendContentComment(getItem(position).getId(), params,
                    new ServiceConsumer<Integer>(context) {
                        @Override
                        public void onPostExecute(Integer integer) {

                            replaceSingleCommentId(position, integer, lastId);
                            postCommentFiles(integer, position,"content_" + getItem(position).getId(), getItem(position).getId());
                        }

                        @Override
                        public void onPostExecute(Integer integer, String guid) {
                            super.onPostExecute(integer, guid);

                            if (listener != null && list.isEmpty()) {
                                latestComments.remove(guid);
                                listener.refreshData();
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            comment.setId(COMMENT_ERROR_ID);
                            comments.setLatest(comment);
                            debate.setLatestComment(comment);
                            latestComments.put("content_" + debate.getId(), comment);
                            notifyDataSetChanged();
                        }
                    });
        } else {
            fragment.hideProgressDialog();
        }
    }

    /**
     * Drops files that already have a server id. If any remain, it saves their order for the new
     * comment and uploads them one after another starting at index 0. Then it clears the
     * thumbnails, asks the host to refresh, hides the progress dialog, sets the active row's file
     * list to null and redraws.
     */
    private void postCommentFiles(final Integer commentId, final int position, String guid, int contentId) {
        if (filesMap.get(position) != null) {
            for (Iterator<File> iterator = filesMap.get(position).iterator(); iterator.hasNext();) {
                File file = iterator.next();
                if (file.getId() != null) {
                    iterator.remove();
                }
            }
        }

        if (filesMap.get(position) != null && filesMap.get(position).size() > 0) {
            ServiceFileUpload.saveLocalFilesOrdering(filesMap.get(position), commentId);
            initiateFileUpload(0, filesMap.get(position), guid, contentId, commentId);
        }
        imageRecyclerView.setData(null);

        if (listener != null) {
            listener.refreshData();
        }

        fragment.hideProgressDialog();

        if (filesMap.get(Integer.valueOf(filesPosition)) != null) {
            filesMap.put(Integer.valueOf(filesPosition), null);
        }

        notifyDataSetChanged();
    }

    /**
     * Implemented by the host so that camera and video capture run after its permission checks,
     * and so that it can reload the list after a comment is posted.
     */
    public interface DebatesListAdapterPermissonCheck {
        void cameraCheck();
        void videoCheck();
        void refreshData();
    }

    /**
     * Optional; every use in this adapter checks for null first.
     */
    private DebatesListAdapterPermissonCheck listener;
    public void setListener(DebatesListAdapterPermissonCheck listener) {
        this.listener = listener;
    }

    /**
     * Same prepend merge as setSelectedFiles, reached through the activity's GetSelectedFiles
     * callback registered in the constructor.
     */
    @Override
    public void onFilesAdded(List<File> files) {
        ArrayList<File> list = new ArrayList<>();
        if (filesMap.get(Integer.valueOf(filesPosition)) != null) {
            list.addAll(files);
            list.addAll(filesMap.get(Integer.valueOf(filesPosition)));
        } else {
            list.addAll(files);
        }
        filesMap.put(Integer.valueOf(filesPosition), list);

        notifyDataSetChanged();
    }

    /**
     * Drafts and attachments are keyed by position. If they were kept after the list changed, they
     * would attach to whatever item now sits at the same index.
     */
    public void removeCommentData() {
        filesMap.clear();
        commentTexts.clear();
    }

    /**
     * Does nothing until some composer has been touched.
     */
    public void clearFocus() {
        if (focusedEditText != null) {
            focusedEditText.clearFocus();
        }
    }

    private void openDebateDetails(final Content debate, final Comment clickedComment) {
        openDebateDetails(debate, clickedComment, false);
    }

    private void openDebateDetails(final Content debate) {
        openDebateDetails(debate, null, false);
    }

    private void openDebateDetails(final Content debate, final Boolean scrollToComments) {
        openDebateDetails(debate, null, scrollToComments);
    }

    /**
     * Opens ContentDetailsActivity for result through the fragment, so DEBATE_DETAILS_CODE comes
     * back to it. For an event with several dates, the debate's dates are first replaced by a list
     * holding only the first date, e.g. [d1, d2, d3] becomes [d1]. Afterwards the debate is marked
     * seen, its latest comment no longer new, and the list is redrawn.
     */
    private void openDebateDetails(final Content debate, final Comment clickedComment, final Boolean scrollToComments) {
        Intent intent = new Intent(fragment.getContext(), ContentDetailsActivity.class);

        if (debate.isEventType() && debate.getEvent() != null) {
            if (debate.getEvent().getDates().size() > 1) {
                RealmList<EventDate> list = new RealmList<>(debate.getEvent().getDates().get(0));
                debate.getEvent().setDates(list);
            }
        }

        intent.putExtra("content", Parcels.wrap(debate));
        intent.putExtra("requestFocus", true);

        if (clickedComment != null) {
            intent.putExtra("commentForExtendingReplyes", Parcels.wrap(clickedComment));
        }

        if (scrollToComments != null) {
            intent.putExtra("scrollToComments", scrollToComments);
        }

        fragment.startActivityForResult(intent, ServiceConsumerFragment.DEBATE_DETAILS_CODE);

        if (debate.getInteraction() != null) {
            debate.getInteraction().setSeen(true);
        }

        if (debate.getLatestComment() != null) {
            debate.getLatestComment().setNew(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Offered only for a non-empty body. The single option copies the body converted from HTML to
     * plain text.
     */
    private void openCopyOptions(final Content debate) {
        if (debate.getBody() != null && !debate.getBody().equals("")) {
            List<String> options = new ArrayList<>();

            options.add(context.getString(R.string.label_copyToClipboard));

            ChooseItemDialog.newInstance(Arrays.copyOf(options.toArray(), options.size(), String[].class),
                    new ChooseItemDialog.IChooseItemDialog() {
                        @Override
                        public void onItemClick(int item, int requestCode) {
                            if (item == 0) {
                                Utils.setToClipboard(Utils.html2text(debate.getBody()), context, true);
                            }
                        }
                    }).show(context.getFragmentManager(), "DIALOG");
        }
    }

    /**
     * The menu holds only the allowed actions, so index 0 means edit when editing is allowed and
     * delete otherwise, and index 1 can only be delete. With both permissions, 0 is edit and 1 is
     * delete; with delete only, 0 is delete.
     */
    private void openOptions(final Comment comment, final Content debate) {
        List<String> options = new ArrayList<>();
        final boolean editPermission = hasEditPermission(comment);
        final boolean deletePermission = hasDeletePermission(comment);

        if (editPermission) {
            options.add(context.getString(R.string.label_edit));
        }

        if (deletePermission) {
            options.add(context.getString(R.string.label_delete));
        }

        ChooseItemDialog.newInstance(Arrays.copyOf(options.toArray(), options.size(), String[].class),
            new ChooseItemDialog.IChooseItemDialog() {
                @Override
                public void onItemClick(int item, int requestCode) {
                    if (item == 0 && editPermission) {
                        editComment(comment, debate);
                    } else if (item == 0 && !editPermission && deletePermission) {
                        deleteComment(comment);
                    } else if (item == 1 && deletePermission) {
                        deleteComment(comment);
                    }
                }
            }).show(context.getFragmentManager(), "DIALOG");
    }

    /**
     * Every step must be non-null, and a null delete flag means no permission.
     */
    private boolean hasDeletePermission(Comment comment) {
        return comment != null && comment.getPermissions() != null && comment.getPermissions().getDelete() != null && comment.getPermissions().getDelete();
    }

    /**
     * Editing is allowed when the edit flag is true, or while editUntil is still in the future.
     * For example, edit false with editUntil tomorrow gives true. A null edit flag gives false
     * whatever editUntil holds.
     */
    private boolean hasEditPermission(Comment comment) {
        return comment != null && comment.getPermissions() != null && comment.getPermissions().getEdit() != null &&
                (comment.getPermissions().getEdit()
                        || (comment.getPermissions().getEditUntil() != null && comment.getPermissions().getEditUntil().isAfterNow()));
    }

    /**
     * Asks for confirmation; only "yes" deletes, and "no" just closes the dialog.
     */
    private void deleteComment(final Comment comment) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(context.getString(R.string.label_deleteComment));

        alertDialogBuilder.setMessage(context.getString(R.string.label_areYouSure));
        alertDialogBuilder.setPositiveButton(context.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                performDeletion(comment);
            }
        });

        alertDialogBuilder.setNegativeButton(context.getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * On success it broadcasts reloads for debates, feed and groups, so every list showing the
     * comment refreshes. Both callbacks return early once the activity is no longer active.
     */
    private void performDeletion(Comment comment) {
        GroupsService.instance.deleteComment(comment.getId(), new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!context.active) {
                    return;
                }

                context.sendBroadcast(ReloadData.reloadDebatesIntent);
                context.sendBroadcast(ReloadData.reloadFeedIntent);
                context.sendBroadcast(ReloadData.reloadGroupsIntent);
            }

            @Override
            public void onException(Exception exc) {
                if (!context.active) {
                    return;
                }

                context.hideProgressDialog();
                Utils.getAlertDialog(getContext(), exc.getLocalizedMessage());
            }

        });
    }

    /**
     * Opens the details screen in editing mode for this comment.
     */
    private void editComment(final Comment comment, final Content content) {
        Intent intent = new Intent(context, ContentDetailsActivity.class);
        intent.putExtra("content", Parcels.wrap(content));
        intent.putExtra("editingComment", Parcels.wrap(comment));
        context.startActivity(intent);
    }

    /**
     * Opens the edit/delete menu when either permission holds. Returning false otherwise leaves
     * the long press unconsumed.
     */
    private boolean onLongClickChecker(Comment comment, Content debate) {
        if (hasEditPermission(comment) || hasDeletePermission(comment)) {
            openOptions(comment, debate);

            return true;
        }

        return false;
    }

    /**
     * Initiates uploads one file at a time. The next index is only requested from inside the
     * previous callback, so the chain ends when the index passes the end. Files with an id,
     * without a local file, or that are YouTube/Vimeo links are skipped. A failure records the
     * error code "I" plus the message, marks the model ERROR and continues. Once the activity is
     * inactive, the remaining files are left unprocessed.
     */
    private void initiateFileUpload(int index, final List<File> files, final String guid , final int contentId , final int commentId) {
        if (index <= files.size() - 1) {
            final File file = files.get(index);

            if (file.getId() != null || file.getFile() == null || "vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                initiateFileUpload(index + 1, files, guid, contentId, commentId);
                return;
            }

            Map<String, Object> initiateFileParam = new HashMap<>();
            initiateFileParam.put("id", commentId);
            initiateFileParam.put("type", UploadEntityTypes.comments);
            initiateFileParam.put("content_type", file.getMime());
            initiateFileParam.put("filename", file.getName());

            final UploadFileModel uploadFileModel = new UploadFileModel();
            ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, contentId, commentId, UploadDestination.DEBATE);
            final boolean isImageOrVideo = FilesBean.isVideoOrImageType(file);
            FileService.instance.initiateFileUpload(initiateFileParam, new ServiceConsumer<HashMap<String, Object>>(context) {
                @Override
                public void onPostExecute(HashMap<String, Object> result) {
                    if (!context.active) {
                        return;
                    }

                    callFileUploadAPI(file.getFile(), result, guid, uploadFileModel, isImageOrVideo);
                    initiateFileUpload(index + 1, files, guid, contentId, commentId);
                }

                @Override
                public void onException(Exception e) {
                    if (!context.active) {
                        return;
                    }

                    context.hideProgressDialog();

                    String errorCode = "I" + e.getLocalizedMessage();
                    uploadFileModel.setErrorCode(errorCode);
                    uploadFileModel.setFileStatus(UploadStatus.ERROR);
                    UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);

                    initiateFileUpload(index + 1, files, guid, contentId, commentId);
                }
            });

        }
    }


    /**
     * Hands one file to ServiceFileUpload. Each of the server's file id, url and key is added only
     * when present with the expected type. The upload model is saved with a notification before
     * the service starts, and images and videos are started with sendBroadcast false.
     */
    private void callFileUploadAPI(final java.io.File javaFile, final HashMap<String, Object> initiateResponse, final String guid, UploadFileModel uploadFileModel, boolean isImageOrVideo) {
        Intent uploadFileService = new Intent(context, ServiceFileUpload.class);
        uploadFileService.putExtra("file", javaFile);

        if (initiateResponse.get("file") != null && initiateResponse.get("file") instanceof Integer) {
            int fileId = (int)initiateResponse.get("file");
            uploadFileService.putExtra("fileId", fileId);
            uploadFileModel.setId(fileId);
        }

        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        if (initiateResponse.get("url") != null) {
            uploadFileService.putExtra("url", (String)initiateResponse.get("url"));
        }

        if (initiateResponse.get("file") != null && initiateResponse.get("file") instanceof Integer) {
            uploadFileService.putExtra("fileId", (int)initiateResponse.get("file"));
        }

        if (initiateResponse.get("key") != null && initiateResponse.get("key") instanceof String) {
            uploadFileService.putExtra("key", (String)initiateResponse.get("key"));
        }

        uploadFileService.putExtra("guid", guid);
        uploadFileService.putExtra("uploadFileModel", uploadFileModel);

        uploadFileService.putExtra("sendBroadcast", !isImageOrVideo);

        context.startService(uploadFileService);
    }

    /**
     * A null URL, or an exception while starting the load, shows the placeholder drawable with a
     * bordered circular crop. A real URL keeps the placeholder until the image arrives.
     */
    private void loadImageToAvatar(Object url, ImageView image) {
        Integer id = R.drawable.placeholder_user;

        if (url == null) {
            Glide.with(context)
                    .load(id)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(image);
        } else {
            try {
                Glide.with(context)
                        .load(url)
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user)
                        .into(image);
            } catch (Exception e) {
                Glide.with(context)
                        .load(id)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(image);
            }
        }
    }

    private SpannableString getLinkedUsersText(final List<User> mentions, String text) {
        SpannableString spannableString = new SpannableString(text);

        for (final User user: mentions) {
            if (user.getName() != null && text.contains(user.getName())) {
                final ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(MyApplication.getContext(), UserDetailsActivity.class);
                        intent.putExtra("userId", user.getId());
                        context.startActivity(intent);
                    }
                };

                int currentMentionPosition = text.indexOf(user.getName());
                int startCharCount = 0;

                if (text.contains("@" + user.getName())) {
                    startCharCount = 1;
                }

                spannableString.setSpan(span, currentMentionPosition - startCharCount, currentMentionPosition + user.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }


    /**
     * Already read items only show an alert. Otherwise, after the server confirms, the item is
     * marked read and redrawn, and feed, news and local badge counters are asked to reload through
     * broadcasts.
     */
    private void readThisDebate(Content debate) {
        if (debate != null && debate.getInteraction() != null) {
            if (debate.getInteraction().getRead()) {
                Utils.getAlertDialog(context, context.getString(R.string.label_debateMarkedRead));
                return;
            } else {
                ContentService.instance.markContentAsRead(debate.getId(), new ServiceConsumer<Void>(context) {
                    @Override
                    public void onPostExecute(Void aVoid) {
                        debate.getInteraction().setRead(true);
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
     * Optimistic bookmark toggle: the flag flips and the row redraws at once, and a failure flips
     * it back and shows an alert.
     */
    private void bookmarkDebate(final Content debate) {
        if (debate != null && debate.getInteraction() != null) {
            final boolean action = !debate.getInteraction().getBookmarked();

            debate.getInteraction().setBookmarked(action);

            notifyDataSetChanged();
            ContentService.instance.setContentBookmark(debate.getId(), action, new ServiceConsumer<Void>(context) {
                @Override
                public void onPostExecute(Void aVoid) {

                }

                @Override
                public void onException(Exception exc) {
                    super.onException(exc);
                    debate.getInteraction().setBookmarked( !action);
                    notifyDataSetChanged();
                    Utils.getAlertDialog(getContext(), exc.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * The accept is applied locally and drawn first. If the request fails, the item is fetched
     * again so the list shows the server's participation.
     */
    private void acceptParticipation(final Content debate, final int position) {
        replaceRsvpForUser(debate, 1);

        notifyDataSetChanged();
        CalendarService.instance.acceptParticipation(debate.getId(), new ServiceConsumer<Event>(context) {
            @Override
            public void onPostExecute(Event aVoid) {

            }

            @Override
            public void onException(Exception exc) {
                super.onException(exc);
                getSingleContent(debate, position);
            }
        });
    }

    /**
     * Same flow as acceptParticipation with rsvp 2.
     */
    private void declineParticipation(final Content debate, final int position) {
        replaceRsvpForUser(debate, 2);

        notifyDataSetChanged();
        CalendarService.instance.declineParticipation(debate.getId(), new ServiceConsumer<Event>(context) {
            @Override
            public void onPostExecute(Event aVoid) {

            }

            @Override
            public void onException(Exception exc) {
                super.onException(exc);
                getSingleContent(debate, position);
            }
        });
    }


    /**
     * 1 shows the positive badge on green and 2 the negative badge on red. Any other value leaves
     * the current image but still tints it white, and null changes nothing.
     */
    private void chooseParticipationImage(ShapeableImageView image, Integer rsvp) {
        if (rsvp != null) {
            if (rsvp == 1) {
                image.setImageResource(R.drawable.icon_positive_badge);
                image.setBackgroundColor(context.getResources().getColor(R.color.green_check));
            } else if (rsvp == 2) {
                image.setImageResource(R.drawable.icon_negative_badge);
                image.setBackgroundColor(context.getResources().getColor(R.color.red_check));
            }

            ImageViewCompat.setImageTintList(
                    image,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            );
        }
    }

    /**
     * A user without an avatar or versions makes the call chain throw, and the catch shows the
     * placeholder instead.
     */
    private void loadConfirmationAvatar(User user, ShapeableImageView avatar) {
        try {
            Glide.with(context)
                    .load(user.getAvatar().getVersions().getThumbnail())
                    .placeholder(R.drawable.placeholder_user)
                    .into(avatar);
        } catch (Exception e) {
            Glide.with(context)
                    .load(R.drawable.placeholder_user)
                    .into(avatar);
        }
    }

    private void searchMentionsUsers(int contentId, final String filter, final String mainText) {
        numberOfSearchRequest++;
        ContactsService.instance.searchMentionUsers(numberOfSearchRequest, contentId, filter, new ServiceConsumer<APIResult>(context) {
            @Override
            public void onPostExecute(APIResult result) {

            }

            @Override
            public void onPostExecute(APIResult result, int serviceRequestId) {
                if  (numberOfSearchRequest > serviceRequestId) {
                    return;
                }

                if (autocompleteAdapter == null) {
                    return;
                }

                if (result == null || result.getData() == null) {
                    return;
                }

                CustomObjectMapper mapper = new CustomObjectMapper();
                List<User> users = mapper.convertValue(result.getData(), new TypeReference<List<User>>() {});
                autocompleteAdapter.setUsers(users, mainText);
            }

            @Override
            public void onException(Exception exc) {

            }
        });
    }

    /**
     * Uses the application context, so the reload can finish even if the screen has gone. The
     * fetched participation is stored in the shared map, and the item is replaced at position when
     * the ids match, otherwise wherever its id is found. The list is left as it is when no entry
     * matches.
     */
    private void getSingleContent(final Content debate, final int position) {
        ContentService.instance.getSingleContent(debate.getId(), new ServiceConsumer<Content>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(Content updatedContent) {
                if (updatedContent.getEvent() != null && updatedContent.getEvent().getParticipation() != null) {
                    MyFeedFragment.eventParticipants.put(updatedContent.getId(), updatedContent.getEvent().getParticipation());
                }

                if (!debates.get(position).getId().equals(updatedContent.getId())) {
                    for (int i = 0; i < debates.size(); i++) {
                        if (debates.get(i).getId().equals(updatedContent.getId())) {
                            debates.set(i, updatedContent);
                            break;
                        }
                    }
                } else {
                    debates.set(position, updatedContent);
                }

                notifyDataSetChanged();
            }

            @Override
            public void onException(Exception exc) {
                super.onException(exc);
            }
        });
    }

    /**
     * Works only when the shared map already holds this event. Among the first five participants,
     * the current user's rsvp is updated. A first answer moves the user out of invited, and a
     * changed answer moves them between accepted and rejected. With accepted 3, rejected 1,
     * invited 2 and no answer, accepting gives 4, 1, 1; declining afterwards gives 3, 2, 1.
     */
    private void replaceRsvpForUser(Content debate, int rsvp) {
        if (MyFeedFragment.eventParticipants.containsKey(debate.getId())) {
            Participation participation = MyFeedFragment.eventParticipants.get(debate.getId());

            boolean isAdded = false;

            if (participation.getParticipants() != null && participation.getParticipants().size() > 0) {

                RealmList<User> participants =  participation.getParticipants();

                for (int i = 0; i < participants.size(); i++) {
                    if (i == 5) {
                        break;
                    }

                    if (participants.get(i).getId().equals(UserSingleton.instance.getUserId())) {
                        participants.get(i).setRsvp(rsvp);
                        participation.setParticipants(participants);
                        isAdded = true;
                    }
                }
            }

            int accepted = participation.getAccepted();
            int rejected = participation.getRejected();
            boolean answered = participation.getRsvp() != null; // a first answer moves the user out of "invited"
            if (rsvp == 2) {
                participation.setRsvp(2);
                participation.setRejected(rejected + 1);
                if (answered) participation.setAccepted(accepted - 1); else participation.setInvited(participation.getInvited() - 1);
            } else if (rsvp == 1) {
                participation.setRsvp(1);
                if (answered) participation.setRejected(rejected - 1); else participation.setInvited(participation.getInvited() - 1);
                participation.setAccepted(accepted + 1);
            }

            if (isAdded) {
                MyFeedFragment.eventParticipants.put(debate.getId(), participation);
            }
        }
    }

    /**
     * Swaps in the server id only while the item's latest comment still carries the placeholder
     * id, so a comment replaced in between is left alone.
     */
    public void replaceSingleCommentId(int position, int newCommentid, int oldCeomnentId) {
        if (getItem(position).getLatestComment() != null && getItem(position).getLatestComment().getId() == oldCeomnentId) {
            getItem(position).getLatestComment().setId(newCommentid);
        }
    }
}
