/*
 * Shows one chat conversation. On open it lists the messages cached in Realm, then loads them from
 * the server, and it lets the user compose text with attachments and see who is typing. A send
 * first appends a local message with a negative temporary id. The server call then either posts to
 * the existing conversation or creates a new one, and postMessageFiles starts the
 * initiateFileUpload chain, which hands each file to ServiceFileUpload through callFileUploadAPI.
 * Upload results come back through filesUploadReceiver, and notification broadcasts come back
 * through reloadData. Most methods share conversationId (zero until the conversation exists),
 * lastMessage (non-null while a send is pending) and the inherited selectedFiles list.
 */
package com.bradanix.bradanix.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.adapter.ConversationAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.ChatBean;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.SocketsTyping;
import com.bradanix.bradanix.common.TypingCallback;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.dao.ChatDao;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadFileTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.chat.ConversationAPIResult;
import com.bradanix.bradanix.model.chat.Message;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.parceler.Parcels;

/**
 * Acts as the callback for the attachment chooser dialog and for notification broadcasts. It also
 * listens to the message list's scrolling so it can page in older messages when the top is
 * reached.
 */
public class ConversationActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog, INotificationReceiver, AbsListView.OnScrollListener {

    // region properties
    int conversationId = 0,
            messageId = 0;
    EditText message;
    ListView listView;
    Button sendButton;
    ConversationAdapter adapter;
    Conversation conversation;
    /**
     * Null until loadConversationDetails returns. It is handed to SocketsTyping when the socket is
     * built and again each time the details arrive.
     */
    ArrayList<User> conversationParticipants;
    String title;
    /**
     * Registered in onCreate for the four notification actions and unregistered in onDestroy. Its
     * callbacks arrive in reloadData.
     */
    NotificationReceiver broadcastReceiver;
    /**
     * Holds the optimistic message while a send or its uploads are pending. While it is non-null,
     * reloadData ignores notifications and loadConversationMessagesFromRealm leaves the list
     * alone, so a reload cannot wipe the unsent entry.
     */
    Message lastMessage;
    ImageRecyclerView imageRecyclerView;
    ImageButton action;
    Button notificationButton;
    /**
     * skipFirstMessageReload is set after every load so that the top-of-list scroll event a reload
     * produces does not fetch another page at once. keyboardShown keeps the layout listener from
     * scrolling on every pass while the keyboard stays open.
     */
    boolean skipFirstMessageReload = true,
            keyboardShown = false,
            deleteFile = false;
    boolean fromNotification = false;
    /**
     * Decremented before each local send, so temporary ids run -2, -3, -4 and never collide with
     * positive server ids.
     */
    int lastId = -1;
    private ArrayList<User> conversationAdmins; // Store all conversation admins from the conversation participants, which have type 2
    /**
     * Recomputed by checkIfConversationAdmin each time the options menu opens.
     */
    private boolean isConversationAdmin = false;
    /**
     * Built only once the conversation has an id, so every use checks it for null.
     */
    private SocketsTyping socketsTyping;
    /**
     * Receives local broadcasts from the upload service. Both branches below can run for the same
     * intent, and both drop the pending message and clear the attachment strip.
     */
    private BroadcastReceiver filesUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is inactive are dropped, so nothing
            // touches views that are not showing.
            if (!active)
                return;

            if (intent.getBooleanExtra("success", false)) {
                String guid = intent.getStringExtra("guid");
                String type = intent.getStringExtra("type");
                int id = intent.getIntExtra("id", 0);
                int typeId = intent.getIntExtra("typeId", 0);

                // The guid matches the one callFileUploadAPI attaches, "chat_" plus the
                // conversation id. Uploads for other conversations therefore do not reload this
                // list.
                if (guid != null && guid.equals("chat_" + conversationId)) {

                    // The clearing below runs at once. The server reload, with another clear,
                    // follows one second later on the main thread.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    lastMessage = null;
                                    loadConversationMessages(true, 0);
                                    selectedFiles.clear();
                                    imageRecyclerView.setData(null);
                                }
                            },
                            1000);

                    lastMessage = null;
                    selectedFiles.clear();
                    imageRecyclerView.setData(null);
                }

                if (type != null && type.equals(UploadFileTypes.message.toString())) {

                    lastMessage = null;

                    // For message-type uploads, the list reloads right away only when the
                    // broadcast carries a non-zero typeId.
                    if (typeId != 0) {
                        loadConversationMessages(true, 0);
                    }

                    selectedFiles.clear();
                    imageRecyclerView.setData(null);
                }
            }
        }
    };
    // endregion

    // region lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        this.sendButton = findViewById(R.id.sendButton);
        final View rootView = findViewById(R.id.rootView);
        // Watches layout passes to detect the soft keyboard, so the newest message stays visible
        // when the keyboard opens.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        // Worked example: with a root height of 2000 px and a visible frame bottom
                        // of 1200 px, keypadHeight is 800 px, which is above the 300 px threshold
                        // (15%), so the keyboard counts as open.
                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            if (adapter.getCount() > 0 && !keyboardShown) {
                                listView.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.setSelection(adapter.getCount() - 1);
                                    }
                                });
                            }
                            keyboardShown = true;
                        } else {
                            // keyboard is closed
                            keyboardShown = false;
                        }
                    }
                });

        // Extras: the conversation id (zero for a new chat), an optional message to open at, the
        // screen title, and whether a notification opened the screen.
        Intent intent = getIntent();
        this.conversationId = intent.getIntExtra("conversationId", 0);
        this.messageId = intent.getIntExtra("messageId", 0);
        this.title = intent.getStringExtra("title");
        this.fromNotification = intent.getBooleanExtra("fromNotification", false);

        // The button appears only when the screen opened at a specific message. Tapping it drops
        // the anchor and reloads the newest page.
        this.notificationButton = findViewById(R.id.notificationButton);
        this.notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageId = 0;
                notificationButton.setVisibility(View.GONE);
                loadConversationMessages(true, 0);
            }
        });

        this.notificationButton.setVisibility((messageId != 0) ? View.VISIBLE : View.GONE);
        // Rounded background with a 10 dp radius, filled with the user's theme color from the
        // session.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(Utils.convertDpToPixel(10, ConversationActivity.this));
        final int color = UserSessionManager.getInstance().getThemeColor();
        shape.setColor(color);
        this.notificationButton.setBackground(shape);

        // Records which conversation is open. sendMessage updates it after a conversation is
        // created, and onDestroy resets it to -1.
        MyApplication.currentConversationId = conversationId;

        this.broadcastReceiver = new NotificationReceiver(this);
        // A single filter takes the message action plus the first action of the
        // deleted-conversation, deleted-message and members-updated filters.
        IntentFilter filter = new IntentFilter(NotificationReceiver.messageNotificationFilter);
        filter.addAction(NotificationReceiver.conversationDeletedFilter.getAction(0));
        filter.addAction(NotificationReceiver.messageDeletedFilter.getAction(0));
        filter.addAction(NotificationReceiver.membersUpdatedFilter.getAction(0));
        registerReceiver(broadcastReceiver, filter);

        // Upload results arrive through LocalBroadcastManager, separately from the global
        // registration above, and are unregistered through the same manager in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(filesUploadReceiver,
                new IntentFilter(NotificationReceiver.fileUploaded));

        this.action = findViewById(R.id.action);
        // The options menu needs an existing conversation, so a new chat hides it until the first
        // send creates one.
        if (this.conversationId != 0) {
            this.action.setVisibility(View.VISIBLE);
        } else {
            this.action.setVisibility(View.GONE);
        }
        this.action.setImageResource(R.drawable.icon_menu);
        this.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptions();
            }
        });

        setupRegularActionBar(this.title, false);

        getSupportActionBar().hide();

        this.imageRecyclerView = findViewById(R.id.imageRecyclerView);

        TextView title = findViewById(R.id.activityTitle);
        title.setClickable(true);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTitle();
            }
        });

        // stackFromBottom together with TRANSCRIPT_MODE_ALWAYS_SCROLL keeps the newest message at
        // the bottom and scrolls there when data changes.
        this.adapter = new ConversationAdapter(ConversationActivity.this);
        this.listView = findViewById(R.id.messagesList);
        this.listView.setDivider(null);
        this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(ConversationActivity.this);
        this.listView.setStackFromBottom(true);
        this.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        adapter.notifyDataSetChanged();

        this.message = findViewById(R.id.message);

        // Restores the draft that onStop saved under this conversation id. The send button's tag
        // records which drawable is set, so the background is swapped only when it differs.
        if (conversationSavedTexts != null && conversationSavedTexts.containsKey(conversationId)) {
            this.message.setText(conversationSavedTexts.get(conversationId));
            if (this.sendButton.getTag() == null || (int) this.sendButton.getTag() != R.drawable.send_button_active) {
                this.sendButton.setBackgroundResource(R.drawable.send_button_active);
                this.sendButton.setTag(R.drawable.send_button_active);
            }
        }

        this.message.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves non-empty text sends a typing indicator, but only once the
                // socket exists.
                if (socketsTyping != null && !s.toString().equals("")) {
                    socketsTyping.sendTypingIndicator();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button turns inactive only when both the text and the attachment list
                // are empty. Re-measuring the strip collapses it to zero height when no files
                // remain.
                if (editable.toString().equals("") && selectedFiles.size() == 0) {
                    sendButton.setBackgroundResource(R.drawable.send_button_deactive);
                    sendButton.setTag(R.drawable.send_button_deactive);
                    calculateFilesViewHeight();
                } else {
                    if (editable.toString().length() > 0) {
                        if (sendButton.getTag() == null || (int) sendButton.getTag() != R.drawable.send_button_active) {
                            sendButton.setBackgroundResource(R.drawable.send_button_active);
                            sendButton.setTag(R.drawable.send_button_active);
                        }
                    }
                }
            }
        });

        // Restores attachments that onStop kept for this conversation, then redraws the strip and
        // the send button.
        if (conversationSavedFiles != null && conversationSavedFiles.containsKey(conversationId)) {
            selectedFiles.clear();
            selectedFiles.addAll(conversationSavedFiles.get(conversationId));
            showFilesOnScreen();
        }

        // For an existing conversation, cached messages show first. The server load follows, with
        // a progress dialog only if the cache was empty. A new conversation loads nothing until
        // the first send.
        if (this.conversationId != 0) {
            loadConversationMessagesFromRealm();

            if (Utils.hasNetworkConnection(this)) {
                if (this.adapter.getMessages().size() == 0) {
                    this.showProgressDialog();
                }

                loadConversationMessages(true, 0);
            }
            instantiateTypingSocket();
        }
    }

    /**
     * Replaces the adapter contents with the Realm cache for this conversation and anchor. It does
     * nothing while a sent message is pending, so that optimistic entry is not lost.
     */
    private void loadConversationMessagesFromRealm() {
        if (this.lastMessage == null) {
            this.adapter.getMessages().clear();
            this.skipFirstMessageReload = true;

            this.adapter.getMessages().addAll(0, ChatDao.instance.getMessages(this.conversationId, messageId));
            this.adapter.notifyDataSetChanged();

            if (this.adapter.getCount() > 0) {
                this.listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the selection runs after the list has laid out the new rows.
                        listView.setSelection(adapter.getCount() - 1);
                    }
                });
            }
        }
    }

    // endregion

    // region network

    /**
     * Loads the conversation messages from the server, or from realm when offline.
     *
     * @param reload             clears the current messages instead of loading the next page
     * @param messageIdForTyping id of a new message whose author is removed from the typing users, zero for none
     */
    public void loadConversationMessages(final boolean reload, final int messageIdForTyping) {
        // Query parameters for the request. Offline, the Realm cache is used and no request is
        // made.
        Map<String, Integer> data = new HashMap<String, Integer>();
        if (!Utils.hasNetworkConnection(this)) {
            loadConversationMessagesFromRealm();
            return;
        }

        if (!reload) {
            // A page parameter of 0 means there is no further page, so paging stops and any open
            // progress dialog is hidden.
            if (getPageParameter() == 0) {
                this.hideProgressDialog();
                return;
            } else {
                data.put("page", getPageParameter());
            }
        }

        // When anchored on a message, the server is asked for the page around it.
        if (this.messageId != 0) {
            data.put("message", this.messageId);
        }

        data.put("limit", 100);

        // Title and participants are refreshed by a separate request alongside every message load.
        loadConversationDetails();

        ChatService.instance.getConversationMessages(this.conversationId, data, new ServiceConsumer<ConversationAPIResult>(this) {
            @Override
            public void onPostExecute(ConversationAPIResult result) {
                hideProgressDialog();

                if (!active) {
                    return;
                }
                // Set again after each response so the scroll event caused by this load does not
                // page at once.
                skipFirstMessageReload = true;

                if (reload) {
                    adapter.getMessages().clear();
                }
                if (result != null && result.getData() != null) {
                    // Results go in at index 0, so an older page ends up above the messages
                    // already shown, and a reload fills the cleared list.
                    adapter.getMessages().addAll(0, result.getData());

                    if (ConversationActivity.this.messageId == 0) {
                        // otherwise they are not recent, but old, and we don't have complete chat
                        ChatDao.instance.saveMessages(adapter.getMessages());
                    }
                    adapter.notifyDataSetChanged();

                    // When a notification named a new message and that message is the last one
                    // returned, its author is removed from the typing users.
                    if (messageIdForTyping != 0) {
                        if (result.getData().get(result.getData().size() - 1).getId().equals(messageIdForTyping)) {
                            Integer id = result.getData().get(result.getData().size() - 1).getAuthor().getId();

                            if (socketsTyping != null) {
                                socketsTyping.deleteUser(id);
                            }
                        }
                    }

                    // A reload jumps to the newest message. A page of older messages instead
                    // selects the last prepended row, which keeps the view near where the user
                    // was. For example, after 100 older rows are added, index 99 is selected.
                    if (adapter.getCount() > 0 && reload) {

                        if (listView != null && listView.getHandler() != null) {
                            listView.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(adapter.getCount() - 1);
                                }
                            });
                        } else if (listView != null) {
                            listView.setSelection(adapter.getCount() - 1);
                        }

                    } else if (result.getData().size() > 0 && !reload) {

                        if (listView != null && listView.getHandler() != null) {
                            listView.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(result.getData().size() - 1);
                                }
                            });
                        } else if (listView != null) {
                            listView.setSelection(result.getData().size() - 1);
                        }
                    }
                }
                // Stored in the inherited meta field, and set to null when the response is null.
                meta = (result != null) ? result.getMeta() : null;

                // The conversation is marked read after every successful response, even one
                // without data.
                markConversationRead();
            }

            @Override
            public void onException(Exception exception) {
                // On failure the progress dialog is hidden and the current list stays as it was.
                hideProgressDialog();

                if (!active) {
                    return;
                }
            }
        });
    }

    /**
     * Loads the conversation record and keeps it for the title click and the options menu. It
     * shares the participants with the typing socket and sets the title.
     */
    private void loadConversationDetails() {
        ChatService.instance.getConversation(this.conversationId, new ServiceConsumer<Conversation>(this) {
            @Override
            public void onPostExecute(Conversation conversation) {
                if (!active) {
                    return;
                }
                ConversationActivity.this.conversation = conversation;
                conversationParticipants = new ArrayList<>(conversation.getParticipants());

                if (socketsTyping != null) {
                    socketsTyping.setParticipantsList(conversationParticipants);
                }

                // A missing or empty server title is replaced by one ChatBean builds from the
                // participants.
                if (conversation.getTitle() == null || conversation.getTitle().isEmpty()) {
                    title = ChatBean.instance.createChatTitle(conversationParticipants);
                } else {
                    title = conversation.getTitle();
                }
                setupRegularActionBar(title, false);
            }
        });
    }

    /**
     * After the server marks the conversation read, a badge-reset broadcast goes out.
     */
    private void markConversationRead() {
        ChatService.instance.markConversationRead(this.conversationId, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                Intent i = new Intent();
                i.setAction("com.bradanix.RESET_BADGES");
                sendBroadcast(i);

                // When the screen opened from a notification, the chat list reload is broadcast
                // once. The flag is then cleared so later loads do not repeat it.
                if (fromNotification) {
                    sendBroadcast(ReloadData.reloadChatIntent);
                    fromNotification = false;
                }
            }
        });
    }

    /**
     * Bound to the send button, which is passed in as view. It does nothing when there is no text
     * and no attachment.
     */
    public void sendMessage(final View view) {
        if ((this.message.getText() != null && !this.message.getText().toString().equals("")) || selectedFiles.size() != 0) {
            view.setEnabled(false);

            final Map<String, Object> data = new HashMap<String, Object>();
            if (this.message.getText() != null && !this.message.getText().toString().equals("")) {
                data.put("message", this.message.getText().toString());
            }

            // YouTube and Vimeo entries are links, not uploads: their source is appended to the
            // text and they are left out of fileCount. For example, text "hi" with one YouTube
            // link S and one image sends the message "hi\nS" with fileCount 1.
            final ArrayList<File> files = new ArrayList<>();
            int fileCount = 0;
            for (File file : selectedFiles) {
                if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                    if (data.get("message") != null && !data.get("message").equals("")) {
                        data.put("message", data.get("message") + "\n" + file.getSource());
                    } else {
                        data.put("message", file.getSource());
                    }
                } else fileCount++;
            }
            data.put("fileCount", fileCount);

            // Builds the optimistic message that the user sees at once, authored by the session
            // user and stamped with the current time.
            final Message m = new Message();
            m.setAuthor(UserSessionManager.getInstance().getUser());

            if (data.get("message") != null && !data.get("message").equals(""))
                m.setMessage((String) data.get("message"));
            else
                m.setMessage("");
            m.setIsNew(true);
            m.setConversationId(this.conversationId);
            m.setDateMillis(System.currentTimeMillis());
            m.setDate(new DateTime(System.currentTimeMillis()));
            m.setDeleted(false);
            final RealmList<File> realmFiles = new RealmList<>();

            // The attachments are copied into a RealmList so the local row can display them before
            // the upload finishes.
            if (selectedFiles.size() > 0) {
                realmFiles.addAll(selectedFiles);
                m.setFiles(realmFiles);

            }

            // temporary negative id until the server returns the real one
            m.setId(--lastId);

            // The local message is appended and marked pending through lastMessage, so
            // notification reloads are ignored until the send resolves.
            List<Message> messages = this.adapter.getMessages();
            messages.add(m);
            lastMessage = m;
            this.adapter.setMessages(messages);

            view.setEnabled(true);
            // Clearing the field fires the TextWatcher, which makes the send button inactive if no
            // files are left.
            this.message.setText(null);

            if (messages.size() > 0) {
                if (this.listView != null && this.listView.getHandler() != null) {
                    this.listView.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(adapter.getCount() - 1);
                        }
                    });
                } else if (this.listView != null) {
                    this.listView.setSelection(this.adapter.getCount() - 1);
                }
            }

            // This guid travels with the request, and callFileUploadAPI uses the same form to mark
            // uploads for this conversation.
            data.put("guid", "chat_" + this.conversationId);
            imageRecyclerView.setData(null);
            imageRecyclerView.setVisibility(View.GONE);

            if (this.conversationId != 0) {
                ChatService.instance.sendMessage(this.conversationId, data, new ServiceConsumer<Message>(this) {
                    @Override
                    public void onPostExecute(Message message) {
                        if (!active) {
                            return;
                        }

                        // A text-only send is complete here, so the pending marker is dropped and
                        // the list reloads. With files, the marker stays until filesUploadReceiver
                        // clears it.
                        if (realmFiles.size() == 0) {
                            lastMessage = null;
                            loadConversationMessages(true, 0);
                        }

                        // The temporary id held in lastId is replaced by the server's id before
                        // the files are attached to that message.
                        adapter.replaceSingleFakedMessageId(message.getId(), lastId);
                        postMessageFiles(message.getId());

                        if (conversationSavedTexts != null && conversationSavedTexts.containsKey(conversationId)) {
                            conversationSavedTexts.remove(conversationId);
                        }
                    }

                    // On failure the local entry stays in the list with its id set to -404, and
                    // the button and pending marker are reset.
                    @Override
                    public void onException(Exception e) {
                        if (!active) {
                            return;
                        }

                        view.setEnabled(true);
                        lastMessage = null;

                        List<Message> messages = adapter.getMessages();
                        for (int i = 0; i < adapter.getMessages().size(); i++) {
                            if (Objects.equals(adapter.getMessages().get(i).getId(), m.getId())) {
                                m.setId(-404);
                                messages.set(i, m);
                            }
                        }
                        adapter.setMessages(messages);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(adapter.getMessages().size() - 1);
                    }
                });
            } else {
                // A new conversation takes its recipients from the "ids" extra, and this first
                // message creates it.
                data.put("recipients", getIntent().getIntegerArrayListExtra("ids"));
                ChatService.instance.createConversation(data, new ServiceConsumer<Message>(this) {
                    @Override
                    public void onPostExecute(Message message) {
                        if (!active) {
                            return;
                        }

                        view.setEnabled(true);
                        if (realmFiles.size() == 0) {
                            lastMessage = null;
                        }
                        // The chat list reload is broadcast on every response, even before the
                        // message is checked for null.
                        sendBroadcast(ReloadData.reloadChatIntent);

                        if (message != null) {
                            if (conversationSavedTexts != null && conversationSavedTexts.containsKey(conversationId)) {
                                conversationSavedTexts.remove(conversationId);
                            }
                            // The new id is set before postMessageFiles runs, so the uploads and
                            // their guid use the created conversation rather than zero.
                            conversationId = message.getConversationId();
                            MyApplication.currentConversationId = conversationId;
                            ConversationActivity.this.message.setText(null);
                            action.setVisibility(View.VISIBLE);

                            postMessageFiles(message.getId());
                        }

                        // Now that an id exists, messages load from the server and the typing
                        // socket starts.
                        loadConversationMessages(true, 0);
                        instantiateTypingSocket();
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active) {
                            return;
                        }

                        view.setEnabled(true);
                        lastMessage = null;
                        hideProgressDialog();
                        Utils.getAlertDialog(this.getContext(), e.getLocalizedMessage());
                    }
                });
            }
        }
    }

    // endregion

    // region actions

    private void postMessageFiles(Integer messageId) {
        // Saves the display order of the attachments and starts the upload chain at index 0. The
        // chain itself clears selectedFiles when it reaches the end.
        if (selectedFiles != null && selectedFiles.size() > 0) {
            ServiceFileUpload.saveLocalFilesOrdering(selectedFiles, messageId);
            initiateFileUpload(0, messageId);

            if (conversationSavedFiles != null && conversationSavedFiles.containsKey(conversationId)) {
                conversationSavedFiles.remove(conversationId);
            }

            imageRecyclerView.setData(null);
            calculateFilesViewHeight();
        }
    }

    /**
     * Opens the group screen only once participants are known from loadConversationDetails.
     */
    private void clickTitle() {
        if (this.conversation != null) {
            if (this.conversation.getParticipants() != null && this.conversation.getParticipants().size() != 0) {

                Intent intent = new Intent(this, ChatGroupActivity.class);
                intent.putExtra("data", Parcels.wrap(this.conversation));
                startActivity(intent);
            }
        }
    }

    @Override
    public void goBack(View view) {
        // An existing conversation just closes. For an unsent new chat a warning dialog appears
        // first: OK closes the screen and Cancel stays.
        if (this.conversationId != 0) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ConversationActivity.this);
            builder.setMessage(getString(R.string.label_chatCreationWarning));

            builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                }
            });

            AlertDialog dialog = builder.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same path as the on-screen back button.
        goBack(null);
    }

    public void openFilePicker(View view) {
        fileAction();
    }

    private void fileAction() {
        String android = getString(R.string.label_fileExplorer);
        String gallery = getString(R.string.label_photoLibrary);
        String video = getString(R.string.label_videoLibrary);
        String takePhoto = getString(R.string.label_takePhoto);
        String takeVideo = getString(R.string.label_takeVideo);
        String addYoutubeVimeo = getString(R.string.label_addYoutubeVimeo);
        // The order of these labels defines the indices that onItemClick dispatches on, 0 through
        // 5. Reordering one list without the other opens the wrong picker.
        ChooseItemDialog chooseItemDialog = ChooseItemDialog.newInstance(new String[]{android, gallery, video, takePhoto, takeVideo, addYoutubeVimeo}, ConversationActivity.this);
        chooseItemDialog.show(getFragmentManager(), "Dialog");
    }

    @Override
    public void onItemClick(int itemId, int message) {
        if (itemId == 0) {
            openFileExplorer();
        } else if (itemId == 1) {
            openImagePicker(true);
        } else if (itemId == 2) {
            openVideoPicker();
        } else if (itemId == 3) {
            cameraPermission();
        } else if (itemId == 4) {
            videoPermission();
        } else if (itemId == 5) {
            createYoutubeVimeoDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once read permission is granted, the attachment chooser opens again. An empty grant
        // array means the request was cancelled.
        if (requestCode == READ_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result starts a new compression batch, and refreshFilesOnScreen counts against this
        // list.
        filesForCompression.clear();
        // File explorer result. It can carry several items in ClipData or a single Uri in getData.
        if ((requestCode == READ_EXTERNAL_STORAGE) && (resultCode == Activity.RESULT_OK) && data != null) {// opening file explorer

            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                final List<java.io.File> savedFile = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    final Uri uri = data.getClipData().getItemAt(i).getUri();
                    final java.io.File file = new java.io.File(getRealPathFromURI(uri));
                    boolean exists = false;
                    // Duplicates are detected by comparing "file:" plus the path with the stored
                    // location path.
                    for (File image : selectedFiles) {
                        if (image.getLocationPath() != null && ("file:" + file.getPath()).equals(image.getLocationPath())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        savedFile.add(file);
                    }
                }
                // Images listed for compression are not added here. They arrive later, one at a
                // time, through refreshFilesOnScreen.
                filesForCompression = getListOfImagesForCompression(savedFile);
                for (java.io.File file : savedFile) {
                    final File f = new File();
                    f.setName(file.getName());
                    f.setType("upload");
                    f.setExtension(Utils.getFileExtension(file));
                    f.setFile(file);

                    boolean insideLoop = false;
                    // Non-GIF images get a "file:" location path and may go through compression.
                    // Every other file keeps its raw path and gets its MIME type from the Uri.
                    if (ImageUtil.fileIsImage(file) && !f.getExtension().equals("gif")) {
                        f.setLocationPath("file:" + file.getPath());
                        if (doesImagesForCompressionContainsImage(f, file)) {
                            insideLoop = true;
                        }
                    } else {
                        f.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        f.setLocationPath(file.getPath());
                    }

                    if (!insideLoop) {
                        // New files are inserted at the front, so the latest pick shows first in
                        // the strip.
                        selectedFiles.add(0, f);
                    }
                }
                showFilesOnScreen();

            } else if (data.getData() != null) {
                // this is if only one file is selected
                final Uri uri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(uri));
                boolean exists = false;
                for (File image : selectedFiles) {
                    if (image.getLocationPath() != null && ("file:" + file.getPath()).equals(image.getLocationPath())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    List<java.io.File> filesList = new ArrayList<>(Collections.singleton(file));
                    filesForCompression = getListOfImagesForCompression(filesList);

                    File f = new File();
                    f.setName(file.getName());
                    f.setType("upload");
                    f.setExtension(Utils.getFileExtension(file));
                    f.setFile(file);
                    final boolean insideLoop;
                    if (ImageUtil.fileIsImage(file) && !f.getExtension().equals("gif")) {
                        f.setLocationPath("file:" + file.getPath());
                        if (doesImagesForCompressionContainsImage(f, file)) {
                            insideLoop = true;
                        } else {
                            insideLoop = false;
                        }
                    } else {
                        f.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        f.setLocationPath(file.getPath());
                        insideLoop = false;
                    }

                    if (!insideLoop) {
                        selectedFiles.add(0, f);
                    }
                    showFilesOnScreen();
                }
            }
        } else if (requestCode == CAMERA_CODE && resultCode == Activity.RESULT_OK) { // picture from camera
            // Camera result: the photo was written to mCurrentPhotoPath. Nothing happens when that
            // path is empty, and any exception while reading it is ignored.
            if (mCurrentPhotoPath == null || mCurrentPhotoPath.equals("")) {
                // error
            } else {
                try {
                    java.io.File file = new java.io.File(mCurrentPhotoPath);
                    List<java.io.File> filesList = new ArrayList<>(Collections.singleton(file));
                    filesForCompression = getListOfImagesForCompression(filesList);
                    File f = new File();
                    f.setName(file.getName());
                    f.setType("upload");
                    f.setExtension(Utils.getFileExtension(file));
                    f.setFile(file);
                    f.setLocationPath("file:" + file.getPath());
                    boolean insideLoop = doesImagesForCompressionContainsImage(f, file);
                    if (!insideLoop) {
                        selectedFiles.add(0, f);
                    }

                    showFilesOnScreen();
                } catch (Exception e) {

                }
            }
        } else if (requestCode == VIDEO_CODE && resultCode == Activity.RESULT_OK) { // videocapture
            // this if user selects only one video
            try {
                Uri uri = data.getData();
                java.io.File file = new java.io.File(getFilePathFromURIForVideo(uri));

                File f = new File();
                f.setName(file.getName());
                f.setType("upload");
                f.setExtension(Utils.getFileExtension(file));
                f.setMime("video/mp4");
                f.setLocationPath(file.getAbsolutePath());
                f.setFile(file);
                selectedFiles.add(0, f);

                showFilesOnScreen();
            } catch (Exception e) {

            }
        } else if (requestCode == VIDEO_PICKER_CODE && resultCode == Activity.RESULT_OK && data != null) { // picking one video from gallery

            // Video gallery result. Duplicates are compared on the plain path, and the content Uri
            // string is stored as the location.
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {

                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    boolean exists = false;

                    final Uri uri = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(uri));

                    for (File image : selectedFiles) {
                        if (image.getLocationPath() != null && file.getPath().equals(image.getLocationPath())) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        File f = new File();
                        f.setName(file.getName());
                        f.setType("upload");
                        f.setExtension(Utils.getFileExtension(file));
                        f.setMime(Utils.getMimeType(Uri.fromFile(file), this));

                        f.setLocationPath(uri.toString());
                        f.setFile(file);
                        selectedFiles.add(0, f);
                    }
                }
                showFilesOnScreen();
            } else if (data.getData() != null) {

                final Uri uri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(uri));

                boolean exists = false;
                for (File image : this.selectedFiles) {
                    if (image.getLocationPath() != null && ("file:" + file.getPath()).equals(image.getLocationPath())) {
                        exists = true;
                    }
                }

                if (!exists) {
                    File f = new File();
                    f.setName(file.getName());
                    f.setType("upload");
                    f.setExtension(Utils.getFileExtension(file));
                    f.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                    f.setLocationPath(uri.toString());
                    f.setFile(file);

                    selectedFiles.add(0, f);

                    showFilesOnScreen();
                }
            }
        } else if (requestCode == IMAGE_PICKER_CODE && resultCode == Activity.RESULT_OK && data != null) { // picking one image from gallery

            // Image gallery result. Every non-GIF file is treated as an image without a
            // fileIsImage check and goes through the compression test.
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                final List<java.io.File> savedFile = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    final Uri uri = data.getClipData().getItemAt(i).getUri();
                    final java.io.File file = new java.io.File(getRealPathFromURI(uri));
                    boolean exists = false;
                    for (File image : selectedFiles) {
                        if (image.getLocationPath() != null && ("file:" + file.getPath()).equals(image.getLocationPath())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        savedFile.add(file);
                    }
                }
                filesForCompression = getListOfImagesForCompression(new ArrayList<>(savedFile));
                for (java.io.File file : savedFile) {
                    final File f = new File();
                    f.setName(file.getName());
                    f.setType("upload");
                    f.setExtension(Utils.getFileExtension(file));
                    f.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                    f.setLocationPath(file.getAbsolutePath());
                    f.setFile(file);

                    boolean insideLoop = false;
                    if (!f.getExtension().equals("gif")) {
                        f.setLocationPath("file:" + file.getPath());
                        insideLoop = doesImagesForCompressionContainsImage(f, file);
                    } else {
                        f.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        f.setLocationPath(file.getPath());
                    }

                    if (!insideLoop) {
                        selectedFiles.add(0, f);
                    }
                }
                showFilesOnScreen();

            } else if (data.getData() != null) {
                // this is if only one file is selected
                final Uri uri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(uri));
                boolean exists = false;
                for (File image : selectedFiles) {
                    if (image.getLocationPath() != null && ("file:" + file.getPath()).equals(image.getLocationPath())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    List<java.io.File> filesList = new ArrayList<>(Collections.singleton(file));
                    filesForCompression = getListOfImagesForCompression(filesList);

                    File f = new File();
                    f.setName(file.getName());
                    f.setType("upload");
                    f.setExtension(Utils.getFileExtension(file));
                    f.setFile(file);

                    boolean insideLoop;
                    if (ImageUtil.fileIsImage(file) && !f.getExtension().equals("gif")) {
                        f.setLocationPath("file:" + file.getPath());
                        insideLoop = doesImagesForCompressionContainsImage(f, file);
                    } else {
                        f.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        f.setLocationPath(file.getPath());
                        insideLoop = false;
                    }

                    if (!insideLoop) {
                        selectedFiles.add(0, f);
                    }
                    showFilesOnScreen();
                }
            }
        }
    }

    /**
     * Called once for each compressed image. When the count reaches the batch size, the progress
     * dialog is hidden and the counter resets. For example, with three images the third call hides
     * it.
     */
    @Override
    public void refreshFilesOnScreen(File f) {
        super.refreshFilesOnScreen(f);
        compressedFileCounter++;
        selectedFiles.add(0, f);
        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
        }
        showFilesOnScreen();
    }

    /**
     * Asks for confirmation before leaving. It does nothing for a conversation that does not exist
     * yet.
     */
    private void leaveConversation() {
        if (this.conversationId == 0) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConversationActivity.this);
        alertDialog.setTitle(getString(R.string.label_deleteConversation));
        alertDialog.setMessage(getString(R.string.label_areYouSure));

        alertDialog.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                performLeaveConversation();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }

    @Override
    public void showFilesOnScreen() {
        if (selectedFiles.size() == 0 && (this.message.getText() == null || this.message.getText().toString().equals(""))) {
            this.sendButton.setBackgroundResource(R.drawable.send_button_deactive);
        } else {
            this.sendButton.setBackgroundResource(R.drawable.send_button_active);
            this.imageRecyclerView.setVisibility(View.VISIBLE);
        }

        calculateFilesViewHeight();
        this.imageRecyclerView.setData(selectedFiles);
        this.imageRecyclerView.setAutomaticClickListener();
        // Tapping the first element of the strip opens the same attachment chooser.
        this.imageRecyclerView.setClickListenerUpdated(new ImageRecyclerView.ImageRecyclerViewListenerUpdated() {
            @Override
            public void clickAddForFirstElement() {
                fileAction();
            }
        });
    }

    /**
     * The strip is 140 dp tall when it holds files and 0 otherwise. At a density of 3 that is 420
     * px.
     */
    private void calculateFilesViewHeight() {
        ViewGroup.LayoutParams params = this.imageRecyclerView.getLayoutParams();

        // Convert the dps to pixels, based on density scale
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, this.getResources().getDisplayMetrics());

        params.height = selectedFiles.size() == 0 ? 0 : px;
        this.imageRecyclerView.setLayoutParams(params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the last row clears the skip flag, so the next arrival at the top can page.
        if (visibleItemCount + firstVisibleItem == totalItemCount) {
            this.skipFirstMessageReload = false;
        }

        // At the top with more data available, an older page loads. If the skip flag is still set,
        // that one event is used to clear it instead. So right after a load, the first top event
        // clears the flag and the next one fetches.
        if ((firstVisibleItem == 0) && listIsAtTop()) {
            if (hasMoreData()) {

                if (!this.skipFirstMessageReload) {
                    loadConversationMessages(false, 0);
                } else {
                    this.skipFirstMessageReload = false;
                }
            }
        }
    }

    /**
     * An empty list counts as the top. Otherwise the first child must sit exactly at 0, so a
     * partly scrolled first row does not count.
     */
    private boolean listIsAtTop() {
        if (this.listView.getChildCount() == 0)
            return true;
        return this.listView.getChildAt(0).getTop() == 0;
    }

    /**
     * Receives notification broadcasts. It reacts only when no send is pending and the
     * notification belongs to this non-zero conversation.
     */
    @Override
    public void reloadData(final Object extra) {
        if (this.lastMessage == null) {
            Bundle bundle = (Bundle) extra;

            int conversationId = bundle.getInt("conversationId", 0);
            int messageId = bundle.getInt("messageId", 0);
            int messageIdForTyping = bundle.getInt("messageIdForTyping", 0);

            if ((conversationId == this.conversationId) && (conversationId != 0)) {
                if (bundle.getString("action", "").equals(NotificationReceiver.conversationDeletedIntent.getAction())) {
                    this.finish();
                } else if (bundle.getString("action", "").equals(NotificationReceiver.messageDeletedIntent.getAction())
                        && messageId != 0) {
                    Message deletedMsg = new Message();
                    deletedMsg.setId(messageId);

                    // Matching relies on Message.equals accepting a stub that carries only the id.
                    // The message is removed from both the list and the Realm cache.
                    if (this.adapter.getMessages() != null && this.adapter.getMessages().contains(deletedMsg)) {
                        this.adapter.getMessages().remove(deletedMsg);
                        ChatDao.instance.deleteMessage(deletedMsg);

                        this.adapter.notifyDataSetChanged();
                        return;
                    }
                } else if (bundle.getString("action", "").equals(NotificationReceiver.membersUpdatedIntent.getAction())) {
                    if (conversationId != 0) {
                        loadConversationMessages(true, messageIdForTyping);
                    }
                } else {
                    // Any other action is treated as a new message. The flag makes
                    // markConversationRead broadcast a chat list reload once.
                    fromNotification = true;
                    loadConversationMessages(true, messageIdForTyping);
                }
            }
        }
    }

    // endregion

    // region helpers

    @Override
    protected void onDestroy() {
        // Undoes the registrations from onCreate, marks no conversation as open, and stops the
        // typing socket if one was started.
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(filesUploadReceiver);
        this.unregisterReceiver(broadcastReceiver);

        // no conversation is open anymore
        MyApplication.currentConversationId = -1;

        if (socketsTyping != null) {
            socketsTyping.stopSocketListening();
        }
    }

    // endregion

    // region getters/setters

    public Conversation getConversation() {
        return conversation;
    }

    // endregion

    // region OPTIONS
    private void openOptions() {
        // The admin state is rebuilt first because the menu for type 2 conversations depends on
        // it. Nothing opens until the conversation record has loaded.
        sortAdminsFromConversation();

        if (this.conversation == null) {
            return;
        }
        if (this.conversation.getType() != null) {
            final String[] items;

            // Type 2 conversations offer three items to admins and two to other members. Any other
            // type offers only rename.
            if (this.conversation.getType() == 2) {
                if (isConversationAdmin) {
                    items = new String[]{getString(R.string.label_manageParticipants),
                            getString(R.string.label_renameConversation),
                            getString(R.string.label_deleteConversation)};
                } else {
                    items = new String[]{getString(R.string.label_participants),
                            getString(R.string.label_deleteConversation)};
                }
            } else {
                items = new String[]{
                        getString(R.string.label_renameConversation)
                };
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.label_choose);
            builder.setItems(items, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int position) {
                    // The item lists differ in length, so the click is dispatched on the list
                    // length. That tells which menu was shown and what each position means.
                    switch (items.length) {
                        case 1:
                            if (position == 0) {
                                renameConverastion();
                            }
                            break;
                        case 2:
                            if (position == 0) {
                                Intent intent = new Intent(ConversationActivity.this, MembersActivity.class);
                                intent.putExtra("conversation", Parcels.wrap(conversation));
                                startActivity(intent);
                            } else if (position == 1) {
                                leaveConversation();
                            }
                            break;
                        case 3:
                            // Manage Participants
                            if (position == 0) {
                                Intent intent = new Intent(ConversationActivity.this, MembersActivity.class);
                                intent.putExtra("conversation", Parcels.wrap(conversation));
                                startActivity(intent);
                                // Rename Conversation
                            } else if (position == 1) {
                                renameConverastion();
                                // Delete Conversation
                            } else if (position == 2) {
                                leaveConversation();
                            }
                            break;
                    }
                }
            });
            AlertDialog alert = builder.show();
        }
    }

    /**
     * Shows a dialog with a text field. OK sends the entered text as the new title.
     */
    private void renameConverastion() {
        if (this.conversationId == 0) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ConversationActivity.this);
        builder.setTitle(getString(R.string.label_renameConversation));

        final View customLayout = this.getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        builder.setView(customLayout);

        builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                EditText editText = customLayout.findViewById(R.id.editText);
                performRename(editText.getText().toString());
            }
        });

        builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        AlertDialog dialog = builder.show();
    }

    /**
     * After a successful rename, the chat list reload is broadcast and the details reload, which
     * updates the title here.
     */
    private void performRename(String title) {
        showProgressDialog();

        ChatService.instance.renameConversation(this.conversationId, title, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!active) {
                    return;
                }

                hideProgressDialog();
                sendBroadcast(ReloadData.reloadChatIntent);
                loadConversationDetails();
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                hideProgressDialog();

                Utils.getAlertDialog(this.getContext(), e.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The draft text is saved under the conversation id, or removed when empty, so onCreate
        // can restore it. A new chat uses key 0.
        if (!message.getText().toString().isEmpty()) {
            conversationSavedTexts.put(conversationId, message.getText().toString());
        } else {
            if (conversationSavedTexts.containsKey(conversationId)) {
                conversationSavedTexts.remove(conversationId);
            }
        }

        if (selectedFiles != null && selectedFiles.size() > 0) {
            // The selectedFiles list object itself is stored, not a copy.
            conversationSavedFiles.put(conversationId, selectedFiles);
        } else {
            if (conversationSavedFiles.containsKey(conversationId)) {
                conversationSavedFiles.remove(conversationId);
            }
        }
    }

    // end region

    // region SOCKETSTYPING

    private void instantiateTypingSocket() {
        // The typing row is a Message flagged as typing and kept last in the list. The callback
        // checks the list state directly and posts its changes to the UI thread. Nothing happens
        // while the list is empty.
        socketsTyping = new SocketsTyping(conversationId, conversationParticipants, getBaseContext(), new TypingCallback() {
            @Override
            public void usersTyping(final ArrayList<User> users) {
                if (adapter.getCount() > 0) {
                    // Nobody was shown typing and someone is now: a typing row is appended, with
                    // the first typing user as its author.
                    if (!adapter.getMessages().get(adapter.getCount() - 1).getTyping() && users.size() > 0) { // notyiping and new

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.setTyping(true);
                                if (users.size() > 0) {
                                    msg.setAuthor(users.get(0));
                                }
                                adapter.getMessages().add(msg);
                                adapter.setTypingUsers(users);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } else if (adapter.getMessages().get(adapter.getCount() - 1).getTyping()) { // is typing

                        // A typing row is showing but no one is typing any more, so the last row
                        // is removed. If people are still typing, only the user list is updated.
                        if (users.size() == 0) { // delete typing
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.getMessages().remove(adapter.getCount() - 1);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setTypingUsers(users);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                }
            }
        });
    }
    // end region

    private void performLeaveConversation() {
        // Removes the current user from the participants. On success the chat list reload is
        // broadcast and the screen closes.
        showProgressDialog();

        if (conversation != null) {
            ChatService.instance.deleteChatParticipant(conversation.getId(), UserSingleton.instance.getUserId(), new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void result) {
                    hideProgressDialog();
                    sendBroadcast(ReloadData.reloadChatIntent);
                    finish();
                }

                @Override
                public void onException(Exception exception) {
                    hideProgressDialog();
                    Utils.getAlertDialog(this.getContext(), exception.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Collects the active participants whose participant type is 2 as the conversation admins.
     */
    private void sortAdminsFromConversation() {
        if (this.conversation != null) {
            if (this.conversation.getParticipants() != null) {
                conversationAdmins = new ArrayList<>();

                for (User user : this.conversation.getParticipants()) {
                    if (user.getActive() && user.getParticipantType() == 2) {
                        conversationAdmins.add(user);
                    }
                }
                checkIfConversationAdmin();
            }
        }
    }

    /**
     * The current user is an admin when their id matches one of the collected admins.
     */
    private void checkIfConversationAdmin() {
        if (conversationAdmins.size() > 0) {
            isConversationAdmin = false;
            for (User user : conversationAdmins) {
                if (user.getId().equals(UserSingleton.instance.getUserId())) {
                    isConversationAdmin = true;
                }
            }
        } else {
            isConversationAdmin = false;
        }
    }

    /**
     * Uploads attachments one at a time, in list order. The next index starts only after the
     * server answers for the current one. Entries that need no upload are skipped at once. For
     * example, with three files where index 1 is a YouTube link, index 0 waits for its response,
     * index 1 is skipped, and index 2's response clears the list.
     */
    private void initiateFileUpload(final int index, final int messageId) {

        if (index <= selectedFiles.size() - 1) {

            final Map<String, Object> data = new HashMap<String, Object>();
            data.put("id", messageId);
            data.put("type", UploadEntityTypes.messages);
            final File file = selectedFiles.get(index);
            // Entries that already have a server id, have no local file, or are links are skipped.
            // When the skipped entry is the last one, the list is cleared.
            if (file.getId() != null || file.getFile() == null || "vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                initiateFileUpload(index + 1, messageId);
                if (index + 1 == selectedFiles.size()) {
                    selectedFiles.clear();
                }
                return;
            }

            data.put("content_type", file.getMime());
            data.put("filename", file.getName());

            UploadFileModel uploadFileModel = new UploadFileModel();
            // The upload model is filled from the file, the conversation and the message id, with
            // the conversation as the destination.
            ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, conversationId, messageId, UploadDestination.CONVERSATION);
            adapter.notifyDataSetChanged();
            final boolean isImageOrVideo = FilesBean.isVideoOrImageType(file);

            final UploadFileModel finalModel = uploadFileModel;

            FileService.instance.initiateFileUpload(data, new ServiceConsumer<HashMap<String, Object>>(this) {
                @Override
                public void onPostExecute(HashMap<String, Object> result) {
                    if (!active) {
                        return;
                    }
                    // A success hands this file to the upload service, then moves on to the next
                    // index.
                    int i = index + 1;

                    callFileUploadAPI(file, result, finalModel, isImageOrVideo);

                    initiateFileUpload(i, messageId);

                    if (i == selectedFiles.size()) {
                        selectedFiles.clear();
                    }
                }

                @Override
                public void onException(Exception e) {
                    if (!active) {
                        return;
                    }
                    // A failure still moves the chain on. The model for this file is saved with an
                    // error code and ERROR status under the final-notification flag.
                    int i = index + 1;

                    initiateFileUpload(i, messageId);

                    if (i == selectedFiles.size()) {
                        selectedFiles.clear();
                    }

                    lastMessage = null;
                    String error = "I" + e.getLocalizedMessage();
                    finalModel.setErrorCode(error);
                    finalModel.setFileStatus(UploadStatus.ERROR);
                    UploadFileDao.instance.saveUploadFile(finalModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);

                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Starts ServiceFileUpload for one file using the values the server returned. The guid lets
     * filesUploadReceiver recognize the result.
     */
    private void callFileUploadAPI(File file, HashMap<String, Object> result, UploadFileModel uploadFileModel, boolean isImageOrVideo) {
        Intent intent = new Intent(getBaseContext(), ServiceFileUpload.class);
        intent.putExtra("file", file.getFile());

        // An integer file id is passed to the service and also used as the model's id. The model
        // is registered in the service's map under that id.
        if (result.get("file") != null && result.get("file") instanceof Integer) {
            Integer fileId = ((Integer) result.get("file"));
            intent.putExtra("fileId", fileId);
            uploadFileModel.setId(fileId);
            ServiceFileUpload.uploadModelsHashmap.put(uploadFileModel.getId(), uploadFileModel);
        }
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        if (result.get("url") != null) {
            intent.putExtra("url", (String) result.get("url"));
        }

        if (result.get("key") != null && result.get("key") instanceof String) {
            intent.putExtra("key", (String) result.get("key"));
        }

        intent.putExtra("guid", "chat_" + conversationId);
        intent.putExtra("uploadFileModel", uploadFileModel);
        // Only files that are neither images nor videos ask the service to send a completion
        // broadcast.
        intent.putExtra("sendBroadcast", !isImageOrVideo);
        this.startService(intent);
        imageRecyclerView.setData(null);
        imageRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
