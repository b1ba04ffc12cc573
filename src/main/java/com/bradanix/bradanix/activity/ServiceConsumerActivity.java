/*
 * Supplies the base behavior that the app's screens share. On creation it may restart the task at
 * the tab bar, applies the theme color and language, and registers a broadcast receiver that
 * finishes the activity; onDestroy unregisters it. Attachments come from pickers, the camera, a
 * URL dialog and content URIs copied into the cache directory, and they collect in selectedFiles.
 * Images above a size threshold go to CompressTask, whose result returns through onPostExecute to
 * the refreshFilesOnScreen hook. openFile routes a source by MIME substring to a preview, a
 * player, a PDF viewer, a chooser, or a temporary download that onResumeFragments later deletes.
 */
package com.bradanix.bradanix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.share.ShareActivity;
import com.bradanix.bradanix.activity.share.ShareCategoryPickerActivity;
import com.bradanix.bradanix.activity.video.ImagePreviewActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.ResizeAnimation;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.features.videoPlayer.VideoPlayer;
import com.bradanix.bradanix.imageCompressing.CompressTask;
import com.bradanix.bradanix.imageCompressing.Compressor;
import com.bradanix.bradanix.model.Meta;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.Vimeo;
import com.bradanix.bradanix.video.YouTube;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import np.Button;

import org.joda.time.DateTime;

/**
 * Implements CompressorTaskCallback so that every CompressTask started by compressImage reports
 * back to this activity's onPostExecute. The hooks showFilesOnScreen, showVideo,
 * refreshFilesOnScreen and reloadApp are empty here, so they do something only when overridden.
 */
public class ServiceConsumerActivity extends AppCompatActivity implements CompressTask.CompressorTaskCallback {

    /**
     * Codes for startActivityForResult and permission requests. Some values repeat: SHARE_WITH and
     * FINISH_ACTIVITY are both 1237, and PUBLISH_AND_UNPUBLISH and CREATE_USER are both 1236. A
     * handler that switches on the number sees each pair as a single case.
     */
    public static final int SHARE_WITH = 1237;
    public static final int SUPPLIER_CATEGORIES_CODE = 1235;
    public static final int SHARE_WITH_ORGANIZATION = 1238;
    public static final int SHARE_WITH_GROUP = 1239;
    public static final int PUBLISH_AND_UNPUBLISH = 1236;
    public static final int UNITS_CODE = 1234;
    public static final int UNIT_FEATURES_CODE = 1233;
    public static final int FAQ_CATEGORY_CODE = 5001;
    public static final int DEPARTMENTS_CODE = 5000;
    public static final int USER_TYPES_CODE = 6000;
    public static final int CREATE_USER = 1236;
    public static final int FINISH_ACTIVITY = 1237;
    public static final int UPDATE_NEWS_CODE = 7000;
    public static final int EVENT_TYPE_CODE = 9000;
    public static final int INDIVIDUALS_CODE = 120;
    public static final int REQUEST_CALL_PERMISSION = 4000;
    public static final int FREQUENCY_CODE = 130;
    public static final int REFRESH_DATA = 10;
    public static final int CREATE_CONTENT_TYPE_NEWS = 8100;
    public static final int CREATE_CONTENT_TYPE_ACTIVITY = 8101;
    public static final int CREATE_CONTENT_TYPE_DEBATE = 8102;
    public static final int CREATE_CONTENT_SELECT_DATE = 8103;
    public static final int CREATE_CONTENT_SELECT_UNIT_MEMBERSHIP = 8104;
    /**
     * Used twice in openFileExplorer's flow: as the result code of the document picker and as the
     * request code of requestStoragePermission. Result and permission callbacks must therefore be
     * told apart by which callback fires, not by the number.
     */
    public static final int READ_EXTERNAL_STORAGE = 8000;
    public static final int UPDATE_CONTENT_CODE = 8105;
    public static final int DELETE_FILE_CODE = 8106;
    public static final int LANGUAGE_CODE = 600;
    public static final int FAQ_FILTER_CODE = 500;
    public static final int MANUAL_FILTER_CODE = 510;
    public static final String filePrefix = "file:";
    public static final String goToNextActivity = "goToNextActivity";
    //Camera code
    public static final int CAMERA_CODE = 2004;
    public static final int IMAGE_PICKER_CODE = 1000;
    public static final int VIDEO_PICKER_CODE = 1001;
    public static final int VIDEO_CODE = 2001;
    public static final int MAX_IMAGE_LENGHT = 15999;
    /**
     * Static, so the saved drafts outlive any single activity instance and last as long as the
     * process keeps these maps.
     */
    public static HashMap<Integer, String> conversationSavedTexts = new HashMap<>();
    public static HashMap<Integer, List<File>> conversationSavedFiles = new HashMap<>();
    /**
     * Process-wide connection flags, static so every activity reads the same values.
     */
    public static boolean noInternetConnection = false;
    public static boolean noServerConnection = false;
    /**
     * Set by createImageFile to the absolute path the camera app is told to write into.
     */
    protected String mCurrentPhotoPath;
    /**
     * New entries are inserted at index 0, so the newest attachment comes first.
     * createYoutubeVimeoDialog clears the list right after handing it to a listener, so it only
     * accumulates when no listener is set.
     */
    protected List<File> selectedFiles = new ArrayList<>();
    protected Compressor compressor;
    protected Meta meta;
    /**
     * The last temporary download opened through openFile. onResumeFragments deletes it when the
     * user comes back. Only one file is tracked, so a later download replaces the reference to an
     * earlier one.
     */
    public java.io.File fileForDeleting;
    /**
     * Becomes false in onDestroy, so holders of this activity can check whether it has been torn
     * down.
     */
    public boolean active = true;
    /**
     * Files that doesImagesForCompressionContainsImage should send through compression instead of
     * only measuring.
     */
    public List<java.io.File> filesForCompression = new ArrayList<>();
    /**
     * Looked up lazily by showProgressDialog, because the layout exists only in screens that
     * include R.id.progress_bar_layout.
     */
    FrameLayout progressBarLayout;
    private BroadcastReceiver finishReceiver;
    /**
     * Assigned at the end of onCreate. compressImage does nothing until it is set, so compression
     * started earlier is skipped.
     */
    private CompressTask.CompressorTaskCallback compressorTaskCallback;
    /**
     * When set, receives each file added by the URL dialog at once instead of letting them pile up
     * in selectedFiles.
     */
    GetSelectedFiles listener;
    public int compressedFileCounter = 0;

    /**
     * The session manager is initialized before anything else, because setStatusBarColor and the
     * language step below both read UserSessionManager.getInstance().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        UserSessionManager.initializeManager(this);
        // A non-null saved state means the activity is being rebuilt. Unless this is a login or
        // domain screen, or the static flag says the app stayed in memory, the whole task is
        // cleared and restarted at TabBarActivity. The flag is set before the launch so that other
        // activities restored in the same pass do not each start the tab bar again.
        if(savedInstanceState != null && !(this instanceof LoginActivity) && !(this instanceof DomainActivity) && !MyApplication.heyIAmStillInMemory) {
            Intent intent = new Intent(this, TabBarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MyApplication.heyIAmStillInMemory = true;
            startActivity(intent);
        }
        // super.onCreate runs after the restart check, so the redirect intent is already queued
        // before the normal activity setup continues.
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        MyApplication.setLanguage(this, UserSingleton.instance.getLanguage());
        compressor = new Compressor(this);

        // Finishes this activity when a broadcast matching NotificationReceiver.finishFilter
        // arrives, resetting the in-memory flag so the next restore can redirect again.
        // ShareActivity ignores the broadcast entirely. ShareCategoryPickerActivity finishes only
        // when the intent carries closeSharePicker=true. Every other subclass always finishes.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!(ServiceConsumerActivity.this instanceof ShareActivity)) {
                    if (intent.getBooleanExtra("closeSharePicker", false) ||
                            !(ServiceConsumerActivity.this instanceof ShareCategoryPickerActivity)) {
                        MyApplication.heyIAmStillInMemory = false;
                        finish();
                    } else {
                        return;
                    }
                }
            }
        };
        // Registered here for the whole life of the activity and unregistered in onDestroy. Both
        // calls must stay paired, or unregisterReceiver throws for a receiver that was never
        // registered.
        registerReceiver(finishReceiver, NotificationReceiver.finishFilter);

        if(!getLocalClassName().contains("TabBarActivity") && !getLocalClassName().contains("DomainActivity") && !getLocalClassName().contains("LoginActivity")
                && !getLocalClassName().contains("ForgotDomainActivity") && !getLocalClassName().contains("ForgotPasswordActivity")) {
        }

        // Hands this activity to CompressTask as its callback. From here on compressImage can
        // start tasks.
        compressorTaskCallback = this;
    }

    /**
     * Deletes the temporary download from openFile once the user returns from the viewer. Doing it
     * here rather than right after startActivity keeps the file alive while the external app reads
     * it.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (fileForDeleting != null && fileForDeleting.exists()) {
            fileForDeleting.delete();
        }
    }

    /**
     * Looks the overlay up only on the first call that finds it, and tints its spinner with the
     * theme color only then. If the layout is missing, nothing is shown and the next call tries
     * the lookup again. Repeated calls only change visibility when the overlay is currently gone.
     */
    public void showProgressDialog() {
        if (progressBarLayout == null) {
            progressBarLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
            if (progressBarLayout != null) {
                ProgressBar progressBar = progressBarLayout.findViewById(R.id.progress_bar);
                progressBar.getIndeterminateDrawable().setColorFilter(UserSessionManager.getInstance().getThemeColor(), PorterDuff.Mode.MULTIPLY);

                if (progressBarLayout.getVisibility() == View.GONE) {
                    progressBarLayout.setVisibility(View.VISIBLE);
                    progressBarLayout.requestLayout();

                }
            }
        } else {
            if (progressBarLayout.getVisibility() == View.GONE) {
                progressBarLayout.setVisibility(View.VISIBLE);
                progressBarLayout.requestLayout();
            }
        }
    }

    /**
     * The toolbar's home arrow behaves like the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing if showProgressDialog never found the overlay, so it is harmless on screens
     * without one.
     */
    public void hideProgressDialog() {
        if (progressBarLayout != null) {
            if (progressBarLayout.getVisibility() == View.VISIBLE) {
                progressBarLayout.setVisibility(View.GONE);
                progressBarLayout.requestLayout();
            }
        }
    }

    /**
     * Requires R.id.activityTitle and R.id.layout in the content view, because both are used
     * without a null check. The action view may be an np.Button or an ImageButton, and the code
     * tints whichever it finds.
     */
    public void setupRegularActionBar(String title, boolean hideActionButton) {
        TextView customTitle = (TextView) findViewById(R.id.activityTitle);
        customTitle.setText(title);

        // INVISIBLE rather than GONE, so the hidden button still takes up its space and the title
        // does not shift.
        if(hideActionButton) {
            findViewById(R.id.action).setVisibility(View.INVISIBLE);
        }

        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layout);
        topLayout.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        ImageView arrowView = topLayout.findViewById(R.id.arrow);
        Button action = null;
        ImageButton videoAction = null;

        if (findViewById(R.id.action) != null && findViewById(R.id.action) instanceof Button){
            action = (Button) findViewById(R.id.action);
        } else if (findViewById(R.id.action) != null && findViewById(R.id.action) instanceof ImageButton) {
            videoAction = (ImageButton) findViewById(R.id.action);
        }
        ImageButton filterButton = null;
        if (findViewById(R.id.filterButton) != null && findViewById(R.id.filterButton) instanceof ImageButton){
            filterButton = (ImageButton) findViewById(R.id.filterButton);
        }

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);

        // The light-status-bar flag and the recoloring exist only from API 23. On older devices
        // the title keeps its layout color.
        if (Build.VERSION.SDK_INT >= 23) {

            // For "dark" and "medium" themes the light flag is cleared, so the system draws white
            // status icons. The title and icons are then painted white to match. For "bright" and
            // "light" the flag is set and content_title_dark is used instead. Any other lightness
            // value leaves both the status bar and the colors untouched.
            if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
                if (getWindow() != null) {
                    int visibility = getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    getWindow().getDecorView().setSystemUiVisibility(visibility);
                }

                int color = ResourcesCompat.getColor(getResources(), R.color.white, null);
                customTitle.setTextColor(color);

                if (arrowView != null) {
                    arrowView.setColorFilter(color);
                }

                if (action != null) {
                    action.setBackgroundTintList(ColorStateList.valueOf(color));
                    action.setTextColor(ColorStateList.valueOf(color));
                }

                if (videoAction != null) {
                    videoAction.setColorFilter(color);
                }

                if (filterButton != null) {
                    filterButton.setColorFilter(color);
                }

                if (backButton != null) {
                    backButton.setColorFilter(color);
                }
            } else if(UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
                if (getWindow() != null) {
                    int visibility = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    getWindow().getDecorView().setSystemUiVisibility(visibility);
                }

                int color = ResourcesCompat.getColor(getResources(), R.color.content_title_dark, null);
                customTitle.setTextColor(color);

                if (arrowView != null) {
                    arrowView.setColorFilter(color);
                }

                if (action != null) {
                    action.setBackgroundTintList(ColorStateList.valueOf(color));
                    action.setTextColor(ColorStateList.valueOf(color));
                }

                if (videoAction != null) {
                    videoAction.setColorFilter(color);
                }

                if (filterButton != null) {
                    filterButton.setColorFilter(color);
                }

                if (backButton != null) {
                    backButton.setColorFilter(color);
                }
            }
        }
    }

    /**
     * Changes only the text; the colors set earlier by setupRegularActionBar stay as they are.
     */
    public void setupRegularActionBarTitle(String title){
        TextView customTitle = (TextView) findViewById(R.id.activityTitle);
        customTitle.setText(title);
    }

    /**
     * White 13sp text, for search panels placed on the theme-colored bar.
     */
    public void adjustSearchView(SearchPanel searchPanel) {
        SearchEditText editText = searchPanel.getSearchEditText();
        editText.setTextColor(Color.WHITE);
        editText.setTextSize(13);
    }

    public void setStatusBarColor() {
        setStatusBarWithCustomColor(UserSessionManager.getInstance().getThemeColor());
    }

    /**
     * The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added first,
     * because Window.setStatusBarColor has no effect without that flag. Domain, forgot-domain and
     * email-sent screens always use domain_default_color. TabBarActivity goes fullscreen, which
     * ignores the color passed in. All other screens use the given color.
     */
    public void setStatusBarWithCustomColor(Integer color) {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (this instanceof DomainActivity || this instanceof ForgotDomainActivity || this instanceof EmailSentSuccessActivity) {
            window.setStatusBarColor(this.getResources().getColor(R.color.domain_default_color));
        } else if(this instanceof TabBarActivity) {
            goFullscreen(window);
        } else {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Lets the content draw under a transparent status bar while keeping a stable layout. On API
     * 23 and up the light-status flag is cleared again, so the icons stay white over the content.
     */
    public void goFullscreen(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attrs);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= 23) {
            int visibility = window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(visibility);

        }
    }

    /**
     * Takes a View so it can be wired directly as a click handler. It only finishes this activity.
     */
    public void goBack(View view) {
        finish();
    }

    //Open image picker
    public void openImagePicker(boolean allowMultiple) {
        // The result arrives under IMAGE_PICKER_CODE. With allowMultiple, the selected items come
        // back as clip data only if the gallery app supports EXTRA_ALLOW_MULTIPLE.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        if (allowMultiple) {
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(galleryIntent, IMAGE_PICKER_CODE);
    }

    //Open video picker
    public void openVideoPicker() {
        Intent intent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("video/*");
        }
        startActivityForResult(intent, VIDEO_PICKER_CODE);

    }

    public void openCamera() {
        // Does nothing visible when no camera app can handle the intent or the target file cannot
        // be created. The FileProvider authority must match the one declared for the app, or
        // getUriForFile throws.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            java.io.File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.bradanix.bradanix.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_CODE);
            }
        }
    }

    public void openVideo() {
        // Passes no EXTRA_OUTPUT, so the camera app chooses where the video goes and reports it in
        // the VIDEO_CODE result.
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, VIDEO_CODE);
        }
    }

    /**
     * Builds a name such as image_1700000000000.jpg in the cache directory, using the current time
     * in milliseconds. The file is only named here; the camera app creates it. The session manager
     * records the bare id, without ".jpg", together with the current time.
     */
    private java.io.File createImageFile() throws IOException {
        // Create an image file name
        String id = "image_" + DateTime.now().getMillis();
        java.io.File storageDir = getCacheDir();
        java.io.File image = new java.io.File(
                storageDir.getPath() + java.io.File.separator + id + ".jpg");

        UserSessionManager.getInstance().setFileForDeletingFromCache(id, DateTime.now().toString());
        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Spaces are stripped before dialing: "12 34 56" becomes tel:123456. ACTION_CALL dials
     * immediately and needs the call permission. A failure, such as a missing permission or no
     * dialer, is shown in an alert with the exception's message.
     */
    public void makeCall(String phoneFormat) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        if (phoneFormat != null && !phoneFormat.equals("")) {
            try {
                intent.setData(Uri.parse("tel:" + phoneFormat.replace(" ", "")));
                startActivity(intent);
            } catch (Exception e) {
                Utils.getAlertDialog(this, e.getLocalizedMessage());
            }
        } else {
            Utils.getAlertDialog(this, getString(R.string.label_phoneFormatError));
        }
    }

    /**
     * The mailto: URI with no address limits the chooser to email apps. The recipient travels in
     * EXTRA_EMAIL as a one-element array.
     */
    public void sendEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        if (email != null && !email.equals("")) {
            try {
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                startActivity(Intent.createChooser(intent, getString(R.string.label_sendEmail)));

            } catch (Exception e) {
                Utils.getAlertDialog(this, e.getLocalizedMessage());
            }
        } else {
            Utils.getAlertDialog(this, getString(R.string.label_emailFormatError));
        }
    }

    /**
     * Builds a skype: URI from the given link; if no app handles it, startActivity throws and the
     * message is shown.
     */
    public void openSkype(String link) {
        if (link != null && !link.equals("")) {
            Intent skype = new Intent(Intent.ACTION_VIEW);
            try {
                skype.setData(Uri.parse("skype:" + link));
                startActivity(skype);
            } catch (Exception e) {
                Utils.getAlertDialog(this, e.getLocalizedMessage());
            }
        } else {
            Utils.getAlertDialog(this, getString(R.string.label_phoneFormatError));
        }
    }

    /**
     * <p/>
     * Open file
     */
    public void openFile(final String source, String fileName, final String mime, boolean fullScreen) {
        // The checks use substring matches on mime and run in a fixed order, so "image" wins over
        // everything and "vimeo" or "youtube" wins over container types. mime must not be null.
        // Plain video containers (mp4, 3gp, quicktime, webm) stream from source. Anything else is
        // opened as a local file when source exists on disk, and otherwise is downloaded first.
        if (mime.contains("image")) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("url", source);
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        } else if (mime.contains("vimeo")) {
            // Resolves the Vimeo page only when VideoImagesCache has no entry for it, then plays
            // the cached value. A failed extraction shows label_fileError on the UI thread.
            if (VideoImagesCache.videos.get(source) == null) {
                Vimeo.instance.extractVideo(source, new ServiceConsumer<Void>(this) {
                    @Override
                    public void onPostExecute(Void param) {
                        playVimeoVideo(source);
                    }

                    @Override
                    public void onException(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.getAlertDialog(getContext(), getString(R.string.label_fileError));
                            }
                        });
                    }

                });
            } else {
                playVimeoVideo(source);
            }
        } else if (mime.contains("youtube")) {
            // YouTube sources are handed to the player as they are, without a cache lookup.
            VideoPlayer.INSTANCE.playVideoFiles("YoutubeVideo", source, this);
        } else if (mime.contains("mp4") || mime.contains("3gp") || mime.contains("quicktime") || mime.contains("webm")) {
            // Only this branch forwards the fullScreen argument to the player.
            VideoPlayer.INSTANCE.playVideoFiles("RegularVideo", source, fullScreen, this);
        } else {
            if (new java.io.File(source).exists()) {
                if (mime.contains("pdf")) {
                    openPdf(new java.io.File(source));
                } else {
                    java.io.File newFile = new java.io.File(source);
                    final Intent intent = new Intent(Intent.ACTION_VIEW);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setData(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", newFile));
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(newFile), mime);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Intent chooser = Intent.createChooser(intent, getString(R.string.label_choose));
                    try {
                        startActivity(chooser);
                    } catch (Exception e) {
                        Utils.getAlertDialog(this, getString(R.string.label_noAppError));
                    }
                }

            } else {
                // The overlay covers the download and is hidden in both callbacks.
                showProgressDialog();
                // The PDF viewer needs the extension, so a name "report" with a PDF mime becomes
                // "report.pdf" before downloading.
                if (mime.contains("pdf") && !fileName.contains(".pdf")) {
                    fileName = fileName + ".pdf";
                }
                FileService.instance.downloadTemporaryFile(source, fileName, new ServiceConsumer<java.io.File>(this) {
                    @Override
                    public void onPostExecute(java.io.File file) {
                        hideProgressDialog();
                        // Remembered so onResumeFragments can delete the temporary copy when the
                        // user returns.
                        ServiceConsumerActivity.this.fileForDeleting = file;
                        if (mime.contains("pdf")) {
                            // The overload with the URL also passes the original source to the
                            // viewer under "pdfSource".
                            openPdf(file, source);
                        } else {
                            final Intent intent = new Intent(Intent.ACTION_VIEW);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String packageName = getPackageName() + ".fileprovider";

                                intent.setData(FileProvider.getUriForFile(getContext(), packageName, file));
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), mime);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            Intent chooser = Intent.createChooser(intent, getString(R.string.label_choose));
                            try {
                                startActivity(chooser);
                            } catch (Exception e) {
                                Utils.getAlertDialog(ServiceConsumerActivity.this, getString(R.string.label_noAppError));
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        hideProgressDialog();
                        Utils.getAlertDialog(ServiceConsumerActivity.this, e.getLocalizedMessage());
                    }
                });
            }
        }
    }

    /**
     * Plays the URL stored in VideoImagesCache for this source, not the source itself. The cache
     * must already hold an entry, which openFile ensures before calling.
     */
    private void playVimeoVideo(final String source) {
        VideoPlayer.INSTANCE.playVideoFiles("VimeoVideo", VideoImagesCache.videos.get(source), this);
    }

    public void openOptionsWindow(View optionsLayout) {
        // Measures first so the animation can grow the layout from 1 pixel to its content height.
        optionsLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ResizeAnimation resizeAnimation = new ResizeAnimation(optionsLayout, 1, optionsLayout.getMeasuredHeight(), null);
        optionsLayout.startAnimation(resizeAnimation);
    }

    public void closeOptionsWindow(View optionsLayout) {
        // Shrinks from the last measured height back to 1 pixel rather than 0.
        ResizeAnimation resizeAnimation = new ResizeAnimation(optionsLayout, optionsLayout.getMeasuredHeight(), 1, null);
        optionsLayout.startAnimation(resizeAnimation);
    }

    /**
     * Empty here. onPostExecute calls it after each compression finishes.
     */
    public void refreshFilesOnScreen(final File file) {

    }

    /**
     * Asks for a single-line video URL. Input without "://" is rejected with label_urlInvalid. A
     * file is added on success and on failure of the online check, so every URL with a scheme ends
     * up attached.
     */
    public void createYoutubeVimeoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_videoDialogMessage));
        final EditText input = new EditText(this);
        input.setMaxLines(1);
        input.setSingleLine();
        input.setTextSize(15);
        builder.setView(input);

        builder.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String url = input.getText().toString();

                if (url.contains("://")) {
                    // For YouTube links the thumbnail and a video cache entry are stored only when
                    // validation succeeds. The failure branch attaches the same file without any
                    // cache entries.
                    if (url.contains("youtube") || url.contains("youtu.be")) {
                        YouTube.instance.checkIfYoutubeUrlIsValid(url, new ServiceConsumer<Void>(ServiceConsumerActivity.this) {
                            @Override
                            public void onPostExecute(Void param) {
                                String thumbnail = YouTube.instance.extractThumbnail(url);
                                VideoImagesCache.images.put(url, thumbnail);
                                VideoImagesCache.videos.put(url, url);
                                File file = new File();
                                file.setName("video_" + DateTime.now().getMillis());
                                file.setType("youtube");
                                file.setMime("youtube");
                                file.setSource(url);
                                // Inserting at index 0 keeps the newest link first, before
                                // showVideo and showFilesOnScreen refresh the display.
                                selectedFiles.add(0, file);
                                showVideo("youtube");
                                showFilesOnScreen();
                                // The listener receives the live list, and the list is cleared
                                // right after. A listener that wants to keep the files must copy
                                // them during the call.
                                if (listener != null) {
                                    listener.onFilesAdded(selectedFiles);
                                    selectedFiles.clear();
                                }

                            }

                            @Override
                            public void onException(Exception e) {
                                File file = new File();
                                file.setName("video_" + DateTime.now().getMillis());
                                file.setType("youtube");
                                file.setMime("youtube");
                                file.setSource(url);
                                selectedFiles.add(0, file);
                                showVideo("youtube");
                                showFilesOnScreen();
                                if (listener != null) {
                                    listener.onFilesAdded(selectedFiles);
                                    selectedFiles.clear();
                                }
                            }
                        });

                    } else if (url.contains("vimeo")) {
                        // Vimeo links are processed for their response, but the attached file is
                        // the same whether processing succeeds or fails.
                        VideUrlProcessor.instance.processVimeoUrlWithResponse(url, null, new ServiceConsumer<Void>(ServiceConsumerActivity.this) {

                            @Override
                            public void onPostExecute(Void param) {
                                File file = new File();
                                file.setName("video_" + DateTime.now().getMillis());
                                file.setType("vimeo");
                                file.setMime("vimeo");
                                file.setSource(url);
                                selectedFiles.add(0, file);
                                showVideo("vimeo");
                                showFilesOnScreen();
                                if (listener != null) {
                                    listener.onFilesAdded(selectedFiles);
                                    selectedFiles.clear();
                                }
                            }

                            @Override
                            public void onException(Exception e) {
                                File file = new File();
                                file.setName("video_" + DateTime.now().getMillis());
                                file.setType("vimeo");
                                file.setMime("vimeo");
                                file.setSource(url);
                                selectedFiles.add(0, file);
                                showVideo("vimeo");
                                showFilesOnScreen();
                                if (listener != null) {
                                    listener.onFilesAdded(selectedFiles);
                                    selectedFiles.clear();
                                }
                            }
                        });

                    } else {
                        // Any other URL with a scheme is attached as a Vimeo entry without
                        // contacting a service.
                        File file = new File();
                        file.setName("video_" + DateTime.now().getMillis());
                        file.setType("vimeo");
                        file.setMime("vimeo");
                        file.setSource(url);
                        selectedFiles.add(0, file);
                        showVideo("vimeo");
                        showFilesOnScreen();
                        if (listener != null) {
                            listener.onFilesAdded(selectedFiles);
                            selectedFiles.clear();
                        }
                    }
                } else {
                    Utils.getAlertDialog(ServiceConsumerActivity.this, getString(R.string.label_urlInvalid));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Empty here. Called after the URL dialog adds a file.
     */
    public void showFilesOnScreen() {

    }

    /**
     * Empty here and not called within this class.
     */
    public void reloadApp(String date) {

    }

    /**
     * Empty here. Receives "youtube" or "vimeo" from the URL dialog.
     */
    public void showVideo(String type) {
    }

    /**
     * True only when page metadata exists, the device is online and the current page is below the
     * last one. With no network it reports no more data, even when pages remain.
     */
    public boolean hasMoreData() {
        if (meta != null && Utils.hasNetworkConnection(this) && meta.getCurrentPage() < meta.getLastPage())
            return true;
        return false;
    }


    /**
     * Returns the next page number, or 0 when there is nothing more to load. With currentPage 2
     * and lastPage 5 it returns 3; with currentPage 5 and lastPage 5 it returns 0.
     */
    public Integer getPageParameter() {
        Integer page = 0;
        if (hasMoreData()) {
            page = meta.getCurrentPage() + 1;
        }

        return page;
    }

    public void openFileExplorer() {
        // From API 29, and whenever read access is already granted, it opens the system document
        // picker for any type with multiple selection allowed. The result comes back under
        // READ_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(ServiceConsumerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, READ_EXTERNAL_STORAGE);
        } else {
            // On API 23 and up, when write access is not granted and no rationale should be shown,
            // the app settings dialog is offered instead of a request. Android also reports no
            // rationale before the first request is ever made. Otherwise the read permission is
            // requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(ServiceConsumerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                displayCustomPermissionDialog(R.string.label_storagePermission);
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Tries the DATA column first. When that column is null, the content is copied into the cache
     * directory under its display name. A NullPointerException, such as a null cursor, falls back
     * to the URI's path. Other failures copy using whatever display name was read. If the name was
     * never read it is still empty, and the result is "".
     */
    public String getRealPathFromURI(Uri uri) {
        String fileName = "";

        Cursor cursor = null;
        try {
            CursorLoader loader = new CursorLoader(this, uri, null, null, null, null);
            cursor = loader.loadInBackground();
            cursor.moveToFirst();
            fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            String result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (result == null) {
                result = getFilePathFromURI(fileName, uri);
            }

            return result;
        } catch (NullPointerException e) {
            return uri.getPath();
        } catch (Exception e) {
            // Fall back to copying the content under the display name read so far
            return getFilePathFromURI(fileName, uri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns "" when the display name is empty. The cache file is registered for later deletion
     * before the copy, so even a partial copy is recorded. A name that escapes the cache
     * directory, or any other error, yields the URI's raw path.
     */
    private String getFilePathFromURI(String fileName, Uri uri) {
        try {

            if (!TextUtils.isEmpty(fileName)) {
                java.io.File destinationFile = getCacheDestinationFile(fileName);
                if(destinationFile.exists()) {
                    destinationFile.delete();
                }
                UserSessionManager.getInstance().setFileForDeletingFromCache(destinationFile.getName(), DateTime.now().toString());
                copy(uri, destinationFile);
                return destinationFile.getAbsolutePath();
            }
            return "";
        } catch (Exception e) {
            return uri.getPath();
        }
    }

    /**
     * Works like getFilePathFromURI, but reads the display name itself. Here the copy happens
     * before the file is registered for deletion, and any failure, including a null cursor,
     * returns the URI's path.
     */
    public String getFilePathFromURIForVideo(Uri uri) {

        Cursor cursor = null;
        try {
            CursorLoader loader = new CursorLoader(this, uri, null, null, null, null);
            cursor = loader.loadInBackground();
            cursor.moveToFirst();
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));

            if (!TextUtils.isEmpty(fileName)) {
                java.io.File destinationFile = getCacheDestinationFile(fileName);

                if(destinationFile.exists()) {
                    destinationFile.delete();
                }

                copy(uri, destinationFile);
                UserSessionManager.getInstance().setFileForDeletingFromCache(destinationFile.getName(), DateTime.now().toString());
                return destinationFile.getAbsolutePath();
            }

            return "";
        } catch (Exception e) {
            return uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Keeps only the last path segment of the name, then checks the canonical path. "photos/a.jpg"
     * becomes cacheDir/a.jpg. A name of ".." resolves to the cache directory's parent, fails the
     * prefix check, and throws IOException.
     */
    private java.io.File getCacheDestinationFile(String fileName) throws IOException {
        java.io.File cacheDir = getCacheDir();
        java.io.File destinationFile = new java.io.File(cacheDir, new java.io.File(fileName).getName());
        // The separator is appended so that a sibling directory whose name only starts with the
        // cache directory's name does not pass the check.
        if (!destinationFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + java.io.File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return destinationFile;
    }

    /**
     * Streams the content into dst in 4096-byte chunks. A null stream from the resolver leaves dst
     * uncreated. An IOException is only printed, so callers still return dst's path even when the
     * copy stopped partway.
     */
    private void copy(Uri uri, java.io.File dst) {
        ContentResolver resolver = getContentResolver();
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) return;
            OutputStream out = new FileOutputStream(dst);

            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the app's current-activity reference before super.onDestroy. Clearing focus drops the
     * focused view's hold, active is set false, and the receiver registered in onCreate is
     * unregistered.
     */
    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();

        View currentFocus = getCurrentFocus();

        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        active = false;
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Registers this activity as the app's current one before the toaster check, so the check
     * reads this activity back from the application.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) this.getApplication()).setCurrentActivity(this);
        // Reads the current activity through MyApplication.getContext(), which must be the same
        // MyApplication instance for the call to see the value just set.
        Toaster.checkInfiniteNoConnectionOrNoInternetToastShouldBeShown(
                ((MyApplication) MyApplication.getContext()).getCurrentActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the reference only when it still points at this activity. Another activity that
     * resumed before this one is destroyed keeps its registration.
     */
    private void clearReferences() {
        Activity currActivity = ((MyApplication) this.getApplication()).getCurrentActivity();
        if (this.equals(currActivity))
            ((MyApplication) this.getApplication()).setCurrentActivity(null);
    }

    /**
     * Files listed in filesForCompression are sent to asynchronous compression, and the method
     * returns true. Others are only measured: with inJustDecodeBounds the bitmap is not loaded, so
     * reading the size costs no pixel memory. Their width, height and mime are stored and false is
     * returned.
     */
    public boolean doesImagesForCompressionContainsImage(File file, java.io.File myFile) {
        if (filesForCompression.contains(myFile)) {
            compressAndResizeImage(file);
            return true;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(myFile.getAbsolutePath(), options);
        int heightOfImage = options.outHeight;
        int widthOfImage = options.outWidth;
        file.setWidth(widthOfImage);
        file.setHeight(heightOfImage);
        file.setMime(Utils.getMimeType(Uri.fromFile(myFile), MyApplication.getContext()));

        return false;
    }

    /**
     * Images with either side under 400 are left untouched and start no task. BitmapFactory
     * reports -1 for a file it cannot decode, which also lands here. Larger images are scaled to
     * fit a 3840 by 2160 box, landscape or portrait, and then compressed asynchronously.
     */
    public void compressAndResizeImage(File file) {

        if (file != null && file.getFile() != null) {
            java.io.File myFile = file.getFile();
            BitmapFactory.Options options;
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(myFile.getAbsolutePath(), options);
            int height = options.outHeight;
            int width = options.outWidth;
            int newHeight = 0;
            int newWidth = 0;

            if (height < 400 || width < 400)
                return;

            float requestedWidth = 3840.0f;
            float requestedHeight = 2160.0f;

            // Scaling is needed when the longer side exceeds 3840 or the shorter side exceeds
            // 2160. A 3000x2000 image needs neither and keeps its size.
            if (Math.max(height, width) > requestedWidth || Math.min(height, width) > requestedHeight) {
                boolean isPortrait = height > width ? true : false;

                // Scale factors for fitting the height and the width into the 3840x2160 bounds
                float factor = (isPortrait == true) ? requestedWidth / height : requestedHeight / height;
                float factor2 = (isPortrait == true) ? requestedHeight / width : requestedWidth / width;

                // The smaller factor is the one that makes both sides fit. Landscape 6000x4000:
                // factor=2160/4000=0.54 and factor2=3840/6000=0.64, so height becomes 2160 and
                // width round(6000*0.54)=3240. Portrait 4000x6000: factor=3840/6000=0.64 and
                // factor2=2160/4000=0.54, so width becomes 2160 and height round(6000*0.54)=3240.
                if (factor2 > factor) {
                    newHeight = (isPortrait == true) ? (int) requestedWidth : (int) requestedHeight;
                    newWidth = Math.round(width * factor);
                } else {
                    newHeight = Math.round(height * factor2);
                    newWidth = (isPortrait == true) ? (int) requestedHeight : (int) requestedWidth;
                }

                file.setWidth(newWidth);
                file.setHeight(newHeight);
                compressImage(file, myFile, newWidth, newHeight);
            } else {
                file.setWidth(width);
                file.setHeight(height);
                compressImage(file, myFile, width, height);
            }
        }

    }

    /**
     * Keeps only images whose sides are both at least 400, the same threshold at which
     * compressAndResizeImage gives up. Every file returned here will therefore actually be
     * compressed.
     */
    public List<java.io.File> getListOfImagesForCompression(List<java.io.File> files) {
        List<java.io.File> fileForCompression = new ArrayList<>();
        for (java.io.File myFile : files) {
            if (ImageUtil.fileIsImage(myFile)) {
                BitmapFactory.Options options;
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(myFile.getAbsolutePath(), options);
                int height = options.outHeight;
                int width = options.outWidth;

                if (height >= 400 && width >= 400) {
                    fileForCompression.add(myFile);
                }
            }
        }
        return fileForCompression;
    }

    /**
     * Shows the progress overlay and starts a CompressTask with the target size and the file's
     * MIME type. Nothing here hides the overlay again.
     */
    private void compressImage(final File file, final java.io.File myFile, final int newWidth, final int newHeight) {
        showProgressDialog();
        if (compressorTaskCallback != null) {
            CompressTask compressTask = new CompressTask(compressorTaskCallback, compressor, file, newWidth, newHeight, Utils.getMimeType(Uri.fromFile(myFile), MyApplication.getContext()));
            compressTask.execute();
        }
    }

    /**
     * Callback from CompressTask with the compressed file. It forwards to the refreshFilesOnScreen
     * hook.
     */
    @Override
    public void onPostExecute(File file) {
        refreshFilesOnScreen(file);
    }

    /**
     * Lets callers hide calling features on devices without telephony, such as tablets.
     */
    public boolean deviceHasTelephonyFeature() {
        PackageManager manager = this.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public void clearSelectedFiles() {
        this.selectedFiles.clear();
    }

    public void setListener(GetSelectedFiles listener) {
        this.listener = listener;
    }

    /**
     * Saves a record only when a non-empty token exists. Each optional session value is copied
     * only when it is present. The id is the site domain joined with the token expiry, so domain
     * "a.example" and expiry "123" give "a.example123". A null expiry is appended as the text
     * "null".
     */
    public void addCurrentUserToDB() {
        if (!(UserSessionManager.getInstance().getToken() == null ||
                UserSessionManager.getInstance().getToken().equals(""))) {

            Users userDb = new Users();
            userDb.setToken(UserSessionManager.getInstance().getToken());

            if (UserSessionManager.getInstance().getTokenExp() != null) {
                userDb.setTokenExpDate(UserSessionManager.getInstance().getTokenExp());
            }
            if (UserSessionManager.getInstance().getPassword() != null) {
                userDb.setUserPassword(UserSessionManager.getInstance().getPassword());
            }
            if (UserSessionManager.getInstance().getSiteDomain() != null) {
                userDb.setDomain(UserSessionManager.getInstance().getSiteDomain());
                userDb.setId(UserSessionManager.getInstance().getSiteDomain() + UserSessionManager.getInstance().getTokenExp());
            }
            if (UserSessionManager.getInstance().getSiteIdentifier() != null) {
                userDb.setSiteIdentifier(UserSessionManager.getInstance().getSiteIdentifier());
            }
            if (UserSessionManager.getInstance().getThemeLogoPC() != null) {
                userDb.setCompanyImage(UserSessionManager.getInstance().getThemeLogoPC());
            }
            if (UserSessionManager.getInstance().getCompanyName() != null) {
                userDb.setCompanyName(UserSessionManager.getInstance().getCompanyName());
            }
            if (UserSessionManager.getInstance().getUser() != null &&
                    UserSessionManager.getInstance().getUser().getId() != null) {
                userDb.setUserId(UserSessionManager.getInstance().getUser().getId());
            }
            if (UserSessionManager.getInstance().getUser() != null &&
                    UserSessionManager.getInstance().getUser().getEmail() != null) {
                userDb.setUserEmail(UserSessionManager.getInstance().getUser().getEmail());
            }
            if (UserSessionManager.getInstance().getUser() != null &&
                    UserSessionManager.getInstance().getUser().getAvatar() != null &&
                    UserSessionManager.getInstance().getUser().getAvatar().getVersions().getThumbnail() != null) {
                userDb.setUserImage(UserSessionManager.getInstance().getUser().getAvatar().getVersions().getThumbnail());
            }

            UserDao.instance.saveUsers(userDb);
        }
    }

    /**
     * Updates every stored user flagged as the current login with the same session values as
     * addCurrentUserToDB and replaces each one. If none is flagged, or no token exists, nothing is
     * written.
     */
    public void refreshCurrentUserToDB() {
        if (!(UserSessionManager.getInstance().getToken() == null ||
                UserSessionManager.getInstance().getToken().equals(""))) {
            List<Users> userDb = UserDao.instance.getUsers();

            if (userDb.size() > 0) {
                for (Users userCurrent : userDb) {
                    if (userCurrent.isCurrentLogedinUser()) {
                        userCurrent.setToken(UserSessionManager.getInstance().getToken());

                        if (UserSessionManager.getInstance().getTokenExp() != null) {
                            userCurrent.setTokenExpDate(UserSessionManager.getInstance().getTokenExp());
                        }
                        if (UserSessionManager.getInstance().getPassword() != null) {
                            userCurrent.setUserPassword(UserSessionManager.getInstance().getPassword());
                        }
                        if (UserSessionManager.getInstance().getSiteDomain() != null) {
                            userCurrent.setDomain(UserSessionManager.getInstance().getSiteDomain());
                            userCurrent.setId(UserSessionManager.getInstance().getSiteDomain() + UserSessionManager.getInstance().getTokenExp());
                        }
                        if (UserSessionManager.getInstance().getSiteIdentifier() != null) {
                            userCurrent.setSiteIdentifier(UserSessionManager.getInstance().getSiteIdentifier());
                        }
                        if (UserSessionManager.getInstance().getThemeLogoPC() != null) {
                            userCurrent.setCompanyImage(UserSessionManager.getInstance().getThemeLogoPC());
                        }
                        if (UserSessionManager.getInstance().getCompanyName() != null) {
                            userCurrent.setCompanyName(UserSessionManager.getInstance().getCompanyName());
                        }
                        if (UserSessionManager.getInstance().getUser() != null &&
                                UserSessionManager.getInstance().getUser().getId() != null) {
                            userCurrent.setUserId(UserSessionManager.getInstance().getUser().getId());
                        }
                        if (UserSessionManager.getInstance().getUser() != null &&
                                UserSessionManager.getInstance().getUser().getEmail() != null) {
                            userCurrent.setUserEmail(UserSessionManager.getInstance().getUser().getEmail());
                        }
                        if (UserSessionManager.getInstance().getUser() != null &&
                                UserSessionManager.getInstance().getUser().getAvatar() != null &&
                                UserSessionManager.getInstance().getUser().getAvatar().getVersions().getThumbnail() != null) {
                            userCurrent.setUserImage(UserSessionManager.getInstance().getUser().getAvatar().getVersions().getThumbnail());
                        }

                        UserDao.instance.replaceUsers(userCurrent);
                    }
                }
            }
        }
    }

    /**
     * Keeps every fragment attached and toggles visibility. The target is shown and all others are
     * hidden, so their state survives a switch. A fragment not yet in the manager is added to
     * R.id.fragments.
     */
    public void loadFragment(Fragment fragment, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        boolean fragmentAdded = false;
        for (Fragment currentFragment : fragmentManager.getFragments()) {
            if (currentFragment == fragment) {
                fragmentAdded = true;
                fragmentTransaction.show(fragment);
                continue;
            } else {
                fragmentTransaction.hide(currentFragment);
            }
        }

        if (!fragmentAdded) {
            fragmentTransaction.add(R.id.fragments, fragment);
        }

        // commitAllowingStateLoss avoids the exception a commit throws after the state has been
        // saved, but that change may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void createBackSlider() {
        // With edge(true), only a swipe starting at the screen edge slides the activity away and
        // finishes it.
        Slidr.attach(this, new SlidrConfig.Builder().edge(true).build());
    }

    //open pdf viewer
    private void openPdf(java.io.File file) {
        // Passes the local file in the "file" extra. The File is Serializable, so it fits in an
        // intent.
        Intent intent = new Intent(MyApplication.getContext(), PdfViewerActivity.class);
        intent.putExtra("file", file);
        startActivity(intent);
    }

    //open pdf viewer
    private void openPdf(java.io.File file, String url) {
        // Also passes the download URL, so the viewer knows where the temporary file came from.
        Intent intent = new Intent(MyApplication.getContext(), PdfViewerActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("pdfSource", url);
        startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by tapping outside. The positive button opens this app's
     * details page in system settings, where the user can grant the permission by hand; cancel
     * just closes it.
     */
    public void displayCustomPermissionDialog(final int messgeResId) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // show custom message
        alertDialogBuilder.setMessage(messgeResId);

        alertDialogBuilder.setCancelable(false);


        // go to settings
        alertDialogBuilder.setPositiveButton(R.string.label_settingsTitleSmall,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
            }
        });

        // cancel
        alertDialogBuilder.setNegativeButton(R.string.label_cancel, null);


        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show alert
        alertDialog.show();
    }

    /**
     * Requests read access with the same code that openFileExplorer uses for the picker's result.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(ServiceConsumerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE);
    }

    /**
     * Only on API 23 to 28 without write access does it show the settings dialog instead of the
     * camera; it never asks for the permission directly. On other versions, or once the permission
     * is granted, the camera opens at once.
     */
    public void cameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29
                && ContextCompat.checkSelfPermission(ServiceConsumerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            displayCustomPermissionDialog(R.string.label_storageForCameraPermission);
        } else {
            openCamera();
        }
    }

    /**
     * Applies the same version and write-permission check as cameraPermission, then starts video
     * capture.
     */
    public void videoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29
                && ContextCompat.checkSelfPermission(ServiceConsumerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            displayCustomPermissionDialog(R.string.label_storageForCameraPermission);
        } else {
            openVideo();
        }
    }

    /**
     * Callback that receives files as soon as the URL dialog adds them.
     */
    public interface GetSelectedFiles {

        void onFilesAdded(List<File> files);
    }
}
