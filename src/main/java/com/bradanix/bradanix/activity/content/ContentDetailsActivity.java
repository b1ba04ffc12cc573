/*
 * Shows one piece of content (news, debate or event) with its comment thread in an expandable
 * list. It lets the user post, reply to, edit and delete comments with attachments, and edit,
 * republish, delete or copy a link to the content. onCreate reads the launch extras, wires the
 * composer and calls getSingleContent; that callback stores the content and calls setUI, which
 * loads comments and marks the content as seen. sendMessage picks edit, reply or new comment from
 * the editComment and replyToComment flags, shows new entries at once under negative temporary
 * ids, then swaps in the server id and starts a chained upload of attachments through
 * postCommentFiles and initiateFileUpload. While lastComment is set, loadContentComments returns
 * early, so the list is not reloaded until filesUploadReceiver or a finished send clears it; most
 * server changes also broadcast reload intents so other lists refresh.
 */
package com.bradanix.bradanix.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.AutocompleteAdapter;
import com.bradanix.bradanix.adapter.ContentDetailsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadFileTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.news.Publish;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.CommentService;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import np.AutoCompleteEditText;

import org.joda.time.DateTime;
import org.parceler.Parcels;

/**
 * Receives the attachment-source choice through onItemClick, content change and delete
 * notifications through reloadData, and long presses on comment rows. It also handles group
 * clicks, which it consumes so the comment groups cannot be collapsed.
 */
public class ContentDetailsActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog, INotificationReceiver, AdapterView.OnItemLongClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Replaced by each fetch from getSingleContent, reloadData or refreshContent. It stays null
     * until the first fetch returns when the activity was started with only a contentId extra.
     */
    private Content content;
    private ExpandableListView listView;
    private ContentDetailsAdapter adapter;
    private AutocompleteAdapter autocompleteAdapter;
    private ImageButton action;
    private AutoCompleteEditText message;
    private Button sendButton;
    private NotificationReceiver notificationReceiver;
    private boolean fromNotification = false;
    private View replyModeInfo;
    private boolean replyToComment = false;
    private ImageButton closeReplyButton;
    private boolean scrollToComments = false;
    /**
     * Defaults to -1 when no extra was passed; onCreate overwrites it with the id of a passed
     * content. It is used in the "content_" guid and as the target id for uploads.
     */
    private int contentId = -1;
    /**
     * One-shot target from the launching screen: after the first comment load the activity enters
     * reply mode for it if it is in the list, then clears it.
     */
    private Comment commentFromFeed;
    /**
     * The comment whose edit is sent by editComment(View); it is read there before being nulled,
     * so the order of those two steps matters.
     */
    private Comment commentToEdit;
    /**
     * Kept after the reply UI closes, because the reply callbacks still need it; it is nulled only
     * after a successful reply or by closeReplyMode.
     */
    private Comment commentToReply;
    /**
     * Edit request passed in the launch intent. editComment(Comment) nulls it, so it opens the
     * editor only once, on the first comment load.
     */
    private Comment editingComment;
    /**
     * Gate for loadContentComments: while it holds the optimistic new comment, reloads return
     * early so that comment is not wiped before its files finish uploading.
     */
    private Comment lastComment;
    private LinearLayout root;
    /**
     * Source of temporary ids for optimistic comments and replies; it is pre-decremented, so the
     * first local entry gets -2, the next -3, and so on. Failed sends are relabelled -404.
     */
    private int lastId = -1;
    /**
     * Comment whose full replies are downloaded and scrolled to after every comment load; nothing
     * in this class clears it, so each reload repeats that step.
     */
    private Comment commentForExtendingReplyes;
    private ImageRecyclerView imageRecyclerView;
    /**
     * Kept for layoutListener, which measures the visible display frame of this window's decor
     * view.
     */
    private Window mRootWindow;
    /**
     * The same list is handed to the adapter, so saveComment appends optimistic entries to it
     * directly; each load replaces it with the fetched list.
     */
    private List<Comment> comments = new ArrayList<>();
    boolean editComment = false;
    /**
     * Files removed from the server after an edit is saved. deleteCommentFiles compares its
     * counter against this list's size, so it is cleared only once every delete has answered.
     */
    private List<File> commentFilesToDelete = new ArrayList<>();
    /**
     * Counts delete responses, success or failure, for the current batch in deleteCommentFiles.
     */
    private int deleteFilesCounter = 0;
    /**
     * Counts compressed images handed back through refreshFilesOnScreen; it is reset to zero when
     * it reaches the size of filesForCompression.
     */
    private int compressedFileCounter = 0;
    /**
     * Increasing number given to each mention search, so that a response from an older request can
     * be told apart and ignored.
     */
    private int numberOfSearchRequest = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_details);
        mRootWindow = getWindow();
        notificationReceiver = new NotificationReceiver(this);

        // The built-in action bar is hidden; setUI later sets up the screen's own bar once the
        // content type is known.
        getSupportActionBar().hide();
        // The content extra may be absent when only an id is passed. In that case content and the
        // adapter's content start as null until getSingleContent returns.
        content = Parcels.unwrap(getIntent().getParcelableExtra("content"));
        contentId = getIntent().getIntExtra("contentId", -1);
        fromNotification = getIntent().getBooleanExtra("fromNotification", false);
        commentFromFeed = Parcels.unwrap(getIntent().getParcelableExtra("comment"));
        commentForExtendingReplyes = Parcels.unwrap(getIntent().getParcelableExtra("commentForExtendingReplyes"));
        scrollToComments = getIntent().getBooleanExtra("scrollToComments", false);
        editingComment = Parcels.unwrap(getIntent().getParcelableExtra("editingComment"));
        // Passed to the adapter with the content and again whenever content is replaced through
        // setContent.
        dateIndex = getIntent().getIntExtra("index", 0);

        // Six actions, a change and a delete for each of news, debates and events, are all routed
        // to reloadData; the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationReceiver.newsNotificationFilter.getAction(0));
        filter.addAction(NotificationReceiver.newsDeletedFilter.getAction(0));
        filter.addAction(NotificationReceiver.debatesNotificationFilter.getAction(0));
        filter.addAction(NotificationReceiver.debateDeletedFilter.getAction(0));
        filter.addAction(NotificationReceiver.eventsNotificationFilter.getAction(0));
        filter.addAction(NotificationReceiver.eventDeletedFilter.getAction(0));
        registerReceiver(notificationReceiver, filter);

        root = findViewById(R.id.root);
        imageRecyclerView = findViewById(R.id.imageRecyclerView);
        imageRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        listView = findViewById(R.id.listView);
        // The adapter is built before the fetch completes, possibly with a null content; the fetch
        // callback later supplies it through setData.
        adapter = new ContentDetailsAdapter(this, content, dateIndex);
        listView.setAdapter(adapter);
        message = findViewById(R.id.message);
        // Long presses open the comment options; group clicks are consumed by onGroupClick.
        listView.setOnItemLongClickListener(this);
        listView.setOnGroupClickListener(this);
        sendButton = findViewById(R.id.sendButton);
        action = findViewById(R.id.action);

        // Opens the content menu with edit, republish, delete and copy link.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptions();
            }
        });
        closeReplyButton = findViewById(R.id.closeReplyMode);
        replyModeInfo = findViewById(R.id.replyToCommentView);
        // The single close button leaves both edit and reply modes, which also clears the composer
        // and any selected files.
        closeReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEditView();
                closeReplyMode();
            }
        });

        // When the composer gains focus and the last row is not fully visible, the list switches
        // to stack-from-bottom with normal transcript mode so the latest rows stay in view as the
        // keyboard opens. setReplyMode(false) turns stack-from-bottom off again.
        message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int lastItemPosition = listView.getLastVisiblePosition();

                    // The list counts as at the bottom only if the last visible position is the
                    // last item and that row's bottom edge fits inside the list's height.
                    if (lastItemPosition == listView.getCount() - 1 &&
                            listView.getChildAt(lastItemPosition) != null &&
                            listView.getChildAt(lastItemPosition).getBottom() <= listView.getHeight()) {
                        // we are at the bottom of the listview - no need to use the scrollbar
                    } else {
                        // we are not at the bottom of the listview
                        listView.setStackFromBottom(true);
                        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                    }
                }
            }
        });

        // Picking a suggestion replaces everything after the last "@" with the user's name; for
        // example "Hi @jo" and user John become "Hi @John", with the cursor moved to the end. With
        // no "@" the text is put back unchanged.
        message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = autocompleteAdapter.getItem(position);
                String unfinishedMention = autocompleteAdapter.getStringBeforeSelection();
                int lastOccurrence = unfinishedMention.lastIndexOf("@");
                if(lastOccurrence != -1)
                    unfinishedMention = unfinishedMention.substring(0, lastOccurrence + 1) + user.getName();

                message.setText(unfinishedMention);
                message.setSelection(unfinishedMention.length());
            }
        });

        // Each touch makes the composer focusable, puts the cursor at the end and re-attaches the
        // autocomplete adapter, creating it on the first touch. Returning false lets the EditText
        // handle the touch as usual.
        message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                message.setFocusable(true);
                message.setFocusableInTouchMode(true);
                message.setSelection(message.getText().toString().length(), message.getText().toString().length());
                // Detaching first makes the view pick up the adapter afresh on the next setAdapter
                // call.
                message.setAdapter(null);
                if (autocompleteAdapter == null) {
                    autocompleteAdapter = new AutocompleteAdapter(ContentDetailsActivity.this);
                }
                message.setAdapter(autocompleteAdapter);
                return false;
            }
        });

        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any text containing "@" is checked for a mention in progress, starting from the
                // last "@". For "Hi @jo" the unfinished mention is "@jo" and atIndex points at the
                // space before it.
                if (charSequence != null && charSequence.toString().contains("@")) {
                    List<User> users = new ArrayList<>();
                    String unfinishedMention = charSequence.toString().substring(charSequence.toString().lastIndexOf("@", charSequence.length()));
                    int atIndex = charSequence.toString().lastIndexOf("@", charSequence.length()) - 1;
                    // An "@" preceded by something other than a space or newline, as in "a@b", is
                    // not treated as a mention, and suggestions are cleared. An "@" at the very
                    // start (atIndex -1) or after whitespace starts a search.
                    if ((atIndex >= 0 && !" ".equals(charSequence.toString().substring(atIndex, atIndex + 1)) && !"\n".equals(charSequence.toString().substring(atIndex, atIndex + 1)))) {
                        if (autocompleteAdapter != null)
                            autocompleteAdapter.setUsers(users, "");
                    } else {
                        // A lone "@" searches with an empty name; otherwise the "@" is stripped,
                        // so "@jo" searches for "jo". The full text travels along so the adapter
                        // can rebuild it on selection.
                        if (unfinishedMention.length() == 1) {
                            searchMentionsUsers(content.getId(), "", charSequence.toString());
                        } else {
                            searchMentionsUsers(content.getId(), unfinishedMention.replace("@", ""), charSequence.toString());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button turns inactive when the text is empty and no files are selected,
                // and active on the first typed character; longer edits leave its state as it is.
                // showFilesOnScreen also sets it.
                if (editable.toString().equals("") && selectedFiles.size() == 0) {
                    sendButton.setBackgroundResource(R.drawable.send_button_deactive);
                } else if (editable.toString().length() == 1) {
                    sendButton.setBackgroundResource(R.drawable.send_button_active);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // With no usable content extra the activity fetches by the id extra. Otherwise it
        // refetches the passed content for fresh data and adopts its id for guids and uploads.
        if (content == null || content.getId() == null) {
            getSingleContent(contentId);
        } else {
            getSingleContent(content.getId());
            contentId = content.getId();
        }

        // Upload completion arrives as a local broadcast handled by filesUploadReceiver; it is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(filesUploadReceiver, new IntentFilter(NotificationReceiver.fileUploaded));

        // The dialog is hidden when comments finish loading or when the content fetch fails.
        showProgressDialog();
    }

    /**
     * Shows or hides the reply banner and switches the composer hint. Leaving reply mode also
     * undoes the stack-from-bottom that the focus listener may have turned on.
     */
    private void setReplyMode(Boolean state) {
        replyModeInfo.setVisibility(state ? View.VISIBLE : View.GONE);
        message.setHint(state ? R.string.label_replyToComment : R.string.comment_this_post);

        if (!state) {
            listView.setStackFromBottom(false);
        }
    }

    /**
     * Returns at once while an optimistic new comment is pending, so neither the list nor the
     * progress dialog changes until lastComment is cleared.
     */
    private void loadContentComments() {
        if (lastComment != null)
            return;

        ContentService.instance.getContentComments(content.getId(), new ServiceConsumer<List<Comment>>(this) {
            @Override
            public void onPostExecute(List<Comment> comments) {
                // Results that arrive after the activity is no longer active are dropped.
                if (!active)
                    return;
                hideProgressDialog();
                // Each comment with a latest reply is mapped to a one-element list holding that
                // reply as a preview; comments without one get no entry.
                Map<Comment, List<Comment>> map = new HashMap<>();
                for (Comment comment : comments) {
                    if (comment.getLatestReply() != null) {
                        List<Comment> replies = new ArrayList<>();
                        replies.add(comment.getLatestReply());
                        map.put(comment, replies);
                    }
                }
                adapter.setReplyMap(map);
                // The field takes the fetched list object itself, so later optimistic additions in
                // saveComment go into the list the adapter shows.
                ContentDetailsActivity.this.comments = comments;
                adapter.setComments(ContentDetailsActivity.this.comments);
                adapter.notifyDataSetChanged();
                // Every group is expanded so replies are visible; onGroupClick keeps them from
                // collapsing.
                expandList();
                // Runs once: if the comment is found by equality, the activity enters reply mode
                // for it and selects its group after a 500 ms delay so the list can lay out first.
                // The field is cleared whether or not the comment was found.
                if (commentFromFeed != null) {
                    if (comments != null && comments.contains(commentFromFeed)) {
                        enterReplyMode(commentFromFeed);
                        final int index = comments.indexOf(commentFromFeed);
                        listView.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.setSelectedGroup(index);
                            }
                        }, 500);
                    }
                    commentFromFeed = null;
                }

                // Downloads the full replies for this comment and selects its group at index plus
                // one, since group 0 is not a comment (onItemLongClick skips it).
                if (commentForExtendingReplyes != null) {
                    adapter.downloadReplies(commentForExtendingReplyes);
                    listView.setSelectedGroup(comments.indexOf(commentForExtendingReplyes) + 1);
                }
                // One-shot jump to group 1, the first comment row.
                if (scrollToComments) {
                    listView.setSelectedGroup(1);
                    scrollToComments = false;
                }
                // Opens the editor for a comment passed in the launch intent; editComment(Comment)
                // clears the field, so later loads do not reopen it.
                if (editingComment != null) {
                    editComment(editingComment);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onException(Exception ex) {
                // On failure the progress dialog is hidden and the error text is shown in a
                // dialog.
                if (!active)
                    return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }

    /**
     * Expands groups 0 through the adapter's group count minus one.
     */
    private void expandList() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Checks the delete permission before confirming; the server call happens only after "yes" in
     * performDeletion.
     */
    private void deleteContent() {
        if (!hasDeletePermission()) {
            Utils.getAlertDialog(this, getString(R.string.label_permissionDenied));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_deletePost));
        builder.setMessage(getString(R.string.label_areYouSure));

        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performDeletion();
            }
        });
        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The editor's result comes back in onActivityResult under UPDATE_CONTENT_CODE, carrying the
     * edited content and its file lists.
     */
    private void editContent() {
        Intent intent = new Intent(this, CreateNewContentActivity.class);
        intent.putExtra("content",  Parcels.wrap(content));
        startActivityForResult(intent, UPDATE_CONTENT_CODE);
    }

    /**
     * After a successful delete, the news, debates, events and feed lists are told to reload and
     * this screen closes; on failure it stays open and shows the error.
     */
    private void performDeletion() {
        ContentService.instance.deleteContent(content.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!active)
                    return;
                sendBroadcast(ReloadData.reloadNewsIntent);
                sendBroadcast(ReloadData.reloadDebatesIntent);
                sendBroadcast(ReloadData.reloadEventsIntent);
                sendBroadcast(ReloadData.reloadFeedIntent);
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active)
                    return;
                Utils.getAlertDialog(ContentDetailsActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    /**
     * The dialog title is filled with the content's title; the request is sent only after
     * confirming.
     */
    private void republishContent(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(String.format(getString(R.string.label_republishConfirmation), content.getTitle()));
        builder.setMessage(getString(R.string.label_republishDescription));

        builder.setPositiveButton(getString(R.string.label_republish), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performRepublish();
            }
        });
        builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Unlike deletion, a successful republish keeps the screen open, asks the four lists to reload
     * and shows a toast.
     */
    private void performRepublish() {
        ContentService.instance.republishContent(content.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!active)
                    return;
                sendBroadcast(ReloadData.reloadFeedIntent);
                sendBroadcast(ReloadData.reloadEventsIntent);
                sendBroadcast(ReloadData.reloadDebatesIntent);
                sendBroadcast(ReloadData.reloadNewsIntent);
                Toast.makeText(getContext(), getString(R.string.label_contentRepublished), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Exception ex) {
                if (!active)
                    return;
                Utils.getAlertDialog(ContentDetailsActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // filesForCompression is cleared first, so refreshFilesOnScreen counts compressed images
        // against this batch only.
        super.onActivityResult(requestCode, resultCode, data);
        filesForCompression.clear();
        // Returning from the content editor: new files and deletions are applied only when at
        // least one list is non-empty. Either way the method returns here without touching the
        // picker branches.
        if (requestCode == UPDATE_CONTENT_CODE && resultCode == RESULT_OK) {
            Content newContent = Parcels.unwrap(data.getParcelableExtra("contentObject"));
            List<File> filesToUpload = (List<File>) data.getSerializableExtra("files");
            List<File> filesToDelete = (List<File>) data.getSerializableExtra("filesToDelete");

            if (filesToUpload.size() > 0 || filesToDelete.size() > 0)
                createContent(newContent, filesToUpload, filesToDelete);
            return;
        }
        //pick file open dialog
        if (requestCode == READ_EXTERNAL_STORAGE) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    List<java.io.File> filesForUpload = new ArrayList<>();
                    // The label lets a duplicate match in the inner loop jump straight to the next
                    // picked item. Only entries whose locationPath carries the "file:" prefix, as
                    // images get below, can match.
                    files:
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri currImageURI = data.getClipData().getItemAt(i).getUri();
                        java.io.File checkIfAlreadyAdded = new java.io.File(getRealPathFromURI(currImageURI));
                        for (File selectedFile : selectedFiles) {
                            if (selectedFile.getLocationPath() != null) {
                                if (("file:" + checkIfAlreadyAdded.getPath()).equals(selectedFile.getLocationPath()))
                                    continue files;
                            }
                        }
                        filesForUpload.add(checkIfAlreadyAdded);
                    }

                    // Images listed for compression are withheld when
                    // doesImagesForCompressionContainsImage returns true; refreshFilesOnScreen
                    // adds them later, once compressed.
                    filesForCompression = getListOfImagesForCompression(filesForUpload);
                    for (java.io.File currFile : filesForUpload) {
                        File file = new File();
                        file.setName(currFile.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(currFile));
                        file.setFile(currFile);
                        boolean addFile = true;
                        // GIFs and non-images are added directly, with a MIME type from their Uri
                        // and a bare path instead of a "file:" path.
                        if (ImageUtil.fileIsImage(currFile) && !file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + currFile.getPath());
                            if(doesImagesForCompressionContainsImage(file, currFile))
                                addFile = false;
                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(currFile), this));
                            file.setLocationPath(currFile.getPath());
                        }
                        // Inserting at index 0 puts the newest pick first in the preview strip.
                        if (addFile)
                            selectedFiles.add(0, file);
                    }
                    showFilesOnScreen();

                } else if (data.getData() != null) {
                    Uri currImageURI = data.getData();
                    java.io.File chosen = new java.io.File(getRealPathFromURI(currImageURI));
                    boolean exists = false;

                    for (File selectedFile : selectedFiles) {
                        if (selectedFile.getLocationPath() != null) {
                            if (("file:" + chosen.getPath()).equals(selectedFile.getLocationPath()))
                                exists = true;
                        }
                    }
                    if (!exists) {
                        filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(chosen)));
                        File file = new File();
                        file.setName(chosen.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(chosen));
                        file.setFile(chosen);
                        boolean addFile = true;
                        if (ImageUtil.fileIsImage(chosen) && !file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + chosen.getPath());
                            if(doesImagesForCompressionContainsImage(file, chosen))
                                addFile = false;
                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(chosen), this));
                            file.setLocationPath(chosen.getPath());
                        }
                        if (addFile)
                            selectedFiles.add(0, file);
                        showFilesOnScreen();
                    }
                }
            }
        } else if (requestCode == CAMERA_CODE) {
            if (resultCode == RESULT_OK) {
                if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                    try {
                        java.io.File file = new java.io.File(mCurrentPhotoPath);
                        filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(file)));
                        File newFile = new File();
                        newFile.setName(file.getName());
                        newFile.setFile(file);
                        newFile.setType("upload");
                        newFile.setExtension(Utils.getFileExtension(file));
                        newFile.setLocationPath("file:" + file.getPath());
                        if(!doesImagesForCompressionContainsImage(newFile, file))
                            selectedFiles.add(0, newFile);
                        showFilesOnScreen();
                    } catch (Exception e) {
                    }
                }
            }
        } else if (requestCode == VIDEO_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri currImageURI = data.getData();
                    java.io.File chosen = new java.io.File(getFilePathFromURIForVideo(currImageURI));
                    File f = new File();
                    f.setFile(chosen);
                    f.setName(chosen.getName());
                    f.setType("upload");
                    f.setExtension(Utils.getFileExtension(chosen));
                    f.setMime("video/mp4");
                    f.setLocationPath(chosen.getAbsolutePath());
                    selectedFiles.add(0, f);
                    showFilesOnScreen();
                } catch (Exception e) {
                }
            }
        } else if (requestCode == VIDEO_PICKER_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri currImageURI = data.getClipData().getItemAt(i).getUri();
                        java.io.File chosen = new java.io.File(getRealPathFromURI(currImageURI));
                        boolean exists = false;
                        files:
                        for (File selectedFile : selectedFiles) {
                            if (selectedFile.getLocationPath() != null) {
                                if (chosen.getPath().equals(selectedFile.getLocationPath())) {
                                    exists = true;
                                    continue files;
                                }
                            }
                        }
                        if (!exists) {
                            File file = new File();
                            file.setName(chosen.getName());
                            file.setType("upload");
                            file.setExtension(Utils.getFileExtension(chosen));
                            file.setMime(Utils.getMimeType(Uri.fromFile(chosen), this));
                            file.setLocationPath(currImageURI.toString());
                            file.setFile(chosen);
                            selectedFiles.add(0, file);
                        }
                    }
                    showFilesOnScreen();
                } else if (data.getData() != null) {
                    Uri currImageURI = data.getData();
                    java.io.File chosen = new java.io.File(getRealPathFromURI(currImageURI));
                    boolean exists = false;

                    for (File selectedFile : selectedFiles) {
                        if (selectedFile.getLocationPath() != null) {
                            if (("file:" + chosen.getPath()).equals(selectedFile.getLocationPath()))
                                exists = true;
                        }
                    }
                    if (!exists) {
                        File file = new File();
                        file.setName(chosen.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(chosen));
                        file.setMime(Utils.getMimeType(Uri.fromFile(chosen), this));
                        file.setLocationPath(currImageURI.toString());
                        file.setFile(chosen);
                        selectedFiles.add(0, file);
                        showFilesOnScreen();
                    }
                }
            }
        } else if (requestCode == IMAGE_PICKER_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    List<java.io.File> filesForUpload = new ArrayList<>();
                    filesagain:
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri currImageURI = data.getClipData().getItemAt(i).getUri();
                        java.io.File checkIfAlreadyAdded = new java.io.File(getRealPathFromURI(currImageURI));
                        for (File selectedFile : selectedFiles) {
                            if (selectedFile.getLocationPath() != null) {
                                if (("file:" + checkIfAlreadyAdded.getPath()).equals(selectedFile.getLocationPath()))
                                    continue filesagain;
                            }
                        }
                        filesForUpload.add(checkIfAlreadyAdded);
                    }


                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(filesForUpload));
                    for (java.io.File currFile : filesForUpload) {
                        File file = new File();
                        file.setName(currFile.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(currFile));
                        file.setMime(Utils.getMimeType(Uri.fromFile(currFile), this));
                        file.setLocationPath(currFile.getAbsolutePath());
                        file.setFile(currFile);
                        boolean addFile = true;
                        if (!file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + currFile.getPath());
                            if(doesImagesForCompressionContainsImage(file, currFile))
                                addFile = false;
                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(currFile), this));
                            file.setLocationPath(currFile.getPath());
                        }
                        if (addFile)
                            selectedFiles.add(0, file);
                    }
                    showFilesOnScreen();
                } else if (data.getData() != null) {
                    Uri currImageURI = data.getData();
                    java.io.File chosen = new java.io.File(getRealPathFromURI(currImageURI));
                    boolean exists = false;

                    for (File selectedFile : selectedFiles) {
                        if (selectedFile.getLocationPath() != null) {
                            if (("file:" + chosen.getPath()).equals(selectedFile.getLocationPath()))
                                exists = true;
                        }
                    }
                    // Single pick from the photo library follows the same image and GIF split as
                    // the file explorer's single pick.
                    if (!exists) {
                        filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(chosen)));
                        File file = new File();
                        file.setName(chosen.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(chosen));
                        file.setFile(chosen);
                        boolean addFile = true;

                        if (ImageUtil.fileIsImage(chosen) && !file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + chosen.getPath());
                            if(doesImagesForCompressionContainsImage(file, chosen))
                                addFile = false;
                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(chosen), this));
                            file.setLocationPath(chosen.getPath());
                        }
                        if (addFile)
                            selectedFiles.add(0, file);
                        showFilesOnScreen();
                    }
                }
            }
        }
    }

    /**
     * Called once per compressed image. For a batch of three images the dialog is hidden and the
     * counter reset on the third call, and each image is inserted at the front.
     */
    @Override
    public void refreshFilesOnScreen(com.bradanix.bradanix.model.news.File file) {
        super.refreshFilesOnScreen(file);
        compressedFileCounter++;
        selectedFiles.add(0, file);
        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
        }
        showFilesOnScreen();
    }

    /**
     * Refetches the content, shows the composer only when comments are allowed (a null flag hides
     * it), and pushes the new content to the adapter.
     */
    private void refreshContent(int contentId) {
        ContentService.instance.getSingleContent(contentId, new ServiceConsumer<Content>(this) {
            @Override
            public void onPostExecute(Content content) {
                ContentDetailsActivity.this.content = content;
                if (ContentDetailsActivity.this.content.getAllowComments() != null && ContentDetailsActivity.this.content.getAllowComments())
                    findViewById(R.id.messageBox).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.messageBox).setVisibility(View.GONE);
                adapter.setContent(ContentDetailsActivity.this.content, dateIndex);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On success the app badge reset is broadcast each time. The notification and feed refreshes
     * are sent only on the first call after opening from a notification, because the flag is
     * cleared right after.
     */
    public void markContentAsSeen(int contentId) {
        ContentService.instance.markContentAsSeen(contentId, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {

                Intent intent = new Intent();
                intent.setAction("com.bradanix.RESET_BADGES_LOCAL");
                sendBroadcast(intent);

                if (fromNotification) {
                    sendBroadcast(NotificationReceiver.newsNotificationIntent);
                    sendBroadcast(NotificationReceiver.debatesNotificationIntent);
                    sendBroadcast(NotificationReceiver.eventsNotificationIntent);
                    sendBroadcast(ReloadData.reloadFeedIntent);
                    fromNotification = false;
                }
            }
        });
    }

    /**
     * Builds the content menu from a custom layout. numberOfMenuItems counts the visible entries
     * above the copy-link row so the divider can be hidden when there are none; copy link is
     * always offered.
     */
    private void openOptions() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.content_menu_dialog, null);
        alert.setView(alertView);
        final AlertDialog dialog = alert.create();

        LinearLayout edit = alertView.findViewById(R.id.editContent);
        LinearLayout republish = alertView.findViewById(R.id.republishContent);
        LinearLayout delete = alertView.findViewById(R.id.deleteContent);
        LinearLayout copyLink = alertView.findViewById(R.id.copyLink);
        View linkDivider = alertView.findViewById(R.id.linkDivider);

        int numberOfMenuItems = 0;

        if (hasEditPermission()) {
            edit.setOnClickListener(v -> {
                editContent();
                dialog.dismiss();
            });
            // An unpublished content (publish status false) shows edit only, counting one item;
            // otherwise edit and republish both show, counting two. For example, edit rights on
            // published content with no delete right gives 2.
            if(content.getPublish() != null && !content.getPublish().getStatus()) {
                republish.setVisibility(View.GONE);
                numberOfMenuItems++;
            }
            else {
                numberOfMenuItems+=2;
                republish.setOnClickListener(v -> {
                    republishContent();
                    dialog.dismiss();
                });
            }
        } else {
            edit.setVisibility(View.GONE);
            republish.setVisibility(View.GONE);
        }
        if (hasDeletePermission()) {
            numberOfMenuItems++;
            delete.setOnClickListener(v -> {
                deleteContent();
                dialog.dismiss();
            });
        } else {
            delete.setVisibility(View.GONE);
        }

        if(numberOfMenuItems == 0){
            linkDivider.setVisibility(View.GONE);
        }

        copyLink.setOnClickListener(v -> {
            Utils.setToClipboard(getCurrentLink(), this,true);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Lists "edit" and then "delete" as the permissions allow. Index 0 means edit when editing is
     * allowed, otherwise delete; any other index means delete. With only delete allowed the list
     * is just ["delete"], and tapping it reaches deleteComment.
     */
    private void openOptions(Comment comment) {
        final List<String> optionList = new ArrayList<>();
        if (hasEditPermission(comment))
            optionList.add(getString(R.string.label_edit));
        if (hasDeletePermission(comment))
            optionList.add(getString(R.string.label_delete));

        // optionList.toArray() returns Object[]; copying with String[].class gives the String[]
        // that setItems needs.
        String[] options = Arrays.copyOf(optionList.toArray(), optionList.size(), String[].class);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_choose).setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (hasEditPermission(comment)) {
                        editComment(comment);
                        adapter.notifyDataSetChanged();
                    } else {
                        deleteComment(comment);
                    }
                } else {
                    deleteComment(comment);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only "yes" triggers performDeletion(Comment); "no" just dismisses.
     */
    private void deleteComment(Comment comment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_deleteComment));
        builder.setMessage(getString(R.string.label_areYouSure));

        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performDeletion(comment);
            }
        });
        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Clears editingComment so an intent-driven edit is not repeated on the next load. The
     * selection is replaced with the comment's stored files, which have ids, so generateParamsMap
     * and postCommentFiles skip them. Focus is posted 100 ms later so the composer is ready to
     * take it.
     */
    private void editComment(final Comment comment) {
        editingComment = null;
        editComment = true;
        message.setText(comment.getBody());
        selectedFiles.clear();
        commentFilesToDelete.clear();
        selectedFiles.addAll(comment.getFiles());
        showFilesOnScreen();

        commentToEdit = comment;
        message.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCommentFocus();
            }
        }, 100);
    }

    /**
     * Focuses the composer and asks for the soft keyboard implicitly.
     */
    public void requestCommentFocus() {
        message.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(message, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The progress dialog shown here is hidden by the reload in loadContentComments, or by the
     * failure handler. Success also asks the four lists to reload.
     */
    private void performDeletion(Comment comment) {
        showProgressDialog();
        GroupsService.instance.deleteComment(comment.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!active)
                    return;
                loadContentComments();
                sendBroadcast(ReloadData.reloadNewsIntent);
                sendBroadcast(ReloadData.reloadDebatesIntent);
                sendBroadcast(ReloadData.reloadEventsIntent);
                sendBroadcast(ReloadData.reloadFeedIntent);
            }

            @Override
            public void onException(Exception ex) {
                if (!active)
                    return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }


    /**
     * Ignores taps when there is neither text nor a selected file. Edit mode takes precedence over
     * reply mode, which takes precedence over a new comment.
     */
    public void sendMessage(View view) {
        if ((message.getText() == null || message.getText().toString().equals("")) && selectedFiles.size() == 0) {
            return;
        }
        if (editComment) {
            editComment(view);
        } else if (replyToComment) {
            replyComment(view);
        } else {
            saveComment(view);
        }

    }

    /**
     * Builds the request body: "comment" holds the text when non-empty. Stored files (non-null id)
     * are skipped, YouTube and Vimeo entries are appended to the text on new lines, and other
     * files are counted. Text "Look" with one YouTube link and two photos gives comment "Look"
     * plus a newline and the link, and fileCount 2.
     */
    private Map<String, Object> generateParamsMap() {
        Map<String, Object> params = new HashMap<>();

        if (message.getText() != null && !message.getText().toString().equals("")) {
            params.put("comment", message.getText().toString());
        }

        int uploadCount = 0;
        for (File file : selectedFiles) {
            if (file.getId() != null)
                continue;

            if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                //append youtube url to message object
                if (params.get("comment") != null && !params.get("comment").equals("")) {
                    params.put("comment", params.get("comment") + "\n" + file.getSource());
                } else {
                    params.put("comment", file.getSource());
                }
            } else {
                uploadCount++;
            }
        }

        params.put("fileCount", uploadCount);
        return params;
    }

    /**
     * Shows the reply at once under a new negative id, clears and closes the composer, then sends
     * it. The button stays disabled until the server answers.
     */
    private void replyComment(View view) {
        if (commentToReply == null) {
            return;
        }
        view.setEnabled(false);

        Map<String, Object> body = generateParamsMap();
        final Comment localComment = new Comment();


        localComment.setAuthor(UserSessionManager.getInstance().getUser());
        localComment.setBody(message.getText().toString());
        localComment.setDate(new DateTime(System.currentTimeMillis()));

        Publish publish = new Publish();
        // updatedAt is stored as whole seconds since the epoch, truncated to int.
        publish.setUpdatedAt((int) (System.currentTimeMillis() / 1000));
        localComment.setPublish(publish);

        localComment.setId(--lastId);
        RealmList<File> replyFiles = new RealmList<>();
        // The reply's file list is set only when files are selected; replyFiles is also checked
        // later to decide whether to reload right away.
        if (selectedFiles.size() > 0) {
            replyFiles.addAll(selectedFiles);
            localComment.setFiles(replyFiles);
        }

        adapter.addReplyToComment(localComment, commentToReply);
        adapter.notifyDataSetChanged();

        message.setText(null);
        message.clearFocus();
        replyToComment = false;

        View aView = getCurrentFocus();
        if (aView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(aView.getWindowToken(), 0);
        }
        setReplyMode(false);

        // Scrolls to the flat row count up to and including the replied comment's group, which
        // sits at its list index plus one.
        scrollToPosition(getCountToPosition(comments.indexOf(commentToReply) + 1));

        // The "reply_" guid names the parent comment for this request.
        body.put("guid", "reply_" + commentToReply.getId());
        CommentService.instance.replyComment(commentToReply.getId(), body, new ServiceConsumer<Integer>(this) {
            @Override
            public void onPostExecute(Integer integer) {
                view.setEnabled(true);
                if (!active) {
                    return;
                }
                // The temporary id currently held in lastId is swapped for the server's id before
                // attachments are uploaded against that id.
                adapter.replaceSingleReplyId(commentToReply, integer, lastId);
                sendBroadcast(ReloadData.reloadFeedIntent);
                sendBroadcast(ReloadData.reloadNewsIntent);
                sendBroadcast(ReloadData.reloadDebatesIntent);
                sendBroadcast(ReloadData.reloadEventsIntent);
                commentToReply = null;
                // With no attachments the list reloads now; with attachments the upload broadcasts
                // drive the refresh.
                postCommentFiles(integer);
                if (replyFiles.size() == 0) {
                    loadContentComments();
                }
            }

            @Override
            public void onException(Exception ex) {
                view.setEnabled(true);
                if (!active)
                    return;

                // On failure the optimistic reply is found by its temporary id and relabelled
                // -404, the id this activity uses for a failed send, then handed back to the
                // adapter.
                List<Comment> replies = adapter.getRepliesForComment(commentToReply);
                for (int i = 0; i < replies.size(); i++) {
                    if (Objects.equals(replies.get(i).getId(), localComment.getId())) {
                        localComment.setId(-404);
                        replies.set(i, localComment);
                    }
                }
                adapter.setRepliesForComment(commentToReply, replies);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the edited text and link list. On success it leaves edit mode, clears the composer and
     * hides the keyboard, then deletes removed files; that step in turn uploads new ones before
     * commentToEdit is nulled and the list reloads.
     */
    private void editComment(final View view) {
        if (commentToEdit == null) {
            return;
        }
        view.setEnabled(false);

        Map<String, Object> body = generateParamsMap();
        showProgressDialog();
        GroupsService.instance.editComment(commentToEdit.getId(), body, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                view.setEnabled(true);
                if (!active)
                    return;
                editComment = false;
                sendBroadcast(ReloadData.reloadFeedIntent);
                sendBroadcast(ReloadData.reloadDebatesIntent);
                sendBroadcast(ReloadData.reloadEventsIntent);
                sendBroadcast(ReloadData.reloadDebatesIntent);
                message.setText(null);
                message.clearFocus();
                View aView = getCurrentFocus();
                if (aView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(aView.getWindowToken(), 0);
                }
                deleteCommentFiles(commentToEdit.getId());
                commentToEdit = null;
                loadContentComments();
            }

            @Override
            public void onException(Exception ex) {
                view.setEnabled(true);
                if (!active)
                    return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends one delete per file. Each answer, success or failure, bumps the counter, and when it
     * reaches the list size the new files are uploaded and the lists reload. With two files where
     * one fails, the second answer still triggers the upload and a toast reports the failure. With
     * nothing to delete it goes straight to uploads.
     */
    private void deleteCommentFiles(Integer commentId) {
        deleteFilesCounter = 0;
        if (commentFilesToDelete != null && commentFilesToDelete.size() > 0) {
            for (File f : commentFilesToDelete) {
                FileService.instance.deleteCommentFiles(commentId, f.getId(), new ServiceConsumer<Void>(this) {
                    @Override
                    public void onPostExecute(Void aVoid) {
                        if (!active)
                            return;
                        deleteFilesCounter++;
                        if (deleteFilesCounter == commentFilesToDelete.size()) {
                            commentFilesToDelete.clear();
                            postCommentFiles(commentId);
                            if (content.isNewsType()) {

                            } else if (content.isDebateType()) {
                            } else if (content.isEventType()) {
                            }
                            sendBroadcast(ReloadData.reloadNewsIntent);
                            sendBroadcast(ReloadData.reloadDebatesIntent);
                            sendBroadcast(ReloadData.reloadEventsIntent);
                            sendBroadcast(ReloadData.reloadFeedIntent);
                            loadContentComments();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active)
                            return;
                        deleteFilesCounter++;
                        if (deleteFilesCounter == commentFilesToDelete.size()) {
                            commentFilesToDelete.clear();
                            postCommentFiles(commentId);
                            sendBroadcast(ReloadData.reloadNewsIntent);
                            sendBroadcast(ReloadData.reloadDebatesIntent);
                            sendBroadcast(ReloadData.reloadEventsIntent);
                            sendBroadcast(ReloadData.reloadFeedIntent);
                            loadContentComments();
                        }
                        Toast.makeText(getContext(), getString(R.string.label_deleteFileError), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            postCommentFiles(commentId);
        }
    }

    /**
     * Appends the new comment at once under a negative id and sets lastComment, so reloads wait
     * for it. The composer and preview strip are cleared while selectedFiles is kept for
     * postCommentFiles.
     */
    private void saveComment(final View view) {
        view.setEnabled(false);

        Map<String, Object> body = generateParamsMap();
        final Comment localComment = new Comment();
        localComment.setBody(message.getText().toString());
        localComment.setAuthor(UserSingleton.instance.getUserData());
        localComment.setDate(new DateTime(System.currentTimeMillis()));
        Publish publish = new Publish();
        publish.setUpdatedAt((int) (System.currentTimeMillis() / 1000));
        localComment.setPublish(publish);

        RealmList<File> commentFiles = new RealmList<>();
        if (selectedFiles.size() > 0) {
            commentFiles.addAll(selectedFiles);
            localComment.setFiles(commentFiles);
        }

        localComment.setId(--lastId);
        comments.add(localComment);
        lastComment = localComment;
        adapter.setComments(comments);
        adapter.notifyDataSetChanged();
        expandList();

        message.setText("");
        message.clearFocus();
        View aView = getCurrentFocus();
        if (aView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(aView.getWindowToken(), 0);
        }
        // The "content_" guid is what filesUploadReceiver compares against to reload after
        // uploads.
        body.put("guid", "content_" + contentId);
        // The index of the last element is size minus one, so the list scrolls to the flat row of
        // the new comment's group.
        scrollToPosition(getCountToPosition(comments.indexOf(comments.get(comments.size() - 1))));

        imageRecyclerView.setData(null);
        imageRecyclerView.setVisibility(View.GONE);


        ContentService.instance.sendContentComment(content.getId(), body, new ServiceConsumer<Integer>(this) {
            @Override
            public void onPostExecute(Integer integer) {
                view.setEnabled(true);
                if (!active)
                    return;
                // Without attachments the gate is lifted here so the reload below runs; with
                // attachments it stays until the upload broadcast clears it.
                if (commentFiles.size() == 0) {
                    lastComment = null;
                }
                // Swaps the temporary id for the server's, clears the badge through
                // markContentAsSeen, and then uploads attachments against the new id.
                adapter.replaceSingleCommentId(integer, lastId);
                markContentAsSeen(content.getId());
                postCommentFiles(integer);
                loadContentComments();
            }

            @Override
            public void onException(Exception ex) {
                view.setEnabled(true);
                if (!active)
                    return;
                // On failure the gate is lifted and the optimistic entry is relabelled -404 in
                // place, since the adapter's list holds the same object.
                lastComment = null;
                List<Comment> comments = adapter.getComments();
                for (int i = 0; i < comments.size(); i++) {
                    if (Objects.equals(comments.get(i).getId(), localComment.getId())) {
                        localComment.setId(-404);
                    }
                }

                adapter.setComments(comments);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops files that are already stored (non-null id), such as an edited comment's existing
     * attachments. It then saves the upload order and starts the chain at index 0, or, when
     * nothing remains, just asks the four lists to reload.
     */
    private void postCommentFiles(Integer commentId) {
        Iterator<File> filesIterator = selectedFiles.iterator();
        while (filesIterator.hasNext()) {
            if (filesIterator.next().getId() != null) {
                filesIterator.remove();
            }
        }
        if (selectedFiles != null && selectedFiles.size() > 0) {
            ServiceFileUpload.saveLocalFilesOrdering(selectedFiles, commentId);
            initiateFileUpload(0, selectedFiles, contentId, commentId);
        } else {
            sendBroadcast(ReloadData.reloadNewsIntent);
            sendBroadcast(ReloadData.reloadDebatesIntent);
            sendBroadcast(ReloadData.reloadFeedIntent);
            sendBroadcast(ReloadData.reloadEventsIntent);
        }
        imageRecyclerView.setData(null);
        imageRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Positions follow the order of the array built in fileAction: explorer, photo library, video
     * library, take photo, take video, YouTube or Vimeo link.
     */
    @Override
    public void onItemClick(int position, int itemId) {
        if (position == 0)
            openFileExplorer();
        else if (position == 1)
            openImagePicker(true);
        else if (position == 2)
            openVideoPicker();
        else if (position == 3)
            cameraPermission();
        else if (position == 4)
            videoPermission();
        else if (position == 5)
            createYoutubeVimeoDialog();
    }

    /**
     * Only the storage permission result is handled here; granting it opens the attachment
     * chooser, and other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                fileAction();
        }

    }

    /**
     * The order of these labels must match the position checks in onItemClick.
     */
    private void fileAction() {
        ChooseItemDialog.newInstance(new String[]{getString(R.string.label_fileExplorer), getString(R.string.label_photoLibrary), getString(R.string.label_videoLibrary), getString(R.string.label_takePhoto), getString(R.string.label_takeVideo), getString(R.string.label_addYoutubeVimeo)}, this).show(getFragmentManager(), "Dialog");
    }

    /**
     * Activates the send button when there is text or any file, and shows the preview strip even
     * when the selection is empty. Tapping its add element reopens the chooser.
     */
    @Override
    public void showFilesOnScreen() {
        if (selectedFiles.size() == 0 && (message.getText() == null || message.getText().toString().equals("")))
            sendButton.setBackgroundResource(R.drawable.send_button_deactive);
        else
            sendButton.setBackgroundResource(R.drawable.send_button_active);

        imageRecyclerView.setData(selectedFiles);
        imageRecyclerView.setVisibility(View.VISIBLE);
        imageRecyclerView.setAutomaticClickListener();
        imageRecyclerView.setClickListenerUpdated(new ImageRecyclerView.ImageRecyclerViewListenerUpdated() {
            @Override
            public void clickAddForFirstElement() {
                fileAction();
            }
        });
    }

    /**
     * Reacts to upload completion broadcasts while the activity is active. A missing "success"
     * extra counts as success; failures are ignored.
     */
    private BroadcastReceiver filesUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!active)
                return;
            if (Boolean.valueOf(intent.getBooleanExtra("success", true))) {
                String guid = intent.getStringExtra("guid");
                String type = intent.getStringExtra("type");
                int typeId = intent.getIntExtra("typeId", 0);
                if (guid != null) {
                    // A guid of "content_" plus the broadcast typeId triggers, one second later,
                    // clearing the gate, broadcasting list reloads and reloading comments.
                    if (guid.equals("content_" + typeId)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lastComment = null;
                                sendBroadcast(ReloadData.reloadFeedIntent);
                                sendBroadcast(ReloadData.reloadNewsIntent);
                                sendBroadcast(ReloadData.reloadDebatesIntent);
                                sendBroadcast(ReloadData.reloadEventsIntent);
                                loadContentComments();
                            }
                        }, 1000);
                    }
                }
                if (type != null) {
                    // A content-type upload for this content reloads at once; a comment-type
                    // upload reloads when typeId matches a loaded comment's id.
                    if (type.equals(UploadFileTypes.content.toString()) && typeId == content.getId()) {
                        lastComment = null;
                        sendBroadcast(ReloadData.reloadFeedIntent);
                        sendBroadcast(ReloadData.reloadNewsIntent);
                        sendBroadcast(ReloadData.reloadDebatesIntent);
                        sendBroadcast(ReloadData.reloadEventsIntent);
                        loadContentComments();
                    } else if (type.equals(UploadFileTypes.comment.toString())) {
                        for (Comment comment : comments) {
                            if (comment.getId() == typeId) {
                                lastComment = null;
                                loadContentComments();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Each permission is true only when the permissions object and its flag are present and the
     * flag is true.
     */
    private boolean hasEditPermission() {
        return content.getPermissions() != null && content.getPermissions().getEdit() != null && content.getPermissions().getEdit();
    }

    private boolean hasDeletePermission() {
        return content.getPermissions() != null && content.getPermissions().getDelete() != null && content.getPermissions().getDelete();
    }

    private boolean hasDeletePermission(Comment comment) {
        return comment != null && comment.getPermissions() != null && comment.getPermissions().getDelete() != null && comment.getPermissions().getDelete();
    }

    /**
     * A comment is editable when the edit flag is true, or when an editUntil time is still in the
     * future. The edit flag must be non-null even for the time-based case.
     */
    private boolean hasEditPermission(Comment comment) {
        return comment != null && comment.getPermissions() != null && comment.getPermissions().getEdit() != null &&
                (comment.getPermissions().getEdit() ||
                        (comment.getPermissions().getEditUntil() != null && comment.getPermissions().getEditUntil().isAfterNow()));
    }

    /**
     * Only one id key is expected per bundle and the rest default to 0, so the sum picks out the
     * one sent: a bundle with only newsId 12 gives 0 + 12 + 0 + 0 = 12. A delete closes the
     * screen; a change refetches and reruns setUI.
     */
    @Override
    public void reloadData(Object response) {
        Bundle bundle = (Bundle) response;
        int id = bundle.getInt("debateId", 0) + bundle.getInt("newsId", 0) + bundle.getInt("eventId", 0) + bundle.getInt("id", 0);
        boolean deleted = bundle.getBoolean("delete");
        if (id == content.getId()) {
            if (deleted) {
                finish();
            } else {
                ContentService.instance.getSingleContent(content.getId(), new ServiceConsumer<Content>(this) {
                    @Override
                    public void onPostExecute(Content content) {
                        ContentDetailsActivity.this.content = content;
                        adapter.setData(ContentDetailsActivity.this.content);
                        setUI();
                    }
                });
            }
        }
    }

    /**
     * Layout watching is tied to the resumed state and removed again in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Unregisters both receivers and resets the global debate id that getSingleContent set for a
     * debate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(filesUploadReceiver);
        if (content != null && content.isDebateType()) {
            MyApplication.currentDebateId = -1;
        }
        root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public Content getContent() {
        return content;
    }

    /**
     * Maps the flat position to a packed position. A child row is a reply, a group above 0 is a
     * comment, and group 0 gives no comment. It returns true only when options were shown, so
     * other long presses are not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        long packedPosition = ((ExpandableListView) parent).getExpandableListPosition(position);
        int itemType = ExpandableListView.getPackedPositionType(packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

        Comment clickedComment;
        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
            clickedComment = adapter.getChild(groupPosition, childPosition);
        else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
            if (groupPosition > 0)
                clickedComment = (Comment) adapter.getGroup(groupPosition);
            else
                clickedComment = null;
        else
            clickedComment = null;

        if (clickedComment == null)
            return false;

        if (hasDeletePermission(clickedComment) || hasEditPermission(clickedComment)) {
            openOptions(clickedComment);
            return true;
        }

        return false;
    }

    /**
     * Leaves edit mode by clearing the text, keyboard, selected files, preview strip and pending
     * file deletions. Any attachments picked for a new comment are discarded as well.
     */
    private void closeEditView() {
        editComment = false;
        message.setText(null);
        message.clearFocus();
        View aView = getCurrentFocus();
        if (aView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(aView.getWindowToken(), 0);
        }
        selectedFiles.clear();
        imageRecyclerView.setData(null);
        imageRecyclerView.setVisibility(View.GONE);
        commentFilesToDelete.clear();
        commentToEdit = null;

        adapter.notifyDataSetChanged();
    }

    /**
     * Stores how much of root lies below the visible display frame, for example under the soft
     * keyboard. A root 2000 px tall with a visible bottom of 1200 gives heightDiff 800.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mRootWindow.getDecorView().getWindowVisibleDisplayFrame(r);
            heightDiff = root.getHeight() - r.bottom;
        }
    };

    private int heightDiff = 0;
    private int dateIndex = 0;

    /**
     * While editing or replying, a press above the list's bottom minus heightDiff closes both
     * modes. That press is returned as unhandled without being dispatched, so the list does not
     * receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getRawY() < listView.getBottom()- heightDiff) {
                if (editComment || replyToComment) {
                    closeEditView();
                    closeReplyMode();
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Closes any edit first so its text and files do not carry over into the reply, then shows the
     * banner and focuses the composer.
     */
    public void enterReplyMode(Comment comment) {
        closeEditView();
        commentToReply = comment;
        setReplyMode(true);
        replyToComment = true;
        requestCommentFocus();
    }

    private void closeReplyMode() {
        commentToReply = null;
        replyToComment = false;
        setReplyMode(false);
    }

    /**
     * Sets the action bar title for news, debate or event; the flag passed is true when the user
     * has neither edit nor delete rights. The composer shows only when comments are allowed, then
     * comments load and the content is marked as seen.
     */
    private void setUI() {
        if (content.isNewsType()) {
            setupRegularActionBar(getString(R.string.label_news), !(hasEditPermission() || hasDeletePermission()));
        } else if (content.isDebateType()) {
            setupRegularActionBar(getString(R.string.label_debate), !(hasEditPermission() || hasDeletePermission()));
        } else if (content.isEventType()) {
            setupRegularActionBar(getString(R.string.label_event), !(hasEditPermission() || hasDeletePermission()));
        }

        if (content.getAllowComments() != null && content.getAllowComments()) {
            findViewById(R.id.messageBox).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.messageBox).setVisibility(View.GONE);
        }
        loadContentComments();
        markContentAsSeen(content.getId());
    }

    /**
     * On success it stores the content, records a debate's id globally and runs setUI. On failure
     * it shows the error with an OK button that closes the screen.
     */
    public void getSingleContent(final int contentId) {
        ContentService.instance.getSingleContent(contentId, new ServiceConsumer<Content>(this) {
            @Override
            public void onPostExecute(Content content) {
                ContentDetailsActivity.this.content = content;
                adapter.setData(ContentDetailsActivity.this.content);
                if (ContentDetailsActivity.this.content.isDebateType()) {
                    MyApplication.currentDebateId = contentId;
                }
                setUI();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                hideProgressDialog();
                Utils.getAlertDialogWithEvent(ContentDetailsActivity.this, e.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Posting to the list runs the scroll after the layout queued by the adapter change.
     */
    private void scrollToPosition(final int position) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(position);
            }
        });
    }

    /**
     * Counts one row per group plus each of its children, for groups 0 through position. For group
     * 0 with no children and group 1 with two replies, position 1 gives 1 + 3 = 4. It matches the
     * list only while every group is expanded.
     */
    private int getCountToPosition(int position) {
        int res = 0;
        for (int i = 0; i <= position; i++) {
            for (int a = 0; a < adapter.getChildrenCount(i); a++) {
                res++;
            }
            res++;
        }
        return res;
    }

    /**
     * A commentId of 0 makes the upload target the content rather than a comment.
     */
    private void initiateFileUpload(final int index, List<File> filesToUpload, int contentId) {
        initiateFileUpload(index, filesToUpload, contentId, 0);
    }

    /**
     * Uploads start one by one: the next index is requested only after the current initiation
     * answers. Indexes past the end stop the chain, and stored, fileless, YouTube and Vimeo
     * entries are skipped.
     */
    private void initiateFileUpload(final int index, final List<File> filesToUpload, final int contentId, final int commentId) {
        if (index > filesToUpload.size() - 1)
            return;
        final File file = filesToUpload.get(index);
        if (file.getId() != null || file.getFile() == null || "vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
            initiateFileUpload(index + 1, filesToUpload, contentId, commentId);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (commentId != 0) {
            params.put("id", commentId);
            params.put("type", UploadEntityTypes.comments);
        } else {
            params.put("id", contentId);
            params.put("type", UploadEntityTypes.contents);
        }
        params.put("content_type", file.getMime());
        params.put("filename", file.getName());

        final UploadFileModel uploadFileModel = new UploadFileModel();
        UploadDestination uploadDestination;
        // The upload destination follows the content type, falling back to EVENT for anything that
        // is not news or a debate.
        if (content.isNewsType())
            uploadDestination = UploadDestination.NEWS;
        else if (content.isDebateType())
            uploadDestination = UploadDestination.DEBATE;
        else
            uploadDestination = UploadDestination.EVENT;

        if (commentId == 0)
            ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, contentId, uploadDestination);
        else
            ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, contentId, commentId, uploadDestination);

        final boolean isImageOrVideo = FilesBean.isVideoOrImageType(file);
        FileService.instance.initiateFileUpload(params, new ServiceConsumer<HashMap<String, Object>>(this) {
            @Override
            public void onPostExecute(HashMap<String, Object> stringObjectHashMap) {
                callFileUploadAPI(file.getFile(), stringObjectHashMap, uploadFileModel, isImageOrVideo);
                initiateFileUpload(index + 1, filesToUpload, contentId, commentId);
                // When the chain reaches the selection's last index, the selection is cleared.
                if ((index + 1) == selectedFiles.size())
                    selectedFiles.clear();
            }

            @Override
            public void onException(Exception ex) {
                if (!active)
                    return;
                initiateFileUpload(index + 1, filesToUpload, contentId, commentId);
                if ((index + 1) == selectedFiles.size())
                    selectedFiles.clear();
                // The error code is the exception text prefixed with "I". The model is saved as an
                // error with a final notification, and the chain continues with the next file.
                String errorText = "I" + ex.getLocalizedMessage();
                uploadFileModel.setErrorCode(errorText);
                uploadFileModel.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                hideProgressDialog();
            }
        });
    }

    /**
     * Saves the upload model, with the server's file id when one is returned, then starts the
     * upload service with the file and the returned url, key and file id. The "content_" guid lets
     * filesUploadReceiver match the finished upload, and the service is asked to broadcast only
     * for files that are not images or videos.
     */
    private void callFileUploadAPI(java.io.File file, HashMap<String, Object> responseMap, UploadFileModel uploadFileModel, boolean isImageOrVideo) {
        sendBroadcast(ReloadData.reloadNewsIntent);
        sendBroadcast(ReloadData.reloadDebatesIntent);
        sendBroadcast(ReloadData.reloadEventsIntent);
        sendBroadcast(ReloadData.reloadFeedIntent);
        Intent intent = new Intent(getBaseContext(), ServiceFileUpload.class);
        intent.putExtra("file", file);
        if (responseMap.get("file") != null && responseMap.get("file") instanceof Integer) {
            intent.putExtra("fileId", (Integer) responseMap.get("file"));
            uploadFileModel.setId((Integer) responseMap.get("file"));
        }

        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        if (responseMap.get("url") != null) {
            intent.putExtra("url", (String) responseMap.get("url"));
        }
        if (responseMap.get("file") != null && responseMap.get("file") instanceof Integer) {
            intent.putExtra("fileId", (Integer) responseMap.get("file"));
        }
        if (responseMap.get("key") != null && responseMap.get("key") instanceof String) {
            intent.putExtra("key", (String) responseMap.get("key"));
        }
        intent.putExtra("guid", "content_" + contentId);
        intent.putExtra("uploadFileModel", uploadFileModel);
        intent.putExtra("sendBroadcast", !isImageOrVideo);
        startService(intent);
    }

    /**
     * Consuming every group click keeps comment groups expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
    /**
     * The path segment is "groups" when the content has a group, "events" when it has an event,
     * and "news" otherwise, followed by the id on the session's site domain. A content with
     * neither and id 42 ends in news/42.
     */
    private String getCurrentLink() {
        String contentName;
        if (content.getGroup() != null) {
            contentName = "groups";
        } else if (content.getEvent() != null) {
            contentName = "events";
        } else {
            contentName = "news";
        }

        return "https://" + UserSessionManager.getInstance().getSiteDomain() + "/" + contentName + "/" + content.getId();
    }

    /**
     * Click handler bound from the layout; it opens the same chooser as the preview strip's add
     * element.
     */
    public void openFilePicker(View v) {
        fileAction();
    }

    /**
     * Attaches the new files to the returned content so the adapter shows them at once. Deletions
     * go first, and their last answer starts the uploads; with nothing to delete, uploads start
     * directly.
     */
    private void createContent(final Content content, final List<File> filesToUpload, final List<File> filesToDelete) {
        if (filesToUpload.size() > 0 && filesToUpload.size() > 0) {
            RealmList<File> contentFiles = new RealmList<>();
            contentFiles.addAll(filesToUpload);
            content.setFiles(contentFiles);
        }

        adapter.setContent(content, dateIndex);
        adapter.notifyDataSetChanged();
        if (filesToDelete.size() > 0) {
            deleteContentFiles(content, filesToUpload, filesToDelete);
        } else {
            postContentFiles(content, filesToUpload);
        }
    }

    /**
     * Uploads target the contentId field through the overload with commentId 0; with no files it
     * only asks the four lists to reload.
     */
    private void postContentFiles(Content content, List<File> filesToUpload) {
        if (filesToUpload != null && filesToUpload.size() > 0) {
            initiateFileUpload(0, filesToUpload, contentId);
        } else {
            sendBroadcast(ReloadData.reloadFeedIntent);
            sendBroadcast(ReloadData.reloadNewsIntent);
            sendBroadcast(ReloadData.reloadDebatesIntent);
            sendBroadcast(ReloadData.reloadEventsIntent);
        }
    }

    /**
     * Each delete request is tagged 1 to n and the service hands the tag back. The request tagged
     * n triggers the uploads whenever it answers, on success or failure; the failure path reads
     * the tag back from the exception message.
     */
    private void deleteContentFiles(final Content content, final List<File> filesToUpload, final List<File> filesToDelete) {
        if (filesToDelete != null && filesToDelete.size() > 0) {
            int counter = 0;
            for (com.bradanix.bradanix.model.news.File file : filesToDelete) {
                counter++;
                ContentService.instance.deleteContentFile(content.getId(), file.getId(), counter, new ServiceConsumer<Integer>(this) {
                    @Override
                    public void onPostExecute(Integer counter) {
                        if (!active)
                            return;
                        if (counter.intValue() == filesToDelete.size())
                            postContentFiles(content, filesToUpload);
                    }

                    @Override
                    public void onException(Exception ex) {
                        if (!active)
                            return;
                        int currentCounter = Integer.parseInt(ex.getMessage());
                        if (currentCounter == filesToDelete.size())
                            postContentFiles(content, filesToUpload);
                        Toast.makeText(getContext(), getString(R.string.label_deleteFileError), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }
    }

    /**
     * Each search gets the next request number. A response is applied only when no newer request
     * has been sent: with requests 4 and 5 in flight, a late answer to 4 fails the test 5 <= 4 and
     * is dropped.
     */
    private void searchMentionsUsers(int contentId, String username, final String replacementText) {
        numberOfSearchRequest++;
        ContactsService.instance.searchMentionUsers(numberOfSearchRequest, contentId, username, new ServiceConsumer<APIResult>(this) {
            @Override
            public void onPostExecute(APIResult x) {

            }

            @Override
            public void onPostExecute(APIResult result, int requestNumber) {
                if(numberOfSearchRequest <= requestNumber) {
                    if (autocompleteAdapter != null && result != null && result.getData() != null) {
                        CustomObjectMapper mapper = new CustomObjectMapper();
                        List<User> users = mapper.convertValue(result.getData(), new TypeReference<List<User>>() {
                        });

                        autocompleteAdapter.setUsers(users, replacementText);

                    }
                }
            }

            // Failed searches are ignored, leaving the current suggestions in place.
            @Override
            public void onException(Exception ex) {
            }
        });
    }
}
