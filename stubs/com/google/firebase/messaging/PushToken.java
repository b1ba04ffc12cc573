/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), whose library needs an initialised
 * FirebaseApp (the google-services configuration the first commit lacks) and Google's push servers: this
 * device's push token, made once per process, that FirebaseMessaging and FirebaseInstanceId hand out.
 */
package com.google.firebase.messaging;

import java.util.UUID;

public final class PushToken {

    private static final String TOKEN = "device-" + UUID.randomUUID();

    private PushToken() {
    }

    public static String get() {
        return TOKEN;
    }
}
