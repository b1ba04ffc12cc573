/*
 * Shows upload notifications for the files attached to one content ID and prunes old upload
 * records. createNotification first deletes records older than 48 hours, at most once per 48-hour
 * window tracked through UserSessionManager, then counts that content's unfinished uploads and
 * posts an ongoing progress notification. createFinalNotification counts done, failed and pending
 * uploads and, once none are pending, posts a dismissible summary. Both post under the same
 * notification ID on the same channel, so the summary replaces the progress notification, and both
 * open UploadedFilesActivity when tapped.
 */
package com.bradanix.bradanix.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.UploadedFilesActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.session.UserSessionManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

/**
 * Used as a singleton through the static instance field, since the constructor is private.
 */
public class UploadNotifications {

    /**
     * Never changed, so every notification from this class uses ID 1 and each new one replaces the
     * previous one.
     */
    private static int currentNotificationID = 1;
    public static UploadNotifications instance = new UploadNotifications();
    private String channelID = "channel_02";
    /**
     * Serves both as the age after which upload records are deleted and as the minimum gap between
     * two cleanups.
     */
    private final int DELETE_HOURS = 48;

    private UploadNotifications() {
    }

    public void createNotification(Context context, int contentId) {

        if (UserSessionManager.getInstance().getFileUploadLastDate() != null) {
            long lastDate = UserSessionManager.getInstance().getFileUploadLastDate();
            final long currentTime = System.currentTimeMillis();
            // A stored zero counts as never set: it is replaced with now, so the difference is
            // zero and no cleanup runs on this call.
            if (lastDate == 0) {
                UserSessionManager.getInstance().setFileUploadLastDate(currentTime);
                lastDate = currentTime;
            }

            long diff = currentTime - lastDate;
            // A negative difference, for example after the clock moved back, counts as zero hours.
            // Example: a last cleanup 50 hours ago gives 180,000,000 ms, which is 50 hours, and 50
            // > 48 triggers a cleanup; exactly 48 hours does not.
            long diffHours = (diff > 0) ? (diff / 1000 / 60 / 60) : 0;

            if (diffHours > DELETE_HOURS) {

                UserSessionManager.getInstance().setFileUploadLastDate(currentTime);
                deleteOldFiles(currentTime);
            }
        } else {
            // With no stored date, the date is recorded and a cleanup runs right away.
            UserSessionManager.getInstance().setFileUploadLastDate(System.currentTimeMillis());
            deleteOldFiles(System.currentTimeMillis());
        }

        int uploadCounter = 0;

        for (UploadFileModel uploadFileModel : UploadFileDao.instance.getUploadFiles()) {

            // Only uploads that are neither DONE nor ERROR are counted as still in progress.
            if (!uploadFileModel.getFileStatus().equals(UploadStatus.DONE) && !uploadFileModel.getFileStatus().equals(UploadStatus.ERROR))
                if (uploadFileModel.getContentId() == contentId)
                    uploadCounter++;
        }

        String message = "";

        // The strings are picked by count alone; no number is formatted into them.
        if (uploadCounter == 1)
            message = context.getString(R.string.label_uploadFileCounter);
        else if (uploadCounter > 1)
            message = context.getString(R.string.label_uploadFileMultipleCounter);

        // With no pending uploads nothing is posted, and any notification already showing is left
        // unchanged.
        if (message.equals(""))
            return;

        // The channel has to exist before notifying on Android 8 and later.
        createNotificationChannel(context);

        Intent intent = new Intent(context, UploadedFilesActivity.class);
        // Tapping the notification clears the app's current task and opens UploadedFilesActivity
        // as the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(context.getString(R.string.label_fileUploadsTitle))
                .setContentText(message)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        Notification notification = builder.build();

        notificationManager.notify(currentNotificationID, notification);
    }

    public void createFinalNotification(Context context, int contentId) {
        int errorCounter = 0;
        int doneCounter = 0;
        int counter = 0;

        for (UploadFileModel uploadFileModel : UploadFileDao.instance.getUploadFiles())
            if (uploadFileModel.getContentId() == contentId) {
                if (uploadFileModel.getFileStatus().equals(UploadStatus.DONE))
                    doneCounter++;
                else if (uploadFileModel.getFileStatus().equals(UploadStatus.ERROR))
                    errorCounter++;
                else
                    counter++;
            }

        // The summary is posted only once at least one upload has finished and none remain
        // pending. Example: 3 done, 1 failed and 0 pending gives the done line with 3, a failed
        // line with 1, and the cancel icon.
        if ((errorCounter > 0 || doneCounter > 0) && counter == 0) {
            String errorMessage = "";

            // The done line is always included, even when doneCounter is 0.
            errorMessage = String.format(context.getString(R.string.label_uploadedDone), doneCounter);

            if (errorCounter == 1)
                errorMessage += " \n" + String.format(context.getString(R.string.label_uploadFailedFileCounter), errorCounter);
            else if (errorCounter > 1)
                errorMessage += " \n" + String.format(context.getString(R.string.label_uploadFailedFileMultipleCounter), errorCounter);

            if (errorMessage.equals(""))
                return;

            createNotificationChannel(context);

            Intent intent = new Intent(context, UploadedFilesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            );

            // The check icon is used only when no upload failed.
            Bitmap bitmap = errorCounter == 0 ? Utils.getBitmap(context, R.drawable.icon_check_circle) : Utils.getBitmap(context, R.drawable.icon_cancel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentTitle(context.getString(R.string.label_fileUploadsTitle))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(errorMessage))
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            Notification notification = builder.build();

            notificationManager.notify(currentNotificationID, notification);
        }
    }

    private void createNotificationChannel(Context context) {

        // Channels exist only from Android 8, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = context.getString(R.string.label_fileUploadChannelName);
            String description = context.getString(R.string.label_fileUploadChannelName);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(channelID, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

    private void deleteOldFiles(long currentTime) {
        // The cutoff is 172,800,000 ms, which is 48 hours before currentTime, and that product
        // still fits in an int. Records created before the cutoff are deleted.
        Date comparison = new Date(currentTime - (DELETE_HOURS * 60 * 1000 * 60));

        // try-with-resources closes the Realm instance, and the deletion runs inside its own
        // transaction.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            RealmResults<UploadFileModel> results = realm.where(UploadFileModel.class)
                    .lessThan("createdDate", comparison)
                    .findAll();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }

}
