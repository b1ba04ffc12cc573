/*
 * Binds Realm-backed upload records to list rows, showing a type label and coloured icon chosen
 * from the MIME string, the file name, a label for the upload's destination and a status line.
 * Each newly inflated row gets its own local broadcast receiver, registered on the upload progress
 * filter and tracked in registeredReceivers. That receiver writes a percentage into the row's
 * status when an intent's fileId matches the id last bound to that row, so progress follows
 * whichever record a recycled row currently shows. unregisterReceiver unregisters every tracked
 * receiver, sets a flag and forces a redraw so that rows bound afterwards also unregister their
 * own.
 */
package com.bradanix.bradanix.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.model.UploadFileModel;

import java.util.ArrayList;
import java.util.List;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;

/**Adapter for Uploaded Files List*/
public class UploadedFilesAdapter extends RealmBaseAdapter<UploadFileModel> implements ListAdapter {

    private Context context;
    /**
     * Set by unregisterReceiver; from then on each getView call unregisters the row's receiver.
     */
    private boolean deleteReceivers = false;
    /**
     * Every receiver registered in getView, so unregisterReceiver can reach the receivers of rows
     * that are no longer on screen.
     */
    private final List<BroadcastReceiver> registeredReceivers = new ArrayList<>();


    public UploadedFilesAdapter(OrderedRealmCollection<UploadFileModel> data, Context context) {
        super(data);
        this.context = context;
    }

    /**
     * Holds a row's views together with its progress receiver and the id of the record it shows;
     * stored as the view's tag so a recycled row reuses both.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView iconType;
        TextView name;
        TextView contentType;
        TextView status;
        BroadcastReceiver fileUploadProgressReceiver;
        /**
         * 0 means no record id has been bound yet, and the receiver ignores every intent while it
         * stays 0.
         */
        int fileId = 0;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_file_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.iconType = convertView.findViewById(R.id.type);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.contentType = convertView.findViewById(R.id.contentType);
            viewHolder.status = convertView.findViewById(R.id.status);

            // Created once per inflated view and closes over viewHolder, so it reads the holder's
            // current fileId rather than the id present when it was created.
            viewHolder.fileUploadProgressReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int id = intent.getIntExtra("fileId", 0);
                    // An id of 0 counts as absent on both sides; for example, an intent with no
                    // fileId extra reads as 0 and never matches a row.
                    if (viewHolder.fileId != 0 && id != 0 && id == viewHolder.fileId) {
                        int percentage = intent.getIntExtra("percentage", 0);
                        String status = String.format(context.getString(R.string.label_fileStatusUploadingPercent), percentage);
                        viewHolder.status.setText(status);
                    }
                }
            };

            LocalBroadcastManager.getInstance(parent.getContext()).registerReceiver(viewHolder.fileUploadProgressReceiver,
                    new IntentFilter(NotificationReceiver.uploadFileProgressFilter));
            // Registered through the parent's context but unregistered through the adapter's;
            // LocalBroadcastManager.getInstance returns one process-wide instance, so both calls
            // reach the same manager.
            registeredReceivers.add(viewHolder.fileUploadProgressReceiver);

            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();


        if (deleteReceivers) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(viewHolder.fileUploadProgressReceiver);
        }

        // adapterData is the Realm collection kept by RealmBaseAdapter and may be null, in which
        // case the row is returned without binding.
        if (adapterData != null) {
            UploadFileModel item = adapterData.get(position);


            // A record with id 0 leaves the holder's earlier fileId in place.
            if (item.getId() != 0)
                viewHolder.fileId = item.getId();

            // The MIME string drives both the visible type label and the icon colour; when it is
            // null the label is cleared but the icon background is left as it was.
            if (item.getMimeType() != null) {
                String mime = item.getMimeType();
                viewHolder.iconType.setText(mime);
                int bgId = getFileIcon(mime);
                viewHolder.icon.setBackgroundResource(bgId);

            } else {
                viewHolder.iconType.setText("");
            }

            if (item.getFileName() != null)
                viewHolder.name.setText(item.getFileName());

            if (item.getDestinationType() != null) {
                String contentType = getContentType(item.getDestinationType());
                viewHolder.contentType.setText(contentType);
            }

            if (item.getFileStatus() != null) {
                setFileStatus(item, viewHolder);
            }

        }

        return convertView;
    }

    /**
     * @param fType : use this string for setting file Icon and background
     **/
    public int getFileIcon(String fType) {

        int bgRes = R.drawable.icon_default;
        // Matching ignores case, and the value may be an extension or a general kind such as
        // "image". For example, "PDF" becomes "pdf" and gets the red icon, while an unlisted value
        // such as "zip" keeps icon_default. A null fType would throw here, and getView only calls
        // this after a null check.
        String type = fType.toLowerCase();

        switch (type) {
            case "csv":
            case "ods":
            case "xls":
            case "xlsx":
                //sheet
                bgRes = R.drawable.icon_lime;
                break;
            case "doc":
            case "odt":
            case "sdw":
            case "sxw":
            case "txt":
            case "docx":
            case "text":
                //document
                bgRes = R.drawable.icon_blue;
                break;
            case "pdf":
            case "epub":
                //pdf
                bgRes = R.drawable.icon_red;
                break;
            case "3gp":
            case "mp4":
            case "mov":
            case "webm":
            case "vimeo":
            case "video":
            case "mp3":
            case "wav":
            case "audio":
            case "youtube":
                //has both audio and video
                bgRes = R.drawable.icon_purple;
                break;
            case "jpg":
            case "png":
            case "jpeg":
            case "image":
                //image
                bgRes = R.drawable.icon_green;
                break;
            case "odp":
            case "ppt":
            case "pptx":
                //presentation
                bgRes = R.drawable.icon_laks;
                break;

        }

        return bgRes;

    }

    /**
     * Call when the list is going away; it stops all progress updates reaching rows of this
     * adapter.
     */
    public void unregisterReceiver() {
        deleteReceivers = true;
        for (BroadcastReceiver receiver : registeredReceivers) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        registeredReceivers.clear();
        // The redraw sends visible rows back through getView with the flag set.
        this.notifyDataSetChanged();
    }

    private String getContentType(UploadDestination destination) {

        // A destination with no case here falls to default and returns an empty string, which
        // clears the row's label.
        String contentType = "";

        switch (destination) {
            case DEBATE:
                contentType = context.getString(R.string.debate);
                break;
            case EVENT:
                contentType = context.getString(R.string.event);
                break;
            case CONVERSATION:
                contentType = context.getString(R.string.chat);
                break;
            case SUPPLIER:
                contentType = context.getString(R.string.supplier);
                break;
            case NEWS:
                contentType = context.getString(R.string.news);
                break;
            case GROUP:
                contentType = context.getString(R.string.group);
                break;
            case USER:
                contentType = context.getString(R.string.user);
                break;
            case UNIT:
                contentType = context.getString(R.string.unit);
                break;
            case DOCUMENT:
                contentType = context.getString(R.string.documents);
                break;
            case FAQ:
                contentType = context.getString(R.string.faq);
                break;
            default:
                break;

        }

        return contentType;

    }

    private void setFileStatus(UploadFileModel item, ViewHolder viewHolder) {

        // Every status except ERROR sets the dark text colour, so a recycled row that last showed
        // an error in red is reset.
        switch (item.getFileStatus()) {
            case INITIALIZING:
                viewHolder.status.setText(R.string.label_fileStatusInitializing);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                break;
            case UPLOADING:
                viewHolder.status.setText(R.string.label_fileStatusUploading);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                break;
            case FINALIZING:
                viewHolder.status.setText(R.string.label_fileStatusFinalizing);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                break;
            case PROCESSING:
                viewHolder.status.setText(R.string.label_fileStatusProcessing);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                break;
            case DONE:
                viewHolder.status.setText(R.string.label_fileStatusDone);
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                break;
            case ERROR:

                // Null and empty error codes both show the generic error text; otherwise the code
                // is formatted into the error label.
                if (item.getErrorCode() == null || item.getErrorCode().equals(""))
                    viewHolder.status.setText(R.string.label_fileStatusError);
                else {
                    String status = String.format(context.getString(R.string.label_fileStatusErrorCode), item.getErrorCode());
                    viewHolder.status.setText(status);
                }

                viewHolder.status.setTextColor(context.getResources().getColor(R.color.alert_red_dark));
                break;
            default:
                break;

        }

    }
}
