/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), whose library needs an initialised
 * FirebaseApp and Google's push servers: a push message as it arrives, a bundle of data keys and the
 * "gcm.notification.*" keys of its notification part.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RemoteMessage {

    private static final String NOTIFICATION = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Keeps message_type and collapse_key among the data, unlike Firebase, which also leaves those
     * two keys out.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.startsWith("gcm.") && !key.startsWith("google.") && !key.equals("from")) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification();
            }
        }
        return null;
    }

    public class Notification {

        public String getTitle() {
            return bundle.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION + "body");
        }

        public String getTitleLocalizationKey() {
            return bundle.getString(NOTIFICATION + "title_loc_key");
        }

        public String getBodyLocalizationKey() {
            return bundle.getString(NOTIFICATION + "body_loc_key");
        }

        public String[] getBodyLocalizationArgs() {
            String args = bundle.getString(NOTIFICATION + "body_loc_args");
            if (args == null) {
                return null;
            }
            try {
                JSONArray array = new JSONArray(args);
                String[] values = new String[array.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = array.optString(i);
                }
                return values;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
