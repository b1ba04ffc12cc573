/*
 * Builds one form for three kinds of content: news posts, group debates and events. onCreate picks
 * contentType from the edited content or the extras, fills the fields from that content
 * (fillUIWithData) or from defaults, and then the show* methods draw the author, date, recurrence,
 * publishing and sharing rows from those fields. Each row opens a sub-screen with
 * startActivityForResult; onActivityResult writes the returned values back into the fields and
 * redraws the rows they affect. saveContent turns the fields into one request map for
 * createContent or editContent. When nobody waits for a result, each new file is then registered
 * in turn through initiateFileUpload and handed to the ServiceFileUpload service. selectedFiles,
 * the compression bookkeeping and the pickers are inherited.
 */
package com.bradanix.bradanix.activity.content;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.calendar.EventTypesActivity;
import com.bradanix.bradanix.activity.contacts.SelectUnitMembershipActivity;
import com.bradanix.bradanix.activity.video.ImagePreviewActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.databinding.ActivityCreateNewContentBinding;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.Visibility;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.parceler.Parcels;

/**
 * Creates or edits a post (news), a group debate or an event.
 * <p>
 * Extras: "createNewContentType" (CREATE_CONTENT_TYPE_NEWS / CREATE_CONTENT_TYPE_ACTIVITY; a debate when only "group"
 * is given), "content" (the content to edit), "group", "memberUnit", "unitId", "selectedFalldown",
 * "areasChildCounter", "date" (start of a new event) and "selectFiles" (open the file chooser right away).
 * <p>
 * Result (RESULT_OK): "contentObject" (the saved content), "files" (the new files, uploaded by the caller) and, when
 * editing, "filesToDelete". When nobody waits for a result the new content's files are uploaded here.
 */
public class CreateNewContentActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog {

    /**
     * Generated view binding for the layout; every view of the form is reached through it rather
     * than through findViewById.
     */
    private ActivityCreateNewContentBinding binding;

    /**
     * One of the three CREATE_CONTENT_TYPE_* constants, fixed in onCreate; isEvent, the title, the
     * button text and the visibility of the event rows all read it.
     */
    private int contentType;
    private Content content;
    private Group group;
    private MemberUnit memberUnit;
    /**
     * 0 means no owner unit. saveContent sends it as owner_unit only for new content, and only
     * when no memberUnit with a unit id was chosen.
     */
    private int unitId = 0;
    /**
     * How many units the sharing reaches, with each falldown unit counting itself plus its
     * children; showSharing shows this number instead of the count of names whenever it is above
     * zero.
     */
    private int areasChildCounter = 0;

    //Sharing
    private HashMap<String, String> selectedAreas = new HashMap<>();
    /**
     * Units shared together with their children, keyed by the unit id as a string, with "+"
     * appended to the name for display. selectedAreas holds the units shared without children,
     * keyed the same way.
     */
    private HashMap<String, String> selectedFalldown = new HashMap<>();
    /**
     * User types the content is visible to, mapped from id to name; only the ids are sent.
     */
    private HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    /**
     * The group a debate belongs to. Only its first entry is ever read, and a non-empty map
     * replaces all other sharing in the request.
     */
    private HashMap<Integer, String> selectedGroup = new HashMap<>();
    private List<User> selectedUsers = new ArrayList<>();

    //Publishing
    private boolean isPublish = true;
    /**
     * null while publishing means "now" for new content; for an edit it means the server's
     * publishing time is kept unless the content is still scheduled (see saveContent).
     */
    private DateTime publishAtDate;
    private DateTime unpublishAtDate;

    //Event
    private DateTime fromDate;
    /**
     * Start and end of an event; they stay null for posts and debates, and showDate and
     * saveContent only read them for events.
     */
    private DateTime toDate;
    private boolean isAllDay = false;
    private String eventType;
    /**
     * Recurrence settings in the keys recurrenceRule reads ("freq", "interval", "byday" and so
     * on); they are only sent when recurrenceActive is true and "freq" is set.
     */
    private HashMap<String, Object> frequencyMap = new HashMap<>();
    private boolean recurrenceActive = false;

    /**
     * Files already stored on the server (they have an id) that the user removed. They are handed
     * to the caller in the result and not deleted here.
     */
    private List<File> filesToDelete = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateNewContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().hide();

        Intent intent = getIntent();
        content = Parcels.unwrap(intent.getParcelableExtra("content"));
        group = Parcels.unwrap(intent.getParcelableExtra("group"));
        memberUnit = Parcels.unwrap(intent.getParcelableExtra("memberUnit"));
        unitId = intent.getIntExtra("unitId", 0);
        areasChildCounter = intent.getIntExtra("areasChildCounter", 0);
        if (intent.getSerializableExtra("selectedFalldown") != null) {
            selectedFalldown = (HashMap<String, String>) intent.getSerializableExtra("selectedFalldown");
        }

        // When editing, the type comes from the content itself and any "createNewContentType"
        // extra is ignored.
        if (content != null) {
            if (content.isEventType())
                contentType = CREATE_CONTENT_TYPE_ACTIVITY;
            else if (content.isDebateType())
                contentType = CREATE_CONTENT_TYPE_DEBATE;
            else
                contentType = CREATE_CONTENT_TYPE_NEWS;
        } else {
            // Without the extra the default depends on "group": for example, a caller that passes
            // only a group gets DEBATE, and one that passes neither gets NEWS.
            contentType = intent.getIntExtra("createNewContentType", group != null ? CREATE_CONTENT_TYPE_DEBATE : CREATE_CONTENT_TYPE_NEWS);
        }

        if (isEvent()) {
            // Loads the event types before setupUI and the show* methods read getFilterValues and
            // getTypes.
            AppSettings.instance.setFilterValues(this);
        }

        // setupListeners runs only after the fields are filled, because it reads isEvent and
        // canChooseUnitMembership once to decide whether the name button is visible.
        setupActionBar();
        setupEditor();
        setupUI();

        if (content != null) {
            fillUIWithData();
        } else {
            if (group != null) {
                // A new debate starts out shared with the group it was opened from, so showAuthor
                // and showSharing show that group.
                selectedGroup.put(group.getId(), group.getName());
            }
            if (isEvent()) {
                // Without a "date" extra the start is the next full hour: 14:20 becomes 15:00,
                // while 14:00:30 keeps hour 14 because its minute is 0, and its seconds are
                // cleared on the next line.
                DateTime date = (DateTime) intent.getSerializableExtra("date");
                if (date == null) {
                    date = DateTime.now();
                    if (date.getMinuteOfHour() != 0) {
                        date = date.plusHours(1).withMinuteOfHour(0);
                    }
                }
                fromDate = date.withSecondOfMinute(0).withMillisOfSecond(0);
                // New events last one hour by default.
                toDate = fromDate.plusHours(1);
                if (!AppSettings.instance.getFilterValues().isEmpty()) {
                    // The first key the filter map yields becomes the default event type; with an
                    // empty map eventType stays null and no "type" is sent.
                    eventType = AppSettings.instance.getFilterValues().keySet().iterator().next();
                }
            }
        }

        setupListeners();

        // Draws every row once from the state set above; later changes redraw only the rows they
        // affect.
        showAuthor();
        showDate();
        showRecurrence();
        showPublishing();
        showSharing();
        showFilesOnScreen();

        // "selectFiles" opens the file chooser at once, and only for new content.
        if (content == null && intent.getBooleanExtra("selectFiles", false)) {
            imageAction();
        }
    }

    private boolean isEvent() {
        return contentType == CREATE_CONTENT_TYPE_ACTIVITY;
    }

    private void setupActionBar() {
        String title;
        if (content != null)
            title = getString(R.string.label_edit);
        else if (isEvent())
            title = getString(R.string.label_createEvent);
        else if (contentType == CREATE_CONTENT_TYPE_DEBATE)
            title = getString(R.string.label_debate);
        else
            title = getString(R.string.label_post);
        setupRegularActionBar(title, true);

        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setImageResource(R.drawable.icon_close);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupEditor() {
        binding.editor.setEditorFontSize(17);
        binding.editor.setEditorFontColor(Color.parseColor("#4A4D52"));
        binding.editor.setEditorBackgroundColor(Color.WHITE);
        binding.editor.setBackgroundColor(Color.WHITE);
        // The CSS is loaded from the app's assets folder into the editor's web page, on top of the
        // font and colours set above.
        binding.editor.loadCSS("file:///android_asset/RichEditorCSS.css");
        binding.editor.setPlaceholder(getString(R.string.label_writeSomething));
        // An empty listener; the text is only read when saving.
        binding.editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });

        binding.editorToolbar.actionBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editor.setBold();
            }
        });

        binding.editorToolbar.actionItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editor.setItalic();
            }
        });

        binding.editorToolbar.actionUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editor.setUnderline();
            }
        });

        binding.editorToolbar.actionNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editor.setNumbers();
            }
        });

        binding.editorToolbar.actionBullets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editor.setBullets();
            }
        });

        binding.editorToolbar.actionClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears formatting by turning the HTML into plain text with Utils.html2text and
                // loading that back as HTML, which drops bold, lists and links alike.
                String text = Utils.html2text(binding.editor.getHtml());

                binding.editor.setHtml(text);
            }
        });

        binding.editorToolbar.actionInsertLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(CreateNewContentActivity.this);
                final EditText input = new EditText(CreateNewContentActivity.this);
                input.setMaxLines(1);
                input.setTextSize(15);
                input.setText("http://");
                alert.setView(input);
                alert.setTitle(getString(R.string.label_enterLink));
                alert.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        binding.editor.insertLink(input.getText().toString(), getString(R.string.label_link));
                    }
                });
                alert.show();
            }
        });

        // mentions are made in comments, not in the body of a post
        binding.editorToolbar.actionMention.setVisibility(View.GONE);
    }

    private void setupUI() {
        binding.title.setHint(getString(R.string.label_title));
        binding.dateTitle.setText(getString(R.string.label_date));
        binding.locationTitle.setText(getString(R.string.label_location));
        binding.locationText.setHint(getString(R.string.label_location));

        // The date, recurrence and location rows exist only for events and are removed for posts
        // and debates.
        int eventVisibility = isEvent() ? View.VISIBLE : View.GONE;
        binding.dateLayout.setVisibility(eventVisibility);
        binding.recurringStartLayout.setVisibility(eventVisibility);
        binding.locationLayout.setVisibility(eventVisibility);
        binding.locationSeparator.setVisibility(eventVisibility);

        if (content != null)
            binding.createButton.setText(getString(R.string.label_save));
        else if (isEvent())
            binding.createButton.setText(getString(R.string.label_create));
        else
            binding.createButton.setText(getString(R.string.label_post));
    }

    private void fillUIWithData() {
        binding.title.setText(content.getTitle());
        binding.editor.setHtml(content.getBody());

        // A new list is made so that removing a file from the form leaves the content's own list
        // alone; the File objects themselves are shared.
        if (content.getFiles() != null)
            selectedFiles = new ArrayList<>(content.getFiles());

        if (content.getGroup() != null && content.getGroup().getId() != null) {
            group = content.getGroup();
            selectedGroup.put(group.getId(), group.getName());
        }

        Visibility visibility = content.getVisibility();
        // The visibility block is preferred, and each list falls back to the content's top-level
        // areas or user types when visibility or that list is missing.
        List<Unit> units = visibility != null && visibility.getAreas() != null ? visibility.getAreas() : content.getAreas();
        List<UserType> userTypes = visibility != null && visibility.getUserTypes() != null ? visibility.getUserTypes() : content.getUserTypes();
        if (units != null) {
            // The counter is rebuilt from the stored units: a falldown unit with 4 children plus
            // one plain unit gives 4 + 1 + 1 = 6, and a falldown unit without stats counts as 1.
            areasChildCounter = 0;
            for (Unit unit : units) {
                if (unit.getFalldown() != null && unit.getFalldown().booleanValue()) {
                    selectedFalldown.put(unit.getId().toString(), unit.getName() + "+");
                    if (unit.getStats() != null && unit.getStats().getChildrenTotal() != null)
                        areasChildCounter += unit.getStats().getChildrenTotal().intValue() + 1;
                    else
                        areasChildCounter++;
                } else {
                    selectedAreas.put(unit.getId().toString(), unit.getName());
                    areasChildCounter++;
                }
            }
        }
        if (userTypes != null) {
            for (UserType userType : userTypes)
                selectedUserTypes.put(userType.getId(), userType.getName());
        }
        if (content.getShares() != null && content.getShares().getUsers() != null)
            selectedUsers = new ArrayList<>(content.getShares().getUsers());
        // Kept for ShareWithActivity; edits never send owner_unit, since saveContent adds it only
        // for new content.
        if (visibility != null && visibility.getOwnerUnit() != null && visibility.getOwnerUnit().getId() != null)
            unitId = visibility.getOwnerUnit().getId();

        Publish publish = content.getPublish();
        if (publish != null) {
            // Times on Publish are in seconds and are multiplied by 1000L for milliseconds, in
            // long arithmetic, before comparing with the clock.
            if (publish.getStatus() != null)
                isPublish = publish.getStatus();
            // only a publishing time still to come is a choice of the author, a past one is kept by the server
            if (publish.getpublishOn() != null && publish.getpublishOn() * 1000L > System.currentTimeMillis())
                publishAtDate = new DateTime(publish.getpublishOn() * 1000L);
            // An unpublish time is kept even if it is already past, so saving again resends it.
            if (publish.getUnpublishOn() != null)
                unpublishAtDate = new DateTime(publish.getUnpublishOn() * 1000L);
        }

        if (isEvent()) {
            Event event = content.getEvent();
            if (event != null) {
                // Only the first date range of the event is edited; any further ranges are not
                // read.
                if (event.getDates() != null && event.getDates().size() > 0 && event.getDates().get(0) != null) {
                    fromDate = event.getDates().get(0).getStart();
                    toDate = event.getDates().get(0).getEnd();
                }
                // A missing all-day flag counts as false.
                isAllDay = event.getAllDay() != null && event.getAllDay();
                binding.locationText.setText(event.getLocation());
                HashMap<String, Object> repeatMap = event.getRepeatMap();
                // A non-empty repeat map from the event switches recurrence on; an empty or
                // missing map leaves it off.
                if (repeatMap != null && !repeatMap.isEmpty()) {
                    frequencyMap = repeatMap;
                    recurrenceActive = true;
                }
            }
            // Unlike a new event, this fallback always adds an hour before clearing the minutes,
            // so 14:00 becomes 15:00.
            if (fromDate == null)
                fromDate = DateTime.now().plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
            if (toDate == null)
                toDate = fromDate.plusHours(1);
            if (content.getType() != null)
                eventType = content.getType().getValue();
        }
    }

    private void setupListeners() {
        View.OnClickListener authorListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the author row picks the event type for events, and the posting
                // membership for new posts when canChooseUnitMembership allows it; otherwise the
                // tap does nothing.
                if (isEvent()) {
                    Intent i = new Intent(CreateNewContentActivity.this, EventTypesActivity.class);
                    i.putExtra("type", eventType);
                    startActivityForResult(i, EVENT_TYPE_CODE);
                } else if (canChooseUnitMembership()) {
                    Intent i = new Intent(CreateNewContentActivity.this, SelectUnitMembershipActivity.class);
                    i.putExtra(goToNextActivity, "CreateNewsActivity");
                    startActivityForResult(i, CREATE_CONTENT_SELECT_UNIT_MEMBERSHIP);
                }
            }
        };
        binding.userLayout.setOnClickListener(authorListener);
        binding.nameButton.setOnClickListener(authorListener);
        // The name button is shown only when the author row does something on tap.
        binding.nameButton.setVisibility(isEvent() || canChooseUnitMembership() ? View.VISIBLE : View.GONE);

        View.OnClickListener filesListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageAction();
            }
        };
        binding.imageLayout.setOnClickListener(filesListener);
        binding.button.setOnClickListener(filesListener);

        binding.imageRecyclerView.setClickListener(new ImageRecyclerView.ImageRecyclerViewListener() {
            @Override
            public void clickImageDelete(int position) {
                // Files with an id are already on the server and are queued in filesToDelete for
                // the caller; files picked in this session are simply dropped.
                File model = selectedFiles.get(position);
                selectedFiles.remove(model);

                if (model.getId() != null)
                    filesToDelete.add(model);
                showFilesOnScreen();
            }

            @Override
            public void clickItem(int position) {
                File model = selectedFiles.get(position);
                // A local path opens the picked file; a bitmap opens the in-app image preview;
                // anything else opens the server source.
                if (model.getLocationPath() != null) {
                    openFile(model.getLocationPath(), model.getName(), model.getMime(), true);
                } else if (model.getBitmap() != null) {
                    Intent i = new Intent(CreateNewContentActivity.this, ImagePreviewActivity.class);
                    i.putExtra("bitmap", model.getBitmap());
                    i.putExtra("fileName", model.getName());
                    startActivity(i);
                } else
                    openFile(model.getSource(), model.getName(), model.getMime(), true);
            }

            @Override
            public void clickAdd() {
                imageAction();
            }
        });

        View.OnClickListener dateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateNewContentActivity.this, DateAndTimeActivity.class);
                // The DateTime values travel as Serializable extras and are read back the same way
                // in onActivityResult.
                i.putExtra("fromDate", fromDate);
                i.putExtra("toDate", toDate);
                i.putExtra("isAllDay", isAllDay);
                startActivityForResult(i, CREATE_CONTENT_SELECT_DATE);
            }
        };
        binding.dateLayout.setOnClickListener(dateListener);
        binding.dateButton.setOnClickListener(dateListener);

        View.OnClickListener recurringListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateNewContentActivity.this, RecurringPreviewActivity.class);
                // frequencyMap is a HashMap and so goes through as a Serializable extra.
                i.putExtra("freq", frequencyMap);
                i.putExtra("recurrenceActive", recurrenceActive);
                startActivityForResult(i, FREQUENCY_CODE);
            }
        };
        binding.recurringStartLayout.setOnClickListener(recurringListener);
        binding.recurringStartButton.setOnClickListener(recurringListener);

        View.OnClickListener publishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateNewContentActivity.this, PublishAndUnpublishActivity.class);
                i.putExtra("publishBoolean", isPublish);
                i.putExtra("publishAtDate", publishAtDate);
                i.putExtra("unpublishAtDate", unpublishAtDate);
                startActivityForResult(i, PUBLISH_AND_UNPUBLISH);
            }
        };
        binding.publishedTitle.setOnClickListener(publishListener);
        binding.publishedButton.setOnClickListener(publishListener);

        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateNewContentActivity.this, ShareWithActivity.class);
                // The whole sharing state is handed over. onActivityResult replaces each map and
                // the counter with what comes back under the same keys.
                i.putExtra("unitId", unitId);
                if (memberUnit != null)
                    i.putExtra("memberUnit", Parcels.wrap(memberUnit));
                i.putExtra("selectedAreas", selectedAreas);
                i.putExtra("selectedFalldown", selectedFalldown);
                i.putExtra("selectedUserTypes", selectedUserTypes);
                i.putExtra("selectedUsers", Parcels.wrap(selectedUsers));
                i.putExtra("selectedGroup", selectedGroup);
                i.putExtra("areasChildCounter", areasChildCounter);
                startActivityForResult(i, SHARE_WITH);
            }
        };
        binding.sharedWithTitle.setOnClickListener(shareListener);
        binding.sharedWithButton.setOnClickListener(shareListener);

        binding.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContent();
            }
        });
    }

    private boolean canChooseUnitMembership() {
        // Only for a new post outside a group, and only when
        // returnMembershipsForPermission("news") yields more than one membership; with one or none
        // there is nothing to choose.
        return content == null && group == null && !isEvent()
                && UserSingleton.instance.returnMembershipsForPermission("news").size() > 1;
    }

    private void showAuthor() {
        // The edited content's author is shown when there is one, and the signed-in user
        // otherwise.
        User author = content != null && content.getAuthor() != null ? content.getAuthor() : UserSingleton.instance.getUserData();
        String name = author != null && author.getName() != null ? author.getName() : "";

        // where the content goes: its group, the calendar of the event or the unit the post is made for
        String target = null;
        // The target is chosen in this order: the group, then the event type's display name, then
        // the chosen membership unit. With none of them only the author's name is shown.
        if (!selectedGroup.isEmpty()) {
            target = selectedGroup.values().iterator().next();
        } else if (isEvent() && eventType != null) {
            // An event type missing from getTypes is shown by its raw key.
            target = AppSettings.instance.getTypes().get(eventType) != null ? AppSettings.instance.getTypes().get(eventType) : eventType;
        } else if (canChooseUnitMembership() && memberUnit != null && memberUnit.getUnit() != null) {
            target = memberUnit.getUnit().getName();
        }
        // The name and the target are joined by a right-pointing triangle character and spaces.
        binding.authorName.setText(target != null ? name + " \u25B8 " + target : name);

        // Any exception while following the avatar chain (no author, avatar or versions) falls
        // through to the placeholder, drawn with a thin, mostly transparent border.
        try {
            Glide.with(this)
                    .load(ImageUtil.authUrl(author.getAvatar().getVersions().getThumbnail()))
                    .transform(new CropCircleWithBorderTransformation(this))
                    .placeholder(R.drawable.placeholder_user)
                    .into(binding.avatar);
        } catch (Exception e) {
            Glide.with(this)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                    .into(binding.avatar);
        }
    }

    private void showDate() {
        if (!isEvent() || fromDate == null || toDate == null)
            return;
        // All-day events are shown with the all-day format and other events with start and end
        // times; both come from DateTimeProcess.
        if (isAllDay)
            binding.dateText.setText(DateTimeProcess.toAllDayFormat(fromDate, toDate));
        else
            binding.dateText.setText(DateTimeProcess.toScheduleFormat(fromDate, toDate));
    }

    private void showRecurrence() {
        String recurrence = getString(R.string.label_never);
        // Shows "never" unless recurrence is on, "freq" is set and Utils.getRecurrenceString
        // returns non-empty text.
        if (recurrenceActive && frequencyMap.get("freq") != null) {
            String text = Utils.getRecurrenceString(this, frequencyMap);
            if (text != null && !text.equals(""))
                recurrence = text;
        }
        binding.recurringStartText.setText(getString(R.string.label_recurring) + ": " + recurrence);
    }

    private void showPublishing() {
        String text;
        // A draft shows only "draft". Otherwise the text is "publish at" or "publish now",
        // followed by the unpublish time when one is set.
        if (!isPublish) {
            text = getString(R.string.label_draft);
        } else {
            if (publishAtDate != null)
                text = String.format(getString(R.string.label_publishAt), DateTimeProcess.toPublishingFormat(publishAtDate));
            else
                text = getString(R.string.label_publishNow);
            if (unpublishAtDate != null)
                text += ", " + String.format(getString(R.string.label_unpublishAt), DateTimeProcess.toPublishingFormat(unpublishAtDate));
        }
        binding.publishedTitle.setText(text);
    }

    private void showSharing() {
        String text;
        // Names from both unit maps together; falldown names carry their "+".
        List<String> units = new ArrayList<>(selectedFalldown.values());
        units.addAll(selectedAreas.values());

        // The group wins, then a single plain unit by name. Several units, or any falldown unit,
        // show a count: one falldown unit with 4 children and a counter of 5 reads "5 units".
        // After that come the selected users, and with nothing selected the row says not shared.
        if (!selectedGroup.isEmpty()) {
            text = String.format(getString(R.string.label_sharedWith), selectedGroup.values().iterator().next());
        } else if (units.size() == 1 && selectedFalldown.isEmpty()) {
            text = String.format(getString(R.string.label_sharedWith), units.get(0));
        } else if (units.size() > 0) {
            // When the counter was never set (0), the number of unit names is shown instead.
            int counter = areasChildCounter > 0 ? areasChildCounter : units.size();
            text = String.format(getString(R.string.label_sharedWith), counter + " " + getString(R.string.label_units).toLowerCase());
        } else if (selectedUsers.size() > 0) {
            text = String.format(getString(R.string.label_sharedWith), selectedUsers.size() + " " + getString(R.string.label_users).toLowerCase());
        } else {
            text = getString(R.string.label_notShared);
        }
        binding.sharedWithTitle.setText(text);
    }

    @Override
    public void showFilesOnScreen() {
        binding.imageRecyclerView.setData(selectedFiles);
        binding.imageRecyclerView.setVisibility(selectedFiles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshFilesOnScreen(File compressedFile) {
        super.refreshFilesOnScreen(compressedFile);

        // Called once for each compressed image of the current pick. When the count reaches the
        // size of filesForCompression, for example on the third call for three images, the
        // progress dialog is hidden and the count starts again.
        compressedFileCounter++;

        // Inserted at the front, like the files addFiles adds directly, so the newest files come
        // first.
        selectedFiles.add(0, compressedFile);

        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
        }
        showFilesOnScreen();
    }

    private void imageAction() {
        // The order of these labels must match the indices 0 to 5 that onItemClick dispatches on.
        String[] items = new String[]{
                getString(R.string.label_fileExplorer),
                getString(R.string.label_photoLibrary),
                getString(R.string.label_videoLibrary),
                getString(R.string.label_takePhoto),
                getString(R.string.label_takeVideo),
                getString(R.string.label_addYoutubeVimeo)
        };
        ChooseItemDialog dialogFragment = ChooseItemDialog.newInstance(items, this);
        dialogFragment.show(getFragmentManager(), "Dialog");
    }

    @Override
    public void onItemClick(int item, int clickableID) {
        if (item == 0) openFileExplorer();
        else if (item == 1) openImagePicker(true);
        else if (item == 2) openVideoPicker();
        else if (item == 3) cameraPermission();
        else if (item == 4) videoPermission();
        else if (item == 5) createYoutubeVimeoDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage access is granted the file explorer is opened again; a refusal does
        // nothing.
        if (requestCode == READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFileExplorer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed sub-screens change nothing.
        if (resultCode != RESULT_OK)
            return;

        // Results arriving under the READ_EXTERNAL_STORAGE code are treated as picked images, just
        // like IMAGE_PICKER_CODE.
        if (requestCode == IMAGE_PICKER_CODE || requestCode == READ_EXTERNAL_STORAGE) {
            addFiles(pickedFiles(data, false));
        } else if (requestCode == VIDEO_PICKER_CODE || requestCode == VIDEO_CODE) {
            addFiles(pickedFiles(data, true));
        } else if (requestCode == CAMERA_CODE) {
            // The camera result carries no data; the photo is read from mCurrentPhotoPath, which
            // was set before the camera started, and nothing is added if it is empty.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                List<java.io.File> photo = new ArrayList<>();
                photo.add(new java.io.File(mCurrentPhotoPath));
                addFiles(photo);
            }
        } else if (data == null) {
            return;
        } else if (requestCode == EVENT_TYPE_CODE) {
            eventType = data.getStringExtra("type");
            showAuthor();
        } else if (requestCode == CREATE_CONTENT_SELECT_UNIT_MEMBERSHIP) {
            MemberUnit selectedMemberUnit = Parcels.unwrap(data.getParcelableExtra("memberUnit"));
            // Choosing a membership resets all sharing to that unit with its children. A unit with
            // 7 children gives a counter of 8; a unit without stats leaves it at 0, so showSharing
            // counts the one name.
            if (selectedMemberUnit != null && selectedMemberUnit.getUnit() != null && selectedMemberUnit.getUnit().getId() != null) {
                memberUnit = selectedMemberUnit;
                Unit unit = memberUnit.getUnit();
                unitId = unit.getId();
                selectedAreas.clear();
                selectedFalldown.clear();
                selectedUserTypes.clear();
                selectedGroup.clear();
                selectedFalldown.put(unit.getId().toString(), unit.getName() + "+");
                areasChildCounter = 0;
                if (unit.getStats() != null && unit.getStats().getChildrenTotal() != null)
                    areasChildCounter = unit.getStats().getChildrenTotal().intValue() + 1;
                showAuthor();
                showSharing();
            }
        } else if (requestCode == CREATE_CONTENT_SELECT_DATE) {
            fromDate = (DateTime) data.getSerializableExtra("fromDate");
            toDate = (DateTime) data.getSerializableExtra("toDate");
            isAllDay = data.getBooleanExtra("isAllDay", false);
            showDate();
        } else if (requestCode == FREQUENCY_CODE) {
            // A missing map becomes an empty one, so later frequencyMap.get calls cannot fail on
            // null.
            frequencyMap = (HashMap<String, Object>) data.getSerializableExtra("freq");
            if (frequencyMap == null)
                frequencyMap = new HashMap<>();
            recurrenceActive = data.getBooleanExtra("recurrenceActive", false);
            showRecurrence();
        } else if (requestCode == PUBLISH_AND_UNPUBLISH) {
            // A missing flag defaults to publishing; missing dates become null, meaning "now" and
            // "never".
            isPublish = data.getBooleanExtra("publishBoolean", true);
            publishAtDate = (DateTime) data.getSerializableExtra("publishAtDate");
            unpublishAtDate = (DateTime) data.getSerializableExtra("unpublishAtDate");
            showPublishing();
        } else if (requestCode == SHARE_WITH) {
            // Each returned map or list that is missing comes back null and is replaced with an
            // empty one below, so later code can iterate it.
            selectedAreas = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
            selectedFalldown = (HashMap<String, String>) data.getSerializableExtra("selectedFalldown");
            selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");
            selectedUsers = Parcels.unwrap(data.getParcelableExtra("selectedUsers"));
            selectedGroup = (HashMap<Integer, String>) data.getSerializableExtra("selectedGroup");
            areasChildCounter = data.getIntExtra("areasChildCounter", 0);

            if (selectedAreas == null)
                selectedAreas = new HashMap<>();
            if (selectedFalldown == null)
                selectedFalldown = new HashMap<>();
            if (selectedUserTypes == null)
                selectedUserTypes = new HashMap<>();
            if (selectedUsers == null)
                selectedUsers = new ArrayList<>();
            if (selectedGroup == null)
                selectedGroup = new HashMap<>();
            // The author row is redrawn too, because its target text depends on selectedGroup.
            showAuthor();
            showSharing();
        }
    }

    /**
     * The local files a picker returned (one or several).
     */
    private List<java.io.File> pickedFiles(Intent data, boolean video) {
        List<java.io.File> files = new ArrayList<>();
        if (data == null)
            return files;
        List<Uri> uris = new ArrayList<>();
        // A multiple selection comes back in ClipData and a single one in getData; with neither,
        // the list stays empty.
        if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++)
                uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris)
            files.add(new java.io.File(video ? getFilePathFromURIForVideo(uri) : getRealPathFromURI(uri)));
        return files;
    }

    /**
     * Adds picked files to the selection; large images are compressed first and come back through
     * refreshFilesOnScreen.
     */
    private void addFiles(List<java.io.File> pickedFiles) {
        // Cleared at each pick, so refreshFilesOnScreen compares its count against this batch
        // only.
        filesForCompression.clear();
        List<java.io.File> newFiles = new ArrayList<>();
        // Labelled loop: a picked file already in the selection is skipped. Both the plain path
        // and the "file:" form are compared, because images are stored with the prefix and other
        // files without it.
        files:
        for (java.io.File file : pickedFiles) {
            for (File selectedFile : selectedFiles) {
                if (selectedFile.getLocationPath() != null
                        && (("file:" + file.getPath()).equals(selectedFile.getLocationPath()) || file.getPath().equals(selectedFile.getLocationPath())))
                    continue files;
            }
            newFiles.add(file);
        }

        filesForCompression = getListOfImagesForCompression(newFiles);
        for (java.io.File file : newFiles) {
            File model = new File();
            model.setName(file.getName());
            model.setType("upload");
            model.setExtension(Utils.getFileExtension(file));
            model.setFile(file);

            boolean compressing = false;
            // Non-gif images get a "file:" location. When doesImagesForCompressionContainsImage
            // reports that the image is being compressed, it is not added here; its compressed
            // copy arrives through refreshFilesOnScreen instead, so it is not listed twice.
            if (ImageUtil.fileIsImage(file) && !"gif".equals(model.getExtension())) {
                model.setLocationPath("file:" + file.getPath());
                compressing = doesImagesForCompressionContainsImage(model, file);
            } else {
                // Other files, and gifs, are added at once with a MIME type taken from the file
                // URI.
                model.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                model.setLocationPath(file.getPath());
            }
            if (!compressing)
                selectedFiles.add(0, model);
        }
        showFilesOnScreen();
    }

    private void saveContent() {
        String title = binding.title.getText() != null ? binding.title.getText().toString().trim() : "";
        String html = binding.editor.getHtml() != null ? binding.editor.getHtml() : "";
        String text = Utils.html2text(html);

        // Content counts as empty only without a title, text and files; events also need a title,
        // checked next.
        if (title.equals("") && (text == null || text.trim().equals("")) && selectedFiles.isEmpty()) {
            Utils.getAlertDialog(this, getString(R.string.label_emptyPost));
            return;
        }
        if (isEvent() && title.equals("")) {
            Utils.getAlertDialog(this, getString(R.string.label_setTitle));
            return;
        }

        Map<String, Object> body = new HashMap<>();
        body.put("title", title);
        body.put("body", html);

        // The content type and the owner unit are sent only when creating. A chosen membership
        // unit wins over unitId, and neither is sent when unitId is 0.
        if (content == null) {
            if (isEvent())
                body.put("content_type", "event");
            else if (!selectedGroup.isEmpty())
                body.put("content_type", "debate");
            else
                body.put("content_type", "news");

            if (memberUnit != null && memberUnit.getUnit() != null && memberUnit.getUnit().getId() != null)
                body.put("owner_unit", memberUnit.getUnit().getId());
            else if (unitId != 0)
                body.put("owner_unit", unitId);
        }

        //Sharing: a group, or units / user types / single users of the organisation
        if (!selectedGroup.isEmpty()) {
            // Only the first group id is sent, and a group replaces the visibility and sharing
            // blocks completely.
            body.put("group", selectedGroup.keySet().iterator().next());
        } else {
            Map<String, Object> visibility = new HashMap<>();
            if (!selectedUserTypes.isEmpty())
                visibility.put("userTypes", new ArrayList<>(selectedUserTypes.keySet()));
            // "units" holds plain and falldown ids together, and "units_falldown" repeats the
            // falldown ones: areas {"3"} with falldown {"9"} give units ["3","9"] and
            // units_falldown ["9"].
            if (!selectedAreas.isEmpty() || !selectedFalldown.isEmpty()) {
                List<String> units = new ArrayList<>(selectedAreas.keySet());
                units.addAll(selectedFalldown.keySet());
                visibility.put("units", units);
            }
            if (!selectedFalldown.isEmpty())
                visibility.put("units_falldown", new ArrayList<>(selectedFalldown.keySet()));
            body.put("visibility", visibility);

            // An empty list is still sent when no users are picked.
            List<Integer> users = new ArrayList<>();
            for (User user : selectedUsers)
                users.add(user.getId());
            Map<String, Object> sharing = new HashMap<>();
            sharing.put("shares", users);
            body.put("sharing", sharing);
        }

        //Publishing
        Map<String, Object> publish = new HashMap<>();
        // The status is always sent, and the times only when publishing. With no chosen time, new
        // content and still-scheduled content get the current time. An already published edit
        // omits publish_on, leaving the server's value. unpublish_on is sent as null to clear it.
        publish.put("status", isPublish);
        if (isPublish) {
            DateTime publishOn = publishAtDate;
            if (publishOn == null && (content == null || isScheduled(content)))
                publishOn = DateTime.now();
            if (publishOn != null)
                publish.put("publish_on", publishOn.getMillis() / 1000);
            publish.put("unpublish_on", unpublishAtDate != null ? unpublishAtDate.getMillis() / 1000 : null);
        }
        body.put("publish", publish);

        //Event
        if (isEvent()) {
            Map<String, Object> date = new HashMap<>();
            // Start and end go out as epoch seconds, as the server stores them; fillUIWithData
            // multiplies its publish times by 1000 for the same reason.
            date.put("start", fromDate.getMillis() / 1000);
            date.put("end", toDate.getMillis() / 1000);
            List<Map<String, Object>> dates = new ArrayList<>();
            dates.add(date);

            Map<String, Object> event = new HashMap<>();
            event.put("dates", dates);
            event.put("all_day", isAllDay);
            event.put("location", binding.locationText.getText().toString());
            // A rule is sent only while recurrence is on and "freq" is set; an edit without one
            // sends null to clear a stored rule, and new events leave the key out.
            if (recurrenceActive && frequencyMap.get("freq") != null)
                event.put("rrule", recurrenceRule());
            else if (content != null)
                event.put("rrule", null);
            body.put("event", event);
            if (eventType != null)
                body.put("type", eventType);
        }

        //Files: links to videos go into the body, the others are uploaded once the content exists
        final ArrayList<File> filesToUpload = new ArrayList<>();
        // Files with an id are already stored and skipped. YouTube and Vimeo links are appended to
        // the body, on a new line when the body has text, and the remaining files are uploaded
        // after the save.
        for (File file : selectedFiles) {
            if (file.getId() != null)
                continue;
            if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                if (body.get("body") != null && !body.get("body").equals(""))
                    body.put("body", body.get("body") + "\n" + file.getSource());
                else
                    body.put("body", file.getSource());
            } else {
                filesToUpload.add(file);
            }
        }
        // The number of files that will follow the request in filesToUpload; link files and stored
        // files are not counted.
        body.put("fileCount", filesToUpload.size());

        // Disabled so a second tap cannot submit twice; only the failure callbacks enable it
        // again.
        binding.createButton.setEnabled(false);
        showProgressDialog();
        if (content == null)
            createContent(body, filesToUpload);
        else
            editContent(body, filesToUpload);
    }

    private boolean isScheduled(Content content) {
        // Still scheduled means a publish time in seconds that, times 1000, lies after the current
        // clock.
        return content.getPublish() != null && content.getPublish().getpublishOn() != null
                && content.getPublish().getpublishOn() * 1000L > System.currentTimeMillis();
    }

    /**
     * The recurrence map of RecurringPreviewActivity as an RRULE (FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE;UNTIL=...),
     * the form Event.getRepeatMap reads back.
     */
    private String recurrenceRule() {
        StringBuilder rule = new StringBuilder();
        // Keys are emitted in this fixed order and empty ones are skipped: freq weekly, interval 1
        // and byday "mo,we" give FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE. Values are upper-cased.
        // "until" must be in yyyy-MM-dd form and becomes that day followed by T235959, the last
        // second of the day.
        for (String key : new String[]{"freq", "interval", "byday", "bymonthday", "bymonth", "bysetpos", "count", "until"}) {
            Object value = frequencyMap.get(key);
            if (value == null || value.toString().equals(""))
                continue;
            String text = value.toString();
            if (key.equals("until")) {
                DateTime until = DateTime.parse(text, DateTimeFormat.forPattern("yyyy-MM-dd"));
                text = DateTimeFormat.forPattern("yyyyMMdd'T'235959").print(until);
            }
            if (rule.length() > 0)
                rule.append(";");
            rule.append(key.toUpperCase()).append("=").append(text.toUpperCase());
        }
        return rule.toString();
    }

    private void createContent(Map<String, Object> body, final ArrayList<File> filesToUpload) {
        ContentService.instance.createContent(body, new ServiceConsumer<Content>(this) {
            @Override
            public void onPostExecute(Content created) {
                if (!active)
                    return;
                // getCallingActivity is non-null only when this screen was started for a result;
                // that caller receives the new content and its files.
                if (getCallingActivity() != null) {
                    hideProgressDialog();
                    Intent intent = new Intent();
                    intent.putExtra("contentObject", Parcels.wrap(created));
                    intent.putExtra("files", (Serializable) filesToUpload);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // started without waiting for a result (calendar): nobody else uploads the files
                    initiateFileUpload(0, filesToUpload, created.getId());
                }
            }

            @Override
            public void onException(Exception e) {
                if (!active)
                    return;
                hideProgressDialog();
                binding.createButton.setEnabled(true);
                Utils.getAlertDialog(CreateNewContentActivity.this, e.getLocalizedMessage());
            }
        });
    }

    private void editContent(Map<String, Object> body, final ArrayList<File> filesToUpload) {
        // Kept in a final local so the nested callbacks can reload the same content.
        final Integer contentId = content.getId();
        ContentService.instance.editContent(contentId, body, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!active)
                    return;
                // the caller uploads and deletes the files; without file changes it does not reload anything
                if (filesToUpload.isEmpty() && filesToDelete.isEmpty())
                    sendReloadBroadcasts();

                // The saved content is fetched again so the caller receives the server's version.
                // If that fails, the local content is returned with only its title and body
                // updated, and the other edits are not reflected.
                ContentService.instance.getSingleContent(contentId, new ServiceConsumer<Content>(CreateNewContentActivity.this) {
                    @Override
                    public void onPostExecute(Content edited) {
                        if (!active)
                            return;
                        finishEditing(edited, filesToUpload);
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active)
                            return;
                        content.setTitle(binding.title.getText().toString().trim());
                        content.setBody(binding.editor.getHtml());
                        finishEditing(content, filesToUpload);
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                if (!active)
                    return;
                hideProgressDialog();
                binding.createButton.setEnabled(true);
                Utils.getAlertDialog(CreateNewContentActivity.this, e.getLocalizedMessage());
            }
        });
    }

    private void finishEditing(Content edited, ArrayList<File> filesToUpload) {
        hideProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("contentObject", Parcels.wrap(edited));
        intent.putExtra("files", (Serializable) filesToUpload);
        // A copy of the removal list is returned, so the result does not share this activity's
        // list.
        intent.putExtra("filesToDelete", (Serializable) new ArrayList<>(filesToDelete));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void sendReloadBroadcasts() {
        sendBroadcast(ReloadData.reloadFeedIntent);
        sendBroadcast(ReloadData.reloadNewsIntent);
        sendBroadcast(ReloadData.reloadDebatesIntent);
        sendBroadcast(ReloadData.reloadEventsIntent);
    }

    /**
     * Chosen from the same state as content_type in saveContent: event first, then debate when a
     * group is set, otherwise news.
     */
    private UploadDestination uploadDestination() {
        if (isEvent())
            return UploadDestination.EVENT;
        if (!selectedGroup.isEmpty())
            return UploadDestination.DEBATE;
        return UploadDestination.NEWS;
    }

    private void initiateFileUpload(final int index, final List<File> files, final int contentId) {
        // Walks the files one after another by recursion: each call handles files[index] and the
        // next call starts only after the server answers. Past the last file, including at once
        // for an empty list, it hides the progress dialog, broadcasts reloads and closes.
        if (index > files.size() - 1) {
            hideProgressDialog();
            sendReloadBroadcasts();
            finish();
            return;
        }
        final File file = files.get(index);

        // The request that registers one upload: the content id, the entity type, the file's MIME
        // type and its name.
        Map<String, Object> model = new HashMap<>();
        model.put("id", contentId);
        model.put("type", UploadEntityTypes.contents);
        model.put("content_type", file.getMime());
        model.put("filename", file.getName());
        final UploadFileModel uploadFileModel = new UploadFileModel();
        ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, contentId, uploadDestination());

        FileService.instance.initiateFileUpload(model, new ServiceConsumer<HashMap<String, Object>>(this) {
            @Override
            public void onPostExecute(HashMap<String, Object> response) {
                if (!active)
                    return;
                // Starts the service for this file and moves straight on to the next one, without
                // waiting for the transfer itself to finish.
                callFileUploadAPI(file, response, uploadFileModel, contentId);
                initiateFileUpload(index + 1, files, contentId);
            }

            @Override
            public void onException(Exception e) {
                if (!active)
                    return;
                // A failed registration is stored with an error code prefixed "I" and a final
                // notification, and the loop goes on with the next file.
                uploadFileModel.setErrorCode("I" + e.getLocalizedMessage());
                uploadFileModel.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                initiateFileUpload(index + 1, files, contentId);
            }
        });
    }

    private void callFileUploadAPI(File file, HashMap<String, Object> response, UploadFileModel uploadFileModel, int contentId) {
        Intent intent = new Intent(getBaseContext(), ServiceFileUpload.class);
        intent.putExtra("file", file.getFile());
        // The server's file id is passed on only when it is an Integer, and is also stored on the
        // upload model that is saved below.
        if (response.get("file") != null && response.get("file") instanceof Integer) {
            intent.putExtra("fileId", (Integer) response.get("file"));
            uploadFileModel.setId((Integer) response.get("file"));
        }

        // The upload record is saved with CREATE_NOTIFICATION before the service starts, so the
        // upload is recorded first.
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        if (response.get("url") != null) {
            intent.putExtra("url", (String) response.get("url"));
        }
        if (response.get("key") != null && response.get("key") instanceof String) {
            intent.putExtra("key", (String) response.get("key"));
        }
        // The service gets the file, the server's url and key, a guid built as "content_" plus the
        // content id, and the upload model. Its sendBroadcast flag is false for images and videos.
        intent.putExtra("guid", "content_" + contentId);
        intent.putExtra("uploadFileModel", uploadFileModel);
        intent.putExtra("sendBroadcast", !FilesBean.isVideoOrImageType(file));
        startService(intent);
    }
}
