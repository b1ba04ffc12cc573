/*
 * Turns an incoming push notification into a screen change, a system notification or a broadcast,
 * depending on the action string and on whether the app is in the foreground. Entry starts at
 * handleNotification, usually with a Bundle built by createBundleFromNotification from a Firebase
 * RemoteMessage. If the notification's domain and user differ from the logged-in session and a
 * matching stored account exists, it switches or logs out that account before anything else; after
 * a switch it re-enters handleNotification once the settings request returns. Otherwise a switch
 * on the action picks a pair of handlers. The "Closed" handlers fetch the item and start its
 * activity; the "Opened" handlers broadcast refresh intents and post a notification through
 * createInAppNotification.
 */
package com.bradanix.bradanix.business;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.contacts.SupplierDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UnitDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.documents.DocumentsListActivity;
import com.bradanix.bradanix.activity.groups.GroupDetailsActivity;
import com.bradanix.bradanix.activity.handbooks.ChapterDisplayActivity;
import com.bradanix.bradanix.activity.handbooks.ExpendableChaptersActivity;
import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.activity.schedule.ScheduleInformationActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ScheduleService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.parceler.Parcels;

/**
 * Holds no per-call state; every handler works only from its Context and Bundle arguments plus
 * static session and application singletons.
 */
public class NotificationBean  {

    /**
     * Eagerly created single instance; with the private constructor below, callers reach the class
     * only through this field.
     */
    public static NotificationBean instance = new NotificationBean();

    /**
     * Channel id shared by every notification this class posts; on Android O and later
     * createInAppNotification registers the channel under this id before posting.
     */
    private static final String IN_APP_CHANNEL_ID = "channel_01";

    /**
     * Private so that no instance other than the static instance above is created.
     */
    private NotificationBean() {

    }

    /**
     * Dispatches one notification. action selects the handler, data carries its payload as string
     * extras, and isClosed chooses between opening a screen directly (true) and refreshing in
     * place plus posting a system notification (false). A null action only resets badges. Because
     * downloadTheme calls this method again with the same arguments, the account check below can
     * run twice for one notification.
     */
    public void handleNotification(final Context context, final String action, final Bundle data, final boolean isClosed) {

        // A null action returns here, before data is read, so this path works even when data is
        // null.
        if (action == null) {
            Intent homeIntent = new Intent();
            homeIntent.setAction("com.bradanix.RESET_BADGES");
            context.sendBroadcast(homeIntent);
            return;
        }

        // Stored accounts are loaded up front; they are only used by the account-switch loop
        // below.
        List<Users> users = UserDao.instance.getUsers();

        String notificationDomain = data.getString("domain");
        String notificationUser = data.getString("user");

        // Initializes the session manager when its preferences are not yet loaded, so the site
        // identifier, domain and user reads below have stored values to compare against.
        if (UserSessionManager.getInstance().preferences == null) {
            UserSessionManager.initializeManager(context);
        }

        // Badge and counter actions, such as "BadgeUpdated", skip the account check and go
        // straight to the switch, because they are not tied to one user's content.
        if (!action.contains("Badge") && !action.contains("Counter")) {

            // The notification targets a site or user other than the one currently logged in
            Boolean shouldLogOut = notificationDomain != null && notificationUser != null &&
                    UserSessionManager.getInstance().getSiteIdentifier() != null && UserSessionManager.getInstance().getUser() != null &&
                    (!UserSessionManager.getInstance().getSiteIdentifier().contains(notificationDomain) ||
                            !notificationUser.equals(""+UserSessionManager.getInstance().getUser().getId()));

            // Same test as shouldLogOut but against the site domain instead of the site
            // identifier. Example: notification domain "alpha", user "9"; session identifier
            // "alpha-site", domain "alpha.host", user id 7. Both strings contain "alpha" but "9"
            // differs from "7", so both flags become true.
            boolean shouldLogOutWithDomain = notificationDomain != null && notificationUser != null &&
                    UserSessionManager.getInstance().getSiteDomain() != null && UserSessionManager.getInstance().getUser() != null &&
                    (UserSessionManager.getInstance().getSiteDomain() != null && !UserSessionManager.getInstance().getSiteDomain().contains(notificationDomain)
                            || !notificationUser.equals(""+UserSessionManager.getInstance().getUser().getId()));

            // Both flags must be true before any stored account is considered. Any missing domain,
            // user or session value makes the flags false, and the notification is then handled
            // for the current session.
            if (shouldLogOut && shouldLogOutWithDomain) {

                // Takes the first stored account whose domain or site identifier contains the
                // notification's domain and whose user id, as text, equals the notification's
                // user; null accounts and accounts without a domain are skipped.
                for (Users otherUser: users) {
                    if (otherUser != null && otherUser.getDomain() != null) {

                        Boolean shouldSwitchUser = otherUser.getDomain().contains(notificationDomain) &&
                                notificationUser.equals("" + otherUser.getUserId());

                        Boolean shouldSwitchUserWithTab = otherUser.getSiteIdentifier().contains(notificationDomain) &&
                                notificationUser.equals("" + otherUser.getUserId());

                        // Either match is enough: one compares against the account's domain, the
                        // other against its site identifier.
                        if (shouldSwitchUser || shouldSwitchUserWithTab) {

                            // With isClosed set, the matching account becomes the session, the tab
                            // bar screen starts, and downloadTheme later re-dispatches this same
                            // notification. Otherwise the matching account is passed to
                            // logoutUser. Both branches return, so this call dispatches nothing
                            // else.
                            if (isClosed) {

                                UserSessionManager.getInstance().prepareNewUserForLoginAndLogoutOld(otherUser);

                                Intent tabBarIntent = new Intent(context, TabBarActivity.class);
                                // Starts the tab bar without a transition animation, so it appears
                                // directly behind whatever screen the re-dispatched notification
                                // opens.
                                tabBarIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                context.startActivity(tabBarIntent);
                                AppSettings.instance.getSelectedContentFilter();

                                downloadTheme(context, action, data, isClosed);

                            } else {
                                UserSessionManager.getInstance().logoutUser(otherUser);
                            }
                            // Stops after the first matching account; later entries in the list
                            // are never examined.
                            return;
                        }
                    }
                }
            }
        }

        if (data != null && action != null) {

            // "join" is routed on the presence of a "group" key. Without it, the approval handlers
            // run; with it, the join handlers run. Both join handlers read the id from "group_id",
            // not from "group". "shift_trade" and "trade_approved" reuse the schedule handlers.
            // "suppliers", "users", "units", "manuals" and "documents" always open their screen,
            // whatever isClosed is.
            switch (action) {
                case "message":
                    if (isClosed) {
                        messageAppClosed(context, data);
                    } else {
                        messageAppOpened(context, data);
                    }
                    break;
                case "news":
                    if (isClosed) {
                        newsAppClosed(context, data);
                    } else {
                        newsAppOpened(context, data);
                    }
                    break;
                case "group":
                    if (isClosed) {
                        groupAppClosed(context, data);
                    } else {
                        // In the foreground, a group notification only resets badges; no screen
                        // opens and no system notification is posted.
                        Intent homeIntent = new Intent();
                        homeIntent.setAction("com.bradanix.RESET_BADGES");
                        context.sendBroadcast(homeIntent);
                    }
                    break;
                case "join":
                    if (!data.containsKey("group")) {
                        if (isClosed) {
                            approvalAppClosed(context, data);
                        } else {
                            approvalAppOpened(context, data);
                        }
                    } else {
                        if (isClosed) {
                            joinAppClosed(context, data);
                        } else {
                            joinAppOpened(context, data);
                        }
                    }
                    break;
                case "approval":
                    if (isClosed) {
                        approvalAppClosed(context, data);
                    } else {
                        approvalAppOpened(context, data);
                    }
                    break;
                case "suppliers":
                    suppliersAppClosed(context, data);
                    break;
                case "users":
                    usersAppClosed(context, data);
                    break;
                case "units":
                    unitsAppClosed(context, data);
                    break;
                case "manuals":
                    manualsAppClosed(context, data);
                    break;
                case "documents":
                    documentsAppClosed(context, data);
                    break;
                case "event":
                    if (isClosed) {
                        eventAppClosed(context, data);
                    } else {
                        eventAppOpened(context, data);
                    }
                    break;
                case "schedule":
                    if (isClosed) {
                        shiftsAppClosed(context, data);
                    } else {
                        shiftsAppOpened(context, data);
                    }
                    break;
                case "debate":
                    if (isClosed) {
                        debatesAppClosed(context, data);
                    } else {
                        debatesAppOpened(context, data);
                    }
                    break;
                case "BadgeUpdated":
                    homescreenBadgeUpdateClosed(context, data);
                    break;
                case "shift_trade":
                    if (isClosed) {
                        shiftsAppClosed(context, data);
                    } else {
                        shiftsAppOpened(context, data);
                    }
                    break;
                case "trade_approved":
                    if (isClosed) {
                        shiftsAppClosed(context, data);
                    } else {
                        shiftsAppOpened(context, data);
                    }
                    break;
                // A settings push reloads user data in place and ignores isClosed.
                case "settings":
                    settingsNotification(context);
                    break;
                default:
                    // Unknown actions only reset badges in the foreground. With the app closed
                    // they do nothing.
                    if (!isClosed) {
                        Intent homeIntent = new Intent();
                        homeIntent.setAction("com.bradanix.RESET_BADGES");
                        context.sendBroadcast(homeIntent);
                    }
                    break;

            }
        }
    }

    /**
     * Requests site settings and calls handleNotification again with the original arguments when
     * the request succeeds or fails, so the notification that caused the account switch is still
     * delivered. The parsed settings are not used in this method.
     */
    private void downloadTheme(final Context context, final String action, final Bundle data, final boolean isClosed) {
        AuthenticationService.instance.getSettings(new ServiceConsumer<APIStandardResult>(context) {
            @Override
            public void onPostExecute(APIStandardResult result) {
                SiteSettings siteSettings = new CustomObjectMapper().convertValue(result.getData(),
                        new TypeReference<SiteSettings>() {
                        });

                NotificationBean.this.handleNotification(context, action, data, isClosed);
            }

            @Override
            public void onException(Exception exception) {
                NotificationBean.this.handleNotification(context, action, data, isClosed);
            }
        }, true);
    }

    /**
     * Replaces the session with the given stored account: clears the current user, sets the
     * account's domain, and then creates a login session from its token, token expiry (as a long)
     * and password. getTokenExpDate must be non-null because of the longValue unboxing.
     */
    private void prepareNewUserForLogin(Users users) {

        UserSessionManager.getInstance().clearUser();
        UserSessionManager.getInstance().setSiteDomain(users.getDomain());
        UserSessionManager.getInstance().createUserLoginSession(users.getToken(), users.getTokenExpDate().longValue(),
                users.getUserPassword());
    }

    /**
     * Opens the group details for the "id" extra. An id that Utils.valueOf turns into null ends
     * the call with no effect.
     */
    private void groupAppClosed(final Context context, Bundle data) {
        final Integer groupId = Utils.valueOf(data.getString("id"));

        if (groupId == null) {
            return;
        }

        // The duplicate-screen check runs only when the context is an Activity whose application
        // is MyApplication; for any other context the group is always fetched and opened.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getApplication() != null && activity.getApplication() instanceof MyApplication) {
                MyApplication app = (MyApplication) activity.getApplication();
                Activity runningActivity = app.getCurrentActivity();
                if (runningActivity != null && runningActivity instanceof GroupDetailsActivity) {
                    GroupDetailsActivity detailsActivity = (GroupDetailsActivity) runningActivity;
                    // When the group named in the notification is already on screen, only badges
                    // are reset, so no second copy of the same screen is started.
                    if (detailsActivity.getGroup() != null && detailsActivity.getGroup().getId().equals(groupId)) {
                        Intent homeIntent = new Intent();
                        homeIntent.setAction("com.bradanix.RESET_BADGES");
                        context.sendBroadcast(homeIntent);
                        return;
                    }
                }
            }
        }

        // The group arrives as generic data and is converted to a Group with the custom mapper. It
        // is then wrapped with Parcels because the details screen reads a parcel under "group".
        // getContext returns the context that was handed to the consumer.
        GroupsService.instance.getSingleGroup(groupId, new ServiceConsumer<APIResult>(context) {
            @Override
            public void onPostExecute(APIResult result) {
                Group group = new CustomObjectMapper().convertValue(result.getData(),
                        new TypeReference<Group>() {
                        });

                Intent intent = new Intent(getContext(), GroupDetailsActivity.class);
                intent.putExtra("group", Parcels.wrap(group));
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Opens the conversation named by "conversationId". When that conversation is already showing,
     * it hands off to messageAppOpened, which broadcasts a refresh instead of starting a duplicate
     * screen.
     */
    private void messageAppClosed(Context context, Bundle data) {
        Integer conversationId = Utils.valueOf(data.getString("conversationId"));

        if (conversationId == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getApplication() != null && activity.getApplication() instanceof MyApplication) {
                MyApplication app = (MyApplication) activity.getApplication();
                Activity runningActivity = app.getCurrentActivity();
                if (runningActivity != null && runningActivity instanceof ConversationActivity) {
                    ConversationActivity conversationActivity = (ConversationActivity) runningActivity;
                    if (conversationActivity.getConversation() != null && conversationActivity.getConversation().getId().equals(conversationId)) {
                        messageAppOpened(context, data);
                        return;
                    }
                }
            }
        }

        // The screen receives only the id, not a fetched conversation; "fromNotification" tells
        // ConversationActivity how it was started.
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("fromNotification", true);
        context.startActivity(intent);
    }

    /**
     * Foreground path for messages: resets badges, broadcasts MESSAGE_NOTIFICATION with the id so
     * open screens can refresh, then posts a system notification only if the user is not already
     * in that conversation.
     */
    private void messageAppOpened(Context context, Bundle data) {
        Integer conversationId = Utils.valueOf(data.getString("conversationId"));

        if (conversationId == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.bradanix.RESET_BADGES");
        context.sendBroadcast(intent);

        Intent homeIntent = new Intent("com.bradanix.MESSAGE_NOTIFICATION");
        homeIntent.putExtra("conversationId", conversationId);
        context.sendBroadcast(homeIntent);

        // Compares with the static id of the conversation being viewed. Example: viewing 12, push
        // for 12, so no notification is posted; push for 15, so a notification that opens
        // conversation 15 is posted.
        if (conversationId.intValue() != MyApplication.currentConversationId) {

            Intent messageIntent = new Intent(context, ConversationActivity.class);
            messageIntent.putExtra("conversationId", conversationId);
            messageIntent.putExtra("fromNotification", true);

            createInAppNotification(context, messageIntent, data);
        }
    }

    /**
     * Downloads user data with a null second argument; any screen or callback update is left to
     * UserSingleton.
     */
    private void settingsNotification(Context context) {
        UserSingleton.instance.downloadData(context, null);
    }

    /**
     * Opens the event with the "id" extra in the content details screen. When that content is
     * already shown, it switches to the in-place refresh of eventAppOpened instead.
     */
    private void eventAppClosed(final Context context, Bundle data) {
        final Integer eventId = Utils.valueOf(data.getString("id"));

        if (eventId == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getApplication() != null && activity.getApplication() instanceof MyApplication) {
                MyApplication app = (MyApplication) activity.getApplication();
                Activity runningActivity = app.getCurrentActivity();
                if (runningActivity != null && runningActivity instanceof ContentDetailsActivity) {
                    ContentDetailsActivity activeContent = (ContentDetailsActivity) runningActivity;
                    if (activeContent.getContent() != null && activeContent.getContent().getId().equals(eventId)) {
                        eventAppOpened(context, data);
                        return;
                    }
                }
            }
        }

        // The intent is built before the request and filled in the callback. If the fetch returns
        // null content, no screen opens.
        final Intent intent = new Intent(context, ContentDetailsActivity.class);
        intent.putExtra("fromNotification", true);

        ContentService.instance.getSingleContent(eventId, new ServiceConsumer<Content>(context) {
            @Override
            public void onPostExecute(Content content) {
                if (content != null) {
                    intent.putExtra("content", Parcels.wrap(content));
                    getContext().startActivity(intent);
                }

            }
        });
    }

    /**
     * Foreground path for events: broadcasts a published-event reload, a feed reload, a badge
     * reset and EVENT_DETAILS with the id. It then fetches the content for a notification only
     * when the event differs from MyApplication.currentEventId.
     */
    private void eventAppOpened(final Context context, final Bundle data) {
        final Integer eventId = Utils.valueOf(data.getString("id"));

        if (eventId == null) {
            return;
        }

        context.sendBroadcast(ReloadData.eventIsPublishedIntent);
        context.sendBroadcast(ReloadData.reloadFeedIntent);

        Intent intent = new Intent();
        intent.setAction("com.bradanix.RESET_BADGES");
        context.sendBroadcast(intent);

        Intent homeIntent = new Intent("com.bradanix.EVENT_DETAILS");
        homeIntent.putExtra("eventId", eventId);
        context.sendBroadcast(homeIntent);

        if (eventId.intValue() != MyApplication.currentEventId) {

            ContentService.instance.getSingleContent(eventId, new ServiceConsumer<Content>(context) {
                @Override
                public void onPostExecute(Content content) {
                    if (content != null) {
                        // The notification intent carries both the id and the full parceled
                        // content, so the details screen can show the item without fetching it
                        // again.
                        Intent messageIntent = new Intent(context, ContentDetailsActivity.class);
                        messageIntent.putExtra("contentId", eventId);
                        messageIntent.putExtra("content", Parcels.wrap(content));

                        createInAppNotification(context, messageIntent, data);
                    }
                }
            });

        }
    }

    /**
     * Same flow as eventAppClosed, applied to news items with the "id" extra: reuse the open
     * details screen when the ids match, otherwise fetch and open.
     */
    private void newsAppClosed(final Context context, Bundle data) {
        final Integer newsId = Utils.valueOf(data.getString("id"));

        if (newsId == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getApplication() != null && activity.getApplication() instanceof MyApplication) {
                MyApplication app = (MyApplication) activity.getApplication();
                Activity runningActivity = app.getCurrentActivity();
                if (runningActivity != null && runningActivity instanceof ContentDetailsActivity) {
                    ContentDetailsActivity activeContent = (ContentDetailsActivity) runningActivity;
                    if (activeContent.getContent() != null) {
                        if (activeContent.getContent().getId().equals(newsId)) {
                            newsAppOpened(context, data);
                            return;
                        }
                    }
                }
            }
        }

        final Intent intent = new Intent(context, ContentDetailsActivity.class);
        intent.putExtra("fromNotification", true);

        ContentService.instance.getSingleContent(newsId, new ServiceConsumer<Content>(context) {
            @Override
            public void onPostExecute(Content content) {
                if (content != null) {
                    intent.putExtra("content", Parcels.wrap(content));
                    getContext().startActivity(intent);
                }
            }
        });

    }

    /**
     * Foreground path for news: broadcasts the news notification intent, a feed reload, a badge
     * reset and NEWS_DETAILS with the id. Unlike events and debates it has no current-item check,
     * so a notification is posted whenever the content fetch returns non-null.
     */
    private void newsAppOpened(final Context context, final Bundle data) {
        final Integer newsId = Utils.valueOf(data.getString("id"));

        if (newsId == null) {
            return;
        }

        context.sendBroadcast(NotificationReceiver.newsNotificationIntent);
        context.sendBroadcast(ReloadData.reloadFeedIntent);

        Intent intent = new Intent();
        intent.setAction("com.bradanix.RESET_BADGES");
        context.sendBroadcast(intent);

        Intent homeIntent = new Intent("com.bradanix.NEWS_DETAILS");
        homeIntent.putExtra("newsId", newsId);
        context.sendBroadcast(homeIntent);

        ContentService.instance.getSingleContent(newsId, new ServiceConsumer<Content>(context) {
            @Override
            public void onPostExecute(Content content) {
                if (content != null) {
                    Intent messageIntent = new Intent(context, ContentDetailsActivity.class);
                    messageIntent.putExtra("contentId", newsId);
                    messageIntent.putExtra("content", Parcels.wrap(content));

                    createInAppNotification(context, messageIntent, data);

                }
            }
        });

    }

    /**
     * Shift ids come from "id" or, only when "id" is absent, from "shift_id". Example:
     * {"shift_id": "42"} gives 42, and {"id": "7", "shift_id": "42"} gives 7.
     */
    private void shiftsAppClosed(final Context context, Bundle data) {
        final Integer shiftId;
        if (data.getString("id") == null) {
            shiftId = Utils.valueOf(data.getString("shift_id"));
        } else {
            shiftId = Utils.valueOf(data.getString("id"));
        }

        if (shiftId == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getApplication() != null && activity.getApplication() instanceof MyApplication) {
                MyApplication app = (MyApplication) activity.getApplication();
                Activity runningActivity = app.getCurrentActivity();
                if (runningActivity != null && runningActivity instanceof ScheduleInformationActivity) {
                    ScheduleInformationActivity scheduleInformationActivity = (ScheduleInformationActivity) runningActivity;
                    // When that shift's screen is already showing, only the shift reload broadcast
                    // is sent; nothing new is started.
                    if (scheduleInformationActivity.getShift() != null) {
                        if (scheduleInformationActivity.getShift().getId().equals(shiftId)) {
                            context.sendBroadcast(ReloadData.reloadShiftsIntent);
                            return;
                        }
                    }
                }
            }
        }

        final Intent intent = new Intent(context, ScheduleInformationActivity.class);

        ScheduleService.instance.getSingleShift(shiftId, new ServiceConsumer<Shift>(context) {
            @Override
            public void onPostExecute(Shift result) {
                if (result != null) {
                    intent.putExtra("shift", Parcels.wrap(result));
                    getContext().startActivity(intent);
                }
            }
        });

        // The reload broadcast is sent right after the request is issued, not from the callback,
        // so shift lists refresh even when the fetch returns null.
        context.sendBroadcast(ReloadData.reloadShiftsIntent);
    }

    /**
     * Uses the same id fallback as shiftsAppClosed. It posts a notification for the fetched shift
     * only when the shift differs from MyApplication.currentShiftId, and it always sends the shift
     * reload.
     */
    private void shiftsAppOpened(final Context context, final Bundle data) {
        final Integer shiftId;
        if (data.getString("id") == null) {
            shiftId = Utils.valueOf(data.getString("shift_id"));
        } else {
            shiftId = Utils.valueOf(data.getString("id"));
        }

        if (shiftId == null) {
            return;
        }

        final Intent scheduleIntent = new Intent(context, ScheduleInformationActivity.class);


        // Example: currentShiftId 30 and a push for 30 means no fetch and no notification, but the
        // reload on the last line still runs.
        if (shiftId.intValue() != MyApplication.currentShiftId) {
            ScheduleService.instance.getSingleShift(shiftId, new ServiceConsumer<Shift>(context) {
                @Override
                public void onPostExecute(Shift result) {
                    if (result != null) {
                        scheduleIntent.putExtra("shift", Parcels.wrap(result));
                        createInAppNotification(context, scheduleIntent, data);
                    }
                }
            });
        }

        context.sendBroadcast(ReloadData.reloadShiftsIntent);
    }

    /**
     * Same flow as the news and event closed handlers, applied to debates. Here "fromNotification"
     * is added inside the callback rather than before the request, with the same result for the
     * started screen.
     */
    private void debatesAppClosed(final Context context, Bundle data) {
        final Integer debatesId = Utils.valueOf(data.getString("id"));

        if (debatesId == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getApplication() != null && activity.getApplication() instanceof MyApplication) {
                MyApplication app = (MyApplication) activity.getApplication();
                Activity runningActivity = app.getCurrentActivity();
                if (runningActivity != null && runningActivity instanceof ContentDetailsActivity) {
                    ContentDetailsActivity activeContent = (ContentDetailsActivity) runningActivity;
                    if (activeContent.getContent() != null) {
                        if (activeContent.getContent().getId().equals(debatesId)) {
                            debatesAppOpened(context, data);
                            return;
                        }
                    }
                }
            }
        }

        final Intent intent = new Intent(context, ContentDetailsActivity.class);

        ContentService.instance.getSingleContent(debatesId, new ServiceConsumer<Content>(context) {
            @Override
            public void onPostExecute(Content content) {
                if (content != null) {
                    intent.putExtra("content", Parcels.wrap(content));
                    intent.putExtra("fromNotification", true);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * The feed and debate reloads run before the id check, so a push without a valid id still
     * refreshes those lists and then returns.
     */
    private void debatesAppOpened(final Context context, final Bundle data) {
        context.sendBroadcast(ReloadData.reloadFeedIntent);
        context.sendBroadcast(ReloadData.reloadDebatesIntent);

        final Integer debateId = Utils.valueOf(data.getString("id"));

        if (debateId == null) {
            return;
        }

        Intent homeIntent = new Intent("com.bradanix.DEBATES_NOTIFICATION");
        homeIntent.putExtra("debateId", debateId);
        context.sendBroadcast(homeIntent);

        Intent intent = new Intent();
        intent.setAction("com.bradanix.RESET_BADGES");
        context.sendBroadcast(intent);

        // A notification is posted only when the debate differs from
        // MyApplication.currentDebateId, the same rule as for events.
        if (debateId.intValue() != MyApplication.currentDebateId) {
            ContentService.instance.getSingleContent(debateId, new ServiceConsumer<Content>(context) {
                @Override
                public void onPostExecute(Content content) {
                    if (content != null) {
                        Intent messageIntent = new Intent(context, ContentDetailsActivity.class);
                        messageIntent.putExtra("contentId", debateId);
                        messageIntent.putExtra("content", Parcels.wrap(content));

                        createInAppNotification(context, messageIntent, data);
                    }
                }
            });
        }
    }

    /**
     * Join request with the app closed: fetches the group from "group_id" and opens its details
     * with "isNotification" set. The groups reload is sent as soon as the request is issued.
     */
    private void joinAppClosed(Context context, Bundle data) {
        final Integer groupId = Utils.valueOf(data.getString("group_id"));

        if (groupId == null) {
            return;
        }

        final Intent intent = new Intent(context, GroupDetailsActivity.class);

        GroupsService.instance.getSingleGroup(groupId, new ServiceConsumer<APIResult>(context) {
            @Override
            public void onPostExecute(APIResult result) {
                Group group = new CustomObjectMapper().convertValue(result.getData(),
                        new TypeReference<Group>() {
                        });

                if (group != null) {
                    intent.putExtra("group", Parcels.wrap(group));
                    intent.putExtra("isNotification", true);
                    getContext().startActivity(intent);
                }
            }
        });

        context.sendBroadcast(ReloadData.reloadGroupsIntent);
    }

    /**
     * Same fetch as joinAppClosed, but the group details intent is posted as a notification
     * instead of being started. When the converted group is null, nothing is posted.
     */
    private void joinAppOpened(final Context context, final Bundle data) {
        final Integer groupId = Utils.valueOf(data.getString("group_id"));

        if (groupId == null) {
            return;
        }

        final Intent intent = new Intent(context, GroupDetailsActivity.class);

        GroupsService.instance.getSingleGroup(groupId, new ServiceConsumer<APIResult>(context) {
            @Override
            public void onPostExecute(APIResult result) {
                Group group = new CustomObjectMapper().convertValue(result.getData(),
                        new TypeReference<Group>() {
                        });

                if (group != null) {
                    intent.putExtra("group", Parcels.wrap(group));
                    intent.putExtra("isNotification", true);
                    createInAppNotification(context, intent, data);
                }
            }
        });

        context.sendBroadcast(ReloadData.reloadGroupsIntent);
    }

    /**
     * Approval with the app closed: fetches the group from "group_id" and opens its member list,
     * not its details, flagged with "isNotification".
     */
    private void approvalAppClosed(Context context, Bundle data) {
        final Integer groupId = Utils.valueOf(data.getString("group_id"));

        if (groupId == null) {
            return;
        }

        final Intent intent = new Intent(context, MembersActivity.class);

        GroupsService.instance.getSingleGroup(groupId, new ServiceConsumer<APIResult>(context) {
            @Override
            public void onPostExecute(APIResult result) {
                Group group = new CustomObjectMapper().convertValue(result.getData(),
                        new TypeReference<Group>() {
                        });

                if (group != null) {
                    intent.putExtra("group", Parcels.wrap(group));
                    intent.putExtra("isNotification", true);
                    getContext().startActivity(intent);
                }
            }
        });

        context.sendBroadcast(ReloadData.reloadGroupsIntent);
    }

    /**
     * Sets the launcher icon badge. A count that is null or not positive clears it. Example: "5"
     * shows 5, while "0", "-1" or a missing key remove the badge.
     */
    private void homescreenBadgeUpdateClosed(Context context, Bundle data) {
        final Integer badgeCount = Utils.valueOf(data.getString("badgeCount"));

        if (badgeCount != null && badgeCount > 0) {
            ShortcutBadger.applyCount(context, badgeCount);
        } else {
            ShortcutBadger.removeCount(context);
        }

    }

    /**
     * Foreground approval: no group fetch happens. A GROUPS_NOTIFICATION intent with the group id
     * is handed directly to createInAppNotification, and groups are reloaded.
     */
    private void approvalAppOpened(final Context context, Bundle data) {
        final Integer groupId = Utils.valueOf(data.getString("group_id"));

        if (groupId == null) {
            return;
        }

        Intent homeIntent = new Intent("com.bradanix.GROUPS_NOTIFICATION");
        homeIntent.putExtra("groupId", groupId);
        createInAppNotification(context, homeIntent, data);

        context.sendBroadcast(ReloadData.reloadGroupsIntent);
    }

    /**
     * Opens the documents list at the folder given by "id". This is started directly with no
     * network fetch, whether or not the app was open.
     */
    private void documentsAppClosed(final Context context, Bundle data) {
        final Integer itemId = Utils.valueOf(data.getString("id"));

        if (itemId == null) {
            return;
        }

        final Intent intent = new Intent(context, DocumentsListActivity.class);

        intent.putExtra("folderId", itemId);
        context.startActivity(intent);
    }

    private void manualsAppClosed(final Context context, Bundle data) {
        // Reads with data.get and String.valueOf, so a value stored as a non-String type is
        // converted to text before parsing. A null result from Utils.valueOf becomes 0.
        final Integer manualIdValue = Utils.valueOf(String.valueOf(data.get("manualId")));
        final Integer chapterIdValue = Utils.valueOf(String.valueOf(data.get("chapterId")));
        final int itemId = manualIdValue != null ? manualIdValue : 0;
        final int chapter_id = chapterIdValue != null ? chapterIdValue : 0;

        // A manual id of 0 means there is no manual to open.
        if (itemId == 0) {
            return;
        }

        Intent intent;

        // Example: manualId "5" with chapterId "3" opens chapter 3 of manual 5. With chapterId 0
        // it opens the expandable chapter list of manual 5.
        if (chapter_id != 0) {
            intent = new Intent(context, ChapterDisplayActivity.class);
            intent.putExtra("selectedChapterId", chapter_id);
        } else {
            intent = new Intent(context, ExpendableChaptersActivity.class);
        }

        intent.putExtra("manualId", itemId);
        context.startActivity(intent);
    }

    /**
     * Opens a user's details from the "id" extra without fetching first; the screen receives only
     * the id.
     */
    private void usersAppClosed(Context context, Bundle data) {
        final Integer userId = Utils.valueOf(data.getString("id"));

        if (userId == null) {
            return;
        }

        final Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Opens a unit's details from the "id" extra, passed as "unitId", with no fetch.
     */
    private void unitsAppClosed(Context context, Bundle data) {
        final Integer unitId = Utils.valueOf(data.getString("id"));

        if (unitId == null) {
            return;
        }

        final Intent intent = new Intent(context, UnitDetailsActivity.class);
        intent.putExtra("unitId", unitId);
        context.startActivity(intent);
    }

    /**
     * Opens a supplier's details from the "id" extra, passed as "supplierId", with no fetch.
     */
    private void suppliersAppClosed(Context context, Bundle data) {
        final Integer supplierId = Utils.valueOf(data.getString("id"));

        if (supplierId == null) {
            return;
        }

        final Intent intent = new Intent(context, SupplierDetailsActivity.class);
        intent.putExtra("supplierId", supplierId);
        context.startActivity(intent);
    }

    /**
     * Flattens a RemoteMessage into the string Bundle that handleNotification expects.
     * Data-payload pairs go in first. The notification fields are written afterwards, so a data
     * key named "title" or "body" is overwritten when a notification payload is present.
     */
    public Bundle createBundleFromNotification(RemoteMessage remoteMessage) {
        Bundle bundle = new Bundle();
        if (remoteMessage.getData() != null) {
            for (Map.Entry<String, String> data : remoteMessage.getData().entrySet()) {
                bundle.putString(data.getKey(), data.getValue());
            }
        }

        if (remoteMessage.getNotification() != null) {

            bundle.putString("body_loc_key", remoteMessage.getNotification().getBodyLocalizationKey());
            // The localization args array is stored as a Serializable; createInAppNotification
            // casts it back to String[].
            bundle.putSerializable("body_loc_args", remoteMessage.getNotification().getBodyLocalizationArgs());
            bundle.putString("title_loc_key", remoteMessage.getNotification().getTitleLocalizationKey());

            bundle.putString("body", remoteMessage.getNotification().getBody());
            bundle.putString("title", remoteMessage.getNotification().getTitle());
        }

        return bundle;
    }

    /**
     * Posts a system notification that opens activityIntent when tapped. Title and body come from
     * the localization keys when they resolve to app resources, and from the plain "title" and
     * "body" extras otherwise.
     */
    private void createInAppNotification(Context context, final Intent activityIntent,
                                         Bundle data) {

        String localizedTitleString = null;

        // A title key with no matching string resource yields null here; the fallback at the title
        // assignment below then uses the plain "title".
        if (data.getString("title_loc_key") != null) {
            localizedTitleString = getStringResourceByName(context, data.getString("title_loc_key"));
        } else {
            localizedTitleString = data.getString("title");
        }

        String localizedBodyString = null;
        // A body key is localized only when args are present. Example: key "new_message" with args
        // ["Ana"] formats the resource template with "Ana", but the same key with no args uses the
        // raw "body".
        if (data.getString("body_loc_key") != null) {
            String[] locArgs = (String[]) data.getSerializable("body_loc_args");
            if (locArgs != null && locArgs.length > 0) {
                localizedBodyString = getStringResourceWithParams(context,
                        data.getString("body_loc_key"), locArgs);
            } else {
                localizedBodyString = data.getString("body");
            }

        } else {
            localizedBodyString = data.getString("body");
        }


        String title = localizedTitleString != null ? localizedTitleString : data.getString("title");
        String message = localizedBodyString != null ? localizedBodyString : data.getString("body");

        // Set on the caller's intent, so every screen opened from one of these notifications sees
        // "fromNotification" as true.
        activityIntent.putExtra("fromNotification", true);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, IN_APP_CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(message).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification whose intent matches
        // an existing pending one replaces its extras; FLAG_ONE_SHOT lets a tap fire it only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                activityIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on. Creating a channel with an id that is already
        // registered does not change its importance, so repeating this before every post is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(IN_APP_CHANNEL_ID,
                    "Ziik notification", NotificationManager.IMPORTANCE_HIGH));
        }

        // Notification id 0 is fixed, so each new in-app notification replaces the previous one
        // rather than stacking.
        mNotificationManager.notify(0, builder.build());
    }

    /**
     * Looks up a string resource by name in this app's package. getIdentifier returns 0 for an
     * unknown name, which is turned into null so callers can fall back to raw text.
     */
    private String getStringResourceByName(Context context, String aString) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(aString, "string", packageName);
        if (resId == 0) {
            return null;
        }
        return context.getString(resId);
    }

    /**
     * Formats the named resource with the given arguments as String.format varargs. When the
     * resource is missing it returns null instead of formatting.
     */
    private String getStringResourceWithParams(Context context, String stringKey,
                                               String[] params) {
        String template = getStringResourceByName(context, stringKey);
        return template != null ? String.format(template, params) : null;
    }

}
