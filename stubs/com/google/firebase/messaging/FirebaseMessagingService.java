/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), whose library needs an initialised
 * FirebaseApp and Google's push servers: the service a push message is handed to.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * This stub never calls onMessageReceived or onNewToken, unlike Firebase, which calls them on each
 * push or new token.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
