/*
 * Streams one local file to a URL as the body of an HTTP PUT on a background thread and reports
 * back through OnFileUploadListener. doInBackground reads the file through the content resolver in
 * chunks of at most 25,600 bytes and publishes a percentage whenever it changes. On failure it
 * records the status code or the exception message. AsyncTask then delivers progress and the final
 * success or error to the listener on the main thread, so a listener must be set before execution.
 */
package com.bradanix.bradanix.service.FileUpload;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadFileMultipart extends AsyncTask<Void, Integer, Boolean> {
    String urlString;
    File file;
    Context context;
    OnFileUploadListener listener;
    /**
     * Stays 0 when an exception, not an HTTP status, ended the upload.
     */
    int errorStatusCode = 0;
    String errorMessage = "";

    public UploadFileMultipart(File file, String urlString, Context context, OnFileUploadListener listener) {
        this.file = file;
        this.urlString = urlString;
        this.context = context;
        this.listener = listener;
    }

    public UploadFileMultipart(File file, String urlString, Context context) {
        this(file, urlString, context, null);
    }

    public void setListener(OnFileUploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        DataOutputStream stream = null;

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.fromFile(file));

            try {
                // The total size is taken from available() before sending; it fixes the streaming
                // length and is the base for percentages.
                int availableSize = inputStream.available();
                // Bytes per percent, e.g. 1,000,000 bytes gives 10,000, so after the first
                // 25,600-byte chunk progress is 25,600 / 10,000 = 2.
                int percentByte = (availableSize / 100);
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                // Ten minutes to connect; a read timeout of 0 means waiting for the response
                // without limit.
                conn.setConnectTimeout(600000);
                conn.setReadTimeout(0);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // The body must be exactly this many bytes; otherwise the connection throws, and
                // the catch below records the message.
                conn.setFixedLengthStreamingMode(availableSize);
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Connection", "keep-alive");
                conn.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
                conn.setRequestProperty("Content-Type", "multipart/form-data;");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
                conn.setRequestProperty("Accept-Language", "en-us");

                stream = new DataOutputStream(conn.getOutputStream());

                stream.writeBytes("");

                int bufferSize = Math.min(availableSize, 25600);
                byte[] buffer = new byte[bufferSize]; // Buffer of at most 25600 bytes
                int bytesRead = inputStream.read(buffer, 0, bufferSize);

                int lastPercentage = -1;

                // Each read asks for at most the remaining available bytes, so once none remain
                // read returns 0 and the loop ends; for an empty file no chunk is sent.
                while (bytesRead > 0) {
                    stream.write(buffer, 0, bytesRead);
                    int newAvailableSize = inputStream.available();
                    // Files under 100 bytes are sent in one chunk
                    int percentage = percentByte > 0 ? (availableSize - newAvailableSize) / percentByte : 100;
                    // Publishing only on change caps progress updates at about one per percent.
                    if (lastPercentage != (percentage)) {
                        publishProgress(percentage);
                        lastPercentage = percentage;
                    }
                    bufferSize = Math.min(newAvailableSize, 25600);
                    bytesRead = inputStream.read(buffer, 0, bufferSize);
                    stream.flush();
                }

                stream.writeBytes("");

                stream.flush();
                int statusCode = conn.getResponseCode();

                // WARNING : MUST CHECK THE SERVER RESPONSE CODE
                if (HttpURLConnection.HTTP_OK != statusCode) {
                    // Only 200 counts as success; any other code, including 201 or 204, goes to
                    // onError with that code.
                    errorMessage = conn.getResponseMessage();
                    errorStatusCode = statusCode;
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
            } finally {
                // Runs on every exit from the inner try, including the returns above; a failing
                // close is caught by the outer handler.
                inputStream.close();
                if (stream != null) {
                    stream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            // Covers failures in opening the input stream and in closing resources;
            // errorStatusCode stays 0.
            e.printStackTrace();
            errorMessage = e.getMessage();
        }

        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Runs on the main thread and calls the listener without a null check.
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Resets the error state on the main thread before doInBackground runs.
        errorStatusCode = 0;
        errorMessage = "";
    }

    @Override
    protected void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        // False covers both a non-200 response and an exception; the two are told apart by
        // errorStatusCode being nonzero or 0.
        if (status) {
            listener.onUploadComplete();
        } else {
            listener.onError(errorStatusCode, errorMessage);
        }
    }
}
