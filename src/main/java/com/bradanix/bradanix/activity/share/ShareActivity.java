/*
 * Takes content that another app shares through ACTION_SEND or ACTION_SEND_MULTIPLE and turns it
 * into a list of file models (video links become pseudo-files) or a text body, previewing each
 * entry in a scrolling list. The user picks a destination through ShareCategoryPickerActivity, and
 * onActivityResult stores it in the shared fields action, group, conversationId, ids and folderID.
 * The action button then either creates a group post, sends or starts a chat conversation, or
 * targets a documents folder. Each path ends in postFiles, which walks selectedFiles with a
 * callback-driven chain that asks the server for an upload slot and hands each file to
 * ServiceFileUpload. In parallel the activity loads site settings and the user, closes itself when
 * neither chat nor groups is enabled, and listens on a socket.io or Pusher channel for settings
 * events.
 */
package com.bradanix.bradanix.activity.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.business.SocketBean;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.SettingsDao;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.chat.Message;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.AppTheme;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.YouTube;
import com.fasterxml.jackson.core.type.TypeReference;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.SubscriptionEventListener;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Implements View.OnClickListener only for the destination row; the action button has its own
 * anonymous listener.
 */
public class ShareActivity extends ServiceConsumerActivity implements View.OnClickListener {

    /**
     * Destination codes matched against the picker's "category" result extra and stored in action;
     * 0 means no destination has been picked yet.
     */
    public static final int GROUPS = 10;
    public static final int CHAT = 11;
    public static final int DOCUMENTS = 12;
    Uri uri;
    TextView postTo, target;
    LinearLayout filesLayout;
    Group group;
    Button actionButton;
    RelativeLayout postToLayout;
    EditText editText;
    /**
     * Forwarded to the picker as the "isTextShare" extra; set only by handleSendText.
     */
    Boolean isTextShare = false;
    /**
     * Current destination (GROUPS, CHAT, DOCUMENTS or 0); it also selects the upload entity type
     * and destination in initiateFileUpload, so it must still be set when uploads start.
     */
    int action = 0;
    boolean hasMultipart = false;
    /**
     * A value of 0 makes sendMessage create a new conversation with the users in ids instead of
     * posting to an existing one.
     */
    int conversationId = 0;
    /**
     * Used as the content id for uploads when sharing to documents, since no entity is created
     * first.
     */
    int folderID = 0;
    /**
     * Recipient user ids, used only when conversationId is 0.
     */
    ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Only one of socket and pusher is created, depending on the broadcast provider; onDestroy
     * releases whichever exists.
     */
    private Socket socket;
    private Pusher pusher;
    int responseCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Set for the lifetime of this screen and reset in onDestroy.
        MyApplication.shareIsOpened = true;

        getSupportActionBar().hide();
        // The title starts as the select prompt and switches to the share label once
        // onActivityResult accepts a destination.
        setupRegularActionBar(getString(R.string.label_select), false);

        actionButton = (Button) findViewById(R.id.action);
        // Dimmed and disabled until a destination is picked; onActivityResult enables it and
        // clearData disables it again.
        actionButton.setAlpha(0.5f);
        actionButton.setEnabled(false);
        actionButton.setText(getString(R.string.label_post));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == 0) {
                    Utils.getAlertDialog(ShareActivity.this, getString(R.string.label_shareDestinationError));
                } else if (action == GROUPS) {
                    // group is non-null here because onActivityResult assigns group and action =
                    // GROUPS together.
                    shareFilesWithGroup(group.getId());
                } else if (action == CHAT) {
                    sendMessage(conversationId, ids);
                } else if (action == DOCUMENTS) {
                    shareFilesWithDocuments();
                }
            }
        });

        Intent intent = getIntent();
        // This local String shadows the int field action; the field is not touched here.
        String action = intent.getAction();
        String type = intent.getType();

        filesLayout = (LinearLayout) findViewById(R.id.files);

        postToLayout = (RelativeLayout) findViewById(R.id.postToLayout);
        postToLayout.setClickable(true);
        postToLayout.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.text);
        target = (TextView) findViewById(R.id.target);
        postTo = (TextView) findViewById(R.id.postTo);

        // Any MIME type containing "text" is treated as a text share, e.g. "text/plain" goes to
        // handleSendText while "image/jpeg" goes to handleSendFile.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.contains("text")) {
                handleSendText(intent);
            } else {
                handleSendFile(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            handleSendMultipleFiles(intent); // Handle multiple files being sent
        } else {
            // finish() only schedules the close, so the token check and socket setup below still
            // run for unsupported intents.
            finish();
        }

        // With an expired token the user only sees the alert, whose dismissal closes the screen;
        // otherwise settings load first and the user load follows from their callbacks.
        if (UserSessionManager.getInstance().isTokenExpired()) {
            showLoginAlert();
        } else {
            loadSettings();
        }

        // The provider is chosen from whatever settings AppSettings holds at this moment, before
        // loadSettings has returned.
        listenToSockets();
    }

    /**
     * The OK button has no listener of its own; the dismiss listener closes the screen however the
     * dialog goes away, including the back key.
     */
    private void showLoginAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.label_shareLogin)
                .setPositiveButton(getString(R.string.label_ok), null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.create().show();
    }

    /**
     * Resolves the single EXTRA_STREAM uri to a local path with getRealPathFromURI and inserts it
     * at the head of selectedFiles; an unresolved path adds nothing, but the preview is still
     * rebuilt.
     */
    private void handleSendFile(Intent intent) {
        this.uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null) {
            String realPathFromURI = getRealPathFromURI(uri);
            if (realPathFromURI != null) {
                // The parse/toString round trip yields the same path string, which then backs a
                // java.io.File.
                final Uri uriPath = Uri.parse(realPathFromURI);
                selectedFiles.add(0, createWebFile(new File(uriPath.toString())));
            }

            showFilesOnScreen();
        }
    }

    /**
     * Text containing "://" is checked for YouTube or Vimeo links, which become pseudo-file
     * entries whose source is the link and whose mime is "youtube" or "vimeo"; any other text,
     * e.g. "hello", just fills editText.
     */
    private void handleSendText(Intent intent) {
        isTextShare = true;
        final String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            if (sharedText.contains("://")) {
                if (sharedText.contains("youtube") || sharedText.contains("youtu.be")) {
                    // The success and failure callbacks both add the same entry, so the validity
                    // check only decides whether the thumbnail cache is filled at this point.
                    YouTube.instance.checkIfYoutubeUrlIsValid(sharedText, new ServiceConsumer<Void>(this) {
                        @Override
                        public void onPostExecute(Void aVoid) {
                            // Caches the thumbnail and the video keyed by the shared link;
                            // showFilesOnScreen fills the same cache again for youtube entries.
                            String thumbnailImage = YouTube.instance.extractThumbnail(sharedText);
                            VideoImagesCache.images.put(sharedText, thumbnailImage);
                            VideoImagesCache.videos.put(sharedText, sharedText);

                            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                            // The name is "video_" followed by the current epoch milliseconds, so
                            // entries added at different moments get different names.
                            file.setName("video_" + DateTime.now().getMillis());
                            file.setType("youtube");
                            file.setMime("youtube");
                            file.setSource(sharedText);

                            selectedFiles.add(0, file);
                            showFilesOnScreen();
                        }

                        @Override
                        public void onException(Exception ignored) {
                            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                            file.setName("video_" + DateTime.now().getMillis());
                            file.setType("youtube");
                            file.setMime("youtube");
                            file.setSource(sharedText);

                            selectedFiles.add(0, file);
                            showFilesOnScreen();
                        }
                    });
                } else if (sharedText.contains("vimeo")) {
                    // Either outcome adds a "vimeo" entry; the thumbnail itself is fetched later
                    // by processVimeoUrl in showFilesOnScreen.
                    VideUrlProcessor.instance.processVimeoUrlWithResponse(sharedText, null, new ServiceConsumer<Void>(this) {
                        @Override
                        public void onPostExecute(Void aVoid) {
                            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                            file.setName("video_" + DateTime.now().getMillis());
                            file.setType("vimeo");
                            file.setMime("vimeo");
                            file.setSource(sharedText);

                            selectedFiles.add(0, file);
                            showFilesOnScreen();
                        }

                        @Override
                        public void onException(Exception ignored) {
                            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                            file.setName("video_" + DateTime.now().getMillis());
                            file.setType("vimeo");
                            file.setMime("vimeo");
                            file.setSource(sharedText);

                            selectedFiles.add(0, file);
                            showFilesOnScreen();
                        }
                    });
                } else {
                    // A link to any other site is kept as plain text for the message or post body.
                    editText.setText(sharedText);
                }
            } else {
                editText.setText(sharedText);
            }
        }
    }

    /**
     * Unlike the single-file path, resolved files are appended in their shared order; the preview
     * is rebuilt even when the uri list is null.
     */
    private void handleSendMultipleFiles(Intent intent) {
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (uris != null) {
            for (Uri uri : uris) {
                String realPathFromURI = getRealPathFromURI(uri);
                if (realPathFromURI != null) {
                    Uri uriPath = Uri.parse(realPathFromURI);

                    selectedFiles.add(createWebFile(new File(uriPath.toString())));
                }
            }
        }

        showFilesOnScreen();
    }

    @Override
    public void showFilesOnScreen() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (final com.bradanix.bradanix.model.news.File file : selectedFiles) {
            View view = inflater.inflate(R.layout.share_list_item, filesLayout, false);

            RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);

            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            // Gives the preview a 16:9 box based on screen width, e.g. 1080 px wide gives 1080 * 9
            // / 16 = 607 px after integer division.
            imageLayout.getLayoutParams().height = displaymetrics.widthPixels * 9 / 16;
            imageLayout.requestLayout();

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ImageButton playVideo = (ImageButton) view.findViewById(R.id.button);
            TextView name = (TextView) view.findViewById(R.id.name);

            final String mime = file.getMime();

            // Branch order is image/, video/, youtube, vimeo, then a generic file; a null mime
            // falls through to the generic branch.
            if (mime != null && mime.startsWith("image/")) {
                // The "file:" prefix makes Glide load the local path rather than treat it as a
                // resource or remote URL.
                Glide.with(this)
                        .load("file:" + file.getFile().getPath())
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .centerInside()
                        .into(imageView);

                name.setText(file.getName());
                playVideo.setVisibility(View.GONE);
            } else if (mime != null && mime.startsWith("video/")) {
                // Falls back to the video placeholder when no frame can be extracted from the
                // local file.
                Bitmap thumbnail = FilesBean.instance.getThumbnailFromVideoUri(file.getFile().getPath());

                if (thumbnail != null) {
                    imageView.setImageBitmap(thumbnail);
                } else {
                    imageView.setImageResource(R.drawable.placeholder_video);
                }

                playVideo.setVisibility(View.VISIBLE);
                playVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plays the local file; the youtube and vimeo branches pass the link
                        // instead.
                        openFile(file.getFile().getPath(), file.getName(), mime, false);
                    }
                });

                name.setText(file.getName());
            } else if (mime != null && (mime.toLowerCase().contains("youtube"))) {
                String thumbnailImage = YouTube.instance.extractThumbnail(file.getSource());
                Glide.with(this)
                        .load(ImageUtil.authUrl(thumbnailImage))
                        .placeholder(R.drawable.placeholder_video)
                        .error(R.drawable.placeholder_video)
                        .centerInside()
                        .into(imageView);

                VideoImagesCache.images.put(file.getSource(), thumbnailImage);
                VideoImagesCache.videos.put(file.getSource(), file.getSource());

                playVideo.setVisibility(View.VISIBLE);
                playVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFile(file.getSource(), file.getName(), mime, false);
                    }
                });

                name.setText(file.getName());
            } else if (mime != null && mime.toLowerCase().contains("vimeo")) {
                // processVimeoUrl receives the ImageView and fills the thumbnail itself.
                VideUrlProcessor.instance.processVimeoUrl(file.getSource(), imageView, this);

                playVideo.setVisibility(View.VISIBLE);
                playVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFile(file.getSource(), file.getName(), mime, false);
                    }
                });

                name.setText(file.getName());
            } else {
                // Without a backing File the row is still added, showing the layout's default
                // content.
                if (file.getFile() != null) {
                    Glide.with(this)
                            .load(R.drawable.placeholder_file)
                            .into(imageView);
                    playVideo.setVisibility(View.GONE);
                    name.setText(file.getName());
                }
            }

            filesLayout.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        // Request code 0 is the only one onActivityResult acts on.
        Intent intent = new Intent(this, ShareCategoryPickerActivity.class);
        intent.putExtra("isTextShare", isTextShare);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            // Shown again first so that switching away from a documents destination brings the
            // text field back.
            editText.setVisibility(View.VISIBLE);
            if (data.getIntExtra("category", -1) == GROUPS) {
                // action and group change only when the wrapped group unwraps to a non-null value;
                // otherwise the previous selection stays.
                Group thisGroup = Parcels.unwrap(data.getParcelableExtra("group"));
                if (thisGroup != null) {
                    target.setText(getString(R.string.label_group) + ": " + thisGroup.getName());
                    group = thisGroup;
                    action = GROUPS;
                }
            } else if (data.getIntExtra("category", -1) == CHAT) {
                String thisTarget = data.getStringExtra("title");
                target.setText(thisTarget);
                conversationId = data.getIntExtra("conversationId", 0);
                ids = data.getIntegerArrayListExtra("ids");
                action = CHAT;
            } else if (data.getIntExtra("category", -1) == DOCUMENTS) {
                String thisTarget = data.getStringExtra("title");
                target.setText(thisTarget);
                folderID = data.getIntExtra("folderID", 0);
                action = DOCUMENTS;
                // INVISIBLE keeps the field's space in the layout; typed text is not sent for
                // documents.
                editText.setVisibility(View.INVISIBLE);
            }

            postTo.setText(getString(R.string.label_publish_to));

            setupRegularActionBar(getString(R.string.label_share), false);
            actionButton.setAlpha(1.0f);
            actionButton.setEnabled(true);
        }
    }

    /**
     * Returns the screen to its no-destination state and drops the group and chat targets; called
     * from reloadApp when chat or groups settings change.
     */
    private void clearData() {
        setupRegularActionBar(getString(R.string.label_select), false);
        actionButton.setAlpha(0.5f);
        actionButton.setEnabled(false);
        postTo.setText(getString(R.string.label_share));

        group = null;
        conversationId = 0;
        ids = new ArrayList<>();
        target.setText("");
    }

    /**
     * No parent entity is created for documents: files upload straight into folderID, and nothing
     * happens when there are no files.
     */
    private void shareFilesWithDocuments() {
        if (selectedFiles.size() > 0) {
            showProgressDialog();
            postFiles(folderID);
        }
    }

    /**
     * Creates a group post whose body is the typed text plus any video links, published now, then
     * uploads the remaining files against the new content id.
     */
    private void shareFilesWithGroup(int groupId) {
        showProgressDialog();

        Map<String, Object> parameters = new HashMap<>();
        if (editText.getText() != null && !editText.getText().toString().equals("")) {
            parameters.put("body", editText.getText().toString());
        }
        parameters.put("group", groupId);

        Map<String, Object> publishTime = new HashMap<>();
        // The server takes seconds, e.g. 12345678 ms becomes 12345.
        long nowInSeconds = DateTime.now().getMillis() / 1000;
        publishTime.put("publish_on", nowInSeconds);
        parameters.put("publish", publishTime);

        // Each video link is appended on its own line, e.g. body "hi" plus one YouTube entry
        // becomes "hi\n" followed by the link; with no typed text the first link becomes the body.
        for (com.bradanix.bradanix.model.news.File file : selectedFiles) {
            if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                if (parameters.get("body") != null && !parameters.get("body").equals("")) {
                    parameters.put("body", parameters.get("body") + "\n" + file.getSource());
                } else {
                    parameters.put("body", file.getSource());
                }
            }
        }

        ContentService.instance.createContent(parameters, new ServiceConsumer<Content>(this) {
            @Override
            public void onPostExecute(Content response) {
                if (!active) {
                    return;
                }
                // Upload files
                postFiles(response.getId());
                hideProgressDialog();
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Wraps a local file in the model, taking the name from the file and the mime from FileService
     * using the file's path.
     */
    private com.bradanix.bradanix.model.news.File createWebFile(File file) {
        com.bradanix.bradanix.model.news.File returned = new com.bradanix.bradanix.model.news.File();
        returned.setFile(file);
        returned.setName(file.getName());
        String mime = FileService.instance.getMimeType(Uri.parse(file.getPath()), this);
        returned.setMime(mime);
        return returned;
    }

    /**
     * On success stores and applies the fetched settings; on failure falls back to cached settings
     * only when none are in memory and the cache has modules. Either way the screen closes unless
     * chat or groups is enabled, and otherwise loadUser follows.
     */
    private void loadSettings() {
        AuthenticationService.instance.getSettings(new ServiceConsumer<APIStandardResult>(this) {

            @Override
            public void onPostExecute(APIStandardResult response) {
                if (!active) {
                    return;
                }
                // Jackson maps the untyped response data onto SiteSettings through the anonymous
                // TypeReference.
                SiteSettings settings = new CustomObjectMapper().convertValue(response.getData(), new TypeReference<SiteSettings>() {
                });
                AppSettings.instance.setSettings(settings);
                AppTheme.instance.setAppearance(settings);
                AppSettings.instance.checkVersioning(settings, getContext(), false);
                setStatusBarColor();

                if (!AppSettings.instance.hasChat() && !AppSettings.instance.hasGroups()) {
                    Toast.makeText(getContext(), getString(R.string.label_shareForbidden), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                loadUser();
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                // Settings already held in AppSettings take priority over the cached copy.
                SiteSettings cachedSettings = SettingsDao.instance.getSettings();

                if (cachedSettings != null && cachedSettings.getModules() != null) {
                    if (AppSettings.instance.getSettings() == null) {
                        AppSettings.instance.setSettings(cachedSettings);
                    }
                }

                if (!AppSettings.instance.hasChat() && !AppSettings.instance.hasGroups()) {
                    Toast.makeText(getContext(), getString(R.string.label_shareForbidden), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                if (!AppSettings.instance.hasChat() && !AppSettings.instance.hasGroups()) {
                    Toast.makeText(getContext(), getString(R.string.label_shareForbidden), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                loadUser();
            }
        }, false);
    }

    private void loadUser() {
        // Both outcomes show the policy dialog when needed; only success also applies the user's
        // language.
        UserSingleton.instance.downloadData(this, new ServiceConsumer<User>(this) {

            @Override
            public void onPostExecute(User response) {
                if (!active) {
                    return;
                }

                Utils.showPolicyDialogIfNecessary(ShareActivity.this);

                MyApplication.setLanguage(getContext(), UserSingleton.instance.getLanguage());
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }

                Utils.showPolicyDialogIfNecessary(ShareActivity.this);
            }
        });
    }

    /**
     * Sends the typed text plus any video links as one chat message, either into an existing
     * conversation or by creating one with the given recipients, then uploads the remaining files
     * against the returned message id.
     */
    public void sendMessage(int conversationId, ArrayList<Integer> userIds) {
        final Map<String, Object> parameters = new HashMap<>();
        if (editText.getText() != null && !editText.getText().toString().equals("")) {
            parameters.put("message", editText.getText().toString());
        }

        for (com.bradanix.bradanix.model.news.File file : selectedFiles) {
            if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                // Same link-appending rule as the group body, using the "message" key.
                if (parameters.get("message") != null && !parameters.get("message").equals("")) {
                    parameters.put("message", parameters.get("message") + "\n" + file.getSource());
                } else {
                    parameters.put("message", file.getSource());
                }
            }
        }

        showProgressDialog();

        if (conversationId != 0) {
            ChatService.instance.sendMessage(conversationId, parameters, new ServiceConsumer<Message>(this) {
                @Override
                public void onPostExecute(Message response) {
                    // Broadcast before the uploads start so chat screens reload.
                    sendBroadcast(ReloadData.reloadChatIntent);
                    if (response != null) {
                        postFiles(response.getId());
                    }
                }

                @Override
                public void onException(Exception e) {
                    hideProgressDialog();
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                }
            });
        } else {
            // Recipients are sent only when creating a conversation; an existing conversation is
            // addressed by its id alone.
            parameters.put("recipients", userIds);
            ChatService.instance.createConversation(parameters, new ServiceConsumer<Message>(this) {
                @Override
                public void onPostExecute(Message response) {
                    sendBroadcast(ReloadData.reloadChatIntent);
                    if (response != null) {
                        postFiles(response.getId());
                    }
                }

                @Override
                public void onException(Exception e) {
                    hideProgressDialog();
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Post attached media
     */
    private void postFiles(Integer contentId) {
        // With files, the upload chain starts at index 0 and the screen closes at once; without
        // files only the progress dialog is dismissed and the screen stays open.
        if (selectedFiles != null && selectedFiles.size() > 0) {
            initiateFileUpload(0, contentId);
            finish();
        } else {
            hideProgressDialog();
        }
    }

    private void listenToSockets() {
        // Uses Pusher only when every level of the broadcast settings is present and the provider
        // is "pusher"; any missing level falls back to socket.io.
        if (AppSettings.instance.getSettings() != null &&
                AppSettings.instance.getSettings().getBroadcast() != null &&
                AppSettings.instance.getSettings().getBroadcast().getProvider() != null &&
                AppSettings.instance.getSettings().getBroadcast().getProvider().equals("pusher")) {
            listenToPusherSockets();
        } else {
            listenToOldSockets();
        }
    }

    @Override
    public void reloadApp(String body) {
        Intent intent = new Intent(NotificationReceiver.finishIntent);

        if (body.contains(getString(R.string.label_chat)) || body.contains(getString(R.string.label_groups))) {
            intent.putExtra("closeSharePicker", true);
            clearData();
        }
        sendBroadcast(intent);

        if (MyApplication.appInBackground) {
            finish();
        } else {
            Toast.makeText(this, body, Toast.LENGTH_LONG).show();

            AuthenticationService.instance.getSettings(new ServiceConsumer<APIStandardResult>(this) {

                @Override
                public void onPostExecute(APIStandardResult response) {
                    // The refreshed settings are only stored; unlike loadSettings no theme,
                    // version or module check is applied here.
                    SiteSettings settings = new CustomObjectMapper().convertValue(response.getData(), new TypeReference<SiteSettings>() {
                    });
                    AppSettings.instance.setSettings(settings);
                }

            }, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the flag set in onCreate.
        MyApplication.shareIsOpened = false;

        if (socket != null) {
            socket.disconnect();
            socket.close();
            socket = null;
        }
        if (pusher != null) {
            pusher.disconnect();
            pusher = null;
        }
    }

    /**
     * Recursive chain over selectedFiles: video links are skipped, and each real file asks
     * FileService for an upload slot, whose response goes to callFileUploadAPI before the next
     * index is tried. For [image, youtube, pdf], index 0 requests, its callback skips index 1 and
     * requests index 2, and index 2's callback reaches 3 == size and clears the list.
     */
    private void initiateFileUpload(final int index, final int contentId) {
        if (index <= selectedFiles.size() - 1) {
            final com.bradanix.bradanix.model.news.File file = selectedFiles.get(index);

            if ("vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                // Do not upload as files
                initiateFileUpload(index + 1, contentId);
                // When the last entry is a video link no callback follows, so the list is cleared
                // here, e.g. [image, youtube] clears at index 1 because 1 + 1 == 2.
                if (index + 1 == selectedFiles.size()) {
                    selectedFiles.clear();
                }
            } else {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("id", contentId);
                // The server is told the file's mime and name along with the parent id.
                parameters.put("content_type", file.getMime());
                parameters.put("filename", file.getName());

                UploadEntityTypes type = null;
                UploadDestination destination = null;

                // The destination picked earlier decides the entity type; with action 0 the type
                // is left out and the upload model is not pre-filled.
                if (action == CHAT) {
                    type = UploadEntityTypes.messages;
                    destination = UploadDestination.CONVERSATION;
                } else if (action == DOCUMENTS) {
                    type = UploadEntityTypes.folders;
                    destination = UploadDestination.DOCUMENT;
                } else if (action == GROUPS) {
                    type = UploadEntityTypes.contents;
                    destination = UploadDestination.GROUP;
                }

                if (type != null) {
                    parameters.put("type", type);
                }

                final UploadFileModel uploadFileModel = new UploadFileModel();
                if (destination != null) {
                    // Fills the upload model from the file, parent id and destination so it can be
                    // saved and tracked.
                    ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, contentId, destination);
                }

                FileService.instance.initiateFileUpload(parameters, new ServiceConsumer<HashMap<String, Object>>(this) {
                    @Override
                    public void onPostExecute(HashMap<String, Object> response) {
                        // the screen has finished (postFiles) once the first file is asked for: the service uploads
                        callFileUploadAPI(file.getFile(), response, uploadFileModel);

                        int nextIndex = index + 1;
                        initiateFileUpload(nextIndex, contentId);
                        if (nextIndex == selectedFiles.size()) {
                            selectedFiles.clear();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // When active is false this callback returns before recording the failure
                        // or moving on to the next file.
                        if (!active) {
                            return;
                        }
                        hideProgressDialog();

                        String error = "I" + e.getLocalizedMessage();
                        // Failed files are stored with ERROR status and the final-notification
                        // flag, and the chain continues so one failure does not stop the rest.
                        uploadFileModel.setErrorCode(error);
                        uploadFileModel.setFileStatus(UploadStatus.ERROR);
                        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);

                        int nextIndex = index + 1;
                        initiateFileUpload(nextIndex, contentId);
                        if (nextIndex == selectedFiles.size()) {
                            selectedFiles.clear();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the ServiceFileUpload intent from the slot response: the local file, the server file
     * id, upload url, headers and key when present, plus the upload model. The model is saved with
     * the notification flag before the service starts.
     */
    private void callFileUploadAPI(File file, HashMap<String, Object> responseMap, UploadFileModel uploadFileModel) {
        Intent intent = new Intent(getBaseContext(), ServiceFileUpload.class);
        intent.putExtra("file", file);

        if (responseMap.get("file") != null && responseMap.get("file") instanceof Integer) {
            Integer fileId = (Integer) responseMap.get("file");
            intent.putExtra("fileId", fileId);
            // The server file id becomes the model id before it is saved, so the stored record and
            // the service share the same id.
            uploadFileModel.setId(fileId);
        }

        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        if (responseMap.get("url") != null) {
            intent.putExtra("url", (String) responseMap.get("url"));
        }
        if (responseMap.get("headers") != null && responseMap.get("headers") instanceof HashMap) {
            // The raw header map is wrapped with Parcels so it can travel in the intent.
            intent.putExtra("headers", Parcels.wrap((HashMap) responseMap.get("headers")));
        }
        if (responseMap.get("file") != null && responseMap.get("file") instanceof Integer) {
            intent.putExtra("fileId", (Integer) responseMap.get("file"));
        }
        if (responseMap.get("key") != null && responseMap.get("key") instanceof String) {
            intent.putExtra("key", (String) responseMap.get("key"));
        }
        intent.putExtra("uploadFileModel", uploadFileModel);

        startService(intent);
    }

    /**
     * Opens a socket.io connection to the site domain on a fixed port, forcing a new connection
     * with reconnection on. On connect it subscribes to "<first label>-global", e.g. a site domain
     * whose first label is acme subscribes to "acme-global", while the label test gets the
     * "bradanix-" prefix.
     */
    private void listenToOldSockets() {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = true;

        final String domain = UserSessionManager.getInstance().getSiteDomain().split("\\.")[0];

        try {
            // If the socket cannot be built it stays null and the check below returns without
            // listeners.
            socket = IO.socket("https://" + UserSessionManager.getInstance().getSiteDomain() + ":6001", options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (socket == null) {
            return;
        }

        socket.on("connect", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                JSONObject object = new JSONObject();
                String subDomain = domain.equals("test") ? "bradanix-" : "";
                try {
                    object.put("channel", subDomain + domain + "-global");
                    object.put("name", "subscribe");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                socket.emit("subscribe", object);
            }

        }).on("App\\Events\\Broadcasts\\SettingEvent", new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                // Settings change events are delegated to SocketBean with this activity.
                SocketBean.instance.handleSettingsEvent(ShareActivity.this);
            }

        });

        // Connects only when not already connected.
        if (!socket.connected()) {
            socket.connect();
        }
    }

    private void listenToPusherSockets() {
        // Builds the client once over TLS, sets the cluster only when one is configured, and
        // subscribes both a site-wide channel and a per-user channel to the same settings event.
        if (pusher == null) {
            PusherOptions options = new PusherOptions();
            options.setUseTLS(true);

            if (AppSettings.instance.getSettings().getBroadcast().getCluster() != null
                    && !AppSettings.instance.getSettings().getBroadcast().getCluster().equals("")) {
                options.setCluster(AppSettings.instance.getSettings().getBroadcast().getCluster());
            }

            if (AppSettings.instance.getSettings().getBroadcast().getKey() != null
                    && !AppSettings.instance.getSettings().getBroadcast().getKey().equals("")) {
                pusher = new Pusher(AppSettings.instance.getSettings().getBroadcast().getKey(), options);
            } else {
                pusher = new Pusher("", options);
            }

            // Channel names come from the site identifier, e.g. identifier acme and user id 7 give
            // "acme-global" and "acme-user-7".
            String globalChannelName = UserSessionManager.getInstance().getSiteIdentifier() + "-global";
            String userChannelName = (UserSessionManager.getInstance().getUser() != null ? UserSessionManager.getInstance().getSiteIdentifier() + "-user-" + UserSessionManager.getInstance().getUser().getId() : "");
            Channel channelAppearance = pusher.subscribe(globalChannelName);
            Channel userChannel = pusher.subscribe(userChannelName);

            listenToPusherEvents(channelAppearance);
            listenToPusherEvents(userChannel);
        }
    }

    private void listenToPusherEvents(Channel channelAppearance) {
        // Binds the settings event on whichever channel is passed; the same handler serves both
        // the global and the user channel.
        channelAppearance.bind("App\\Events\\Broadcasts\\SettingEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {
                SocketBean.instance.handleSettingsEvent(ShareActivity.this);
            }
        });
    }
}
