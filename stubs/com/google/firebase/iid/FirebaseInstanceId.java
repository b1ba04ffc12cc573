/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), which needs an initialised FirebaseApp and
 * Google's servers: this device's push token, the same that FirebaseMessaging hands out.
 */
package com.google.firebase.iid;

import com.google.firebase.messaging.PushToken;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return PushToken.get();
    }
}
