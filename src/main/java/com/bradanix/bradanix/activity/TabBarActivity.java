/*
 * Runs the app's main tabbed screen: a bottom bar with an always-present menu tab and up to four
 * optional tabs (news, groups, events, chat), whose fragments and page numbers come from the
 * AppSettings tab flags. onCreate registers receivers and requests permissions. Then loadSettings
 * shows cached site settings, fetches fresh ones and hands off to loadUser, which wires tab
 * clicks, fetches badge counters and opens one realtime connection, Pusher or Socket.IO, by the
 * configured provider. Realtime events go to SocketBean or become broadcasts, and counter events
 * refresh tab, launcher and drawer badges. The activity also re-polls the site after connectivity
 * returns, swaps launcher icon aliases and prunes day-old cached files.
 */
package com.bradanix.bradanix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.iconDummies.AarchIconDummy;
import com.bradanix.bradanix.activity.iconDummies.CRElectricIconDummy;
import com.bradanix.bradanix.activity.iconDummies.DefaultIconDummy;
import com.bradanix.bradanix.activity.iconDummies.FleggaardIconDummy;
import com.bradanix.bradanix.activity.iconDummies.GigtforeningenIconDummy;
import com.bradanix.bradanix.activity.iconDummies.McDonaldsDanishIconDummy;
import com.bradanix.bradanix.activity.iconDummies.McDonaldsIconDummy;
import com.bradanix.bradanix.activity.iconDummies.OneCommunityIconDummy;
import com.bradanix.bradanix.activity.iconDummies.RoyalArenaIconDummy;
import com.bradanix.bradanix.activity.iconDummies.SevenElevenIconDummy;
import com.bradanix.bradanix.activity.menu.DeactivatedScreenActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.SocketBean;
import com.bradanix.bradanix.common.DrawerHolder;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.dao.SettingsDao;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.enums.UploadFileTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.calendar.CalendarMasterFragment;
import com.bradanix.bradanix.fragment.chat.ChatFragment;
import com.bradanix.bradanix.fragment.groups.GroupsFragment;
import com.bradanix.bradanix.fragment.menu.MenuCollectionFragment;
import com.bradanix.bradanix.fragment.news.NewsFragment;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.BadgesService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.NotificationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.AppTheme;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBarActivity extends ServiceConsumerActivity {

    /**
     * setupUI makes this INVISIBLE. loadSettings makes it visible once cached or fresh settings
     * are applied, or once the settings request fails.
     */
    View tabBar;
    ImageButton newsButton, groupsButton, eventsButton, chatButton;
    ImageButton menuButton;
    /**
     * Fixed order menu, news, groups, events, chat, built in setupUI. setTintOnButtons walks it to
     * colour the selected button dark and all others gray.
     */
    ImageButton[] buttons;
    TextView newsBadge, groupsBadge, eventsBadge, chatBadge, menuBadge;
    /**
     * Same order as buttons. resetBadges indexes it with the view id that AppSettings' screen code
     * counter map gives each counter key, and always uses index 0 for the activity counter.
     */
    TextView[] badges;
    RelativeLayout newsLayout, groupsLayout, eventsLayout, chatLayout;
    RelativeLayout menuLayout;
    /**
     * View above the content, sized to the status bar height and painted with the theme colour
     * whenever settings are applied.
     */
    View filler;
    private Socket socket;
    DrawerHolder drawerHolder;
    /**
     * Receivers of onActivityResult data: feedListener when MyApplication.newsCurrentTab is 0,
     * newsListener when it is 1. They are set through the public setters below.
     */
    GetData feedListener, newsListener;
    ShiftsReceiver shiftsReceiver;
    ResetBadgesReceiver receiver;
    ResetLocalBadgesReceiver localBadgesReceiver;
    SelectPageReceiver spReceiver;
    BroadcastReceiver networkReceiver;
    /**
     * Last counter map returned for the current account by resetBadges or resetLocalBadges. It is
     * null until the first answer arrives and is exposed through getCounters.
     */
    Map<String, Integer> counters;
    MarkAllDebatesSeenReceiver markAlSeenReceiver;
    /**
     * Number of finished counter requests since the drawer was last refreshed.
     * resetBadgesForDrawer and resetLocalBadges both increase it, and checkIfShouldRefreshDrawer
     * compares it with the stored account count.
     */
    int countDownloadedBadges = 0;
    /**
     * After onCreate this holds only the first dot-separated label of the site domain, e.g. a
     * domain of team.example.com leaves team.
     */
    String domain = "";
    /**
     * Maps each tab layout to its page index. setupListeners fills it for the menu and the active
     * tabs only, so lookups for a hidden tab return null.
     */
    Map<View, Integer> viewsScreenNumberMap = new HashMap<>();
    /**
     * Inverse of viewsScreenNumberMap, from page index to tab button. setPageTo uses it for
     * tinting and onPageSelected uses it to recognise the chat page.
     */
    Map<Integer, View> screenNumberButtonMap = new HashMap<>();
    /**
     * Per-account totals keyed by session token, summed from each account's known counters and
     * handed whole to drawerHolder.
     */
    Map<String, Integer> counterForToken = new HashMap<>();
    /**
     * Set when a reload is requested while the app is in the background. onResume then calls
     * reloadApp with the saved message instead of doing its normal work.
     */
    boolean reloadApp = false;
    /**
     * Limits the launcher icon check to the first onResume of this instance, whatever the user
     * answers in the dialog.
     */
    boolean iconsAlreadyChanged = false;
    /**
     * Toast text kept for a deferred reload so onResume can pass it back to reloadApp.
     */
    String message = "";
    /**
     * Maps page index to fragment. Index 0 is always the menu, and active tabs take the next
     * indexes in news, groups, events, chat order, e.g. with news off and the rest on, groups is
     * 1, events 2 and chat 3. setupListeners must number the tabs the same way, because click
     * handlers cast map entries to the fragment type they expect.
     */
    Map<Integer, ServiceConsumerFragment> map = new LinkedHashMap<>();
    /**
     * Non-null while a Pusher connection exists. listenToPusherSockets builds one only when this
     * is null, and onDestroy disconnects and clears it.
     */
    private Pusher pusher;
    // becomes true once the site domain answered with a 2xx response
    private boolean hasInternetConnection = false;

    /**
     * Latest per-category counts stored by resetBadges and resetLocalBadges. changeFragment reads
     * them to jump to the only category with unread items.
     */
    private int newsBadgeCounter = 0;
    private int groupsBadgeCounter = 0;
    private int eventsBadgeCounter = 0;
    private int chatBadgeCounter = 0;
    private int activityBadgeCounter = 0;

    /**
     * Counts settings applications: one for the cached settings and one for each remote answer or
     * failure. loadUser calls changeFragment only when it is exactly 1. E.g. with no cached
     * settings the first remote answer makes it 1, while cached settings followed by a remote
     * answer make it 2, so no automatic tab jump happens.
     */
    private int firstTimeLoadingCounter = 0;

    /**
     * Single background thread used by deleteFilesFromCache so that file deletion stays off the
     * main thread.
     */
    private final ExecutorService threadExecutor = Executors.newSingleThreadExecutor();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Process-wide flag that is set while this screen exists; onBackPressed clears it again.
        MyApplication.heyIAmStillInMemory = true;
        setContentView(R.layout.activity_tab_bar);

        // The screen code counter map must exist before any badge response arrives, because
        // resetBadges looks up every counter key in it.
        AppSettings.instance.createScreenCodeCountersMap();
        AppSettings.instance.loadFaqCategories();
        AppSettings.instance.getContactFilterValues();
        AppSettings.instance.setFilterValues(this);

        // setupUI binds the views that the next line and loadSettings use, so it has to run first.
        setupUI();
        filler.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());

        loadLanguages();

        loadSettings();

        // Receivers are registered with RECEIVER_NOT_EXPORTED, so only broadcasts sent from inside
        // the app reach them. Every one is unregistered in onDestroy.
        receiver = new ResetBadgesReceiver();
        registerReceiver(receiver, new IntentFilter("com.bradanix.RESET_BADGES"),
                Context.RECEIVER_NOT_EXPORTED);

        localBadgesReceiver = new ResetLocalBadgesReceiver();
        registerReceiver(localBadgesReceiver, new IntentFilter("com.bradanix.RESET_BADGES_LOCAL"),
                Context.RECEIVER_NOT_EXPORTED);

        spReceiver = new SelectPageReceiver();
        registerReceiver(spReceiver, new IntentFilter("com.bradanix.SELECT_PAGE"),
                Context.RECEIVER_NOT_EXPORTED);

        shiftsReceiver = new ShiftsReceiver();
        registerReceiver(shiftsReceiver, new IntentFilter("com.bradanix.MY_SHIFTS"),
                Context.RECEIVER_NOT_EXPORTED);

        markAlSeenReceiver = new MarkAllDebatesSeenReceiver();
        registerReceiver(markAlSeenReceiver, NotificationReceiver.markAllDebatesSeenFilter,
                Context.RECEIVER_NOT_EXPORTED);

        // Permission sets depend on API level and telephony. Up to API 29 (Q), storage write and
        // read are requested; later versions request only write. CALL_PHONE is added when the
        // device has telephony. All listed permissions are requested together under code 99 if any
        // one of them is missing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (deviceHasTelephonyFeature()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE}, 99);
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 99);
                }
            }
        } else {
            if (deviceHasTelephonyFeature()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE}, 99);
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
                }
            }
        }
        // Reduces the stored site domain to its first label, as in team.example.com giving team.
        domain = UserSessionManager.getInstance().getSiteDomain();
        String[] arr = domain.split("\\.");
        domain = arr[0];

        // From here on, connectivity changes drive the missing-internet toast and the server
        // reachability poll.
        registerNetworkChangeReceiver();

        registerNotifications();

        // Created after loadSettings has started. Its first use here comes from the drawer badge
        // refresh in onResume.
        drawerHolder = new DrawerHolder(this);

        // Cleanup of day-old cached files runs last in onCreate, and the deletion itself happens
        // on threadExecutor.
        deleteFilesFromCache();
    }

    /**
     * Fills map with new fragment instances: the menu at 0, then each tab whose AppSettings flag
     * (1 news, 2 groups, 3 events, 4 chat) is on takes the next index. It is called on both the
     * cached and the remote settings path, so each call replaces the entries at those indexes with
     * fresh fragments.
     */
    private void instantiateFragments() {
        int indexing = 0;

        map.put(indexing, new MenuCollectionFragment());

        if (AppSettings.instance.getTabActive(1)) {
            indexing += 1;
            map.put(indexing, new NewsFragment());
        }

        if (AppSettings.instance.getTabActive(2)) {
            indexing += 1;
            map.put(indexing, new GroupsFragment());
        }

        if (AppSettings.instance.getTabActive(3)) {
            indexing += 1;
            map.put(indexing, new CalendarMasterFragment());
        }


        if (AppSettings.instance.getTabActive(4)) {
            indexing += 1;
            map.put(indexing, new ChatFragment());
        }
    }

    /**
     * Fetches the language list only when a network is present and stores it in AppSettings. No
     * failure handler is given here.
     */
    private void loadLanguages() {
        if (!Utils.hasNetworkConnection(this)) {
            return;
        }
        AuthenticationService.instance.getLanguages(new ServiceConsumer<LinkedHashMap<String, String>>(this) {
            @Override
            public void onPostExecute(LinkedHashMap<String, String> data) {
                //update AppSettings
                AppSettings.instance.setLanguages(data);
            }
        });
    }

    /**
     * Listens to the platform connectivity broadcast. On a connection it clears the inherited
     * noInternetConnection flag, reloads AppSettings values, starts the reachability poll and
     * hides the toast. Without one it sets the flag and shows a persistent missing-internet toast
     * on whichever activity MyApplication reports as current, which need not be this one.
     */
    private void registerNetworkChangeReceiver() {
        networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Activity activity = ((MyApplication) MyApplication.getContext()).getCurrentActivity();
                if (Utils.hasNetworkConnection(context)) {
                    noInternetConnection = false;
                    AppSettings.instance.loadValues();
                    runCheckForInternetConnection();
                    Toaster.hideInfiniteToast(activity);
                } else {
                    noInternetConnection = true;

                    // The third toast argument is true only for this screen and the conversation
                    // screen, and false for any other current activity.
                    if (activity instanceof TabBarActivity || activity instanceof ConversationActivity) {
                        Toaster.showInfiniteToast(activity, MyApplication.getContext().getString(R.string.label_missingInternet),
                                true, true);
                    } else {
                        Toaster.showInfiniteToast(activity, MyApplication.getContext().getString(R.string.label_missingInternet),
                                false, true);
                    }
                }
            }

        };

        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Pusher is used only when the settings' broadcast provider equals pusher. A null settings
     * object, broadcast section or provider, or any other provider value, falls back to the
     * Socket.IO client.
     */
    private void listenToSockets() {
        if (AppSettings.instance.getSettings() != null && AppSettings.instance.getSettings().getBroadcast() != null) {
            if (AppSettings.instance.getSettings().getBroadcast().getProvider() != null) {
                if (AppSettings.instance.getSettings().getBroadcast().getProvider().equals("pusher")) {
                    listenToPusherSockets();
                } else {
                    listenToOldSockets();
                }
            } else {
                listenToOldSockets();
            }
        } else {
            listenToOldSockets();
        }
    }

    /**
     * Builds the Socket.IO client only while socket is null, so repeated calls from loadUser add
     * no second connection. It connects to port 6001 of the site domain over HTTPS with a fresh
     * manager and automatic reconnection. If creation throws, socket stays null and no listeners
     * are attached.
     */
    private void listenToOldSockets() {

        if (socket == null) {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = true;
            try {
                socket = IO.socket("https://" + UserSessionManager.getInstance().getSiteDomain() + ":6001", options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (socket == null) {
                return;
            }

            // Runs on every connect, reconnects included, so channel subscriptions are renewed
            // each time. Channels are named from the site identifier, e.g. identifier team and
            // user 42 give team-global and team-user-42. The user channel is built only when a
            // user is cached.
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String LOG_TAG = "SOCKET";
                    Log.d(LOG_TAG, "CONNECTED");

                    // Each subscription is sent as a subscribe event carrying an object with
                    // channel and name fields.
                    JSONObject globalObject = new JSONObject();
                    JSONObject userObject = new JSONObject();

                    String globalChannel = UserSessionManager.getInstance().getSiteIdentifier() + "-global";
                    String userChannel = "";
                    if (UserSessionManager.getInstance().getUser() != null) {
                        userChannel = UserSessionManager.getInstance().getSiteIdentifier() + "-user-" + UserSessionManager.getInstance().getUser().getId();

                    }
                    try {
                        if (!globalChannel.equals("")) {
                            globalObject.put("channel", globalChannel);
                            globalObject.put("name", "subscribe");
                        }

                        if (!userChannel.equals("")) {
                            userObject.put("channel", userChannel);
                            userObject.put("name", "subscribe");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (socket != null) {
                        // An object left without fields, such as the user object when no user is
                        // cached, is not sent.
                        if (globalObject.length() > 0) {
                            socket.emit("subscribe", globalObject);
                        }
                        if (userObject.length() > 0) {
                            socket.emit("subscribe", userObject);
                        }
                    }
                }
            }).on("App\\Events\\Broadcasts\\ContentCreatedEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentCreatedEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\ContentUpdatedEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentUpdatedEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\ContentDeletedEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentDeletedEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentDeletedEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\ContentLikeEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentLikeEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\CommentCreatedEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentCreatedEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\CommentDeletedEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentDeletedEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentDeletedEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\CommentUpdatedEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentUpdatedEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\CommentLikeEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentLikeEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\ParticipantsUpdatedEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleParticipationEvent(getBaseContext(), "App\\Events\\Broadcasts\\ParticipantsUpdatedEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\ShiftEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleShiftEvent(getBaseContext(), "App\\Events\\Broadcasts\\ShiftEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\VacationEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleShiftEvent(getBaseContext(), "App\\Events\\Broadcasts\\VacationEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\GroupEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\GroupEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\ConfirmEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ConfirmEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\GroupMemberEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleGroupContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\GroupMemberEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\NewGroupMemberEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleGroupContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\NewGroupMemberEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\SettingEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleSettingsEvent(TabBarActivity.this);
                }
            }).on("App\\Events\\Broadcasts\\FolderEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleFolderEvent(getBaseContext(), "App\\Events\\Broadcasts\\FolderEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\UnitEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleUnitEvent(getBaseContext(), "App\\Events\\Broadcasts\\UnitEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\BookmarkEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\BookmarkEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\CounterUpdatedEvent", new Emitter.Listener() {

                // A counter change refreshes both this account's tab badges and the per-account
                // totals shown in the drawer.
                @Override
                public void call(Object... args) {
                    resetBadges();
                    resetBadgesForDrawer();

                }
            }).on("App\\Events\\Broadcasts\\ContentDraftEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentDraftEvent", args);
                }
            }).on("App\\Events\\Broadcasts\\MessageEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleMessageEvent(getBaseContext(), args);
                }
            }).on("App\\Events\\Broadcasts\\MessageDeletedEvent", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleMessageDeletedEvent(getBaseContext(), args);
                }
            }).on("App\\Events\\Broadcasts\\ConversationDeletedEvent", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    SocketBean.instance.handleConversationDeletedEvent(getBaseContext(), args);
                }
            }).on("App\\Events\\Broadcasts\\UserEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {

                    SocketBean.instance.handleUserEvent(TabBarActivity.this, args);
                }
            }).on("App\\Events\\Broadcasts\\FolderEvent", new Emitter.Listener() {

                @Override
                public void call(Object... args) {

                    SocketBean.instance.handleFolderEvent(getBaseContext(), "App\\Events\\Broadcasts\\FolderEvent", args);

                }
            }).on("App\\Events\\Broadcasts\\VideoProcessingProgressEvent", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // The payload is the second argument, and a data wrapper is unwrapped when
                        // present. id and progress must arrive as Integer, or the cast throws and
                        // the catch only logs it.
                        JSONObject json = (JSONObject) args[1];
                        int id;
                        int progress;
                        if (json.has("data")) {
                            json = json.getJSONObject("data");
                        }
                        id = (int) json.get("id");
                        progress = (int) json.get("progress");

                        // Progress goes out as a global Loading broadcast carrying the videoID and
                        // progress extras.
                        Intent intent = new Intent("Loading");
                        intent.putExtra("videoID", id);
                        intent.putExtra("progress", progress);
                        getBaseContext().sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).on("App\\Events\\Broadcasts\\VideoProcessingFinishedEvent", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // Unwraps data and then owner, so id and type describe the owning content.
                        // debate, news and event trigger the matching refresh, with the id passed
                        // for both id arguments; any other type is ignored.
                        JSONObject json = (JSONObject) args[1];

                        int contentId;
                        String type;
                        if (json.has("data")) {
                            json = json.getJSONObject("data");
                        }
                        if (json.has("owner")) {
                            json = json.getJSONObject("owner");
                        }

                        contentId = (int) json.get("id");
                        type = (String) json.get("type");

                        switch (type) {
                            case "debate":
                                Utils.refreshDebate(getBaseContext(), contentId, contentId, null, true);
                                break;
                            case "news":
                                Utils.refreshNews(getBaseContext(), contentId, contentId);
                                break;
                            case "event":
                                Utils.refreshEvent(getBaseContext(), contentId, contentId);
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("App\\Events\\Broadcasts\\FileFinalizedEvent", new Emitter.Listener() {
                // The file id comes from the unwrapped payload. The owner id and type come from
                // its owner object or, when there is none, from the payload itself.
                @Override
                public void call(Object... args) {
                    try {
                        JSONObject json = null;
                        json = (JSONObject) args[1];
                        int fileId, ownerId;
                        String type;
                        if (json.has("data")) {
                            json = json.getJSONObject("data");
                        }
                        JSONObject ownerJson;
                        if (json.has("owner")) {
                            ownerJson = json.getJSONObject("owner");
                        } else {
                            ownerJson = json;
                        }

                        fileId = (int) json.get("id");
                        ownerId = (int) ownerJson.get("id");
                        type = (String) ownerJson.get("type");

                        // A tracked upload is marked DONE, and its local copy entry is dropped
                        // under a key of file name plus owner id, e.g. photo.jpg and 17 give
                        // photo.jpg17. For message uploads the entry is first moved to
                        // localFileForMessageRecycle. Saving the model is posted to the UI thread.
                        if (ServiceFileUpload.uploadModelsHashmap.get(fileId) != null) {
                            UploadFileModel uploadFileModel = ServiceFileUpload.uploadModelsHashmap.get(fileId);
                            uploadFileModel.setFileStatus(UploadStatus.DONE);
                            String hashString = uploadFileModel.getFileName() + ownerId;
                            if (ServiceFileUpload.localFilesModelHashmap.get(hashString) != null) {
                                //remove local file
                                if (type.contains(UploadFileTypes.message.toString())) {
                                    ServiceFileUpload.localFileForMessageRecycle.put(hashString, ServiceFileUpload.localFilesModelHashmap.get(hashString));
                                }
                                ServiceFileUpload.localFilesModelHashmap.remove(hashString);
                            }
                            TabBarActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION, true);
                                }
                            });
                        }
                        // Type matching uses contains, and message and comment are checked first.
                        // Those keep their own type in the local FILE_UPLOADED broadcast, while
                        // debate, event and news are all reported as content. Other types send
                        // nothing.
                        if (type.contains(UploadFileTypes.message.toString()) || type.contains(UploadFileTypes.comment.toString())) {
                            Intent intent = new Intent("com.bradanix.FILE_UPLOADED");
                            intent.putExtra("success", true);
                            intent.putExtra("type", type);
                            intent.putExtra("id", fileId);
                            intent.putExtra("typeId", ownerId);
                            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                        } else if (type.contains(UploadFileTypes.debate.toString()) || type.contains(UploadFileTypes.event.toString())
                                || type.contains(UploadFileTypes.news.toString())) {
                            Intent intent = new Intent("com.bradanix.FILE_UPLOADED");
                            intent.putExtra("success", true);
                            intent.putExtra("type", UploadFileTypes.content.toString());
                            intent.putExtra("id", fileId);
                            intent.putExtra("typeId", ownerId);
                            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Connects only when not already connected. All listeners, the connect handler
            // included, are attached before this call.
            if (!socket.connected()) {
                socket.connect();
            }
        }
    }

    /**
     * Builds the Pusher client only while pusher is null. TLS is always on, and a cluster is set
     * only when the settings give a non-empty one. The client connects, then subscribes to the
     * same global and user channel names the Socket.IO path uses.
     */
    private void listenToPusherSockets() {
        if (pusher == null) {
            PusherOptions options = new PusherOptions();
            options.setUseTLS(true);
            if (AppSettings.instance.getSettings().getBroadcast().getCluster() != null) {
                if (!AppSettings.instance.getSettings().getBroadcast().getCluster().equals("")) {
                    options.setCluster(AppSettings.instance.getSettings().getBroadcast().getCluster());
                }
            }
            if (AppSettings.instance.getSettings().getBroadcast().getKey() != null && !AppSettings.instance.getSettings().getBroadcast().getKey().equals("")) {
                pusher = new Pusher(AppSettings.instance.getSettings().getBroadcast().getKey(), options);
            } else {
                pusher = new Pusher("", options);
            }
            pusher.connect();

            String globalChannel = UserSessionManager.getInstance().getSiteIdentifier() + "-global";
            String userChannel = "";
            if (UserSessionManager.getInstance().getUser() != null) {
                userChannel = UserSessionManager.getInstance().getSiteIdentifier() + "-user-" + UserSessionManager.getInstance().getUser().getId();

            }

            Channel globalPusherChannel = pusher.subscribe(globalChannel);
            // Both channels get identical bindings, so an event arriving on either reaches the
            // same handlers.
            Channel userPusherChannel = pusher.subscribe(userChannel);


            listenToPusherEvents(globalPusherChannel);
            listenToPusherEvents(userPusherChannel);
        }
    }

    /**
     * Binds the same event names as the Socket.IO listeners. Every payload string is first turned
     * by handlePusherResponse into a two-element array shaped like Socket.IO arguments, so the
     * SocketBean handlers and the JSON code below read the JSON object at index 1.
     */
    private void listenToPusherEvents(Channel pusherChannel) {
        pusherChannel.bind("App\\Events\\Broadcasts\\ContentCreatedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {
                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentCreatedEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\ContentUpdatedEvent", new SubscriptionEventListener() {

            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentUpdatedEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\ContentDeletedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentDeletedEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentDeletedEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\ContentLikeEvent", new SubscriptionEventListener() {

            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentLikeEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });


        pusherChannel.bind("App\\Events\\Broadcasts\\CommentCreatedEvent", new SubscriptionEventListener() {

            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentCreatedEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\CommentDeletedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentDeletedEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentDeletedEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\CommentUpdatedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentUpdatedEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\CommentLikeEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\CommentLikeEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });


        pusherChannel.bind("App\\Events\\Broadcasts\\ParticipantsUpdatedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleParticipationEvent(getBaseContext(), "App\\Events\\Broadcasts\\ParticipantsUpdatedEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\ShiftEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleShiftEvent(getBaseContext(), "App\\Events\\Broadcasts\\ShiftEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\VacationEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleShiftEvent(getBaseContext(), "App\\Events\\Broadcasts\\VacationEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\GroupEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\GroupEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\ConfirmEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ConfirmEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\GroupMemberEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleGroupContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\GroupMemberEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\NewGroupMemberEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleGroupContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\NewGroupMemberEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\SettingEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleSettingsEvent(TabBarActivity.this);
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\FolderEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleFolderEvent(getBaseContext(), "App\\Events\\Broadcasts\\FolderEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\UnitEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleUnitEvent(getBaseContext(), "App\\Events\\Broadcasts\\UnitEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\BookmarkEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\BookmarkEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        // As on the socket path, a counter change refreshes the tab badges and the drawer totals.
        pusherChannel.bind("App\\Events\\Broadcasts\\CounterUpdatedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                resetBadges();
                resetBadgesForDrawer();

            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\ContentDraftEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleContentEvent(getBaseContext(), "App\\Events\\Broadcasts\\ContentDraftEvent", handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\MessageEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleMessageEvent(getBaseContext(), handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\MessageDeletedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleMessageDeletedEvent(getBaseContext(), handlePusherResponse(pusherEvent.getData()));
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\ConversationDeletedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleConversationDeletedEvent(getBaseContext(), handlePusherResponse(pusherEvent.getData()));
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\UserEvent", new SubscriptionEventListener() {

            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleUserEvent(TabBarActivity.this, handlePusherResponse(pusherEvent.getData()));
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\FolderEvent", new SubscriptionEventListener() {

            @Override
            public void onEvent(PusherEvent pusherEvent) {

                SocketBean.instance.handleFolderEvent(getBaseContext(), "App\\Events\\Broadcasts\\FolderEvent", handlePusherResponse(pusherEvent.getData()));

            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\VideoProcessingProgressEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {
                try {
                    // Index 1 is null when the event data was empty or not valid JSON. The lookups
                    // that follow then throw, and the catch only logs it.
                    JSONObject json = (JSONObject) handlePusherResponse(pusherEvent.getData())[1];
                    int id;
                    int progress;
                    if (json.has("data")) {
                        json = json.getJSONObject("data");
                    }
                    id = (int) json.get("id");
                    progress = (int) json.get("progress");

                    Intent intent = new Intent("Loading");
                    intent.putExtra("videoID", id);
                    intent.putExtra("progress", progress);
                    getBaseContext().sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        pusherChannel.bind("App\\Events\\Broadcasts\\VideoProcessingFinishedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {

                try {
                    // Same unwrapping and per-type refresh as the socket handler: data, then
                    // owner, then debate, news or event.
                    JSONObject json = (JSONObject) handlePusherResponse(pusherEvent.getData())[1];
                    int contentId;
                    String type;
                    if (json.has("data")) {
                        json = json.getJSONObject("data");
                    }
                    if (json.has("owner")) {
                        json = json.getJSONObject("owner");
                    }

                    contentId = (int) json.get("id");
                    type = (String) json.get("type");

                    switch (type) {
                        case "debate":
                            Utils.refreshDebate(getBaseContext(), contentId, contentId, null, true);
                            break;
                        case "news":
                            Utils.refreshNews(getBaseContext(), contentId, contentId);
                            break;
                        case "event":
                            Utils.refreshEvent(getBaseContext(), contentId, contentId);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pusherChannel.bind("App\\Events\\Broadcasts\\FileFinalizedEvent", new SubscriptionEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {
                // Mirrors the socket FileFinalizedEvent handler: it marks a tracked upload DONE,
                // drops or recycles its local copy entry, saves on the UI thread and broadcasts
                // FILE_UPLOADED locally.
                Object[] data = handlePusherResponse(pusherEvent.getData());
                try {
                    JSONObject json = null;
                    json = (JSONObject) data[1];
                    int fileId, ownerId;
                    String type;
                    if (json.has("data")) {
                        json = json.getJSONObject("data");
                    }
                    JSONObject ownerJson;
                    if (json.has("owner")) {
                        ownerJson = json.getJSONObject("owner");
                    } else {
                        ownerJson = json;
                    }

                    fileId = (int) json.get("id");
                    ownerId = (int) ownerJson.get("id");
                    type = (String) ownerJson.get("type");

                    if (ServiceFileUpload.uploadModelsHashmap.get(fileId) != null) {
                        UploadFileModel uploadFileModel = ServiceFileUpload.uploadModelsHashmap.get(fileId);
                        uploadFileModel.setFileStatus(UploadStatus.DONE);
                        String hashString = uploadFileModel.getFileName() + ownerId;
                        if (ServiceFileUpload.localFilesModelHashmap.get(hashString) != null) {
                            //remove local file
                            if (type.contains(UploadFileTypes.message.toString())) {
                                ServiceFileUpload.localFileForMessageRecycle.put(hashString, ServiceFileUpload.localFilesModelHashmap.get(hashString));
                            }
                            ServiceFileUpload.localFilesModelHashmap.remove(hashString);
                        }
                        TabBarActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION, true);
                            }
                        });
                    }
                    if (type.contains(UploadFileTypes.message.toString()) || type.contains(UploadFileTypes.comment.toString())) {
                        Intent intent = new Intent("com.bradanix.FILE_UPLOADED");
                        intent.putExtra("success", true);
                        intent.putExtra("type", type);
                        intent.putExtra("id", fileId);
                        intent.putExtra("typeId", ownerId);
                        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                    } else if (type.contains(UploadFileTypes.debate.toString()) || type.contains(UploadFileTypes.event.toString())
                            || type.contains(UploadFileTypes.news.toString())) {
                        Intent intent = new Intent("com.bradanix.FILE_UPLOADED");
                        intent.putExtra("success", true);
                        intent.putExtra("type", UploadFileTypes.content.toString());
                        intent.putExtra("id", fileId);
                        intent.putExtra("typeId", ownerId);
                        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Applies settings in two phases. Cached settings from SettingsDao are shown at once: theme
     * colours, tab bar, tab flags, fragments and the menu page. Then, when online, fresh settings
     * are fetched. On success they are stored in the session, AppSettings and SettingsDao before
     * the fragments are rebuilt and loadUser runs; on failure the bar is still shown and loadUser
     * runs. Offline with no cache, nothing is shown until the reachability poll calls this again.
     */
    private void loadSettings() {
        if (SettingsDao.instance.getSettings() != null) {
            // The inherited active flag stops both phases from touching views once the activity is
            // no longer active.
            if (!active)
                return;
            firstTimeLoadingCounter += 1;

            filler.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
            setStatusBarColor();
            setTintOnButtons(menuButton);
            tabBar.setVisibility(View.VISIBLE);

            // The tab flags must be computed before instantiateFragments and showHideTabs read
            // them.
            AppSettings.instance.calculateTabActiveMap();
            instantiateFragments();
            //set correct tabs as visible and enabled/disabled
            showHideTabs();
            // Shows the menu fragment at index 0 first.
            loadFragment(map.get(0), getSupportFragmentManager());
        }
        if (!Utils.hasNetworkConnection(this)) {
            return;
        }
        AuthenticationService.instance.getSettings(new ServiceConsumer<APIStandardResult>(this) {
            @Override
            public void onPostExecute(APIStandardResult result) {
                if (!active)
                    return;
                firstTimeLoadingCounter += 1;

                // Converts the generic result data into SiteSettings. The site identifier is
                // stored first because the channel names and the icon logic read it from the
                // session.
                SiteSettings siteSettings = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<SiteSettings>() {
                });
                UserSessionManager.getInstance().setSiteIdentifier(siteSettings.getSite().getIdentifier());

                AppSettings.instance.setSettings(siteSettings);
                if(siteSettings.getSite()!=null && siteSettings.getSite().getHeadline() != null){
                    UserSessionManager.getInstance().setHeadLine(siteSettings.getSite().getHeadline());
                }
                if(siteSettings.getSite() !=null && siteSettings.getSite().getName() != null){
                    UserSessionManager.getInstance().setName(siteSettings.getSite().getName());
                }
                AppSettings.instance.fillSelectedContentMap();
                // Tab visibility, theme, and the deactivation and version checks follow the new
                // settings before the settings are saved.
                showHideTabs();
                AppTheme.instance.setAppearance(siteSettings);
                checkIfSiteIsDeactivated(siteSettings);
                AppSettings.instance.checkVersioning(siteSettings, getContext(), true);

                tabBar.setVisibility(View.VISIBLE);

                filler.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
                setStatusBarColor();
                setTintOnButtons(menuButton);
                SettingsDao.instance.saveSettings(siteSettings);

                // Fragments are rebuilt from the fresh settings and the menu page is shown before
                // the user is loaded.
                instantiateFragments();
                loadFragment(map.get(0), getSupportFragmentManager());
                //continue loading the user once site settings are loaded
                loadUser();
            }

            @Override
            public void onException(Exception e) {
                if (!active)
                    return;
                firstTimeLoadingCounter += 1;

                tabBar.setVisibility(View.VISIBLE);

                //continue loading the user even if site settings failed
                loadUser();
            }
        }, false);
    }

    /**
     * Only a site status of expired opens the deactivated screen. This activity is not finished
     * and stays beneath it.
     */
    private void checkIfSiteIsDeactivated(SiteSettings siteSettings) {
        if (siteSettings.getSite().getStatus() != null && siteSettings.getSite().getStatus().equals("expired")) {
            Intent intent = new Intent(this, DeactivatedScreenActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A cached user with a non-zero id is applied at once: tab listeners, language, content
     * filter, badges, optional start tab and realtime connection. The user is then downloaded when
     * online. The same setup runs after the download only when there was no usable cached user, so
     * it happens once per call. Offline, only the policy dialog is shown.
     */
    private void loadUser() {

        //show cached version while downloading new one
        User cachedUser = UserSessionManager.getInstance().getUser();
        if (cachedUser != null && cachedUser.getId() != null && cachedUser.getId() != 0) {
            UserSingleton.instance.setUserData(cachedUser);
            if (!active)
                return;

            setupListeners();

            MyApplication.setLanguage(TabBarActivity.this, UserSingleton.instance.getLanguage());

            //need to fill edit filter before first levels are created in fragment
            AppSettings.instance.fillContentFilter(this);
            resetBadges();
            // Start-tab selection is limited to the first settings application; see
            // firstTimeLoadingCounter.
            if (firstTimeLoadingCounter == 1) {
                changeFragment();
            }
            // The provider choice reads the site settings loaded before this call. If none are
            // available, the Socket.IO client is used.
            listenToSockets();
        }
        //without internet connection only the policy dialog is shown
        if (!Utils.hasNetworkConnection(this)) {
            Utils.showPolicyDialogIfNecessary(this);
            return;
        }
        UserSingleton.instance.downloadData(this, new ServiceConsumer<com.bradanix.bradanix.model.user.User>(this) {
            @Override
            public void onPostExecute(com.bradanix.bradanix.model.user.User user) {
                if (!active)
                    return;
                // The policy dialog check follows every download outcome, success or failure.
                Utils.showPolicyDialogIfNecessary(TabBarActivity.this);
                //if there is no cached value run:
                if (cachedUser == null || cachedUser.getId() == null || cachedUser.getId() == 0) {
                    setupListeners();

                    MyApplication.setLanguage(getContext(), UserSingleton.instance.getLanguage());

                    //need to fill edit filter before first levels are created in fragment
                    AppSettings.instance.fillContentFilter(TabBarActivity.this);
                    resetBadges();
                    if (firstTimeLoadingCounter == 1) {
                        changeFragment();
                    }
                    listenToSockets();
                    // Only the no-cache path writes the downloaded user back to the database here.
                    refreshCurrentUserToDB();
                }
            }

            @Override
            public void onException(Exception e) {
                if (!active)
                    return;
                Utils.showPolicyDialogIfNecessary(TabBarActivity.this);
            }
        });
    }


    /**
     * Binds the tab views and badges. buttons and badges are built in the same menu, news, groups,
     * events, chat order, so one index addresses both. The tab bar starts invisible until settings
     * arrive.
     */
    private void setupUI() {
        tabBar = findViewById(R.id.tabBar);
        tabBar.setVisibility(View.INVISIBLE);

        newsButton = (ImageButton) findViewById(R.id.newsImage);
        groupsButton = (ImageButton) findViewById(R.id.groupsImage);
        eventsButton = (ImageButton) findViewById(R.id.eventsImage);
        chatButton = (ImageButton) findViewById(R.id.chatImage);

        menuButton = (ImageButton) findViewById(R.id.menuImage);
        buttons = new ImageButton[]{menuButton, newsButton, groupsButton, eventsButton, chatButton};
        setTintOnButtons(menuButton);

        newsBadge = (TextView) findViewById(R.id.newsBadge);
        groupsBadge = (TextView) findViewById(R.id.groupsBadge);
        eventsBadge = (TextView) findViewById(R.id.eventsBadge);
        chatBadge = (TextView) findViewById(R.id.chatBadge);
        menuBadge = (TextView) findViewById(R.id.menuBadge);

        badges = new TextView[]{menuBadge, newsBadge, groupsBadge, eventsBadge, chatBadge};

        newsLayout = (RelativeLayout) findViewById(R.id.newsTab);
        groupsLayout = (RelativeLayout) findViewById(R.id.groupsTab);
        eventsLayout = (RelativeLayout) findViewById(R.id.eventsTab);
        chatLayout = (RelativeLayout) findViewById(R.id.chatTab);
        menuLayout = (RelativeLayout) findViewById(R.id.menuTab);

        filler = findViewById(R.id.filler);
        // Makes the filler exactly as tall as the status bar reported by getStatusBarHeight.
        filler.getLayoutParams().height = getStatusBarHeight();

    }

    /**
     * Tab numbers 1 to 4 are news, groups, events and chat. Inactive tabs are both GONE and
     * disabled; active ones are visible and enabled. The menu tab is never hidden.
     */
    private void showHideTabs() {
        if (!AppSettings.instance.getTabActive(1)) {
            newsLayout.setVisibility(View.GONE);
            newsLayout.setEnabled(false);
        } else {
            newsLayout.setVisibility(View.VISIBLE);
            newsLayout.setEnabled(true);
        }
        if (!AppSettings.instance.getTabActive(2)) {
            groupsLayout.setVisibility(View.GONE);
            groupsLayout.setEnabled(false);

        } else {
            groupsLayout.setVisibility(View.VISIBLE);
            groupsLayout.setEnabled(true);
        }
        if (!AppSettings.instance.getTabActive(3)) {
            eventsLayout.setVisibility(View.GONE);
            eventsLayout.setEnabled(false);

        } else {
            eventsLayout.setVisibility(View.VISIBLE);
            eventsLayout.setEnabled(true);
        }
        if (!AppSettings.instance.getTabActive(4)) {
            chatLayout.setVisibility(View.GONE);
            chatLayout.setEnabled(false);

        } else {
            chatLayout.setVisibility(View.VISIBLE);
            chatLayout.setEnabled(true);
        }
    }


    /**
     * Reads the platform dimension status_bar_height. When it is absent, the method falls back to
     * 24 dp converted to pixels, e.g. 48 px at a density of 2.0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            // fallback height
            result = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    getResources().getDisplayMetrics());
        }
        return result;
    }


    /**
     * Numbers the tabs exactly as instantiateFragments fills map: menu 0, news 1 if active, then
     * groups, events and chat each take the next number. E.g. news off and groups and chat on
     * gives groups 1 and chat 2, matching map. Clicking the current tab scrolls its fragment to
     * the top; any other tab goes through setPageTo.
     */
    private void setupListeners() {
        int counter = 0;
        this.viewsScreenNumberMap.put(menuLayout, counter);
        this.screenNumberButtonMap.put(counter, menuButton);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu, groups, events and chat clicks reset the selected content filter to feed;
                // the news click leaves it as it is.
                AppSettings.instance.setSelectedContentFilter("feed");

                if (MyApplication.appCurrentTab == 0) {
                    ((MenuCollectionFragment) map.get(0)).scrollToTop();
                } else {
                    setPageTo(0, true);
                    ((MenuCollectionFragment) map.get(0)).setStatusBarColor();
                }
            }
        });

        if (AppSettings.instance.getTabActive(1)) {
            this.viewsScreenNumberMap.put(newsLayout, 1);
            this.screenNumberButtonMap.put(1, newsButton);
            newsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Page numbers are looked up on each click, so they follow the numbering from
                    // the latest setupListeners call.
                    if (MyApplication.appCurrentTab == viewsScreenNumberMap.get(newsLayout)) {
                        ((NewsFragment) map.get(viewsScreenNumberMap.get(newsLayout))).scrollToTop();

                    } else {
                        setPageTo(viewsScreenNumberMap.get(newsLayout), true);
                    }
                }
            });
            // Sets the running number to the news page so the next active tab follows it; without
            // news it stays 0 and groups becomes 1.
            counter = 1;
        }
        if (AppSettings.instance.getTabActive(2)) {
            counter += 1;
            this.viewsScreenNumberMap.put(groupsLayout, counter);
            this.screenNumberButtonMap.put(counter, groupsButton);
            groupsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppSettings.instance.setSelectedContentFilter("feed");

                    if (MyApplication.appCurrentTab == viewsScreenNumberMap.get(groupsLayout)) {
                        ((GroupsFragment) map.get(viewsScreenNumberMap.get(groupsLayout))).scrollToTop();
                    } else {
                        setPageTo(viewsScreenNumberMap.get(groupsLayout), true);
                    }
                }
            });
        }
        if (AppSettings.instance.getTabActive(3)) {
            counter += 1;
            this.viewsScreenNumberMap.put(eventsLayout, counter);
            this.screenNumberButtonMap.put(counter, eventsButton);
            eventsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppSettings.instance.setSelectedContentFilter("feed");

                    if (MyApplication.appCurrentTab == viewsScreenNumberMap.get(eventsLayout)) {
                        ((CalendarMasterFragment) map.get(viewsScreenNumberMap.get(eventsLayout))).scrollToTop();
                    } else {
                        setPageTo(viewsScreenNumberMap.get(eventsLayout), true);
                    }
                }
            });
        }
        if (AppSettings.instance.getTabActive(4)) {
            counter += 1;
            this.viewsScreenNumberMap.put(chatLayout, counter);
            this.screenNumberButtonMap.put(counter, chatButton);
            chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppSettings.instance.setSelectedContentFilter("feed");

                    if (MyApplication.appCurrentTab == viewsScreenNumberMap.get(chatLayout)) {
                        ((ChatFragment) map.get(viewsScreenNumberMap.get(chatLayout))).scrollToTop();

                    } else {
                        setPageTo(viewsScreenNumberMap.get(chatLayout), true);
                    }
                }
            });
        }
    }

    /**
     * Tints the page's button, replaces the shown fragment and lets onPageSelected load its data.
     * Only then is the page recorded in MyApplication.appCurrentTab, so while the page loads,
     * appCurrentTab still holds the previous page.
     */
    public void setPageTo(int page, boolean animated) {
        setTintOnButtons(screenNumberButtonMap.get(page));
        loadFragment(map.get(page), getSupportFragmentManager());
        onPageSelected(page);
        MyApplication.appCurrentTab = page;
    }

    /**
     * The selected button is tinted #37393C and all others gray. A null argument, such as a page
     * with no button, leaves every button gray.
     */
    private void setTintOnButtons(View image) {
        for (ImageButton but : buttons) {
            if (but == image) {
                but.setColorFilter(Color.parseColor("#37393C"));
            } else {
                but.setColorFilter(Color.GRAY);
            }
        }
    }

    /**
     * Fetches the current account's counters. Keys missing from AppSettings' screen code map are
     * skipped. activity always uses the menu badge and also updates the menu fragment's task
     * count; other keys use the badge at their mapped index. Positive counts show their number and
     * add to the launcher total; zero or null hides the badge. E.g. activity 2, news 3 and an
     * unmapped key 5 show 2 and 3 and give a launcher count of 5.
     */
    private void resetBadges() {
        BadgesService.instance.getCounters(new ServiceConsumer<Map<String, Integer>>(this) {
            @Override
            public void onPostExecute(Map<String, Integer> data) {
                if (!active)
                    return;
                if (data != null) {
                    counters = data;
                    int totalCount = 0;
                    for (Map.Entry<String, Integer> entry : data.entrySet()) {
                        if (!AppSettings.instance.getScreenCodeCounters().containsKey(entry.getKey())) {
                            continue;
                        }

                        int viewId = AppSettings.instance.getScreenCodeCounters().get(entry.getKey());

                        if (entry.getValue() != null && entry.getValue() > 0) {
                            if (entry.getKey().equals("activity")) {
                                // Failures here are swallowed so that a missing or not yet ready
                                // menu fragment does not stop the badge update.
                                try {
                                    ((MenuCollectionFragment) map.get(0)).setCounterTasks(entry.getValue());
                                } catch (Exception e) {

                                }
                                totalCount += entry.getValue();
                                badges[0].setText(entry.getValue().toString());
                                badges[0].setVisibility(View.VISIBLE);
                            } else {
                                totalCount += entry.getValue();
                                badges[viewId].setText(entry.getValue().toString());
                                badges[viewId].setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (entry.getKey().equals("activity")) {
                                try {
                                    ((MenuCollectionFragment) map.get(0)).setCounterTasks(entry.getValue());
                                } catch (Exception e) {

                                }
                                badges[0].setVisibility(View.GONE);
                            } else {
                                badges[viewId].setVisibility(View.GONE);
                            }
                        }
                        // The category fields take the raw value, so a zero clears a count stored
                        // by an earlier call.
                        switch (entry.getKey()) {
                            case "activity":
                                activityBadgeCounter = entry.getValue();
                                break;
                            case "news":
                                newsBadgeCounter = entry.getValue();
                                break;
                            case "groups":
                                groupsBadgeCounter = entry.getValue();
                                break;
                            case "events":
                                eventsBadgeCounter = entry.getValue();
                                break;
                            // New unread messages make the chat fragment decide what to reload,
                            // but only when the chat tab exists and is not the current tab.
                            case "messages":
                                chatBadgeCounter = entry.getValue();
                                if (chatBadgeCounter > 0 && viewsScreenNumberMap.get(chatLayout) != null) {
                                    if (MyApplication.appCurrentTab != viewsScreenNumberMap.get(chatLayout)) {
                                        ((ChatFragment) map.get(viewsScreenNumberMap.get(chatLayout))).checkWhichLoadShouldBeCalled();
                                    }
                                }
                                break;
                        }
                    }
                    // The launcher icon badge shows the summed total or is removed at zero. A
                    // RESET_DOTS broadcast follows either way.
                    if (totalCount > 0) {
                        ShortcutBadger.applyCount(getContext(), totalCount);
                    } else {
                        ShortcutBadger.removeCount(getContext());
                    }

                    Intent intent = new Intent();
                    intent.setAction("com.bradanix.RESET_DOTS");
                    sendBroadcast(intent);
                }
            }
        });
    }


    /**
     * Requests the counters of every stored account with that account's domain and token. Each
     * callback counts one finished request, so the drawer is refreshed once the count reaches the
     * number of stored accounts, e.g. after both requests for two accounts. The token callback
     * also sums each account's counters into counterForToken before checking.
     */
    private void resetBadgesForDrawer() {
        List<Users> users = UserDao.instance.getUsers();

        for (Users user : users) {
            BadgesService.instance.getCounters(user.getDomain(), user.getToken(), new ServiceConsumer<Map<String, Integer>>(this) {
                @Override
                public void onPostExecute(Map<String, Integer> data) {
                    countDownloadedBadges += 1;
                    checkIfShouldRefreshDrawer();
                }

                @Override
                public void onException(Exception e) {
                    countDownloadedBadges += 1;
                    checkIfShouldRefreshDrawer();
                }

                @Override
                public void onPostExecute(Map<String, Integer> data, String token) {
                    countDownloadedBadges += 1;
                    // The finished request is counted even when the activity is inactive, so the
                    // refresh threshold can still be reached.
                    if (!active) {
                        checkIfShouldRefreshDrawer();
                        return;
                    }
                    if (data != null) {
                        // Null and zero values add nothing, e.g. news 3, messages 0 and an
                        // unmapped 4 give a total of 3 for this token.
                        int totalCounter = 0;
                        for (Map.Entry<String, Integer> entry : data.entrySet()) {
                            //only counters known to the screen code map are summed
                            if (!AppSettings.instance.getScreenCodeCounters().containsKey(entry.getKey())) {
                                continue;
                            }
                            if (entry.getValue() != null && entry.getValue() > 0) {
                                totalCounter += entry.getValue();
                            }
                        }
                        counterForToken.put(token, totalCounter);
                        drawerHolder.setCounterForToken(counterForToken);
                        checkIfShouldRefreshDrawer();

                    }
                }
            });
        }

    }

    /**
     * Performs the same badge update as resetBadges but does not trigger the chat fragment reload
     * on new messages. Each of its callbacks also counts toward countDownloadedBadges and may
     * refresh the drawer.
     */
    private void resetLocalBadges() {
        BadgesService.instance.getCounters(new ServiceConsumer<Map<String, Integer>>(this) {
            @Override
            public void onPostExecute(Map<String, Integer> data) {
                if (!active)
                    return;
                if (data != null) {
                    counters = data;
                    int totalCount = 0;
                    for (Map.Entry<String, Integer> entry : data.entrySet()) {
                        if (!AppSettings.instance.getScreenCodeCounters().containsKey(entry.getKey())) {
                            continue;
                        }
                        int viewId = AppSettings.instance.getScreenCodeCounters().get(entry.getKey());
                        if (entry.getValue() != null && entry.getValue() > 0) {
                            if (entry.getKey().equals("activity")) {
                                try {
                                    ((MenuCollectionFragment) map.get(0)).setCounterTasks(entry.getValue());
                                } catch (Exception e) {

                                }
                                totalCount += entry.getValue();
                                badges[0].setText(entry.getValue().toString());
                                badges[0].setVisibility(View.VISIBLE);
                            } else {
                                totalCount += entry.getValue();
                                badges[viewId].setText(entry.getValue().toString());
                                badges[viewId].setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (entry.getKey().equals("activity")) {
                                try {
                                    ((MenuCollectionFragment) map.get(0)).setCounterTasks(entry.getValue());
                                } catch (Exception e) {

                                }
                                badges[0].setVisibility(View.GONE);
                            } else {
                                badges[viewId].setVisibility(View.GONE);
                            }
                        }
                        switch (entry.getKey()) {
                            case "activity":
                                activityBadgeCounter = entry.getValue();
                                break;
                            case "news":
                                newsBadgeCounter = entry.getValue();
                                break;
                            case "groups":
                                groupsBadgeCounter = entry.getValue();
                                break;
                            case "events":
                                eventsBadgeCounter = entry.getValue();
                                break;
                            case "messages":
                                chatBadgeCounter = entry.getValue();
                                break;
                        }
                    }

                    if (totalCount > 0) {
                        ShortcutBadger.applyCount(getContext(), totalCount);
                    } else {
                        ShortcutBadger.removeCount(getContext());
                    }

                    Intent intent = new Intent();
                    intent.setAction("com.bradanix.RESET_DOTS");
                    sendBroadcast(intent);

                }
                // Reached after a null response too, but not when the activity is inactive, since
                // that case returns earlier.
                countDownloadedBadges += 1;
                checkIfShouldRefreshDrawer();
            }

            @Override
            public void onException(Exception e) {
                countDownloadedBadges += 1;
                checkIfShouldRefreshDrawer();
            }

            @Override
            public void onPostExecute(Map<String, Integer> data, String token) {
                countDownloadedBadges += 1;
                if (!active) {
                    checkIfShouldRefreshDrawer();
                    return;
                }
                if (data != null) {
                    int totalCounter = 0;
                    for (Map.Entry<String, Integer> entry : data.entrySet()) {
                        //only counters known to the screen code map are summed
                        if (!AppSettings.instance.getScreenCodeCounters().containsKey(entry.getKey())) {
                            continue;
                        }
                        if (entry.getValue() != null && entry.getValue() > 0) {
                            totalCounter += entry.getValue();
                        }
                    }
                    counterForToken.put(token, totalCounter);
                    drawerHolder.setCounterForToken(counterForToken);
                    checkIfShouldRefreshDrawer();

                }
            }
        });

    }

    /**
     * Refreshes the drawer and restarts the count once finished requests reach the stored account
     * count. Using >= means surplus completions, such as those from resetLocalBadges, also trigger
     * it. With no stored accounts, any completion does.
     */
    public void checkIfShouldRefreshDrawer() {
        if (countDownloadedBadges >= UserDao.instance.getUsers().size()) {
            countDownloadedBadges = 0;
            drawerHolder.refreshDrawer();
        }
    }

    /**
     * A deferred reload takes priority and skips everything else. Otherwise badges and drawer
     * totals are refreshed on each resume, and the launcher icon is checked once per instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (reloadApp) {
            reloadApp(message);
            return;
        }

        resetBadges();
        resetBadgesForDrawer();

        if (!iconsAlreadyChanged) {
            int appIconChange = 1; //flags for setComponentEnabledSetting; 0 also means the user is asked first
            // Up to API 28 the flag 1 (DONT_KILL_APP) is used and the icon is switched without
            // asking. Newer versions pass 0, with which the platform may stop the app when a
            // component changes; this is why the dialog warns of a restart.
            if (Build.VERSION.SDK_INT <= 28) {
                appIconChange = 1; //for lower devices
            } else {
                appIconChange = 0;
            }
            final int flags = appIconChange;
            if (appIconChange == 0) {
                // The dialog appears only when the stored icon name does not contain the site
                // identifier and the user has not chosen the default icon. Either the site has its
                // own icon alias, or the stored icon is one of those aliases and changeAppIcon
                // would switch back to the default alias.
                if (!UserSessionManager.getInstance().getAppIcon().contains(UserSessionManager.getInstance().getSiteIdentifier()) && !UserSessionManager.getInstance().getDefaultIcon()) {
                    //currently selected icon is not the app icon of the logged site
                    if (UserSessionManager.getInstance().getSiteIdentifier().equals("gigtforeningen")
                            || UserSessionManager.getInstance().getSiteIdentifier().equals("seveneleven") || UserSessionManager.getInstance().getSiteIdentifier().equals("mcdonalds")
                            || UserSessionManager.getInstance().getSiteIdentifier().equals("mcdfi") || UserSessionManager.getInstance().getSiteIdentifier().contains("mcddk")
                            || UserSessionManager.getInstance().getSiteIdentifier().equals("aarch") || UserSessionManager.getInstance().getSiteIdentifier().equals("1community") || UserSessionManager.getInstance().getSiteIdentifier().equals("crelectric")
                            || UserSessionManager.getInstance().getSiteIdentifier().equals("fleggaard") || UserSessionManager.getInstance().getSiteIdentifier().equals("royalarena")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.label_iconUpdate));
                        builder.setMessage(String.format(getString(R.string.label_iconUpdateAppRestart), UserSessionManager.getInstance().getCompanyName()));
                        builder.setPositiveButton(getString(R.string.label_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The switch runs 200 ms later on a Timer thread, after
                                        // the click handler has returned.
                                        Timer timer = new Timer();
                                        TimerTask timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                changeAppIcon(flags);
                                            }
                                        };
                                        timer.schedule(timerTask, 200);
                                    }
                                });
                        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Declining stores the default-icon choice, which makes later
                                // checks skip the dialog.
                                UserSessionManager.getInstance().setDefaultIcon();
                            }
                        });
                        builder.create().show();
                    } else if (UserSessionManager.getInstance().getAppIcon().contains("gigtforeningen") || UserSessionManager.getInstance().getAppIcon().contains("seveneleven")
                            || UserSessionManager.getInstance().getAppIcon().contains("mcdonalds") || UserSessionManager.getInstance().getAppIcon().contains("mcdfi")
                            || UserSessionManager.getInstance().getAppIcon().contains("mcddk") || UserSessionManager.getInstance().getAppIcon().contains("aarch")
                            || UserSessionManager.getInstance().getAppIcon().contains("1community") || UserSessionManager.getInstance().getAppIcon().contains("crelectric")
                            || UserSessionManager.getInstance().getAppIcon().contains("fleggaard") || UserSessionManager.getInstance().getAppIcon().contains("royalarena")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.label_iconUpdate));
                        builder.setMessage(String.format(getString(R.string.label_iconUpdateAppRestart), UserSessionManager.getInstance().getCompanyName()));
                        builder.setPositiveButton(getString(R.string.label_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Timer timer = new Timer();
                                        TimerTask timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                changeAppIcon(flags);
                                            }
                                        };
                                        timer.schedule(timerTask, 200);
                                    }
                                });
                        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                UserSessionManager.getInstance().setDefaultIcon();
                            }
                        });
                        builder.create().show();
                    }
                }
            } else {
                // Older devices switch aliases immediately, with no dialog.
                changeAppIcon(flags);
            }
            // Marked done even while a dialog is still open or after it was declined.
            iconsAlreadyChanged = true;
        }
    }

    /**
     * Unregisters all six receivers from onCreate. It then disconnects and closes the socket,
     * disconnects Pusher, and clears both fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
        this.unregisterReceiver(spReceiver);
        this.unregisterReceiver(networkReceiver);
        this.unregisterReceiver(shiftsReceiver);
        this.unregisterReceiver(markAlSeenReceiver);
        this.unregisterReceiver(localBadgesReceiver);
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
     * Returns the last counter map, or null before any counter response has arrived.
     */
    public Map<String, Integer> getCounters() {
        return counters;
    }

    /**
     * Leaving with back clears the in-memory flag and resets the global current tab to the menu
     * page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.heyIAmStillInMemory = false;
        MyApplication.appCurrentTab = 0;
    }

    /**
     * Only RESULT_OK results are forwarded: to feedListener when the news screen's current tab is
     * 0, and to newsListener when it is 1. Everything else is dropped after the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (feedListener != null && MyApplication.newsCurrentTab == 0 && resultCode == RESULT_OK) {
            feedListener.onGetData(requestCode, data);
        } else if (newsListener != null && MyApplication.newsCurrentTab == 1 && resultCode == RESULT_OK) {
            newsListener.onGetData(requestCode, data);
        }
    }

    /**
     * Does nothing while a share flow is open. In the foreground it shows the message and restarts
     * this activity in a cleared task. In the background it saves the message and sets reloadApp
     * so that onResume repeats the call.
     */
    @Override
    public void reloadApp(String message) {
        if (MyApplication.shareIsOpened) {
            return;
        }
        this.message = message;
        if (!MyApplication.appInBackground) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            reloadApp = false;
            Intent intent = new Intent(this, TabBarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            reloadApp = true;
        }
    }

    public void setFeedListener(GetData listener) {
        this.feedListener = listener;
    }

    public void setNewsListener(GetData newsListener) {
        this.newsListener = newsListener;
    }


    /**
     * Callback through which fragments receive the activity results routed by onActivityResult.
     */
    public interface GetData {
        public void onGetData(int requestCode, Intent data);
    }

    /**
     * Makes the selected page's fragment load its data; for the chat page, the fragment's onResume
     * flag is raised around the call. Any exception, such as a missing fragment for the index, is
     * swallowed.
     */
    public void onPageSelected(int position) {
        ServiceConsumerFragment fragment = map.get(position);
        try {
            if (screenNumberButtonMap.get(position) == chatButton) {
                fragment.onResume = true;
                fragment.loadData(true);
                fragment.onResume = false;
            } else {
                fragment.loadData(true);
            }
        } catch (Exception e) {

        }
    }

    public void openDrawer() {
        drawerHolder.openDrawer();
    }


    /**
     * Registers for notifications with the server. Success needs no action, and failures are only
     * logged.
     */
    private void registerNotifications() {
        NotificationService.instance.registerNotifications(new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void v) {

            }

            @Override
            public void onException(Exception e) {
                Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
            }
        });
    }

    /**
     * Sends the mark-all-seen request for the given id; the result is not used.
     */
    private void markAllDebatesSeen(int id) {
        GroupsService.instance.markAllDebatesSeen(id, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void v) {

            }
        });
    }


    /**
     * Switches to the events tab only when that tab is active, since only active tabs have a page
     * number.
     */
    public class ShiftsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Integer page = viewsScreenNumberMap.get(eventsLayout);
            if (page != null) {
                TabBarActivity.this.setPageTo(page, true);
            }
        }
    }

    public class MarkAllDebatesSeenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The id extra defaults to 0 when absent and is passed on unchanged.
            int id = intent.getIntExtra("id", 0);
            markAllDebatesSeen(id);
        }
    }

    /**
     * pageNumber is an index into map, so its meaning depends on which tabs are active. A missing
     * extra reads as 0, the menu page.
     */
    public class SelectPageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bradanix.SELECT_PAGE")) {
                Bundle bundle = intent.getExtras();
                int pageNumber = bundle.getInt("pageNumber");
                setPageTo(pageNumber, false);
            }
        }
    }


    /**
     * Refreshes both this account's badges and the drawer totals.
     */
    public class ResetBadgesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            resetBadges();
            resetBadgesForDrawer();
        }
    }

    /**
     * Refreshes this account's badges through resetLocalBadges, which also counts toward the
     * drawer refresh.
     */
    public class ResetLocalBadgesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            resetLocalBadges();
        }
    }

    /**
     * Makes a blocking HTTPS request to the site domain with a 1.5 s connect timeout, so it must
     * run off the main thread. A 2xx code sets hasInternetConnection, any exception clears it, and
     * other codes leave it unchanged.
     */
    public void checkInternetConnection() {
        try {
            URL url = new URL("https://" + UserSessionManager.getInstance().getSiteDomain());
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(1500);
            urlc.connect();

            if (urlc.getResponseCode() > 199 && urlc.getResponseCode() < 300) {
                hasInternetConnection = true;
            }
        } catch (Exception e) {
            hasInternetConnection = false;
        }
    }

    /**
     * The Handler is created on the calling thread, the main one when called from the network
     * receiver, so posted work runs there. A worker thread repeats the reachability check until it
     * succeeds, posting the missing-internet toast after each failure, then posts a reload of
     * languages and settings and hides the toast. If the server was already reached earlier, the
     * loop is skipped and the reload is posted at once.
     */
    private void runCheckForInternetConnection() {
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (!hasInternetConnection) {
                    //check if there is any connection to the server
                    checkInternetConnection();
                    if (!hasInternetConnection) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                noInternetConnection = true;
                                Toaster.showInfiniteToast(TabBarActivity.this,
                                        TabBarActivity.this.getString(R.string.label_missingInternet),
                                        true, true);
                            }
                        });
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadLanguages();
                        loadSettings();
                        noInternetConnection = false;
                        Toaster.hideInfiniteToast(TabBarActivity.this);
                    }
                });
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Jumps to a tab only when exactly one category has unread items and that tab is not already
     * shown. E.g. news 4 with all others 0 opens the news page, while news 4 and chat 1 stay put.
     * Activity alone opens the menu page 0.
     */
    private void changeFragment() {
        if (newsBadgeCounter > 0 && groupsBadgeCounter == 0 && eventsBadgeCounter == 0 && chatBadgeCounter == 0 && activityBadgeCounter == 0) {
            if (MyApplication.appCurrentTab != viewsScreenNumberMap.get(newsLayout)) {
                setPageTo(viewsScreenNumberMap.get(newsLayout), true);
            }
        } else if (newsBadgeCounter == 0 && groupsBadgeCounter > 0 && eventsBadgeCounter == 0 && chatBadgeCounter == 0 && activityBadgeCounter == 0) {
            if (MyApplication.appCurrentTab != viewsScreenNumberMap.get(groupsLayout)) {
                setPageTo(viewsScreenNumberMap.get(groupsLayout), true);
            }
        } else if (newsBadgeCounter == 0 && groupsBadgeCounter == 0 && eventsBadgeCounter > 0 && chatBadgeCounter == 0 && activityBadgeCounter == 0) {
            if (MyApplication.appCurrentTab != viewsScreenNumberMap.get(eventsLayout)) {
                setPageTo(viewsScreenNumberMap.get(eventsLayout), true);
            }
        } else if (newsBadgeCounter == 0 && groupsBadgeCounter == 0 && eventsBadgeCounter == 0 && chatBadgeCounter > 0 && activityBadgeCounter == 0) {
            if (MyApplication.appCurrentTab != viewsScreenNumberMap.get(chatLayout)) {
                setPageTo(viewsScreenNumberMap.get(chatLayout), true);
            }
        } else if (newsBadgeCounter == 0 && groupsBadgeCounter == 0 && eventsBadgeCounter == 0 && chatBadgeCounter == 0 && activityBadgeCounter > 0) {
            if (MyApplication.appCurrentTab != 0) {
                setPageTo(0, true);
            }
        }
    }

    /**
     * Stores the site identifier as the current icon name and picks the alias that matches it. Two
     * identifiers share one alias, and any unlisted identifier gets the default alias.
     */
    private void changeAppIcon(int flags) {
        if (UserSessionManager.getInstance().getSiteIdentifier().equals("gigtforeningen")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, GigtforeningenIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("seveneleven")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, SevenElevenIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("mcdfi") ||
                UserSessionManager.getInstance().getSiteIdentifier().equals("mcdonalds")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, McDonaldsIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("mcddk")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, McDonaldsDanishIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("aarch")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, AarchIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("1community")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, OneCommunityIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("crelectric")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, CRElectricIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("fleggaard")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, FleggaardIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else if (UserSessionManager.getInstance().getSiteIdentifier().equals("royalarena")) {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, RoyalArenaIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        } else {
            UserSessionManager.getInstance().setAppIcon(UserSessionManager.getInstance().getSiteIdentifier());
            ComponentName componentName = new ComponentName(this, DefaultIconDummy.class);
            checkLastIconAndChange(componentName, flags);
        }
    }

    /**
     * Walks the ten alias components. For each one that is enabled or in its default state and is
     * not the target, the target is enabled before that alias is disabled. If the target is the
     * only enabled alias, nothing changes.
     */
    private void checkLastIconAndChange(ComponentName componentName, int flags) {
        PackageManager pm = getPackageManager();
        List<ComponentName> names = new ArrayList<>();
        names.add(new ComponentName(this, DefaultIconDummy.class));
        names.add(new ComponentName(this, GigtforeningenIconDummy.class));
        names.add(new ComponentName(this, SevenElevenIconDummy.class));
        names.add(new ComponentName(this, McDonaldsIconDummy.class));
        names.add(new ComponentName(this, McDonaldsDanishIconDummy.class));
        names.add(new ComponentName(this, AarchIconDummy.class));
        names.add(new ComponentName(this, OneCommunityIconDummy.class));
        names.add(new ComponentName(this, CRElectricIconDummy.class));
        names.add(new ComponentName(this, FleggaardIconDummy.class));
        names.add(new ComponentName(this, RoyalArenaIconDummy.class));
        for (ComponentName name : names) {
            //first enable the new alias, and then disable the old alias.
            if (pm.getComponentEnabledSetting(name) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || pm.getComponentEnabledSetting(name) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                if (!name.equals(componentName)) {
                    pm.setComponentEnabledSetting(componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            flags);

                    pm.setComponentEnabledSetting(name,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            flags);
                }
            }
        }
    }

    /**
     * Shapes a Pusher payload like Socket.IO arguments: index 0 holds the marker pusher_data and
     * index 1 the parsed JSONObject. Null or empty input leaves both elements null, and invalid
     * JSON leaves index 1 null after logging.
     */
    private Object[] handlePusherResponse(String json) {
        Object[] response = new Object[2];
        if (json != null && !json.equals("")) {
            response[0] = "pusher_data";
            try {
                response[1] = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Reads the session's map of cached file names to ISO timestamps and selects the entries older
     * than one day from now. E.g. a file stamped two days ago is deleted, while one stamped 12
     * hours ago stays. Deletion runs on threadExecutor. A name is dropped from the map when its
     * file is deleted or already gone; failed deletions stay for a later run.
     */
    private void deleteFilesFromCache() {
        HashMap<String, String> files = UserSessionManager.getInstance().getFileForDeletingFromCache();
        List<String> filesStrings = new ArrayList<>();
        for (Map.Entry<String, String> entry : files.entrySet()) {
            String date = entry.getValue();
            DateTime dateTime = ISODateTimeFormat.dateTime().parseDateTime(date);
            if (dateTime.isBefore(DateTime.now().minusDays(1))) {
                filesStrings.add(entry.getKey());
            }
        }
        if (filesStrings.size() > 0) {
            threadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    for (String cd : filesStrings) {
                        // File names are resolved relative to the app cache directory.
                        File file = new File(MyApplication.getContext().getCacheDir() + "/" + cd);
                        if (file.exists()) {
                            if (file.delete()) {
                                files.remove(cd);
                            }
                        } else {
                            files.remove(cd);
                        }
                    }
                    // The map is saved back after the loop, whether or not any deletion succeeded.
                    UserSessionManager.getInstance().updateFilesForDeletingFromCache(files);
                }
            });
        }
    }
}
