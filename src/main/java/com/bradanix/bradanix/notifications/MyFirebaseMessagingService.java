/*
 * Receives push messages and new device tokens from Firebase Cloud Messaging. onMessageReceived
 * turns each message into a Bundle through NotificationBean, then either passes it to
 * handleNotification for in-app handling or, when it carries a displayable title and body, shows
 * it through sendNotification. A new token is sent to the server through NotificationService only
 * while the session already holds a non-empty token. A static counter shared by all instances of
 * the service gives each shown notification its own ID.
 */
package com.bradanix.bradanix.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.DomainActivity;
import com.bradanix.bradanix.business.NotificationBean;
import com.bradanix.bradanix.service.NotificationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase cloud messaging service AKA handles push notifications
 *
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    //region Members
    private static int currentNotificationID = 0;
    /**
     * Reassigned on every sendNotification call, so these only ever hold the latest manager and
     * builder.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    //endregion

    //region Firebase implementation
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {
            // Registration is skipped while there is no stored session token; any exception from
            // the lookup or the call is swallowed, so a token change never crashes the service.
            if (UserSessionManager.getInstance().getToken() != null && !UserSessionManager.getInstance().getToken().equals("")) {
                sendRegistrationToServer(s);
            }
        }catch (Exception ex){}
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle bundle = NotificationBean.instance.createBundleFromNotification(remoteMessage);
        // The null checks come first so contains is never called on a null type; for example a
        // type of "BadgeUpdate", or a data-only message with no notification payload, goes to
        // handleNotification instead of being shown.
        if (bundle == null || bundle.getString("type") == null || bundle.getString("type").contains("Badge") || bundle.getString("type").contains("Counter") || remoteMessage.getNotification() == null)
            handleNotification(remoteMessage);
        else {
            // A notification payload missing either its title or its body is dropped without
            // anything being shown.
            if (remoteMessage.getNotification().getTitle() != null && remoteMessage.getNotification().getBody() != null) {

                // Stays empty when the data has no conversationId, which is then compared against
                // the open conversation below.
                String conversationID = "";

                if (remoteMessage.getData().containsKey("conversationId"))
                    conversationID =remoteMessage.getData().get("conversationId");

                sendNotification(bundle, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), conversationID);
            }
        }
    }

    /**
     * Shows the notifications to the user, unless the conversation is currently open
     * @param notification Notification data
     * @param conversationID conversation id
     * */
    private void sendNotification(Bundle notification, String title, String content, String conversationID) {

        // The open conversation ID is turned into a string before comparing, so a message with
        // conversationId "42" is not shown while conversation 42 is open.
        if (conversationID.equals(MyApplication.currentConversationId + ""))
            return;

        Intent intent = new Intent(this, DomainActivity.class);
        intent.putExtras(notification);

        // The request code is the ID the notification gets after the increment below, so each
        // notification normally keeps its own PendingIntent and extras instead of overwriting an
        // earlier one's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, currentNotificationID + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this, "channel_01");

        // Android keeps an existing channel's importance, lights and vibration settings, so
        // changing them here does not alter a channel already created on the device.
        NotificationChannel notificationChannel = new NotificationChannel("channel_01", "Ziik notification", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.enableLights(true);
        notificationChannel.setBypassDnd(true);
        notificationChannel.setShowBadge(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setDescription("Ziik notification");

        notificationManager.createNotificationChannel(notificationChannel);

        notificationBuilder.setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId("channel_01")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(3);

        Notification buildedNotification = notificationBuilder.build();

        // IDs start at 1 and are reset to 0 just before reaching Integer.MAX_VALUE, so the counter
        // never overflows.
        currentNotificationID++;
        if (currentNotificationID == Integer.MAX_VALUE - 1)
            currentNotificationID = 0;

        notificationManager.notify(currentNotificationID, buildedNotification);

    }

    /**
     * Checks the type of notification to split the app behaviour
     * */
    public void handleNotification(RemoteMessage remoteMessage) {

        // Builds the bundle again from the message; a null bundle means the message is ignored.
        Bundle bundle = NotificationBean.instance.createBundleFromNotification(remoteMessage);
        if (bundle == null)
            return;
        NotificationBean.instance.handleNotification(this, bundle.getString("type"), bundle, false);
    }

    /**
     * Sends token Registration to server
     * @param token device token recived from firebase
     */
    private void sendRegistrationToServer(String token) {

        // The callback does nothing, so the outcome of the registration call is not acted on.
        NotificationService.instance.registerNotifications(new ServiceConsumer<Void>(getApplicationContext()) {
            @Override
            public void onPostExecute(Void r) {

            }
        }, token);
    }
    //endregion
}
