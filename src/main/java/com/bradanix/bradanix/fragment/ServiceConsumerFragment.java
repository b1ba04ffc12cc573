/*
 * Abstract base for screens that page through server data, theme their action bars, capture or
 * pick media, open files and shrink images before upload. Paging helpers read the shared meta
 * field, and subclasses supply loading and searching through loadData and searchData. Picked or
 * captured content URIs become local paths, either from the MediaStore data column or by copying
 * the content into the cache directory, with each copied name recorded in the session for later
 * deletion. openFile sends a source to an image preview, a video player, a PDF viewer or a system
 * chooser based on mime substrings, downloading files first when they are not on disk. onCreate
 * must run before any compression, because it creates the compressor and the callback; each
 * CompressTask then reports back through onPostExecute to the refreshFilesOnScreen hook.
 */
package com.bradanix.bradanix.fragment;

import android.Manifest;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.PdfViewerActivity;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.video.ImagePreviewActivity;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.features.videoPlayer.VideoPlayer;
import com.bradanix.bradanix.imageCompressing.CompressTask;
import com.bradanix.bradanix.imageCompressing.Compressor;
import com.bradanix.bradanix.model.Meta;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.Vimeo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class ServiceConsumerFragment extends Fragment implements CompressTask.CompressorTaskCallback {

    public static final String filePrefix = "file:";

    public static final String goToNextActivity = "goToNextActivity";

    /**
     * Paging state read by hasMoreData and getPageParameter; while it is null, no further page is
     * reported.
     */
    public Meta meta;

    /**
     * Starts true and is cleared in onDestroy.
     */
    public boolean active = true;

    public boolean onResume = false;

    public static final int REFRESH_DATA = 10;

    /**
     * Request code sent with the gallery intent in openImagePicker, so a result handler can tell
     * this launch apart from the others.
     */
    public static final int IMAGE_PICKER_CODE = 1000;
    public static final int CREATE_NEWS_CODE = 2000;
    public static final int GROUP_DETAILS_CODE = 4000;
    public static final int DEBATE_DETAILS_CODE = 5000;
    public static final int NEW_GROUP_CODE = 6000;
    public static final int DEBATES_NEW_GROUP_CODE = 6001;
    public static final int FEED_FILTER_CODE = 7000;
    public static final int CONVERSATION_CODE = 2000;
    public static final int DELETE_FILE_CODE = 8106;

    public static final int CREATE_CONTENT_TYPE_NEWS = 8100;
    public static final int CREATE_CONTENT_TYPE_ACTIVITY = 8101;
    public static final int CREATE_CONTENT_TYPE_DEBATE = 8102;
    public static final int MAX_IMAGE_LENGHT = 15999;
    /**
     * Built in onCreate from the host activity and handed to every CompressTask.
     */
    public Compressor compressor;
    /**
     * Absolute path chosen by createImageFile for the next camera shot; the camera app writes the
     * photo there.
     */
    public String mCurrentPhotoPath;
    /**
     * Files that doesImagesForCompressionContainsImage sends through resizing; lookups use
     * File.equals, which compares path names.
     */
    public List<File> filesForCompression = new ArrayList<>();
    public int compressedFileCounter = 0;
    /**
     * Set to this fragment in onCreate; compressImage starts no task while it is still null.
     */
    private CompressTask.CompressorTaskCallback compressorTaskCallback;
    /**
     * Looked up once from a view on the first showProgressDialog call and reused after that.
     */
    FrameLayout progressBarLayout;

    public abstract void loadData(boolean refresh);

    public abstract void searchData(final String text, final boolean refresh);

    /**
     * The first call finds the overlay inside the given view, tints its spinner with the session
     * theme colour and shows it. Later calls ignore the view and only show the cached overlay. If
     * the view has no overlay, the field stays null and the next call tries the lookup again.
     */
    public void showProgressDialog(final View view) {
        if (progressBarLayout == null) {
            progressBarLayout = (FrameLayout) view.findViewById(R.id.progress_bar_layout);
            if (progressBarLayout != null) {
                ProgressBar progressBar = (ProgressBar) progressBarLayout.findViewById(R.id.progress_bar);
                progressBar.getIndeterminateDrawable().setColorFilter(UserSessionManager.getInstance().getThemeColor(), android.graphics.PorterDuff.Mode.MULTIPLY);
                progressBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if no overlay has been found yet.
     */
    public void hideProgressDialog() {
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when paging metadata exists, the device has a network connection and the current
     * page is below the last. For example, page 2 of 5 gives true, and page 5 of 5 or no network
     * gives false.
     */
    public boolean hasMoreData() {
        if (meta != null && Utils.hasNetworkConnection(getContext()) && meta.getCurrentPage() < meta.getLastPage()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the next page number, such as 3 when meta is on page 2 of 5, or 0 when hasMoreData
     * is false.
     */
    public Integer getPageParameter() {
        if (hasMoreData()) {
            return (meta.getCurrentPage() + 1);
        } else {
            return 0;
        }
    }

    public void adjustSearchView(SearchPanel searchPanel) {
        SearchEditText input = searchPanel.getSearchEditText();
        input.setTextColor(Color.WHITE);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Always paints the bar with the theme colour. On API 23 and later, and only when a plus
     * button is present, dark or medium themes get light status-bar icons and a white plus, and
     * bright or light themes get dark icons and a dark plus. Any other lightness value leaves both
     * unchanged.
     */
    public void setupSearchActionBar(View rootView) {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout);
        layout.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        ImageButton plus = layout.findViewById(R.id.plus);
        if (plus != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                        // Clears only the light-status-bar bit and keeps every other system UI
                        // flag.
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
                    }
                    plus.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null));
                } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                        // Sets the light-status-bar bit, which makes the status icons dark over a
                        // light theme colour.
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
                    }
                    plus.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.content_title_dark, null));
                }
            }
        }
    }

    /**
     * Needs activityTitle and a RelativeLayout with id layout in rootView. When rightMenuHidden is
     * true, the action view is made invisible but still takes up space. Title, arrow, action and
     * back button are then tinted by theme lightness in the same way as setupSearchActionBar, and
     * only on API 23 and later.
     */
    public void setupRegularActionBar(View rootView, String title, boolean rightMenuHidden) {
        TextView activityTitle = (TextView) rootView.findViewById(R.id.activityTitle);
        activityTitle.setText(title);
        if (rightMenuHidden) {
            View action = rootView.findViewById(R.id.action);
            action.setVisibility(View.INVISIBLE);
        }
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.layout);
        layout.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        ImageView arrow = (ImageView) layout.findViewById(R.id.arrow);
        ImageButton action = (ImageButton) rootView.findViewById(R.id.action);
        // Screens without an action button use their filter button as the icon to tint.
        if (action == null) {
            action = (ImageButton) rootView.findViewById(R.id.filterButton);
        }
        ImageButton backButton = (ImageButton) rootView.findViewById(R.id.backButton);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
                }
                activityTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                if (arrow != null) {
                    arrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null));
                }
                if (action != null) {
                    action.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null));
                }
                if (backButton != null) {
                    backButton.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.white, null));
                }
            } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
                }
                activityTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.content_title_dark, null));
                if (arrow != null) {
                    arrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.content_title_dark, null));
                }
                if (action != null) {
                    action.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.content_title_dark, null));
                }
                if (backButton != null) {
                    backButton.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.content_title_dark, null));
                }
            }
        }
    }

    /**
     * Opens the gallery for images; with multiple set, EXTRA_ALLOW_MULTIPLE lets the picker return
     * several selections.
     */
    public void openImagePicker(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, IMAGE_PICKER_CODE);
    }

    public void cameraPermission() {
        // The storage permission is checked only on API 23 to 28: earlier versions have no runtime
        // permissions, and from API 29 the check is skipped. When it is missing, the user is sent
        // toward settings instead of being asked directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            displayCustomPermissionDialog(R.string.label_storageForCameraPermission);
        }
    }

    public void videoPermission() {
        // Same permission rule as cameraPermission, with the same message, before recording video.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openVideo();
        } else {
            displayCustomPermissionDialog(R.string.label_storageForCameraPermission);
        }
    }

    public void openCamera() {
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing unless some installed app handles image capture.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception e) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws; the content URI lets the camera app write into this app's
                // private directory.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        "com.bradanix.bradanix.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result arrives under the host activity's CAMERA_CODE, and the image is then
                // found at mCurrentPhotoPath.
                startActivityForResult(takePictureIntent, ServiceConsumerActivity.CAMERA_CODE);
            }
        }
    }

    /**
     * No output file is given here, so the capture app chooses where the video goes and returns
     * its Uri in the result data under VIDEO_CODE.
     */
    public void openVideo() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, ServiceConsumerActivity.VIDEO_CODE);
        }
    }

    /**
     * Builds a name from the current epoch milliseconds, for example image_123456789.jpg in the
     * app's external Pictures directory. Only the path is made; no file is created on disk. If
     * getExternalFilesDir returns null, the path building throws and openCamera's catch leaves
     * photoFile null, so no camera is launched.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        DateTime now = DateTime.now();
        String imageFileName = "image_" + now.getMillis();
        File photoDir = getContext().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        File image = new File(photoDir.getPath() + File.separator + imageFileName + ".jpg");

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Hook called from onPostExecute with each compressed file; the base version does nothing.
     */
    public void refreshFilesOnScreen(com.bradanix.bradanix.model.news.File file) {
        //  refresh list of images on screen if there is fragment which show them
    }

    /**
     * Two-flag overload with an empty default body.
     */
    public void loadData(boolean reset, boolean refresh) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, once the fragment is being destroyed.
        active = false;
    }

    /**
     * Non-cancelable dialog showing the given message resource. The positive button opens this
     * package's app details page in system settings, and the negative button only closes the
     * dialog.
     */
    public void displayCustomPermissionDialog(int message) {
        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setMessage(message);
        build.setCancelable(false);
        build.setPositiveButton(R.string.label_settingsTitleSmall, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(settingsIntent);
            }
        });
        build.setNegativeButton(R.string.label_cancel, null);
        build.show();
    }

    /**
     * Prefers the MediaStore DATA column and falls back to copying the content into the cache when
     * that column is null. A NullPointerException, such as from a null cursor, returns the URI's
     * raw path. Other failures copy using whatever display name was read before the failure; if
     * the display-name column was missing, that name is still empty and the result is "".
     */
    public String getRealPathFromURI(Uri contentUri) {
        String result = "";
        String displayName = "";
        Cursor cursor = null;
        try {
            CursorLoader loader = new CursorLoader(getContext(), contentUri, null, null, null, null);
            // Called directly, so the query runs on the calling thread.
            cursor = loader.loadInBackground();
            // The return value is ignored; on an empty cursor the getString below throws and the
            // generic catch takes over.
            cursor.moveToFirst();
            displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            if (result == null) {
                result = getFilePathFromURI(displayName, contentUri);
            }
        } catch (NullPointerException e) {
            result = contentUri.getPath();
        } catch (Exception e) {
            result = getFilePathFromURI(displayName, contentUri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reduces a display name to its last path part, so a/b/photo.jpg becomes photo.jpg. It returns
     * "" for null, empty, . or .., which keeps the cache file directly inside the cache directory.
     */
    private static String cacheFileName(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        String name = new File(displayName).getName();
        if (".".equals(name) || "..".equals(name)) {
            return "";
        }
        return name;
    }

    /**
     * Overwrites any cached file of the same name, records the name with the current time in the
     * session so it can be deleted from the cache later, copies the content and returns the copy's
     * absolute path. An unusable name gives "", and any exception gives the URI's raw path.
     */
    private String getFilePathFromURI(String displayName, Uri contentUri) {
        try {
            displayName = cacheFileName(displayName);
            if (!TextUtils.isEmpty(displayName)) {
                File cacheFile = new File(getContext().getCacheDir() + File.separator + displayName);
                if (cacheFile != null && cacheFile.exists()) {
                    cacheFile.delete();
                }
                UserSessionManager.getInstance().setFileForDeletingFromCache(displayName, DateTime.now().toString());
                copy(contentUri, cacheFile);
                return cacheFile.getAbsolutePath();
            }
            return "";
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    /**
     * Streams the content in 4 KB chunks into the target file. A null input stream returns before
     * the file is opened, and IOExceptions are only printed.
     */
    private void copy(Uri uri, File file) {
        try {
            final InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
            if (inputStream == null)
                return;
            final OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            inputStream.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getRealPathFromURI, this always copies into the cache and never reads the DATA
     * column. The DISPLAY_NAME constant is the shared _display_name column, so it works for video
     * URIs too. Any failure, including an empty cursor, returns the URI's raw path.
     */
    public String getFilePathFromURIForVideo(Uri contentUri, Context context) {
        Cursor cursor = null;
        try {

            CursorLoader loader = new CursorLoader(context, contentUri, null, null, null, null);
            cursor = loader.loadInBackground();
            cursor.moveToFirst();
            String displayName = cacheFileName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));

            if (!TextUtils.isEmpty(displayName)) {
                File cacheFile = new File(context.getCacheDir() + File.separator + displayName);
                if (cacheFile != null && cacheFile.exists()) {
                    cacheFile.delete();
                }
                copy(contentUri, cacheFile, context);
                UserSessionManager.getInstance().setFileForDeletingFromCache(displayName, DateTime.now().toString());
                return cacheFile.getAbsolutePath();
            }
            return "";
        } catch (Exception e) {
            return contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same chunked copy as the two-argument copy, but it uses the context the caller passes in
     * instead of the fragment's own.
     */
    private void copy(Uri uri, File file, Context context) {
        try {
            final InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null)
                return;
            final OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            inputStream.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on substrings of mime in a fixed order, and the first match wins. Image types open
     * the preview, vimeo and youtube markers go to their players, and mp4, 3gp, quicktime and webm
     * play as regular video, so video/quicktime takes that branch with videoShouldBePlayed.
     * Anything else is treated as a file path: an existing file opens at once, and a missing one
     * is downloaded first.
     */
    public void openFile(final String source, final String fileName, final String mime, boolean videoShouldBePlayed) {
        if (mime.contains("image")) {
            Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
            intent.putExtra("url", source);
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        } else if (mime.contains("vimeo")) {
            // With no cached entry for this source, extraction runs first and playback happens in
            // its success callback; otherwise the cached entry plays at once.
            if (VideoImagesCache.videos.get(source) == null) {
                Vimeo.instance.extractVideo(source, new ServiceConsumer<Void>(getActivity()) {
                    @Override
                    public void onPostExecute(Void data) {
                        ServiceConsumerFragment.this.playVimeoVideo(source);

                    }

                    @Override
                    public void onException(Exception e) {
                        ((ServiceConsumerActivity) ServiceConsumerFragment.this.getActivity()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted through the host activity's UI thread, which needs the
                                // host to be a ServiceConsumerActivity.
                                Utils.getAlertDialog(getContext(), ServiceConsumerFragment.this.getString(R.string.label_fileError));
                            }
                        });

                    }
                });
            } else {
                playVimeoVideo(source);
            }
        } else if (mime.contains("youtube")) {
            VideoPlayer.INSTANCE.playVideoFiles("YoutubeVideo", source, getActivity());
        } else if (mime.contains("mp4") || mime.contains("3gp") || mime.contains("quicktime") || mime.contains("webm")) {
            VideoPlayer.INSTANCE.playVideoFiles("RegularVideo", source, videoShouldBePlayed, getActivity());
        } else {
            File file = new File(source);
            if (file.exists()) {
                if (mime.contains("pdf")) {
                    openPdf(file);
                } else {
                    Intent viewFile = new Intent(Intent.ACTION_VIEW);
                    // From API 24 a file URI given to another app throws, so the file is shared
                    // through FileProvider with a read grant. Older versions pass the file URI and
                    // the mime type directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = getContext().getPackageName() + ".fileprovider";
                        Uri uri = FileProvider.getUriForFile(getContext(), authority, file);
                        viewFile.setData(uri);
                        viewFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        viewFile.setDataAndType(Uri.fromFile(file), mime);
                        viewFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // A chooser lets the user pick the viewer; when starting it throws, an alert
                    // reports that no app is available.
                    Intent intent = Intent.createChooser(viewFile, getString(R.string.label_choose));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Utils.getAlertDialog(getActivity(), getString(R.string.label_noAppError));

                    }
                }
            } else {
                // The spinner stays visible until the download callback hides it, whether the
                // download succeeds or fails.
                showProgressDialog(getView());
                FileService.instance.downloadTemporaryFile(source, fileName, new ServiceConsumer<File>(getActivity()) {
                    @Override
                    public void onPostExecute(File data) {
                        ServiceConsumerFragment.this.hideProgressDialog();
                        // The host activity keeps the downloaded temporary file in
                        // fileForDeleting, but only when it is a ServiceConsumerActivity.
                        if (ServiceConsumerFragment.this.getActivity() instanceof ServiceConsumerActivity) {
                            ((ServiceConsumerActivity) ServiceConsumerFragment.this.getActivity()).fileForDeleting = data;
                        }
                        if (mime.contains("pdf")) {
                            // Downloaded PDFs also pass the original source to the viewer.
                            ServiceConsumerFragment.this.openPdf(data, source);
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    String authority = getContext().getPackageName() + ".fileprovider";
                                    Uri uri = FileProvider.getUriForFile(getContext(), authority, data);
                                    intent.setData(uri);
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    intent.setDataAndType(Uri.fromFile(data), mime);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                Intent chooser = Intent.createChooser(intent, ServiceConsumerFragment.this.getString(R.string.label_choose));
                                ServiceConsumerFragment.this.startActivity(chooser);
                            } catch (Exception e) {
                                Utils.getAlertDialog(ServiceConsumerFragment.this.getActivity(), ServiceConsumerFragment.this.getString(R.string.label_noAppError));
                            }
                        }

                    }

                    @Override
                    public void onException(Exception e) {
                        ServiceConsumerFragment.this.hideProgressDialog();
                        // The exception's localized message is shown as it is.
                        Utils.getAlertDialog(ServiceConsumerFragment.this.getActivity(), e.getLocalizedMessage());
                    }
                });
            }
        }
    }

    /**
     * Plays the resolved URI stored in VideoImagesCache.videos for this source, not the source
     * string itself.
     */
    private void playVimeoVideo(String source) {
        String uriVideo = VideoImagesCache.videos.get(source);
        VideoPlayer.INSTANCE.playVideoFiles("VimeoVideo", uriVideo, getContext());
    }

    /**
     * In one transaction, every fragment the manager holds is hidden except the target, which is
     * shown if already present and otherwise added to R.id.fragments. For example, with A and B
     * added, loading C hides A and B and adds C, and loading A again hides B and C and shows A.
     * The commit is carried out asynchronously by the manager.
     */
    public void loadFragment(Fragment activeFragment, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean alreadyAdded = false;
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == activeFragment) {
                alreadyAdded = true;
                transaction.show(activeFragment);
            } else {
                transaction.hide(fragment);
            }
        }
        if (!alreadyAdded)
            transaction.add(R.id.fragments, activeFragment);
        transaction.commit();
    }

    /**
     * Tries the fragment's context, then its activity, then the application context, and does
     * nothing for a null file. The file goes to the viewer as a Serializable extra, and exceptions
     * from the application-context start are swallowed.
     */
    private void openPdf(File file) {
        if (file != null) {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), PdfViewerActivity.class);
                intent.putExtra("file", file);
                startActivity(intent);
            } else if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                intent.putExtra("file", file);
                startActivity(intent);
            } else if (com.bradanix.bradanix.singletons.MyApplication.getContext() != null) {
                try {
                    Intent intent = new Intent(com.bradanix.bradanix.singletons.MyApplication.getContext(), PdfViewerActivity.class);
                    intent.putExtra("file", file);
                    com.bradanix.bradanix.singletons.MyApplication.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Same fallback order as the one-argument openPdf, and it also passes the original source as
     * pdfSource.
     */
    private void openPdf(File file, String source) {
        if (file != null) {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), PdfViewerActivity.class);
                intent.putExtra("file", file);
                intent.putExtra("pdfSource", source);
                startActivity(intent);
            } else if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
                intent.putExtra("file", file);
                intent.putExtra("pdfSource", source);
                startActivity(intent);
            } else if (com.bradanix.bradanix.singletons.MyApplication.getContext() != null) {
                try {
                    Intent intent = new Intent(com.bradanix.bradanix.singletons.MyApplication.getContext(), PdfViewerActivity.class);
                    intent.putExtra("file", file);
                    intent.putExtra("pdfSource", source);
                    com.bradanix.bradanix.singletons.MyApplication.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Has to run before compressImage is used, since it creates the compressor and sets the
     * callback that CompressTask reports to.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compressor = new Compressor(getActivity());
        compressorTaskCallback = this;
    }

    /**
     * Reads only the image bounds, so no pixels are loaded. Images with a side below 400 pixels
     * are left alone, with no dimensions set and no task started. Images whose long side is at
     * most 3840 and short side at most 2160 compress at their own size; larger ones are scaled
     * down first.
     */
    public void compressAndResizeImage(com.bradanix.bradanix.model.news.File photo) {
        if (photo != null && photo.getFile() != null) {
            File file = photo.getFile();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            if (actualHeight >= 400 && actualWidth >= 400) {
                if (!(Math.max(actualHeight, actualWidth) > 3840) && !(Math.min(actualHeight, actualWidth) > 2160)) {
                    photo.setWidth(actualWidth);
                    photo.setHeight(actualHeight);
                    compressImage(photo, file, actualWidth, actualHeight);
                    return;
                }
                // image is true when the picture is taller than wide, which swaps the 3840 and
                // 2160 limits between height and width.
                boolean image;
                if (actualHeight <= actualWidth) {
                    image = false;
                } else {
                    image = true;
                }
                // scale so the image fits into 3840x2160 in its own orientation
                float heightRatio;
                float widthRatio;
                if (image) {
                    heightRatio = 3840f / (float) actualHeight;
                    widthRatio = 2160f / (float) actualWidth;
                } else {
                    heightRatio = 2160f / (float) actualHeight;
                    widthRatio = 3840f / (float) actualWidth;
                }
                int maxHeight;
                int maxWidth;
                // The smaller ratio wins, so both sides fit. For a landscape 4000x2400,
                // heightRatio is 0.9 and widthRatio 0.96, giving a height of 2160 and a width of
                // 3600. For a landscape 6000x3000, heightRatio is 0.72 and widthRatio 0.64, giving
                // a width of 3840 and a height of 1920.
                if (widthRatio > heightRatio) {
                    if (image) {
                        maxHeight = 3840;
                    } else {
                        maxHeight = 2160;
                    }
                    maxWidth = Math.round((float) actualWidth * heightRatio);
                } else {
                    maxHeight = Math.round((float) actualHeight * widthRatio);
                    if (image) {
                        maxWidth = 2160;
                    } else {
                        maxWidth = 3840;
                    }
                }
                // The photo records the target size before compression, so its metadata matches
                // the resized output.
                photo.setWidth(maxWidth);
                photo.setHeight(maxHeight);
                compressImage(photo, file, maxWidth, maxHeight);
            }
        }
    }

    /**
     * Files in filesForCompression go through compressAndResizeImage, whose result arrives later
     * through onPostExecute, and the method returns true. Any other file gets its decoded width,
     * height and mime set on the API object right away, and the method returns false.
     */
    public boolean doesImagesForCompressionContainsImage(com.bradanix.bradanix.model.news.File fileForApiObject, File file) {
        if (filesForCompression.contains(file)) {
            compressAndResizeImage(fileForApiObject);
            return true;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            fileForApiObject.setWidth(actualWidth);
            fileForApiObject.setHeight(actualHeight);
            fileForApiObject.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
            return false;
        }
    }

    /**
     * Keeps only files recognised as images with both sides at least 400 pixels, the same minimum
     * compressAndResizeImage uses. A file whose bounds cannot be decoded reports -1 sizes and is
     * left out.
     */
    public List<File> getListOfImagesForCompression(List<File> imagesForCompression) {
        List<File> imageList = new ArrayList<>();
        for (File image : imagesForCompression) {
            if (ImageUtil.fileIsImage(image)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image.getAbsolutePath(), options);
                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;
                if (actualHeight >= 400 && actualWidth >= 400) {
                    imageList.add(image);
                }
            }
        }
        return imageList;
    }

    /**
     * Shows the spinner and starts a CompressTask with the target size and the mime type taken
     * from the file URI; the finished photo comes back through onPostExecute.
     */
    private void compressImage(com.bradanix.bradanix.model.news.File photo, File file, int actualWidth, int actualHeight) {
        showProgressDialog(getView());
        if (compressorTaskCallback != null) {
            CompressTask compressTask = new CompressTask(compressorTaskCallback, compressor, photo, actualWidth, actualHeight, Utils.getMimeType(Uri.fromFile(file), getContext()));
            compressTask.execute();
        }
    }

    /**
     * CompressTask callback; it passes the finished photo to the refreshFilesOnScreen hook.
     */
    @Override
    public void onPostExecute(com.bradanix.bradanix.model.news.File photo) {
        refreshFilesOnScreen(photo);
    }
}
