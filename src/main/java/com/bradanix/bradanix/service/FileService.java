/*
 * Wraps the app's file endpoints: downloads into the public Downloads directory or the app cache,
 * deletes files attached to comments, groups, FAQ topics and supplier events, and starts uploads.
 * Each public method enqueues one Retrofit call and reports back through the given
 * ServiceConsumer, with onPostExecute for success and onException or APIClient.failureMessage for
 * failure. A download goes from the response through a new thread, a check that the target stays
 * inside its directory, writeResponseBodyToDisk, and registration with the media scanner or
 * DownloadManager, then back to the UI thread. The only shared state is the singleton and the
 * constant channel and notification ids, so download notifications all reuse one slot.
 */
package com.bradanix.bradanix.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.session.UserSessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class FileService {
    public enum VideoFileUploadDestination {
        CHAT,
        DEBATES,
        NEWS,
        CALENDAR,
        FAQ,
        COMENTS,
        SUPPLIER
    }

    /**
     * Eagerly created single instance; with the private constructor below it is the only
     * FileService, and since its fields are constants it carries no per-call state.
     */
    public static FileService instance = new FileService();
    private FileService() {
    }

    /**
     * Kick off download of file
     * @param url URL within our infrastructure of file to be downloaded
     * @param fileName File name to give to downloaded file
     * @param consumer Where to direct result
     */
    public void downloadFile(final String url, final String fileName, final ServiceConsumer<File> consumer) {
        // Plain downloads go to the public Downloads directory and are left for the user to
        // manage.
        boolean temporaryDownload = false;
        downloadFile(url, fileName, temporaryDownload, consumer);
    }

    /**
     * Kick off download of file into the cache directory
     * @param url URL within our infrastructure of file to be downloaded
     * @param fileName File name to give to downloaded file
     * @param consumer
     */
    public void downloadTemporaryFile(final String url, final String fileName, final ServiceConsumer<File> consumer) {
        // Cache downloads are recorded for later clearing; see the temporaryDownload branch in the
        // full overload.
        boolean temporaryDownload = true;
        downloadFile(url, fileName, temporaryDownload, consumer);
    }

    /**
     * Kick off download of file
     * @param url URL within our infrastructure of file to be downloaded
     * @param fileName File name to give to downloaded file
     * @param temporaryDownload true to store in cache and have code to clear out at suitable interval;
     *                          false to store in Downloads directory and let user manage it
     * @param consumer
     */
    public void downloadFile(final String url, final String fileName, final boolean temporaryDownload, final ServiceConsumer<File> consumer) {
        // The URL is used as given, so it must be one the API client can reach.
        Call<ResponseBody> call = APIClient.get(true).downloadFileWithDynamicUrlSync(url);
        call.enqueue(new CallbackWithRetry<ResponseBody>() {
            @Override
            public void onFinalResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Only exactly 200 counts as success here, unlike the delete and upload methods,
                // which accept any 2xx; a 204 would therefore be reported as a file error.
                if (response.code() == 200) {
                        // Reading the body and writing the file happen on a new thread. Every
                        // result is posted back with runOnUiThread, which requires
                        // consumer.getContext() to be an Activity; any other Context makes the
                        // cast throw.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File downloadedFile;
                                File futureStudioFile;
                                File baseDirectory;
                                if (temporaryDownload) {
                                    baseDirectory = consumer.getContext().getCacheDir();
                                    // The file name is joined onto the directory as plain text, so
                                    // a name such as "../x" would point outside it until the check
                                    // below resolves it.
                                    futureStudioFile = new File(baseDirectory
                                            + File.separator + fileName);
                                }
                                else {
                                    baseDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                    futureStudioFile = new File(baseDirectory + File.separator + fileName);
                                }
                                // Refuses any name whose canonical path leaves the chosen
                                // directory and reports the same generic file error used for other
                                // failures.
                                if (!isInsideDirectory(baseDirectory, futureStudioFile)) {
                                    ((Activity)consumer.getContext()).runOnUiThread(new Runnable() {
                                        public void run() {
                                            consumer.onException(new Exception(consumer.getContext().getString(R.string.label_fileError)));
                                        }
                                    });
                                    return;
                                }
                                if (temporaryDownload) {
                                    // The name and current time are recorded before writing, so an
                                    // entry exists even if the write then fails.
                                    UserSessionManager.getInstance().setFileForDeletingFromCache(fileName, DateTime.now().toString());
                                }
                                // A new file is written directly. The branch for an existing file
                                // keeps public downloads on Android Q and later, where it leaves
                                // downloadedFile null to trigger the dialog below. Otherwise it
                                // deletes and rewrites the file.
                                if (!futureStudioFile.exists())
                                    downloadedFile = writeResponseBodyToDisk(response.body(), consumer.getContext(),fileName, futureStudioFile);
                                else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !temporaryDownload) {
                                        downloadedFile = null;
                                    }
                                    else {
                                        futureStudioFile.delete();
                                        downloadedFile = writeResponseBodyToDisk(response.body(), consumer.getContext(), fileName, futureStudioFile);
                                    }
                                }

                                if (downloadedFile != null) {
                                    final File f = downloadedFile;
                                    ((Activity)consumer.getContext()).runOnUiThread(new Runnable() {
                                        public void run() {
                                            consumer.onPostExecute(f);
                                        }
                                    });
                                } else {
                                    // A null result with an existing file on Q or later means the
                                    // file was kept. The user is offered the system Downloads
                                    // screen rather than shown an error. Every other null result
                                    // is a failed write.
                                    if (futureStudioFile.exists() &&
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                        ((Activity)consumer.getContext()).runOnUiThread(new Runnable() {
                                            public void run() {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(consumer.getContext());
                                                builder.setMessage(R.string.label_fileExists);

                                                builder.setPositiveButton(R.string.label_goToDownloads,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();

                                                                // Opens the system's list of downloads; the dialog
                                                                // is dismissed first so it does not linger behind
                                                                // that screen.
                                                                consumer.getContext().startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
                                                            }
                                                        });

                                                builder.setNegativeButton(R.string.label_cancel, null);

                                                builder.show();
                                            }
                                        });
                                    }
                                    else {
                                        ((Activity)consumer.getContext()).runOnUiThread(new Runnable() {
                                            public void run() {
                                                consumer.onException(new Exception(consumer.getContext().getString(R.string.label_fileError)));
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        thread.start();
                } else {
                    // Non-200 responses fail without touching the disk and are reported on the
                    // callback's own thread, not through runOnUiThread.
                    consumer.onException(new Exception(consumer.getContext().getString(R.string.label_fileError)));
                }
            }

            @Override
            public void onFinalFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures that reach the final-failure callback are turned into a
                // consumer error by APIClient.
                APIClient.failureMessage(call, t, consumer);
            }
        });
    }


    /**
     * Checks that a file resolves inside a directory. Canonical paths resolve "..", "." and
     * symbolic links. A trailing separator is added so that a sibling such as "/cache2/a" is not
     * taken as inside "/cache". For example, base "/data/cache" and file "/data/cache/../x" give
     * "/data/cache/" and "/data/x", which returns false. Any IOException while resolving is
     * treated as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Streams the body to finalFile and registers it with the system, returning finalFile on
     * success or null on failure. The caller has already deleted any earlier file with this name
     * where a rewrite is wanted.
     */
    private File writeResponseBodyToDisk(ResponseBody body, Context context, String fileName, File finalFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Copies in 4 KB chunks, so the whole body is never held in memory at once.
            byte[] fileReader = new byte[4096];

            long fileSize = body.contentLength();

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(finalFile);
            int read;

            while ((read = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();
            // On Android Q and later the file is only scanned into the media store, and the app
            // posts its own notification. Earlier versions hand the completed file to
            // DownloadManager instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.TITLE, fileName);

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

                ContentResolver resolver = context.getContentResolver();
                try {
                    // The scan is asynchronous and its outcome is not waited for; the download
                    // still succeeds if it throws.
                    MediaScannerConnection.scanFile(context, new String[]{finalFile.getAbsolutePath()}, null, null);
                }
                catch (Exception ex)
                {
                    // registering with MediaStore is best effort
                }

                // PDFs get no notification on either path. The MIME type comes from the file
                // extension, because Uri.fromFile produces a file: URI, so "report.pdf" maps to
                // "application/pdf" and matches "pdf".
                if (!getMimeType(Uri.fromFile(finalFile), context).contains("pdf")
                )
                    createNotification(context, fileName, finalFile, getMimeType(Uri.fromFile(finalFile), context));

            }
            else {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The last argument of addCompletedDownload controls the system notification:
                // false for PDFs, true for everything else. This mirrors the Q and later branch
                // above.
                if (getMimeType(Uri.fromFile(finalFile), context).contains("pdf")){
                    downloadManager.addCompletedDownload(finalFile.getName(), "bradanix file", false,
                            getMimeType(Uri.fromFile(finalFile), context),finalFile.getPath(), finalFile.length(), false);
                }
                else{
                    downloadManager.addCompletedDownload(finalFile.getName(), "bradanix file", false,
                            getMimeType(Uri.fromFile(finalFile), context),finalFile.getPath(), finalFile.length(), true);
                }
            }

            return finalFile;
        } catch (IOException e) {
            // A partly written file is removed so a later attempt does not find it and treat it as
            // an existing download.
            finalFile.delete();
            return null;
        } finally {
            // A return inside finally replaces any earlier return. If closing either stream
            // throws, the method returns null even after a complete write, and the written file is
            // left on disk.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // a failed close counts as a failed download
                return null;
            }
        }
    }


    /***
     * Get mime type from given file Uri.
     * @param fileUri
     * @param appContext
     * @return
     */
    public String getMimeType(Uri fileUri, final Context appContext){
        // Content URIs are resolved through the ContentResolver, and any other scheme is resolved
        // by extension. Both lookups can yield null, for example with no extension or an unknown
        // one, and that is normalised below.
        String mimeType = "";
        if (fileUri.getScheme() != null && fileUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)){
            ContentResolver contentResolver = appContext.getContentResolver();
            mimeType = contentResolver.getType(fileUri);
        }else{
            // The extension is taken from the URI string and lowercased before lookup, so
            // "photo.JPG" is looked up as "jpg".
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        // Falls back to the generic binary type, so callers always receive a non-null, non-empty
        // string and can call contains on it.
        if (mimeType == null || mimeType.equals("")){
            return "application/octet-stream";
        }else{
            return mimeType;
        }
    }

    /**
     * Delete file from comment
     * @param commentId DB identifier of comment associated with file
     * @param fileNumber Sequnce number of the file in comment
     * @param consumer
     */
    public void deleteCommentFiles(final Integer commentId, final Integer fileNumber, final ServiceConsumer<Void> consumer) {
        // Integer arguments are passed straight to the API call without null checks.
        Call<Void> call = APIClient.get(true).deleteCommentFiles(commentId, fileNumber);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                // Integer division accepts the whole 2xx range: 200 and 204 both give 2, while 301
                // gives 3 and fails.
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    // The error text comes from APIClient.errorMessage for the status code and
                    // needs the consumer's Context.
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Delete a group file
     * @param fileNumber Identifier of the file
     * @param consumer
     */
    public void deleteGroupFile(final Integer fileNumber, final ServiceConsumer<Void> consumer) {
        // Same 2xx rule and error mapping as deleteCommentFiles, but the file is addressed by a
        // single number.
        Call<Void> call = APIClient.get(true).deleteGroupFile(fileNumber);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(null);
                } else {
                    consumer.onException(new Exception(APIClient.errorMessage(response.code(), consumer.getContext())));
                }
            }
        });
    }

    /**
     * Delete a file of an FAQ topic
     * @param localIdentifier Local identifier for files served out to client
     * @param fileNumber Sequence number of file in FAQ topic
     * @param indexInFATQ Value passed back to the consumer on success and as the error message on failure
     * @param consumer
     */
    public void deleteFaqFile(final Integer localIdentifier, final Integer fileNumber, final Integer indexInFATQ, final ServiceConsumer<Integer> consumer) {
        Call<Void> call = APIClient.get(true).deleteFaqFiles(localIdentifier, fileNumber);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, final Response<Void> response) {
                // Success hands back the caller's index so it can remove the matching item.
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(indexInFATQ);
                } else {
                    // On failure the index itself becomes the exception message, not a status
                    // text, so the consumer can parse it to find which item failed.
                    consumer.onException(new Exception(indexInFATQ.toString()));
                }
            }
        });
    }

    /**
     * Delete a file of a supplier event
     * @param localIdentifier Local identifier for files served out to client
     * @param fileNumber Sequence number of file in supplier event
     * @param indexInEvent Value passed back to the consumer on success and as the error message on failure
     * @param consumer
     */
    public void deleteSupplierFile(final Integer localIdentifier, final Integer fileNumber, final Integer indexInEvent, final ServiceConsumer<Integer> consumer) {
        // Mirrors deleteFaqFile for supplier event files, including returning the index on success
        // and using it as the failure message.
        Call<Void> call = APIClient.get(true).deleteSupplierFiles(localIdentifier, fileNumber);
        call.enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<Void> call, final Response<Void> response) {
                if (response.code() / 100 == 2) {
                    consumer.onPostExecute(indexInEvent);
                } else {
                    consumer.onException(new Exception(indexInEvent.toString()));
                }
            }
        });
    }

    /**
     * Initiate a file upload with the service
     * @param uploadRequest Request fields sent to the service
     * @param consumer Formal interface for bridging from service to interface
      */
    public void initiateFileUpload(Map<String, Object>uploadRequest, ServiceConsumer<HashMap<String, Object>> consumer) {
        Call<APIResult> initializeCall = APIClient.get(true).initiateFileUpload(uploadRequest);
        initializeCall.enqueue(new CallbackWithRetry<APIResult>() {
            @Override
            public void onFinalFailure(Call<APIResult> call, Throwable t) {
                APIClient.failureMessage(call, t, consumer);
            }

            @Override
            public void onFinalResponse(Call<APIResult> call, final Response<APIResult> response) {
                if (response.code() / 100 == 2) {
                    // Just pass through all the pair/value sets
                    if ((response.body() != null) && (response.body().getAdditionalProperties() != null)) {
                        // The extra key/value pairs from the response are copied into a new
                        // HashMap, so the consumer gets a mutable map separate from the response
                        // object.
                        HashMap<String, Object> rslt = new HashMap<String, Object>(response.body().getAdditionalProperties());
                        consumer.onPostExecute(rslt);
                    }
                    else {
                        // A 2xx with no body or no extra properties still counts as success and
                        // yields an empty map rather than null.
                        HashMap<String, Object> rslt = new HashMap<String, Object>();
                        consumer.onPostExecute(rslt);
                    }
                } else
                    consumer.onException(new Exception(Integer.toString(response.code())));
            }
        });
    }

    public void createNotification(Context appContext, String fileName, File file, String mime) {
        // An empty file name posts nothing.
        if(!fileName.equals("")) {
            // The channel is created before notifying because on Android O and later a
            // notification posted to an unregistered channel is not shown. Re-creating an existing
            // channel is harmless.
            createNotificationChannel(appContext);

            Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
            // The read-permission grant lets the viewer app open the FileProvider URI; without it
            // the viewer cannot read the app's file.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The FileProvider authority is the package name plus ".fileprovider" and must match
            // the provider declared for the app, or getUriForFile throws.
            notifyIntent.setDataAndType(FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", file), mime);

            // With a fixed request code and FLAG_UPDATE_CURRENT, every download notification
            // shares one PendingIntent, and each new one replaces the previous file URI and type.
            int requestCode = 0;
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(appContext,
                    requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelID)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentTitle(fileName)
                    .setContentText(appContext.getString(R.string.label_downloadComplete))
                    .setAutoCancel(true)
                    .setContentIntent(notifyPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appContext);
            // The fixed id means each new download notification replaces the previous one instead
            // of stacking.
            notificationManager.notify(currentNotificationID, builder.build());
        }
    }

    /**
     * Channel id shared by notification creation and channel registration; both must use this same
     * value.
     */
    private final String channelID = "channel_03";
    /**
     * Single notification id reused for every download notification.
     */
    private final int currentNotificationID = 2;
    private void createNotificationChannel(Context appContext) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same string resource serves as both the channel's user-visible name and its
            // description.
            CharSequence name = appContext.getString(R.string.label_download);
            String description = appContext.getString(R.string.label_download);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
