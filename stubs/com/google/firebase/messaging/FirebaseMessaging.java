/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), whose library needs an initialised
 * FirebaseApp (the google-services configuration the first commit lacks) and Google's push servers: hands
 * out this device's push token.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(PushToken.get());
    }
}
