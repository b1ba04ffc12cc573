/*
 * Shows one shift, passed in as a Parceler-wrapped "shift" intent extra, and offers at most one
 * action on it through a single button. onCreate binds the views, registers a ReloadData receiver
 * for the reload-shifts filter and publishes the shift id in MyApplication.currentShiftId; setupUI
 * then fills every view from the shift field. reloadData, the IReloadData callback handed to that
 * receiver, fetches the shift again from ScheduleService, replaces the field and runs setupUI
 * again, so setupUI must be able to run repeatedly on the same views. onDestroy unregisters the
 * receiver and resets the shared id to -1.
 */
package com.bradanix.bradanix.activity.schedule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.ChatBean;
import com.bradanix.bradanix.business.ScheduleBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftType;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ScheduleService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcels;

public class ScheduleInformationActivity extends ServiceConsumerActivity implements IReloadData {

    LinearLayout userView;
    ImageView avatar;
    TextView name;
    TextView statusText;

    InputOneRowView inputDate;
    InputOneRowView inputPeriod;
    InputOneRowView inputPause;
    InputOneRowView inputUnit;
    InputOneRowView inputApplicants;
    LinearLayout commentView;
    TextView commentText;

    LinearLayout noteView;
    TextView noteText;

    Button actionButton;

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    ReloadData broadcastReceiver;

    /**
     * Set from the intent in onCreate and replaced on each successful reload; the click listeners
     * read this field when tapped, so they always act on the latest shift.
     */
    Shift shift;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_information);
        getSupportActionBar().hide();
        // The title starts empty and is set later by setupUI once the shift is known.
        setupRegularActionBar("", true);

        // The extra is required: shift.getId() is called right after without a null check.
        shift = Parcels.unwrap(getIntent().getParcelableExtra("shift"));

        userView = (LinearLayout) findViewById(R.id.userView);
        avatar = (ImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        statusText = (TextView) findViewById(R.id.statusText);
        actionButton = (Button) findViewById(R.id.actionButton);
        inputDate = (InputOneRowView) findViewById(R.id.inputDate);
        inputPeriod = (InputOneRowView) findViewById(R.id.inputPeriod);
        inputPause = (InputOneRowView) findViewById(R.id.inputPause);
        inputUnit = (InputOneRowView) findViewById(R.id.inputUnit);
        inputApplicants = (InputOneRowView) findViewById(R.id.inputApplicants);
        commentView = (LinearLayout) findViewById(R.id.commentView);
        commentText = (TextView) findViewById(R.id.commentText);
        noteView = (LinearLayout) findViewById(R.id.noteView);
        noteText = (TextView) findViewById(R.id.noteText);

        broadcastReceiver = new ReloadData(this);
        // Registered before setupUI so that reload broadcasts arriving while this screen is open
        // reach reloadData.
        registerReceiver(broadcastReceiver, ReloadData.reloadShiftsFilter);

        // Static app-wide field naming the shift on screen; onDestroy resets it to -1.
        MyApplication.currentShiftId = shift.getId();

        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the user row do nothing for an unassigned shift or an assignee without
                // an id.
                if (shift != null && shift.getAssigned() != null && shift.getAssigned().getId() != null) {
                    Intent intent = new Intent(ScheduleInformationActivity.this, UserDetailsActivity.class);
                    intent.putExtra("userId", shift.getAssigned().getId());
                    startActivity(intent);
                }
            }
        });

        setupUI();

    }

    /**
     * Called from onCreate and after every reload. The comment, applicants and note sections are
     * shown or hidden in both directions, so a rerun hides a section whose data has gone. The bar
     * titles set in the button branches are always replaced by the assignee block further down,
     * which sets the title in both of its cases.
     */
    private void setupUI() {

        // Vacation shifts show only a date range in the date row, with no time, break, unit,
        // comment or action.
        if (shift.getType() == ShiftType.VACATION) {
            inputDate.setRegularSelectionTitle(getString(R.string.label_period));
            // Builds "<from> <start> <to> <end>", with the "to" label lowercased so it reads as
            // one phrase.
            inputDate.setRegularSelectionSelectedText(getString(R.string.from) + " " + DateTimeProcess.toCalendarNewFeedLess(shift.getDate().getStart()) +
                    " " + getString(R.string.to).toLowerCase() + " " + DateTimeProcess.toCalendarNewFeedLess(shift.getDate().getEnd()));

            inputPeriod.setVisibility(View.GONE);
            inputPause.setVisibility(View.GONE);
            inputUnit.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            // The date is null-checked here, and a null start is passed on to the formatter; the
            // unit on the next lines has no such check, so non-vacation shifts need a unit.
            inputDate.setRegularSelectionSelectedText(DateTimeProcess.toScheduleListHeaderFormat(shift.getDate() != null ? shift.getDate().getStart() : null));
            inputPeriod.setRegularSelectionSelectedText(generateDayString());
            inputPause.setRegularSelectionSelectedText(shift.getBreakk());
            inputUnit.setRegularSelectionSelectedText(shift.getUnit().getName());

            // A null or empty comment hides the whole comment section.
            if (shift.getComment() != null && !shift.getComment().equals("")) {
                commentView.setVisibility(View.VISIBLE);
                commentText.setText(shift.getComment());
            } else {
                commentView.setVisibility(View.GONE);
            }

            // The checks run in the order apply, take, trade. The first that passes decides the
            // button's handler, label and background, and the trade case uses the orange
            // background. When none passes, the button is hidden.
            if (ScheduleBean.instance.userCanApplyForShift(shift)) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this activity to ScheduleBean together with the shift id.
                        ScheduleBean.instance.applyForShift(shift.getId(), ScheduleInformationActivity.this);
                    }
                });
                actionButton.setText(R.string.label_apply_for_this_shift);
                actionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_light_blue_background));
                setupRegularActionBarTitle(getString(R.string.label_emptyShift));
            } else if (ScheduleBean.instance.userCanTakeShift(shift)) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScheduleBean.instance.takeShift(shift.getId(), ScheduleInformationActivity.this);
                    }
                });
                actionButton.setText(R.string.label_tajke_this_shift);
                actionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_light_blue_background));
                setupRegularActionBarTitle(getString(R.string.label_emptyShift));
            } else if (ScheduleBean.instance.userCanOpenShiftForTrade(shift)) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScheduleBean.instance.openShiftForTrade(shift.getId(), ScheduleInformationActivity.this);
                    }
                });
                actionButton.setText(R.string.label_trade_this_shift);
                actionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_orange_button_back));
                setupRegularActionBarTitle(getString(R.string.label_your_shift));
            } else {
                actionButton.setVisibility(View.GONE);

                setupRegularActionBarTitle(getString(R.string.label_your_shift));

                if (shift.getAssigned() == null || shift.getAssigned().isLoggedInUser() || !AppSettings.instance.hasChat()) {
                    actionButton.setText(getString(R.string.label_apply_for_this_shift));
                    actionButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_light_blue_background));
                    setupRegularActionBarTitle(getString(R.string.label_your_shift));
                }

            }

            // The row shows only the applicant count, e.g. a list of 3 shows "3". A null or empty
            // list hides the row.
            if (shift.getApplicants() != null && shift.getApplicants().size() > 0) {
                inputApplicants.setVisibility(View.VISIBLE);
                inputApplicants.setRegularSelectionSelectedText(String.valueOf(shift.getApplicants().size()));
            } else {
                inputApplicants.setVisibility(View.GONE);
            }

            // Re-wraps the current shift under the same "shift" key that ShiftApplicantsActivity
            // unwraps.
            inputApplicants.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScheduleInformationActivity.this, ShiftApplicantsActivity.class);
                    intent.putExtra("shift", Parcels.wrap(shift));
                    startActivity(intent);
                }
            });
        }

        if (shift.getAssigned() != null) {
            // A remote thumbnail is loaded only when the avatar reports it is uploaded. The URL
            // goes through ImageUtil.authUrl, and the placeholder shows while loading.
            if (shift.getAssigned().getAvatar() != null && shift.getAssigned().getAvatar().isUploaded()) {
                try {
                    Glide.with(this)
                            .load(ImageUtil.authUrl(shift.getAssigned().getAvatar().getVersions().getThumbnail()))
                            .transform(new CropCircleWithBorderTransformation(this))
                            .placeholder(R.drawable.placeholder_user)
                            .into(avatar);
                } catch (Exception e1) {
                    // Any exception thrown while building the request, such as from the nested
                    // getters, falls back to the bordered placeholder used when there is no
                    // avatar.
                    Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(avatar);
                }
            } else {
                Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(avatar);
            }

            name.setText(shift.getAssigned().getFirstName() + " " + shift.getAssigned().getLastName());
            // The assignee's "First Last" becomes the final bar title, replacing any title chosen
            // above.
            setupRegularActionBarTitle(shift.getAssigned().getFirstName() + " " + shift.getAssigned().getLastName());
            statusText.setText(shift.getAssigned().getTitle());
        } else {
            // An unassigned shift hides the name and uses the empty-shift label both as status and
            // as bar title.
            name.setVisibility(View.GONE);
            statusText.setText(getString(R.string.label_emptyShift));
            setupRegularActionBarTitle(getString(R.string.label_emptyShift));
        }


        // Same rule as the comment: the note section shows only for a non-null, non-empty note.
        if (shift.getNote() != null && !shift.getNote().equals("")) {
            noteView.setVisibility(View.VISIBLE);
            noteText.setText(shift.getNote());
        } else {
            noteView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs an assigned user. Asks ChatService for a conversation with that user, sent as the
     * "user" parameter. If one exists, it is opened by id with a title from ChatBean. Otherwise
     * ConversationActivity gets a one-element "ids" list and the assignee's name as title in place
     * of a conversation id.
     */
    private void openConversation() {
        Integer userId = shift.getAssigned().getId();
        String title = shift.getAssigned().getName();

        // An id of 0 returns before any progress dialog is shown or any request is made.
        if (userId == 0) {
            return;
        }
        showProgressDialog();

        Map<String, Integer> params = new HashMap<>();
        params.put("user", userId);

        ChatService.instance.getChatWithParticipant(params, new ServiceConsumer<Conversation>(this) {
            @Override
            public void onPostExecute(Conversation conversation) {
                // When the inherited active flag is false, the callback returns before touching
                // dialogs or starting an activity.
                if (!ScheduleInformationActivity.this.active) {
                    return;
                }
                ScheduleInformationActivity.this.hideProgressDialog();
                if(conversation != null) {
                    Intent intent = new Intent(getContext(), ConversationActivity.class);
                    intent.putExtra("conversationId", conversation.getId());
                    intent.putExtra("title", ChatBean.instance.createChatTitle(conversation.getParticipants()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ConversationActivity.class);

                    intent.putExtra("title", title);
                    ArrayList<Integer> ids = new ArrayList<>();
                    ids.add(userId);
                    intent.putIntegerArrayListExtra("ids", ids);
                    startActivity(intent);
                }
            }

            @Override
            public void onException(Exception e) {
                if (!ScheduleInformationActivity.this.active) {
                    return;
                }
                ScheduleInformationActivity.this.hideProgressDialog();
                // Failures show the exception's localized message in an alert. The progress dialog
                // is hidden first so it does not stay on screen.
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; skipping it would leave the receiver registered
        // for a destroyed activity.
        unregisterReceiver(broadcastReceiver);
        // -1 marks that no shift screen is open.
        MyApplication.currentShiftId = -1;
    }

    @Override
    public void reloadData() {

        // The request uses the id of the shift currently shown, and the progress dialog stays
        // until either callback runs while the activity is active.
        showProgressDialog();
        ScheduleService.instance.getSingleShift(shift.getId(), new ServiceConsumer<Shift>(this) {
            @Override
            public void onPostExecute(Shift shift) {
                if (!ScheduleInformationActivity.this.active) {
                    return;
                }
                ScheduleInformationActivity.this.hideProgressDialog();
                // The callback parameter shadows the field, so the assignment is qualified with
                // the outer instance.
                ScheduleInformationActivity.this.shift = shift;
                setupUI();
            }

            @Override
            public void onException(Exception e) {
                if (!ScheduleInformationActivity.this.active) {
                    return;
                }
                ScheduleInformationActivity.this.hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns the latest shift, which is the reloaded one after any reload.
     */
    public Shift getShift() {
        return shift;
    }

    /**
     * Returns "<start> - <end> (<duration>)" from the DateTimeProcess formatters, with the
     * duration computed from the whole date range. It returns "" when the date or either of its
     * ends is null.
     */
    private String generateDayString() {
        String timeString = "";
        if (shift.getDate() == null || shift.getDate().getStart() == null || shift.getDate().getEnd() == null) {
            return timeString;
        }

        timeString = timeString + DateTimeProcess.toHoursAndMinutes(shift.getDate().getStart());
        timeString = timeString + " - ";
        timeString = timeString + DateTimeProcess.toHoursAndMinutes(shift.getDate().getEnd());
        timeString = timeString + " ";
        timeString = timeString + "(" + DateTimeProcess.getShiftTimeDuration(shift.getDate(), this) + ")";

        return timeString;
    }


}
