/*
 * Builds the Android views that show a list of attached File models inside a LinearLayout or
 * ImageRecyclerView, as upload-status rows, image and video previews or chat bubbles, and opens a
 * file when one is tapped. Callers use the shared singleton instance. The public fill methods
 * delegate to private builders that skip an optional forbidden file, size each row or preview from
 * the display width, load pictures with Glide and attach click listeners that route to playFile or
 * playFileUploadedOrLocal. Those open paths hand a chosen URL or local path to the activity's or
 * fragment's openFile; the activity paths open nothing until isStoragePermissionGranted passes.
 * The UploadView rows created most recently are kept in fileViewsList, and the chat builder reads
 * ServiceFileUpload's static maps to reconcile existing child views with local, uploading and
 * finished files.
 */
package com.bradanix.bradanix.business;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.ConversationAdapter;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.UploadView;
import com.bradanix.bradanix.customViews.textViews.DotTextview.TextAndAnimationView;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.chat.Message;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.YouTube;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The only per-call state is fileViewsList, so calls made for different screens through the one
 * instance share and overwrite that list.
 */
public class FilesBean {

    /**
     * Live list of UploadView rows added by the last fill call that creates rows; those builders
     * clear it before adding, and getFileViewsList hands out this same list rather than a copy.
     */
    private ArrayList<View> fileViewsList = new ArrayList<>();

    /**
     * Private, so the static instance field is the only object of this type.
     */
    private FilesBean() {

    }

    /**
     * Created eagerly when the class loads; every caller reaches the builders through this field.
     */
    public static FilesBean instance = new FilesBean();

    /**
     * Lists every file except the forbidden one as an UploadView row, with images and videos
     * included, because the filter flag is false.
     */
    public void fillFilesViewWithData(LinearLayout fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        fillFilesViewWithDataWithFilter(fileView, fileList, alignRight, forbiddenFile, serviceProviderActivity, false, serviceProviderFragment);
    }

    /**
     * Supplier variant: there is no media filter, and only a missing or zero size marks an
     * uploaded file as processing or failed, so uploaded images and videos that have a size show
     * that size.
     */
    public void fillFilesViewWithDataForSupplier(LinearLayout fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        fillFilesViewWithDataWithFilterForSupplier(fileView, fileList, alignRight, forbiddenFile, serviceProviderActivity, serviceProviderFragment);
    }

    /**
     * The alignRight argument is not passed on; the preview layout puts media first as large
     * pictures and other files after them as download rows.
     */
    public void fillFilesView(LinearLayout fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        fillFilesViewWithPreview(fileView, fileList, forbiddenFile, serviceProviderActivity, serviceProviderFragment);
    }

    /**
     * Same rows as fillFilesViewWithData, but uploaded and fully processed images and videos are
     * left out; media still uploading or processing keep their row, so progress stays visible.
     */
    public void fillFilesViewWithDataAndFilterVideosAndImages(LinearLayout fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        fillFilesViewWithDataWithFilter(fileView, fileList, alignRight, forbiddenFile, serviceProviderActivity, true, serviceProviderFragment);
    }

    /**
     * Takes a Comment or a Content and lists only non-media files; unlike the filtered list
     * variant, images and videos are left out whatever their upload state.
     */
    public void fillFilesViewWithDataAndFilterVideosAndImagesForInstantUpload(LinearLayout fileView, Object object, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        fillFilesViewWithDataWithFilterForInstantUpload(fileView, object, alignRight, forbiddenFile, serviceProviderActivity, true, serviceProviderFragment);
    }

    private void fillFilesViewWithDataWithFilterForInstantUpload(LinearLayout fileView, Object object, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, Boolean filterVideosAndImages, ServiceConsumerFragment serviceProviderFragment)
    {
        List<File> fileList = null;

        // Any object that is not a Comment is cast to Content, so a different type fails with
        // ClassCastException, and a null object reaches getFiles and throws NullPointerException.
        if(object instanceof Comment)
        {
            fileList = ((Comment) object).getFiles();

        }
        else {
            fileList = ((Content) object).getFiles();
        }


        // Nothing is built, and the container's visibility is left as it was, when the list or the
        // activity is null.
        if(fileList != null && serviceProviderActivity != null)
        {
            // Existing child views of fileView are not removed here; only the tracking list is
            // reset, so rows from an earlier call stay in the layout alongside the new ones.
            if(fileViewsList.size() > 0)
            {
                fileViewsList.clear();
            }
            // The display metrics give the screen width in pixels, which sets the 20% side margin
            // below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            serviceProviderActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int count = 0;
            for(final File file: fileList)
            {
                // Skipped files do not advance count, so the first row actually shown is the one
                // that receives the top margin. getId() is compared with equals, so every file's
                // id must be non-null whenever a forbidden file is given.
                if((forbiddenFile != null && file.getId().equals(forbiddenFile.getId())) || (filterVideosAndImages && isVideoOrImageType(file)))
                {
                    continue;
                }
                // count is the 1-based number of rows shown so far; it decides both the first-row
                // margin and the final visibility of the container.
                count++;
                Boolean isUploaded = file.isUploaded();
                Boolean isProcessing = file.isProcessing();
                // The raw upload and processing flags are handed to the UploadView as its starting
                // state, and the row is registered in fileViewsList right after it joins the
                // container.
                UploadView uploadView = new UploadView(serviceProviderActivity, fileView, false, isUploaded, isProcessing, file.getName());
                fileView.addView(uploadView);
                fileViewsList.add(uploadView);
                ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).setMargins(Utils.convertDpToPixel(14, serviceProviderActivity), 0, Utils.convertDpToPixel(14, serviceProviderActivity), 0);

                // Icon colour and type label both come from getFileType, so a YouTube or Vimeo
                // mime type overrides the file extension.
                ImageView fileIcon = (ImageView) uploadView.findViewById(R.id.icon);
                TextView fileType = (TextView) uploadView.findViewById(R.id.type);
                fileIcon.setImageResource(getFileIcon(file));
                fileType.setText(getFileType(file));

                // The 14dp side margins set just above come first; the first visible row then gets
                // a 20px top margin and every row a 20px bottom margin, given as raw pixels rather
                // than dp.
                if(count == 1)
                {
                    ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).topMargin = 20;
                }
                ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).bottomMargin = 20;
                TextView fileName = (TextView) uploadView.findViewById(R.id.name);
                TextAndAnimationView uploadingText = (TextAndAnimationView) uploadView.findViewById(R.id.uploadingText);
                TextView fileSize = (TextView) uploadView.findViewById(R.id.fileSize);

                // alignRight true pushes the row right by replacing the 14dp left margin with 20%
                // of the screen width, e.g. 216px on a 1080px-wide display; false pins it left
                // with a 20% right margin; null keeps the 14dp left margin and adds only the 20%
                // right margin.
                if(alignRight != null && alignRight)
                {
                    uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                    fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                    uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                    fileSize.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                    ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).leftMargin = (int) (displayMetrics.widthPixels * 0.20);
                }
                else if(alignRight != null && !alignRight)
                {
                    uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                    fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                    ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).leftMargin = 0;
                    ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.20);
                }
                else
                {
                    ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.20);
                }
                fileName.setText(file.getName());

                // Files not yet uploaded show the animated uploading text and leave progress
                // tracking to the UploadView instead of showing a size.
                if(file.isUploaded())
                {
                    // An uploaded file without a usable size, or any uploaded image or video,
                    // shows the processing label or the red failed label; other files show their
                    // size. The null test on getSize runs first, so the == 0 comparison never
                    // unboxes null.
                    if(file.getSize() == null || file.getSize() == 0 || file.getType().contains("image") || file.getMime().contains("image") || isVideoTypeFile(file))
                    {
                        if(file.isProcessing())
                        {
                            uploadingText.setVisibility(View.VISIBLE);
                            uploadingText.setText(R.string.label_filesAreBeingProcessed);
                        }
                        else
                        {
                            // The failed label changes only text and colour, not visibility, so
                            // the text keeps the visibility the UploadView gave it.
                            uploadingText.setText(R.string.label_filesUploadFailed);
                            uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_background_red_error));
                        }
                    }
                    else
                    {
                        uploadingText.setVisibility(View.GONE);
                        fileSize.setVisibility(View.VISIBLE);

                        // The size is divided by 1000 and shown with one decimal, e.g. 15360 gives
                        // 15.36 and the text 15.4; DecimalFormat rounds half-even, so 0.25 becomes
                        // 0.2.
                        float size = file.getSize() / (float) 1000;
                        DecimalFormat df = new DecimalFormat("0.0");
                        fileSize.setText(String.format(serviceProviderActivity.getString(R.string.label_fileSize), df.format(size)));
                    }
                }
                else
                {
                    uploadingText.setVisibility(View.VISIBLE);
                    fileSize.setVisibility(View.GONE);
                    uploadView.checkIfFileIsInProgress();
                }

                // A tap goes to the fragment's open path when a fragment is supplied, otherwise to
                // the activity path, which also checks the storage permission.
                uploadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(serviceProviderFragment != null)
                        {
                            playFile(file, serviceProviderFragment);
                        }
                        else
                        {
                            playFile(file, serviceProviderActivity);
                        }
                    }
                });

                // Activity.runOnUiThread runs the redraw at once when already on the main thread
                // and posts it to that thread otherwise.
                serviceProviderActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        fileView.invalidate();
                    }
                });
            }

            // Hides the whole container when every file was skipped or the list was empty.
            if(count > 0)
            {
                fileView.setVisibility(View.VISIBLE);
            }
            else
            {
                fileView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds UploadView rows for a plain list; apart from its list source and its media filter
     * rule it follows the same steps as the instant-upload builder.
     */
    private void fillFilesViewWithDataWithFilter(LinearLayout fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, Boolean filterVideosAndImages, ServiceConsumerFragment serviceProviderFragment) {

        if (fileList != null && serviceProviderActivity != null) {
            if (fileViewsList.size() > 0) {
                fileViewsList.clear();
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            serviceProviderActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int count = 0;
            for (final File file : fileList) {
                // With the filter on, an image or video is dropped only when it is uploaded and no
                // longer processing; e.g. a video still being processed stays as a row showing the
                // processing label.
                if ((forbiddenFile != null && file.getId().equals(forbiddenFile.getId())) || (filterVideosAndImages && isVideoOrImageType(file) && (file.isUploaded() && !file.isProcessing())))
                {
                    continue;
                }
                count++;
                Boolean isUploaded = file.isUploaded();
                Boolean isProcessing = file.isProcessing();
                UploadView uploadView = new UploadView(serviceProviderActivity, fileView, false, isUploaded, isProcessing, file.getName());
                fileView.addView(uploadView);
                fileViewsList.add(uploadView);
                ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).setMargins(Utils.convertDpToPixel(14, serviceProviderActivity), 0, Utils.convertDpToPixel(14, serviceProviderActivity), 0);

                ImageView fileIcon = (ImageView) uploadView.findViewById(R.id.icon);
                TextView fileType = (TextView) uploadView.findViewById(R.id.type);
                fileIcon.setImageResource(getFileIcon(file));
                fileType.setText(getFileType(file));

                if (count == 1) {
                    ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).topMargin = 20;
                }
                ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).bottomMargin = 20;
                TextView fileName = (TextView) uploadView.findViewById(R.id.name);
                TextAndAnimationView uploadingText = (TextAndAnimationView) uploadView.findViewById(R.id.uploadingText);
                TextView fileSize = (TextView) uploadView.findViewById(R.id.fileSize);

                // Same alignment rule as the other list rows: 20% of the screen width is reserved
                // on the side away from the chosen alignment.
                if (alignRight != null && alignRight) {
                    uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                    fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                    uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                    fileSize.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                    ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).leftMargin = (int) (displayMetrics.widthPixels * 0.20);
                } else if (alignRight != null && !alignRight) {
                    uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                    fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                    ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).leftMargin = 0;
                    ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.20);
                } else {
                    ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.20);
                }
                fileName.setText(file.getName());

                if (file.isUploaded()) {
                    // Images and videos never show a size here, even when uploaded with one; only
                    // other types with a non-zero size do.
                    if (file.getSize() == null || file.getSize() == 0 || file.getType().contains("image") || file.getMime().contains("image") || isVideoTypeFile(file)) {
                        if (file.isProcessing()) {
                            uploadingText.setVisibility(View.VISIBLE);
                            uploadingText.setText(R.string.label_filesAreBeingProcessed);
                        } else {
                            uploadingText.setText(R.string.label_filesUploadFailed);
                            uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_background_red_error));
                        }
                    } else {
                        uploadingText.setVisibility(View.GONE);
                        fileSize.setVisibility(View.VISIBLE);

                        float size = file.getSize() / (float) 1000;
                        DecimalFormat df = new DecimalFormat("0.0");
                        fileSize.setText(String.format(serviceProviderActivity.getString(R.string.label_fileSize), df.format(size)));
                    }
                } else {
                    uploadingText.setVisibility(View.VISIBLE);
                    fileSize.setVisibility(View.GONE);
                    uploadView.checkIfFileIsInProgress();
                }

                uploadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(serviceProviderFragment != null)
                        {
                            playFile(file, serviceProviderFragment);
                        }
                        else
                        {
                            playFile(file, serviceProviderActivity);
                        }
                    }
                });

                serviceProviderActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        fileView.invalidate();
                    }
                });
            }

            if (count > 0) {
                fileView.setVisibility(View.VISIBLE);
            } else {
                fileView.setVisibility(View.GONE);
            }
        }
    }

    private void fillFilesViewWithDataWithFilterForSupplier(LinearLayout fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {

        if(fileList != null && serviceProviderActivity != null)
        {
            if(fileViewsList.size() > 0)
            {
                fileViewsList.clear();
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            serviceProviderActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int count = 0;
            for(final File file: fileList)
            {
                // The forbidden check is written as an inclusion test: a file is shown when no
                // forbidden file is given or its id differs.
                if((forbiddenFile == null || !file.getId().equals(forbiddenFile.getId())))
                {
                    count++;
                    Boolean isUploaded = file.isUploaded();
                    Boolean isProcessing = file.isProcessing();
                    UploadView uploadView = new UploadView(serviceProviderActivity, fileView, false, isUploaded, isProcessing, file.getName());
                    fileView.addView(uploadView);
                    fileViewsList.add(uploadView);
                    ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).setMargins(Utils.convertDpToPixel(14, serviceProviderActivity), 0, Utils.convertDpToPixel(14, serviceProviderActivity), 0);

                    ImageView fileIcon = (ImageView) uploadView.findViewById(R.id.icon);
                    TextView fileType = (TextView) uploadView.findViewById(R.id.type);
                    fileIcon.setImageResource(getFileIcon(file));
                    fileType.setText(getFileType(file));

                    if(count == 1)
                    {
                        ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).topMargin = 20;
                    }
                    ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).bottomMargin = 20;
                    TextView fileName = (TextView) uploadView.findViewById(R.id.name);
                    TextAndAnimationView uploadingText = (TextAndAnimationView) uploadView.findViewById(R.id.uploadingText);
                    TextView fileSize = (TextView) uploadView.findViewById(R.id.fileSize);

                    if(alignRight != null && alignRight)
                    {
                        uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                        fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                        uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                        fileSize.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                        ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).leftMargin = (int) (displayMetrics.widthPixels * 0.20);
                    }
                    else if(alignRight != null && !alignRight)
                    {
                        uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                        fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                        ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).leftMargin = 0;
                        ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.20);
                    }
                    else
                    {
                        ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.20);
                    }
                    fileName.setText(file.getName());

                    if(file.isUploaded())
                    {
                        // Only the size decides the status here: null or 0 gives the processing or
                        // failed label, and any positive size is shown, images and videos
                        // included.
                        if(file.getSize() == null || file.getSize() == 0)
                        {
                            if(file.isProcessing())
                            {
                                uploadingText.setVisibility(View.VISIBLE);
                                uploadingText.setText(R.string.label_filesAreBeingProcessed);
                            }
                            else
                            {
                                uploadingText.setText(R.string.label_filesUploadFailed);
                                uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_background_red_error));
                            }
                        }
                        else
                        {
                            uploadingText.setVisibility(View.GONE);
                            fileSize.setVisibility(View.VISIBLE);

                            float size = file.getSize() / (float) 1000;
                            DecimalFormat df = new DecimalFormat("0.0");
                            fileSize.setText(String.format(serviceProviderActivity.getString(R.string.label_fileSize), df.format(size)));
                        }
                    }
                    else
                    {
                        uploadingText.setVisibility(View.VISIBLE);
                        fileSize.setVisibility(View.GONE);
                        uploadView.checkIfFileIsInProgress();
                    }

                    uploadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(serviceProviderFragment != null)
                            {
                                playFile(file, serviceProviderFragment);
                            }
                            else
                            {
                                playFile(file, serviceProviderActivity);
                            }
                        }
                    });

                    serviceProviderActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            fileView.invalidate();
                        }
                    });
                }
            }

            if(count > 0)
            {
                fileView.setVisibility(View.VISIBLE);
            }
            else
            {
                fileView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the live list, not a copy; its content is replaced by the next fill call that builds
     * rows.
     */
    public ArrayList<View> getFileViewsList() {
        return fileViewsList;
    }

    /**
     * Overload chosen when the static type of the container is ImageRecyclerView; the recycler
     * view receives the list and builds its own items.
     */
    public void fillFilesViewWithDataAndFilterVideosAndImages(ImageRecyclerView fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        fillFilesViewWithDataWithFilter(fileView, fileList, alignRight, forbiddenFile, serviceProviderActivity, true, serviceProviderFragment);
    }

    /**
     * Passes fileList as given to setData when both the list and the activity are present, and
     * does nothing otherwise.
     */
    private void fillFilesViewWithDataWithFilter(ImageRecyclerView fileView, List<File> fileList, Boolean alignRight, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, Boolean filterVideosAndImages, ServiceConsumerFragment serviceProviderFragment)
    {
        if(fileList != null && serviceProviderActivity != null)
        {
            fileView.setData(fileList);
        }
    }

    /**
     * Reconciles the children of a chat message's file container with that message's files:
     * children are matched by their tag, which holds the file name, and are reused, replaced or
     * removed, so repeated calls for the same message update the bubble in place instead of
     * appending duplicates.
     */
    public void fillFilesInChat(LinearLayout fileView, Message message, Boolean alignRight, ServiceConsumerActivity serviceProviderActivity, ConversationAdapter conversationAdapter)
    {
        // A null file list hides the container; a null activity hides it too, through the final
        // else.
        if(message.getFiles() != null && serviceProviderActivity != null)
        {
            List<File> filesList = message.getFiles();
            // When the upload service has recorded a local ordering for this message id, the
            // reordered list is used for every step below, including the next-file lookups and the
            // removal pass.
            if(ServiceFileUpload.localFilesOrdering.get(message.getId()) != null)
            {
                filesList = ServiceFileUpload.reorderLocalFiles(message.getFiles(), ServiceFileUpload.localFilesOrdering.get(message.getId()));
            }


            // count is the 1-based position of the current file in filesList, so
            // filesList.get(count) further down is the next file.
            int count = 0;
            for(final File file: filesList)
            {
                {
                    count++;
                    // isUploaded here means uploaded and done processing, unlike
                    // file.isUploaded(), which is also read directly further down.
                    boolean isUploaded = file.isUploaded() && !file.isProcessing();
                    // Local upload models are keyed by the file name joined to the message id,
                    // e.g. name photo.jpg in message 42 gives the key photo.jpg42.
                    boolean isLocal = ServiceFileUpload.localFilesModelHashmap.get(file.getName() + message.getId()) != null;
                    View fileView2 = null;

                    // createItem stays true unless an existing child is reused; firstView records
                    // whether that child sits at index 0, which decides its top margin.
                    boolean createItem = true;
                    boolean firstView = true;
                    // Set once a view tagged with this media file has been seen
                    boolean mediaViewFound = false;
                    // Children are matched by tag equality with the file name, so two files with
                    // the same name in one message map to the same child.
                    for(int i = 0; i < fileView.getChildCount(); i++)
                    {
                        View view = fileView.getChildAt(i);
                        if(view.getTag() != null && view.getTag().equals(file.getName()))
                        {
                            if(isVideoOrImageType(file))
                            {
                                // For an image or video, a matching child is reused when it is
                                // already a preview, or when it is an UploadView and the file is
                                // still uploading or processing without a local model; otherwise
                                // the match is only noted and the search continues.
                                if(!(fileView.getChildAt(i) instanceof UploadView) || (fileView.getChildAt(i) instanceof UploadView && (file.isProcessing() || !file.isUploaded()) && !isLocal))
                                {
                                    createItem = false;
                                    fileView2 = view;
                                    firstView = i == 0;
                                    mediaViewFound = true;
                                    break;
                                }
                                else
                                {
                                    mediaViewFound = true;
                                }
                            }
                            else
                            {
                                // For any other file, the first child with the matching tag is
                                // reused whatever its class.
                                fileView2 = view;
                                firstView = i == 0;
                                createItem = false;
                                break;
                            }
                        }
                    }

                    // Preview branch: images and videos that are uploaded and processed, or not
                    // yet done but with a local model or location path, plus YouTube and Vimeo
                    // links. Since && binds tighter than ||, the middle test reads isUploaded or
                    // (not isUploaded and (isLocal or a location path)).
                    if((isVideoOrImageType(file) && (isUploaded || !isUploaded && (isLocal || file.getLocationPath() != null))) || file.getMime().contains("youtube") || file.getMime().contains("vimeo"))
                    {
                        // A matched UploadView is not kept for a preview: a fresh
                        // image_in_chat_item is inflated in its place, and it is appended below
                        // only when createItem is still true.
                        if(fileView2 == null || (fileView2 instanceof UploadView))
                        {
                            // Inflating with a null parent leaves the view without layout params,
                            // so the params created just below are the only ones it gets.
                            LayoutInflater inflater = (LayoutInflater) serviceProviderActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                            fileView2 = inflater.inflate(R.layout.image_in_chat_item, null);
                        }
                        // Tagging with the file name lets the next call and the removal pass find
                        // this view.
                        fileView2.setTag(file.getName());
                        // Every preview after the first child gets a 20px top gap: a new view when
                        // the container already has children, or a reused view that is not at
                        // index 0.
                        if((createItem && fileView.getChildCount() > 0) || (!createItem && !firstView))
                        {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 20, 0, 0);
                            fileView2.setLayoutParams(params);
                        }
                        else
                        {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0,0, 0, 0);
                            fileView2.setLayoutParams(params);
                        }

                        // The display size in pixels sets the preview width to 60% of the screen
                        // width.
                        Display display = serviceProviderActivity.getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);

                        ProgressBar progressBar = (ProgressBar) fileView2.findViewById(R.id.image_progress_bar);
                        if(progressBar != null)
                        {
                            progressBar.setClipToOutline(true);
                        }

                        ImageView content = (ImageView) fileView2.findViewById(R.id.image);
                        ImageView iconPlay = (ImageView) fileView2.findViewById(R.id.ivPlay);
                        TextView text = (TextView) fileView2.findViewById(R.id.text);

                        // Long presses on the preview go to the adapter's listener for this
                        // message.
                        fileView2.setLongClickable(true);
                        fileView2.setOnLongClickListener(conversationAdapter.getLongClickListener(message, true));
                        // Text and play icon are hidden on every bind, so a reused view does not
                        // keep an icon from an earlier state; the video branches turn the icon
                        // back on.
                        text.setVisibility(View.GONE);
                        iconPlay.setVisibility(View.GONE);

                        // The spinner is hidden only for a finished server file with no local
                        // model and no location path; local or still-uploading files keep it
                        // visible.
                        if(file.isUploaded() && !file.isProcessing() && !isLocal && file.getLocationPath() == null )
                        {
                            progressBar.setVisibility(View.GONE);
                        }
                        else
                        {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        // Known image dimensions give an aspect-correct height: the width is 60%
                        // of the screen, e.g. 648px on a 1080px display, and a 4000 by 3000 image
                        // gets 648 times 3000 / 4000 = 486px, or 864px when the file is flagged as
                        // rotated and the ratio is inverted.
                        if(file.getHeight() != null && file.getMime().contains("image") && (isUploaded || isLocal || file.getLocationPath() != null))
                        {
                            // A zero width or height is replaced by 200 on the model itself, which
                            // gives a square preview and keeps the ratio below from dividing by
                            // zero.
                            if(file.getHeight() == 0 || file.getWidth() == 0)
                            {
                                file.setHeight(200);
                                file.setWidth(200);
                            }


                            content.setClipToOutline(true);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
                            params.width = (int)(size.x * 0.60);
                            // alignRight is unboxed here, so this branch needs a non-null value;
                            // the ALIGN_PARENT_END rule stays in the edited params of a reused
                            // view.
                            if(alignRight)
                            {
                                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                            }
                            // When the next file exists and is neither an image nor a video, the
                            // preview gets a 20px bottom gap that separates it from the following
                            // upload row.
                            if(count < filesList.size() && filesList.get(count) != null && (!filesList.get(count).getMime().toLowerCase().contains("image") && !isVideoTypeFile(filesList.get(count))))
                            {
                                params.setMargins(0,0,0,20);
                            }
                            // The padding uses params.height as it stands before the height is
                            // recalculated below.
                            text.setPadding(0,0,0,params.height / 6);


                            content.setLayoutParams(params);
                            if(file.IsOrientationRotated())
                            {
                                int width = params.width ;
                                content.getLayoutParams().height = (int) (width * (((float) file.getWidth() / (float) file.getHeight())));
                            }
                            else
                            {
                                int width = params.width;
                                content.getLayoutParams().height = (int) (width * (((float) file.getHeight() / (float) file.getWidth())));
                            }
                        }
                        else
                        {
                            // Without usable image dimensions, e.g. videos and link previews, a
                            // 16:11 box is used: 648px wide gives 648 times 11 / 16 = 445px high
                            // after integer division.
                            content.setClipToOutline(true);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
                            params.width = (int)(size.x * 0.60);
                            params.height = params.width * 11 / 16;

                            if(alignRight)
                            {
                                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                            }

                            if(count < filesList.size() && filesList.get(count) != null && (!filesList.get(count).getMime().toLowerCase().contains("image") && !isVideoTypeFile(filesList.get(count))))
                            {
                                params.setMargins(0,0,0,20);
                            }
                            text.setPadding(0,0,0,params.height / 6);
                            content.setLayoutParams(params);

                            // The play icon is stretched over all four edges of the image and
                            // padded by 60dp on every side, which leaves a small icon centred over
                            // the preview.
                            RelativeLayout.LayoutParams paramsForPlay = (RelativeLayout.LayoutParams) iconPlay.getLayoutParams();

                            paramsForPlay.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
                            paramsForPlay.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
                            paramsForPlay.addRule(RelativeLayout.ALIGN_LEFT, R.id.image);
                            paramsForPlay.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image);
                            iconPlay.setLayoutParams(paramsForPlay);
                            iconPlay.setPadding(Utils.convertDpToPixel(60, serviceProviderActivity) , Utils.convertDpToPixel(60, serviceProviderActivity) , Utils.convertDpToPixel(60, serviceProviderActivity) , Utils.convertDpToPixel(60, serviceProviderActivity) );
                        }


                        // Requests a new layout pass so the changed width and height take effect,
                        // including on a reused view.
                        content.requestLayout();

                        // Local files load from the path stored in the upload service's model; an
                        // empty string is passed when that model has no path.
                        if(isLocal)
                        {
                            String path = "";
                            if(ServiceFileUpload.localFilesModelHashmap.get(file.getName() + message.getId()) != null && ServiceFileUpload.localFilesModelHashmap.get(file.getName() + message.getId()).getLocationPath() != null)
                            {
                                path = ServiceFileUpload.localFilesModelHashmap.get(file.getName() + message.getId()).getLocationPath();
                            }

                            if(isVideoTypeFile(file))
                            {
                                // Using the current drawable as placeholder keeps the previous
                                // picture on screen while Glide loads again, so rebinding the same
                                // view does not flash the placeholder; the same pattern repeats in
                                // the branches below.
                                if(content.getDrawable() == null)
                                {
                                    Glide.with(serviceProviderActivity)
                                            .load(path)
                                            .placeholder(R.drawable.placeholder_video)
                                            .error(R.drawable.placeholder_video)
                                            .centerInside()
                                            .into(content);
                                }
                                else
                                {
                                    Glide.with(serviceProviderActivity)
                                            .load(path)
                                            .placeholder(content.getDrawable())
                                            .error(R.drawable.placeholder_video)
                                            .centerInside()
                                            .into(content);
                                }
                                // The play icon is shown only for local videos; local images keep
                                // it hidden.
                                iconPlay.setVisibility(View.VISIBLE);
                            }
                            else if(isImageTypeFile(file))
                            {
                                if(content.getDrawable() == null)
                                {
                                    Glide.with(serviceProviderActivity)
                                            .load(path)
                                            .placeholder(R.drawable.placeholder_image)
                                            .error(R.drawable.placeholder_image)
                                            .centerInside()
                                            .into(content);
                                }
                                else
                                {
                                    Glide.with(serviceProviderActivity)
                                            .load(path)
                                            .placeholder(content.getDrawable())
                                            .error(R.drawable.placeholder_image)
                                            .centerInside()
                                            .into(content);
                                }
                            }

                        }
                        else
                        {
                            // A file with no server id but with an image mime type and a location
                            // path is a local image: a recycled local entry for this message wins
                            // over the file's own location path.
                            if(file.getId() == null && file.getMime().contains("image") && file.getLocationPath() != null)
                            {
                                if(ServiceFileUpload.localFileForMessageRecycle.get(file.getName() + message.getId()) != null)
                                {
                                    Glide.with(serviceProviderActivity)
                                            .load(ServiceFileUpload.localFileForMessageRecycle.get(file.getName() + message.getId()).getLocationPath())
                                            .format(DecodeFormat.PREFER_RGB_565)
                                            .placeholder(content.getDrawable())
                                            .error(R.drawable.placeholder_image)
                                            .centerInside()
                                            .into(content);
                                }
                                else
                                {
                                    if(content.getDrawable() == null)
                                    {
                                        Glide.with(serviceProviderActivity)
                                                .load(file.getLocationPath())
                                                .format(DecodeFormat.PREFER_RGB_565)
                                                .placeholder(R.drawable.placeholder_image)
                                                .error(R.drawable.placeholder_image)
                                                .centerInside()
                                                .into(content);
                                    }
                                    else
                                    {
                                        Glide.with(serviceProviderActivity)
                                                .load(file.getLocationPath())
                                                .format(DecodeFormat.PREFER_RGB_565)
                                                .placeholder(content.getDrawable())
                                                .error(R.drawable.placeholder_image)
                                                .centerInside()
                                                .into(content);
                                    }
                                }
                            }
                            else if((file.getVersions() != null && file.getVersions().getThumbnail() != null && file.getMime() != null && file.getMime().contains("image") && isUploaded))
                            {
                                // Uploaded images with a thumbnail version: GIFs load the full
                                // source so they animate, other images load the listing version,
                                // and in both cases a recycled local copy for this message takes
                                // precedence.
                                if(file.getMime().contains("gif"))
                                {
                                    if (ServiceFileUpload.localFileForMessageRecycle.get(file.getName() + message.getId()) != null)
                                    {
                                        Glide.with(serviceProviderActivity)
                                                .load(ServiceFileUpload.localFileForMessageRecycle.get(file.getName() + message.getId()).getLocationPath())
                                                .format(DecodeFormat.PREFER_RGB_565)
                                                .placeholder(content.getDrawable())
                                                .error(R.drawable.placeholder_image)
                                                .centerInside()
                                                .into(content);
                                    }
                                    else
                                    {
                                        if(content.getDrawable() == null)
                                        {
                                            Glide.with(serviceProviderActivity)
                                                    .load(ImageUtil.authUrl(file.getSource()))
                                                    .placeholder(R.drawable.placeholder_image)
                                                    .error(R.drawable.placeholder_image)
                                                    .centerInside()
                                                    .into(content);
                                        }
                                        else
                                        {
                                            Glide.with(serviceProviderActivity)
                                                    .load(ImageUtil.authUrl(file.getSource()))
                                                    .placeholder(content.getDrawable())
                                                    .error(R.drawable.placeholder_image)
                                                    .centerInside()
                                                    .into(content);
                                        }
                                    }
                                }
                                else
                                {
                                    if (ServiceFileUpload.localFileForMessageRecycle.get(file.getName() + message.getId()) != null)
                                    {
                                        Glide.with(serviceProviderActivity)
                                                .load(ServiceFileUpload.localFileForMessageRecycle.get(file.getName() + message.getId()).getLocationPath())
                                                .format(DecodeFormat.PREFER_RGB_565)
                                                .placeholder(content.getDrawable())
                                                .error(R.drawable.placeholder_image)
                                                .centerInside()
                                                .into(content);
                                    }
                                    else
                                    {
                                        if(content.getDrawable() == null)
                                        {
                                            Glide.with(serviceProviderActivity)
                                                    .load(ImageUtil.authUrl(file.getVersions().getListing()))
                                                    .placeholder(R.drawable.placeholder_image)
                                                    .error(R.drawable.placeholder_image)
                                                    .centerInside()
                                                    .into(content);
                                        }
                                        else
                                        {
                                            Glide.with(serviceProviderActivity)
                                                    .load(ImageUtil.authUrl(file.getVersions().getListing()))
                                                    .placeholder(content.getDrawable())
                                                    .error(R.drawable.placeholder_image)
                                                    .centerInside()
                                                    .into(content);
                                        }
                                    }
                                }
                            }
                            else if(file.getVersions() != null && file.getVersions().getListing() == null && file.getId() != null && file.getMime() != null && file.getMime().contains("image") && isUploaded)
                            {

                                // An uploaded image whose versions lack a listing version shows
                                // only the placeholder picture.
                                Glide.with(serviceProviderActivity)
                                        .load(R.drawable.placeholder_image)
                                        .centerInside()
                                        .into(content);
                            }
                            else if(file.getMime().toLowerCase().contains("youtube"))
                            {
                                // The YouTube thumbnail URL is derived from the link, and both it
                                // and the link are stored in VideoImagesCache keyed by the link.
                                String image = YouTube.instance.extractThumbnail(file.getSource());
                                Glide.with(serviceProviderActivity)
                                        .load(ImageUtil.authUrl(image))
                                        .placeholder(R.drawable.placeholder_video)
                                        .error(R.drawable.placeholder_video)
                                        .centerInside()
                                        .into(content);
                                VideoImagesCache.images.put(file.getSource(), image);
                                VideoImagesCache.videos.put(file.getSource(), file.getSource());
                                iconPlay.setVisibility(View.VISIBLE);
                            }

                            else if(file.getMime().toLowerCase().contains("vimeo"))
                            {
                                // Vimeo thumbnails are resolved by VideUrlProcessor, which
                                // receives the target ImageView directly.
                                VideUrlProcessor.instance.processVimeoUrl(file.getSource(), content, serviceProviderActivity);
                                iconPlay.setVisibility(View.VISIBLE);
                            }
                            else if(file.getMime().toLowerCase().contains("mp4") || file.getMime().toLowerCase().contains("3gp") || file.getMime().toLowerCase().contains("webm") || file.getMime().toLowerCase().contains("quicktime") || (file.getStreamParsed() != null && !file.getStreamParsed().isEmpty()))
                            {
                                // Direct videos get a picture only after upload; the screenshot
                                // chain throws when any part of it is null, and any exception
                                // falls back to the plain video placeholder.
                                if(isUploaded)
                                {
                                    try
                                    {
                                        if(content.getDrawable() == null)
                                        {
                                            Glide.with(serviceProviderActivity)
                                                    .load(ImageUtil.authUrl(file.getScreenshot().getVersions().getListing()))
                                                    .placeholder(R.drawable.placeholder_video)
                                                    .centerInside()
                                                    .into(content);
                                        }
                                        else
                                        {
                                            Glide.with(serviceProviderActivity)
                                                    .load(ImageUtil.authUrl(file.getScreenshot().getVersions().getListing()))
                                                    .placeholder(content.getDrawable())
                                                    .centerInside()
                                                    .into(content);
                                        }

                                    }
                                    catch (Exception ex)
                                    {
                                        Glide.with(serviceProviderActivity)
                                                .load(R.drawable.placeholder_video)
                                                .into(content);
                                    }

                                    iconPlay.setVisibility(View.VISIBLE);
                                    // The parsed stream URL is registered in
                                    // VideoImagesCache.videos, keyed by itself.
                                    VideoImagesCache.videos.put(file.getStreamParsed(), file.getStreamParsed());
                                }
                            }

                            // The recycled local entry is consumed by this bind, so later binds of
                            // the same message load from the server URLs instead.
                            if(ServiceFileUpload.localFileForMessageRecycle.get(file.getName() + message.getId()) != null)
                            {
                                ServiceFileUpload.localFileForMessageRecycle.remove(file.getName() + message.getId());
                            }

                        }

                        // Preview taps use the message-aware open path, which can open a local
                        // copy before the upload finishes.
                        fileView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playFileUploadedOrLocal(file, serviceProviderActivity, message.getId());
                            }
                        });


                        // A reused view is already in the container; only a new one is appended at
                        // the end.
                        if(createItem)
                        {
                            fileView.addView(fileView2);
                        }
                    }
                    else if(!mediaViewFound)
                    {
                        // Row branch, reached for non-media files and for media not yet eligible
                        // for a preview, unless a matching child was already seen for that media
                        // file. The tracking list is cleared for each such file, so afterwards it
                        // holds at most the row created for the last one.
                        if(fileViewsList.size() > 0)
                        {
                            fileViewsList.clear();
                        }
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        serviceProviderActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // Boxed copies of the raw flags become the starting state of a new
                        // UploadView.
                        Boolean isUploaded2 = file.isUploaded();
                        Boolean isProcessing = file.isProcessing();
                        UploadView uploadView;
                        // A matching UploadView is reused in place; any other match, or none,
                        // leads to a new row that is appended and tracked.
                        if(!(fileView2 instanceof UploadView))
                        {
                            uploadView = new UploadView(serviceProviderActivity, fileView, false, isUploaded2, isProcessing, file.getName());
                            fileView.addView(uploadView);
                            fileViewsList.add(uploadView);
                        }
                        else
                        {
                            uploadView = (UploadView) fileView2;
                        }
                        ((LinearLayout.LayoutParams)uploadView.getLayoutParams()).setMargins(Utils.convertDpToPixel(14, serviceProviderActivity), 0, Utils.convertDpToPixel(14, serviceProviderActivity), 0);

                        ImageView fileIcon = (ImageView) uploadView.findViewById(R.id.icon);
                        TextView fileType = (TextView) uploadView.findViewById(R.id.type);
                        // Unlike the list rows, chat rows drive the row's own progress bar
                        // alongside the status text.
                        ProgressBar progressBar2 = (ProgressBar) uploadView.findViewById(R.id.upload_progress_bar);
                        fileIcon.setImageResource(getFileIcon(file));
                        fileType.setText(getFileType(file));

                        if (count == 1) {
                            ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).topMargin = 20;
                        }
                        ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).bottomMargin = 20;
                        TextView fileName = (TextView) uploadView.findViewById(R.id.name);
                        TextAndAnimationView uploadingText = (TextAndAnimationView) uploadView.findViewById(R.id.uploadingText);
                        TextView fileSize = (TextView) uploadView.findViewById(R.id.fileSize);

                        // Chat rows use a 25% side margin, e.g. 270px on a 1080px display, instead
                        // of the 20% used by the list builders.
                        if (alignRight != null && alignRight) {
                            uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                            fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                            uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                            fileSize.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_text_color));
                            ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).leftMargin = (int) (displayMetrics.widthPixels * 0.25);
                        } else if (alignRight != null && !alignRight) {
                            uploadView.setBackgroundResource(R.drawable.chat_file_gray_background);
                            fileName.setTextColor(serviceProviderActivity.getResources().getColor(R.color.dark_text_color));
                            ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).leftMargin = 0;
                            ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.25);
                        } else {
                            ((LinearLayout.LayoutParams) uploadView.getLayoutParams()).rightMargin = (int) (displayMetrics.widthPixels * 0.25);
                        }
                        fileName.setText(file.getName());
                        // The tag lets later calls for this message find and reuse the row.
                        uploadView.setTag(file.getName());

                        if (file.isUploaded()) {
                            // Same status rules as the list rows, with the progress bar shown
                            // while processing or uploading and hidden once the file has failed or
                            // shows a size.
                            if (file.getSize() == null || file.getSize() == 0 || file.getType().contains("image") || file.getMime().contains("image") || isVideoTypeFile(file)) {
                                if (file.isProcessing()) {
                                    uploadingText.setVisibility(View.VISIBLE);
                                    progressBar2.setVisibility(View.VISIBLE);
                                    uploadingText.setText(R.string.label_filesAreBeingProcessed);
                                } else {
                                    uploadingText.setText(R.string.label_filesUploadFailed);
                                    progressBar2.setVisibility(View.GONE);
                                    uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_background_red_error));
                                }
                            } else {
                                uploadingText.setVisibility(View.GONE);
                                fileSize.setVisibility(View.VISIBLE);
                                progressBar2.setVisibility(View.GONE);

                                float size = file.getSize() / (float) 1000;
                                DecimalFormat df = new DecimalFormat("0.0");
                                fileSize.setText(String.format(serviceProviderActivity.getString(R.string.label_fileSize), df.format(size)));
                            }
                        } else {
                            uploadingText.setVisibility(View.VISIBLE);
                            fileSize.setVisibility(View.GONE);
                            progressBar2.setVisibility(View.VISIBLE);
                            uploadView.checkIfFileIsInProgress();
                        }

                        // Rows always open through the activity path, which checks the storage
                        // permission first.
                        uploadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                playFile(file, serviceProviderActivity);

                            }
                        });

                        serviceProviderActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                fileView.invalidate();
                            }
                        });
                        if (count > 0) {
                            fileView.setVisibility(View.VISIBLE);
                        } else {
                            fileView.setVisibility(View.GONE);
                        }

                        // Attaches the message's long-click handler to the container's last child,
                        // which is the row just appended when a new one was created; any exception
                        // here is ignored.
                        try
                        {
                            fileView.getChildAt(fileView.getChildCount() - 1).setLongClickable(true);
                            fileView.getChildAt(fileView.getChildCount() - 1).setOnLongClickListener(conversationAdapter.getLongClickListener(message, true));
                        }
                        catch (Exception ex)
                        {

                        }
                    }
                }
            }

            // Removal pass: a child survives only if its tag matches a file and the child's kind
            // fits that file's state, using the same media rule as the matching loop; untagged
            // children are always removed.
            for(int i = 0; i < fileView.getChildCount(); i++)
            {
                View view = fileView.getChildAt(i);
                Object tag = view.getTag();
                boolean remove = true;

                for(final File file: filesList)
                {
                    // isLocal is recomputed per file, because the local-model key contains the
                    // file name.
                    boolean isLocal = ServiceFileUpload.localFilesModelHashmap.get(file.getName() + message.getId()) != null;

                    if (tag != null && tag.equals(file.getName()))
                    {
                        if(!isVideoOrImageType(file) || (!(fileView.getChildAt(i) instanceof UploadView) || (fileView.getChildAt(i) instanceof UploadView && (file.isProcessing() || !file.isUploaded()) && !isLocal)))
                        {
                            remove = false;
                        }
                    }
                }

                if(remove)
                {
                    // Stepping i back after removeViewAt keeps the scan on the child that moved
                    // into this index, e.g. removing index 1 of three children makes the former
                    // index 2 the next one checked.
                    fileView.removeViewAt(i);
                    i--;
                }
            }

            // count equals the number of files in filesList here, so only an empty list hides the
            // container.
            if(count > 0)
            {
                fileView.setVisibility(View.VISIBLE);
            }
            else
            {
                fileView.setVisibility(View.GONE);
            }
        }
        else
        {
            fileView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a finished upload through the activity; a tap made while the storage permission is
     * missing opens nothing.
     */
    public void playFile(File file, ServiceConsumerActivity serviceProviderActivity)
    {
        // && short-circuits, so the permission check, and any dialog or request it raises, runs
        // only for uploaded files that are no longer processing.
        if(file.isUploaded() && !file.isProcessing() && isStoragePermissionGranted(serviceProviderActivity))
        {
            // Images open their detail version, falling back to the listing version; GIFs open the
            // original source in both cases.
            if(file.getVersions() != null && file.getVersions().getDetail() != null && file.getMime() != null && file.getMime().contains("image"))
            {
                if(file.getMime().contains("gif"))
                {
                    serviceProviderActivity.openFile(file.getSource(), file.getName(), file.getMime(), false);
                }
                else
                {
                    serviceProviderActivity.openFile(file.getVersions().getDetail(), file.getName(), file.getMime(), false);
                }
            }
            else if(file.getVersions() != null && file.getVersions().getListing() != null && file.getMime() != null && file.getMime().contains("image"))
            {
                if(file.getMime().contains("gif"))
                {
                    serviceProviderActivity.openFile(file.getSource(), file.getName(), file.getMime(), false);
                }
                else
                {
                    serviceProviderActivity.openFile(file.getVersions().getListing(), file.getName(), file.getMime(), false);
                }
            }
            else if(file.getMime() != null)
            {
                // Otherwise, with a mime type present, a local File copy is preferred and passed
                // with the last argument true; without one, a non-empty stream URL is preferred
                // over the source URL.
                if(file.getFile() != null)
                {
                    // Open the locally stored copy of the file
                    serviceProviderActivity.openFile(file.getFile().getAbsolutePath(), file.getName(), file.getMime(), true);
                }
                else
                {
                    // An empty stream string counts as absent, so the source URL is opened
                    // instead.
                    serviceProviderActivity.openFile(file.getStream() != null && !file.getStream().equals("") ? file.getStream() : file.getSource(), file.getName(), file.getMime(), false);
                }
            }
        }
    }

    /**
     * Opens a file from a chat message; besides finished uploads it accepts files with a location
     * path, files with a local upload model for this message, and YouTube or Vimeo links.
     */
    public void playFileUploadedOrLocal(File file, ServiceConsumerActivity serviceProviderActivity, int messageId)
    {
        // The first operand groups as (uploaded and not processing) because && binds tighter than
        // ||; the permission check applies to every accepted case.
        if((file.isUploaded() && !file.isProcessing() || file.getLocationPath() != null || ServiceFileUpload.localFilesModelHashmap.get(file.getName() + messageId) != null || file.getMime().contains("youtube") || file.getMime().contains("vimeo")) && isStoragePermissionGranted(serviceProviderActivity))
        {
            //isLocal
            if(ServiceFileUpload.localFilesModelHashmap.get(file.getName() + messageId) != null)
            {
                // A local upload model for this message takes priority, and its location path is
                // opened as a local file.
                serviceProviderActivity.openFile(ServiceFileUpload.localFilesModelHashmap.get(file.getName() + messageId).getLocationPath(), file.getName(), file.getMime(), true);
            }
            else if(file.getVersions() != null && file.getVersions().getDetail() != null && file.getMime() != null && file.getMime().contains("image"))
            {
                if(file.getMime().contains("gif"))
                {
                    serviceProviderActivity.openFile(file.getSource(), file.getName(), file.getMime(), false);
                }
                else
                {
                    serviceProviderActivity.openFile(file.getVersions().getDetail(), file.getName(), file.getMime(), false);
                }
            }
            else if(file.getVersions() != null && file.getVersions().getListing() != null && file.getMime() != null && file.getMime().contains("image"))
            {
                if(file.getMime().contains("gif"))
                {
                    serviceProviderActivity.openFile(file.getSource(), file.getName(), file.getMime(), false);
                }
                else
                {
                    serviceProviderActivity.openFile(file.getVersions().getListing(), file.getName(), file.getMime(), false);
                }
            }
            else if(file.getMime() != null)
            {
                // Open the locally stored copy of the file
                if(file.getFile() != null)
                {
                    serviceProviderActivity.openFile(file.getFile().getAbsolutePath(), file.getName(), file.getMime(), true);
                }
                else
                {
                    serviceProviderActivity.openFile(file.getStream() != null && !file.getStream().equals("") ? file.getStream() : file.getSource(), file.getName(), file.getMime(), false);
                }
            }
        }
    }

    /**
     * Returns true at once below API 23 and from API 29 on; between them it checks
     * WRITE_EXTERNAL_STORAGE and, when that is missing, either asks the system again or shows a
     * dialog leading to the app settings, returning false in both cases.
     */
    public  boolean isStoragePermissionGranted(ServiceConsumerActivity serviceProviderActivity) {
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {

            if (serviceProviderActivity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // shouldShowRequestPermissionRationale is true only after an earlier denial that
                // did not block further prompts; when it is false, including before any request
                // has been made, the settings dialog is shown instead of the system prompt.
                if (serviceProviderActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Request code 1 is what the activity's permission result callback receives
                    // for this request.
                    ActivityCompat.requestPermissions(serviceProviderActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }
                else
                {
                    final AlertDialog alertDialog = new  AlertDialog.Builder(serviceProviderActivity).create();
                    alertDialog.setTitle(serviceProviderActivity.getString(R.string.label_askForStorageTitle));
                    alertDialog.setMessage(serviceProviderActivity.getString(R.string.label_askForStorage));
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, serviceProviderActivity.getString(R.string.label_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Opens this app's system details screen, identified by a
                                    // package URI built from the package name, where storage
                                    // access can be granted.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", serviceProviderActivity.getPackageName(), null);
                                    intent.setData(uri);
                                    serviceProviderActivity.startActivity(intent);
                                }
                            });
                    alertDialog.show();
                }
                return false;
            }
        } else {

            return true;
        }
    }

    /**
     * Fragment open path: no storage check, no GIF or local-file cases, and any file that does not
     * open an image version opens its source URL.
     */
    public void playFile(File file, ServiceConsumerFragment serviceProviderFragment)
    {
        if(file.isUploaded() && !file.isProcessing())
        {
            if(file.getVersions() != null && file.getVersions().getDetail() != null && file.getMime() != null && file.getMime().contains("image"))
            {
                serviceProviderFragment.openFile(file.getVersions().getDetail(), file.getName(), file.getMime(), false);
            }
            else if(file.getVersions() != null && file.getVersions().getListing() != null && file.getMime() != null && file.getMime().contains("image"))
            {
                serviceProviderFragment.openFile(file.getVersions().getListing(), file.getName(), file.getMime(), false);
            }
            else if(file.getMime() != null)
            {
                serviceProviderFragment.openFile(file.getSource(), file.getName(), file.getMime(), false);
            }
        }
    }



    /**
     * ThumbnailUtils decodes a frame from the video at this path at MINI_KIND size and returns
     * null when no frame can be read.
     */
    public Bitmap getThumbnailFromVideoUri(String path)
    {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    /**
     * Maps getFileType's result, lowercased, to a coloured icon; unknown types and the empty
     * string get the default icon.
     */
    public int getFileIcon(File file)
    {
        int icon = 0;
        String type = getFileType(file).toLowerCase();
        switch (type)
        {
            case "audio":
            case "wav":
            case "mp3":
            case "video":
            case "mp4":
            case "mov":
            case "webm":
            case "3gp":
            case "youtube":
            case "vimeo":
            {
                icon = R.drawable.icon_purple;
                break;
            }
            case "text":
            case "txt":
            case "doc":
            case "docx":
            case "odt":
            case "sxw":
            case "sdw":
            {
                icon = R.drawable.icon_blue;
                break;
            }
            case "image":
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            {
                icon = R.drawable.icon_green;
                break;
            }
            case "pdf":
            case "epub":
            {
                icon = R.drawable.icon_red;
                break;
            }
            case "xls":
            case "xlsx":
            case "ods":
            case "csv":
            {
                icon = R.drawable.icon_lime;
                break;
            }
            case "ppt":
            case "pptx":
            case "odp":
            {
                icon = R.drawable.icon_laks;
                break;
            }
            default:
            {
                icon = R.drawable.icon_default;
            }
        }
        return icon;
    }

    /**
     * Link mime types win over the extension, so a YouTube link reports youtube even when an
     * extension is set; a null extension becomes the empty string.
     */
    public String getFileType(File file)
    {
        if(file.getMime() != null && file.getMime().contains("youtube"))
        {
            return "youtube";
        }

        if(file.getMime() != null && file.getMime().contains("vimeo"))
        {
            return "vimeo";
        }


        return file.getExtension() != null ? file.getExtension() : "";

    }

    /**
     * Case-insensitive substring test on the type or the mime type, with a null field counting as
     * no match; e.g. mime VIDEO/MP4 matches.
     */
    public static Boolean isVideoTypeFile(File file)
    {
        return ((file.getType() != null && file.getType().toLowerCase().contains("video")) || (file.getMime() != null && file.getMime().toLowerCase().contains("video")));
    }

    /**
     * Same test as isVideoTypeFile, looking for image instead; e.g. mime image/png matches.
     */
    public static Boolean isImageTypeFile(File file)
    {
        return ((file.getType() != null && file.getType().toLowerCase().contains("image")) || (file.getMime() != null && file.getMime().toLowerCase().contains("image")));
    }

    /**
     * True when either the video test or the image test matches.
     */
    public static Boolean isVideoOrImageType(File file)
    {
        return (isVideoTypeFile(file) || isImageTypeFile(file));
    }

    /**
     * Preview list: files are reordered by sortFiles, then each one is inflated either as a
     * full-width picture or as a download row and appended; nothing already in fileView is
     * removed, and fileViewsList is not touched.
     */
    private void fillFilesViewWithPreview(LinearLayout fileView, List<File> fileList, File forbiddenFile, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        if(fileList != null && serviceProviderActivity != null)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            serviceProviderActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int count = 0;
            // sortFiles puts videos first, then images, then everything else, keeping the original
            // order within each group.
            for(final File file: sortFiles(fileList))
            {
                View myView = null;
                LayoutInflater inflater = (LayoutInflater) serviceProviderActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                // The picture layout is used for the forbidden file and for finished images and
                // videos; anything else, including media still uploading, gets a download row.
                if((forbiddenFile != null && file.getId().equals(forbiddenFile.getId())) ||
                        ((file.getType().contains("image") || file.getMime().contains("image") || isVideoTypeFile(file)) && (file.isUploaded() && !file.isProcessing())))
                {
                    myView = inflater.inflate(R.layout.handbook_file_item, fileView, false);

                    ImageView content = (ImageView) myView.findViewById(R.id.image);
                    ImageView playIcon = (ImageView) myView.findViewById(R.id.ivPlay);

                    // Horizontal padding of 28dp, subtracted from the window width
                    float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, serviceProviderActivity.getResources().getDisplayMetrics());

                    // With known dimensions, the height keeps the aspect ratio across the window
                    // width minus 28dp, e.g. a 1080px window at density 2.625 loses 74px, and a
                    // 2000 by 1500 image gets 1006 / 2000 times 1500 = 754.5, rounded to 755px.
                    if(file.getHeight() != null && file.getWidth() != null && file.getHeight() != 0 && file.getWidth() != 0)
                    {
                        ViewGroup.LayoutParams params = content.getLayoutParams();
                        params.height = Math.round(((float) (serviceProviderActivity.getWindow().getDecorView().getWidth() - Math.round(padding)) / (float) file.getWidth()) * (float) file.getHeight());
                        content.setLayoutParams(params);
                    }
                    else if(isVideoTypeFile(file))
                    {
                        // Videos without dimensions get a height of 60% of that width, e.g. 1006px
                        // gives 603.6, rounded to 604px.
                        ViewGroup.LayoutParams params = content.getLayoutParams();
                        params.height = Math.round(((serviceProviderActivity.getWindow().getDecorView().getWidth() - Math.round(padding)) * 0.60f));
                        content.setLayoutParams(params);
                    }

                    if(file.getMime() != null)
                    {
                        if(file.getMime().toLowerCase().contains("image"))
                        {
                            // Images without a server id load from their local location path; GIFs
                            // with a source load it whole so they animate; other images prefer the
                            // detail version, then the listing version.
                            if(file.getId() == null)
                            {
                                Glide.with(serviceProviderActivity)
                                        .load(file.getLocationPath())
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .placeholder(R.drawable.placeholder_image)
                                        .error(R.drawable.placeholder_image)
                                        .centerInside()
                                        .into(content);
                            }
                            else if(file.getMime().toLowerCase().contains("gif") && file.getSource() != null)
                            {
                                Glide.with(serviceProviderActivity)
                                        .load(ImageUtil.authUrl(file.getSource()))
                                        .placeholder(R.drawable.placeholder_image)
                                        .error(R.drawable.placeholder_image)
                                        .centerInside()
                                        .into(content);
                            }
                            else if(file.getVersions() != null)
                            {
                                {
                                    if(file.getVersions().getDetail() != null)
                                    {
                                        Glide.with(serviceProviderActivity)
                                                .load(ImageUtil.authUrl(file.getVersions().getDetail()))
                                                .placeholder(R.drawable.placeholder_image)
                                                .error(R.drawable.placeholder_image)
                                                .centerInside()
                                                .into(content);
                                    }
                                    else if(file.getVersions().getListing() != null)
                                    {
                                        Glide.with(serviceProviderActivity)
                                                .load(ImageUtil.authUrl(file.getVersions().getListing()))
                                                .placeholder(R.drawable.placeholder_image)
                                                .error(R.drawable.placeholder_image)
                                                .centerInside()
                                                .into(content);
                                    }
                                }
                            }
                        }
                        else if(file.getMime().toLowerCase().contains("youtube"))
                        {
                            // As in the chat previews, the extracted thumbnail and the link are
                            // cached under the link.
                            String image = YouTube.instance.extractThumbnail(file.getSource());
                            Glide.with(serviceProviderActivity)
                                    .load(ImageUtil.authUrl(image))
                            .placeholder(R.drawable.placeholder_video)
                                    .error(R.drawable.placeholder_video)
                                    .centerInside()
                                    .into(content);
                            VideoImagesCache.images.put(file.getSource(), image);
                            VideoImagesCache.videos.put(file.getSource(), file.getSource());
                            playIcon.setVisibility(View.VISIBLE);
                        }
                        else if(file.getMime().toLowerCase().contains("vimeo"))
                        {
                            VideUrlProcessor.instance.processVimeoUrl(file.getSource(), content, serviceProviderActivity);
                            playIcon.setVisibility(View.VISIBLE);
                        }
                        else if(file.getMime().toLowerCase().contains("mp4") || file.getMime().toLowerCase().contains("3gp") || file.getMime().toLowerCase().contains("quicktime") || file.getMime().toLowerCase().contains("webm") || (file.getStreamParsed() != null && !file.getStreamParsed().isEmpty()))
                        {
                            // The screenshot chain throws when any part is missing; the catch
                            // falls back to the video placeholder.
                            try
                            {
                                Glide.with(serviceProviderActivity)
                                        .load(ImageUtil.authUrl(file.getScreenshot().getVersions().getListing()))
                                        .placeholder(R.drawable.placeholder_video)
                                        .centerInside()
                                        .into(content);
                            }
                            catch (Exception ex)
                            {
                                Glide.with(serviceProviderActivity)
                                        .load(R.drawable.placeholder_video)
                                        .into(content);
                            }

                            playIcon.setVisibility(View.VISIBLE);
                            VideoImagesCache.videos.put(file.getStreamParsed(), file.getStreamParsed());
                        }
                    }
                }
                else
                {
                    // Download row for files that get no picture, with its upload progress bar
                    // always hidden.
                    myView = inflater.inflate(R.layout.download_list_item, fileView, false);
                    ImageView fileIcon = (ImageView) myView.findViewById(R.id.icon);
                    TextView fileType = (TextView) myView.findViewById(R.id.type);
                    TextAndAnimationView uploadingText = (TextAndAnimationView) myView.findViewById(R.id.uploadingText);
                    TextView fileSize = (TextView) myView.findViewById(R.id.fileSize);
                    ProgressBar progressBar = (ProgressBar) myView.findViewById(R.id.upload_progress_bar);
                    progressBar.setVisibility(View.GONE);
                    fileIcon.setImageResource(getFileIcon(file));
                    fileType.setText(getFileType(file));

                    TextView fileName = (TextView) myView.findViewById(R.id.name);
                    fileName.setText(file.getName());

                    if (file.isUploaded())
                    {
                        // Here any uploaded file with a non-zero size shows it; only a null or
                        // zero size leads to the processing or failed label.
                        if(file.getSize() != null && file.getSize() != 0)
                        {
                            uploadingText.setVisibility(View.GONE);
                            fileSize.setVisibility(View.VISIBLE);

                            float size = file.getSize() / (float) 1000;
                            DecimalFormat df = new DecimalFormat("0.0");
                            fileSize.setText(String.format(serviceProviderActivity.getString(R.string.label_fileSize), df.format(size)));
                        }
                        else
                        {
                            if(file.isProcessing())
                            {
                                uploadingText.setVisibility(View.VISIBLE);
                                uploadingText.setText(R.string.label_filesAreBeingProcessed);
                            }
                            else
                            {
                                uploadingText.setText(R.string.label_filesUploadFailed);
                                uploadingText.setTextColor(serviceProviderActivity.getResources().getColor(R.color.login_background_red_error));
                            }
                        }
                    }
                    else
                    {
                        // Files not yet uploaded show a fixed uploading label; no progress check
                        // is started for this row.
                        uploadingText.setVisibility(View.VISIBLE);
                        fileSize.setVisibility(View.GONE);
                        uploadingText.setText(R.string.label_filesAreBeingUploaded);
                    }
                }



                // count rises for every file, so the first appended view gets the 20px top margin
                // and every view a 20px bottom gap.
                count ++;
                ((LinearLayout.LayoutParams)myView.getLayoutParams()).setMargins(Utils.convertDpToPixel(14, serviceProviderActivity), 0, Utils.convertDpToPixel(14, serviceProviderActivity), 0);
                if(count == 1)
                {
                    ((LinearLayout.LayoutParams)myView.getLayoutParams()).topMargin = 20;
                }
                ((LinearLayout.LayoutParams)myView.getLayoutParams()).bottomMargin = 20;

                myView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(serviceProviderFragment != null)
                        {
                            playFile(file, serviceProviderFragment);
                        }
                        else {
                            playFile(file, serviceProviderActivity);
                        }
                    }
                });

                // Inflating with fileView as root and attach false gave the view LinearLayout
                // params, which is why the margin casts above succeed before it is appended.
                fileView.addView(myView);

                // Visibility is updated after every append; with an empty list the loop never runs
                // and the container's visibility is left as it was.
                if(count > 0)
                {
                    fileView.setVisibility(View.VISIBLE);
                }
                else
                {
                    fileView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Splits the files into three buckets in one pass and concatenates them; the mime type is
     * lowercased for the video tests but not for the image tests.
     */
    private List<File> sortFiles(List<File> fileList)
    {
        List<File> result = new ArrayList<>();

        List<File> videos = new ArrayList<>();
        List<File> images = new ArrayList<>();
        List<File> otherFiles = new ArrayList<>();

        for(File file: fileList)
        {
            // Video bucket: YouTube or Vimeo links, mp4, 3gp, quicktime or webm mime types, or any
            // file with a non-empty parsed stream.
            if(file.getMime().toLowerCase().contains("youtube") || file.getMime().toLowerCase().contains("vimeo") || file.getMime().toLowerCase().contains("mp4") || file.getMime().toLowerCase().contains("3gp") || file.getMime().toLowerCase().contains("quicktime") || file.getMime().toLowerCase().contains("webm")|| (file.getStreamParsed() != null && !file.getStreamParsed().isEmpty()))
            {
                videos.add(file);
            }
            else if(((file.getId() == null && file.getMime().contains("image"))) || (file.getVersions() != null && file.getVersions().getListing() != null && file.getMime() != null && file.getMime().contains("image")))
            {
                // Image bucket: local images without an id, or images with a listing version;
                // other images fall through to the last bucket.
                images.add(file);
            }
            else
            {
                otherFiles.add(file);
            }
        }

        if(videos.size() > 0)
        {
            result.addAll(videos);
        }

        if(images.size() > 0)
        {
            result.addAll(images);
        }

        if(otherFiles.size() > 0)
        {
            result.addAll(otherFiles);
        }


        return result;
    }

    /**
     * Shows at most one picture, the first file, as a handbook cover; it has to be a finished
     * image with a server id and a detail or listing version, otherwise the container is hidden.
     */
    public void fillImageCoverForHandbooksIntroduction(LinearLayout fileView, List<File> fileList, ServiceConsumerActivity serviceProviderActivity, ServiceConsumerFragment serviceProviderFragment)
    {
        if(fileList != null && serviceProviderActivity != null)
        {
            int count = 0;
            // An empty list leaves count at 0, which hides the container below.
            if(fileList.size() > 0)
            {
                final File file = fileList.get(0);
                if(isImageTypeFile(file) && (file.isUploaded() && !file.isProcessing()) && file.getId() != null && file.getVersions() != null && (file.getVersions().getListing() != null || file.getVersions().getDetail() != null))
                {
                    count++;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    serviceProviderActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    LayoutInflater inflater = (LayoutInflater) serviceProviderActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                    View fileView2 = inflater.inflate(R.layout.handbook_file_item, fileView, false);
                    ImageView content = (ImageView) fileView2.findViewById(R.id.image);

                    // The detail version is preferred, with the listing version as the fallback.
                    if(file.getVersions().getDetail() != null)
                    {
                        Glide.with(serviceProviderActivity)
                                .load(ImageUtil.authUrl(file.getVersions().getDetail()))
                                .placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.placeholder_image)
                                .centerInside()
                                .into(content);
                    }
                    else
                    {
                        Glide.with(serviceProviderActivity)
                                .load(ImageUtil.authUrl(file.getVersions().getListing()))
                                .placeholder(R.drawable.placeholder_image)
                                .error(R.drawable.placeholder_image)
                                .centerInside()
                                .into(content);
                    }
                    ((LinearLayout.LayoutParams)fileView2.getLayoutParams()).setMargins(Utils.convertDpToPixel(14, serviceProviderActivity), 0, Utils.convertDpToPixel(14, serviceProviderActivity), 0);


                    ((LinearLayout.LayoutParams)fileView2.getLayoutParams()).topMargin = 20;

                    ((LinearLayout.LayoutParams)fileView2.getLayoutParams()).bottomMargin = 20;

                    // A tap on the cover opens the image through the fragment path when a fragment
                    // is given, otherwise through the activity path.
                    fileView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(serviceProviderFragment != null)
                            {
                                playFile(file, serviceProviderFragment);
                            }
                            else
                            {
                                playFile(file, serviceProviderActivity);
                            }
                        }
                    });

                    // The cover is appended after any children the container already has.
                    fileView.addView(fileView2);
                }
            }

            if(count > 0)
            {
                fileView.setVisibility(View.VISIBLE);
            }
            else
            {
                fileView.setVisibility(View.GONE);
            }
        }
        else
        {
            fileView.setVisibility(View.GONE);
        }
    }

}
