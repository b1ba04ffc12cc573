package com.bradanix.bradanix.common;

import android.os.AsyncTask;

import com.bradanix.bradanix.session.UserSessionManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background whether the site's server can be reached, and hands the answer to the callback.
 */
public class InternetConnectionChecker extends AsyncTask<Void, Void, Boolean> {

    public interface AsyncTaskCallback {
        void onPostExecute(Boolean connectionStatus);
    }

    private final AsyncTaskCallback callback;

    public InternetConnectionChecker(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            URL url = new URL("https://" + UserSessionManager.getInstance().getSiteDomain());
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(1500);
            urlc.connect();
            // Any answer but a server error means the connection is back (as in CallbackWithRetry)
            boolean connected = urlc.getResponseCode() / 100 != 5;
            urlc.disconnect();
            return connected;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean connectionStatus) {
        callback.onPostExecute(connectionStatus);
    }
}
