/* Stand-in for the Algolia Android client v3 (com.algolia.search.saas), which no registry serves:
 * Index.searchAsync POSTs {"params": "<url-encoded query>"} to <algolia.host>/1/indexes/<index>/query
 * (system property algolia.host, default https://<applicationId>-dsn.algolia.net) with the
 * X-Algolia-Application-Id / X-Algolia-API-Key headers, and hands the JSON reply (or an AlgoliaException)
 * to the CompletionHandler on the main thread. Written from the app's usage, not from Algolia's source. */
package com.algolia.search.saas;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/** One index of a Client; searchAsync runs the HTTP call on a background thread. */
public class Index {

    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 30_000;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "algolia-search");
        thread.setDaemon(true);
        return thread;
    });

    private final Client client;
    private final String indexName;

    Index(Client client, String indexName) {
        this.client = client;
        this.indexName = indexName;
    }

    /** Sends the search; completionHandler is called once, on the main thread. */
    public void searchAsync(Query query, CompletionHandler completionHandler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            JSONObject content = null;
            AlgoliaException error = null;
            try {
                content = search(query);
            } catch (AlgoliaException e) {
                error = e;
            } catch (Exception e) {
                error = new AlgoliaException(String.valueOf(e.getMessage()), e);
            }
            final JSONObject finalContent = content;
            final AlgoliaException finalError = error;
            if (completionHandler != null) {
                mainHandler.post(() -> completionHandler.requestCompleted(finalContent, finalError));
            }
        });
    }

    private JSONObject search(Query query) throws AlgoliaException {
        // This stub sends each search to the one host from getHost() and turns the first I/O
        // failure straight into an AlgoliaException, unlike the real Algolia client, which retries
        // a failed request on its fallback hosts before it reports an error.
        String url = client.getHost() + "/1/indexes/" + Query.encode(indexName) + "/query";
        HttpURLConnection connection = null;
        try {
            byte[] body = new JSONObject().put("params", query.build()).toString()
                    .getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("X-Algolia-Application-Id", client.getApplicationId());
            connection.setRequestProperty("X-Algolia-API-Key", client.getApiKey());
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }

            int status = connection.getResponseCode();
            if (status / 100 == 2) {
                return new JSONObject(readAll(connection.getInputStream()));
            }
            String text = readAll(connection.getErrorStream());
            String message = null;
            try {
                message = new JSONObject(text).optString("message", null);
            } catch (JSONException ignored) {
                // not JSON: fall back to the status line below
            }
            if (message == null || message.isEmpty()) {
                message = "HTTP " + status + (text.isEmpty() ? "" : ": " + text);
            }
            throw new AlgoliaException(message);
        } catch (IOException e) {
            throw new AlgoliaException("Request to " + url + " failed: " + e, e);
        } catch (JSONException e) {
            throw new AlgoliaException("Invalid JSON from " + url + ": " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString(StandardCharsets.UTF_8);
        }
    }
}
