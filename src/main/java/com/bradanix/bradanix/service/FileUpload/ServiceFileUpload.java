/*
 * Runs one file upload per start command as an Android service. It reads the file, target URL,
 * server key and numeric id from the intent, hands the transfer to UploadFileMultipart on the
 * shared AsyncTask thread pool, and relays its progress as local broadcasts. When the transfer
 * succeeds it asks the API to finalise the file. Along the way the optional UploadFileModel moves
 * through UPLOADING and FINALIZING, then ends in PROCESSING or ERROR, and each change is persisted
 * through UploadFileDao. Static maps hold shared state: models awaiting processing, local media
 * files keyed by name plus a number, and per-content-id file-name orderings that reorderLocalFiles
 * can apply.
 */
package com.bradanix.bradanix.service.FileUpload;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.CallbackWithRetry;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.APIClient;

import io.realm.RealmList;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ServiceFileUpload extends Service {
    private static final int INITIALIZATION_ERROR = 4321;
    /**
     * Models whose finalise call returned a 2xx code, keyed by model id; filled in
     * finaliseFileUpload.
     */
    public static HashMap<Integer, UploadFileModel> uploadModelsHashmap = new HashMap<>();
    /**
     * Image or video file models registered by setInitiateUploadFileModel, keyed by file name with
     * a number appended (ordering or content id, depending on the overload).
     */
    public static HashMap<String, File> localFilesModelHashmap = new HashMap<>();
    public static HashMap<String, File> localFileForMessageRecycle = new HashMap<>();
    /**
     * File-name lists per content id, written by saveLocalFilesOrdering in the shape that
     * reorderLocalFiles takes.
     */
    public static HashMap<Integer, List<String>> localFilesOrdering = new HashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be restarted with a null intent; there is nothing to upload then,
        // so it simply stays sticky.
        if (intent == null) {
            return START_STICKY;
        }

        final java.io.File file = (java.io.File) intent.getExtras().get("file");
        String urlString = intent.getStringExtra("url");
        String fileId = intent.getStringExtra("guid");
        String key = intent.getStringExtra("key");
        final String finalFileId = fileId;
        final String finalKey = key;
        // Defaults to 0 when the extra is absent, and 0 is treated as missing below.
        final Integer fileIdInt = intent.getIntExtra("fileId", 0);
        // Only suppresses the success broadcast after finalising; failure broadcasts are sent
        // regardless.
        final boolean sendBroadcast = intent.getBooleanExtra("sendBroadcast", true);

        final UploadFileModel uploadFileModel = (UploadFileModel) intent.getExtras().get("uploadFileModel");

        // Without these extras no transfer starts; the model, if any, is saved as ERROR with the
        // final notification so its stored state reflects the failure.
        if (file == null || urlString == null || key == null || fileIdInt == 0) {
            if (uploadFileModel != null) {
                uploadFileModel.setErrorCode("I" + INITIALIZATION_ERROR);
                uploadFileModel.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
            }
            return START_STICKY;
        }

        if (uploadFileModel != null) {
            setFileStatus(uploadFileModel, UploadStatus.UPLOADING, false, 0);
        }

        // The listener set below is called by the task on the main thread, for each progress
        // update and once after the background work ends.
        UploadFileMultipart uploadFile = new UploadFileMultipart(file, urlString, this);

        uploadFile.setListener(new OnFileUploadListener() {
            @Override
            public void onProgress(int percentage) {
                // Forwarded as a local broadcast on NotificationReceiver's progress action; the
                // file name is null when no model came with the intent.
                sendPercentageIntent(fileIdInt, percentage,
                        uploadFileModel != null ? uploadFileModel.getFileName() : null);
            }

            @Override
            public void onUploadComplete() {
                // Only the upload key is sent with the finalise request.
                Map<String, String> params = new HashMap<>();
                params.put("key", finalKey);
                finaliseFileUpload(fileIdInt, params, finalFileId, uploadFileModel, sendBroadcast);
            }

            @Override
            public void onError(int status, String error) {
                if (uploadFileModel != null) {
                    // The U prefix marks a transfer failure; status is the HTTP code, or 0 when an
                    // exception ended the transfer, giving "U0".
                    uploadFileModel.setErrorCode("U" + status);
                    setFileStatus(uploadFileModel, UploadStatus.ERROR, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                }
                // Unlike the finalise failures, this broadcast carries the response code.
                sendBroadcast(false, status, finalFileId);
            }
        });

        // The thread pool executor lets several uploads run at once rather than queuing on
        // AsyncTask's serial executor.
        uploadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sendBroadcast(boolean success, String fileId) {
        Intent i = new Intent("com.bradanix.FILE_UPLOADED");
        i.putExtra("success", success);
        i.putExtra("guid", fileId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    /**
     * Variant used for transfer errors so receivers can read responseCode.
     */
    private void sendBroadcast(boolean success, int responseCode, String fileId) {
        Intent i = new Intent("com.bradanix.FILE_UPLOADED");
        i.putExtra("responseCode", responseCode);
        i.putExtra("success", success);
        i.putExtra("guid", fileId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    public static String getBaseUrl(String urlString) {
        if (urlString == null) {
            return null;
        }
        try {
            final URL url = URI.create(urlString).toURL();
            return url.getProtocol() + "://" + url.getAuthority() + "/";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called after the byte transfer succeeds: marks the model FINALIZING and tells the API that
     * the file with this numeric id is complete, passing the key in params.
     */
    public void  finaliseFileUpload(Integer fileId, Map<String, String> params, final String fileIdGUID, final UploadFileModel uploadFileModel, final boolean sendbroadcast) {
        if (uploadFileModel != null) {
            setFileStatus(uploadFileModel, UploadStatus.FINALIZING, false, 0);
        }
        APIClient.get(true).finaliseFileUpload(fileId, params).enqueue(new CallbackWithRetry<Void>() {
            @Override
            public void onFinalFailure(Call<Void> call, Throwable t) {
                if (uploadFileModel != null) {
                    setFileStatus(uploadFileModel, UploadStatus.ERROR, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                }
                ServiceFileUpload.this.sendBroadcast(false, fileIdGUID);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Integer division keeps the hundreds digit, so 200 and 204 both give 2 and count
                // as success, while 304 or 500 do not.
                if ((response.code() / 100) == 2) {
                    if (uploadFileModel != null) {
                        setFileStatus(uploadFileModel, UploadStatus.PROCESSING, false, 0);
                        // Registered under its id only once the server has accepted the finalise.
                        uploadModelsHashmap.put(uploadFileModel.getId(), uploadFileModel);
                    }
                    if (sendbroadcast) {
                        ServiceFileUpload.this.sendBroadcast(true, fileIdGUID);
                    }
                } else {
                    if (uploadFileModel != null) {
                        // The F prefix marks a finalise rejection, e.g. a 500 response stores
                        // "F500".
                        uploadFileModel.setErrorCode("F" + response.code());
                        setFileStatus(uploadFileModel, UploadStatus.ERROR, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                    }
                    ServiceFileUpload.this.sendBroadcast(false, fileIdGUID);
                }
            }
        });
    }


    /**
     * The status is written to the model first so the DAO persists the new value; the notification
     * arguments pass through unchanged, and in-progress states use false and 0.
     */
    private void setFileStatus(UploadFileModel uploadFileModel, UploadStatus status, boolean createNotification, int chooseNotification) {
        uploadFileModel.setFileStatus(status);
        UploadFileDao.instance.saveUploadFile(uploadFileModel, createNotification, chooseNotification);
    }

    /**
     * Prepares a model in INITIALIZING state from the file model, using the file extension as mime
     * type and draftOrPublished as content id. Image or video files are also registered in
     * localFilesModelHashmap under name plus ordering, e.g. "photo.jpg" with ordering 2 becomes
     * "photo.jpg2".
     */
    public static void setInitiateUploadFileModel(UploadFileModel uploadModel, File fileModel, int draftOrPublished, int ordering, UploadDestination destinationType) {
        uploadModel.setFileName(fileModel.getName());
        uploadModel.setCreatedDate(Calendar.getInstance().getTime());
        uploadModel.setFileStatus(UploadStatus.INITIALIZING);
        uploadModel.setDestinationType(destinationType);
        uploadModel.setMimeType(Utils.getFileExtension(fileModel.getFile()));
        uploadModel.setContentId(draftOrPublished);
        uploadModel.setFileDestination(fileModel.getLocationPath());
        if (FilesBean.isVideoOrImageType(fileModel)) {
            localFilesModelHashmap.put(fileModel.getName() + ordering, fileModel);
        }
    }

    /**
     * Same as the overload above, except that the localFilesModelHashmap key appends
     * draftOrPublished instead of an ordering.
     */
    public static void setInitiateUploadFileModel(UploadFileModel uploadModel, File fileModel, int draftOrPublished, UploadDestination destinationType) {
        uploadModel.setFileName(fileModel.getName());
        uploadModel.setCreatedDate(Calendar.getInstance().getTime());
        uploadModel.setFileStatus(UploadStatus.INITIALIZING);
        uploadModel.setDestinationType(destinationType);
        uploadModel.setMimeType(Utils.getFileExtension(fileModel.getFile()));
        uploadModel.setContentId(draftOrPublished);
        uploadModel.setFileDestination(fileModel.getLocationPath());
        if (FilesBean.isVideoOrImageType(fileModel)) {
            localFilesModelHashmap.put(fileModel.getName() + draftOrPublished, fileModel);
        }
    }

    private void sendPercentageIntent(int fileId, int percentage, String fileName) {
        Intent intent = new Intent(NotificationReceiver.uploadFileProgressIntent);
        intent.putExtra("fileId", fileId);
        intent.putExtra("percentage", percentage);
        intent.putExtra("fileName", fileName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Builds a new list in which files named in localFileNames move toward their listed positions.
     * The counter grows with every add, so it always equals the current size and the else branch
     * appends. A matched file whose name index i is below the current size is inserted at i;
     * unmatched, null-named or higher-indexed files are appended in input order. Example: files
     * [B, A] with names [A, B]: B has index 1 and size is 0, so it is appended; A has index 0,
     * below size 1, so it is inserted first, giving [A, B].
     */
    public static RealmList<File> reorderLocalFiles(RealmList<File> localFiles, List<String> localFileNames) {
        RealmList<File> recreatedLocalFiles = new RealmList<>();

        int positionToPutNotMatchingItems = 0;

        for (File file : localFiles) {
            boolean newFileHasPointer = false;
            int i = 0;
            // The first equal name wins, so a name listed twice uses its earliest index.
            for (String filename : localFileNames) {
                if (file.getName() != null && file.getName().equals(filename)) {
                    if (i < recreatedLocalFiles.size()) {
                        recreatedLocalFiles.add(i, file);
                    } else {
                        recreatedLocalFiles.add(positionToPutNotMatchingItems, file);
                    }
                    positionToPutNotMatchingItems++;
                    newFileHasPointer = true;
                    break;
                }
                i++;
            }
            if (!newFileHasPointer) {
                recreatedLocalFiles.add(file);
                positionToPutNotMatchingItems++;
            }
        }
        return recreatedLocalFiles;
    }

    /**
     * An empty list leaves any earlier ordering for this content id untouched; otherwise the
     * names, in list order, replace it.
     */
    public static void saveLocalFilesOrdering(List<File> files, int contentId) {
        if (files.size() > 0) {
            List<String> fileNameList = new ArrayList<>();
            for (File file : files) {
                fileNameList.add(file.getName());
            }
            localFilesOrdering.put(contentId, fileNameList);
        }
    }
}
