/*
 * A RelativeLayout row that inflates the download_list_item layout, tints its progress bar and
 * shows upload progress for the file whose name it holds. While attached to a window, it listens
 * through the local broadcast manager for intents carrying a "percentage" and a "fileName". Each
 * broadcast is recorded in a map shared by all instances, and only the row whose name matches
 * updates its bar and label. At exactly 100 percent the label switches from uploading to
 * processing. Rows built for already-uploaded files ignore broadcasts and show a full bar only
 * while processing.
 */
package com.bradanix.bradanix.customViews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.customViews.textViews.DotTextview.TextAndAnimationView;

import java.util.HashMap;
import java.util.Map;

public class UploadView extends RelativeLayout {

    private ViewGroup viewGroup;
    private final Context context;
    private boolean attachToRoot;
    private boolean isUploadedFile = false;
    private boolean isProcessingFile = false;
    private String name;
    private TextAndAnimationView uploadingText;
    /**
     * Static, so the latest percentage per file name outlives any one row and is never cleared
     * here.
     */
    private static Map<String, Integer> itemProgress = new HashMap<>();

    private ProgressBar progressBar;

    public UploadView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public UploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * The only constructor that sets name, viewGroup and the flags, which initView reads, so they
     * must be assigned before it runs. Rows from the other constructors have a null name and never
     * react to broadcasts.
     */
    public UploadView(Context context, ViewGroup viewGroup, boolean attachToRoot, boolean isUploadedFile, boolean isProcessingFile, String name) {
        super(context);
        this.context = context;
        this.name = name;
        this.viewGroup = viewGroup;
        this.attachToRoot = attachToRoot;
        this.isUploadedFile = isUploadedFile;
        this.isProcessingFile = isProcessingFile;
        initView(context);
    }


    /**
     * Registered only between onAttachedToWindow and onDetachedFromWindow.
     */
    private final BroadcastReceiver fileUploadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isUploadedFile)
                return;

            int progressValue = intent.getIntExtra("percentage", 0);
            String fileName = intent.getStringExtra("fileName");
            // Stored before the name check, so every attached row records every file's progress
            // and other rows can read it later. A missing percentage defaults to 0, which hides
            // the bar.
            itemProgress.put(fileName, progressValue);
            if (name != null && name.equals(fileName) && progressBar != null) {
                if (progressValue > 0)
                    progressBar.setVisibility(View.VISIBLE);
                else
                    progressBar.setVisibility(View.GONE);

                // Runs after the put, so a broadcast of 100 for this file immediately gives the
                // processing label.
                checkIfFileIsInProgress();
                progressBar.setProgress(progressValue);
            }

        }
    };

    /**
     * A missing entry or any value other than exactly 100 gives the uploading label. Needs
     * uploadingText, so it must not run before initView.
     */
    public void checkIfFileIsInProgress(){
        Integer fileUploadProgress = itemProgress.get(name);
        if (fileUploadProgress != null && fileUploadProgress == 100) {
            uploadingText.setText(R.string.label_filesAreBeingProcessed);
        } else {
            uploadingText.setText(R.string.label_filesAreBeingUploaded);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(fileUploadProgressReceiver, new IntentFilter(NotificationReceiver.uploadFileProgressFilter));

    }
    @Override
    protected void onDetachedFromWindow(){

        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(fileUploadProgressReceiver);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.download_list_item, viewGroup, attachToRoot);
        // When no parent is passed, the inflated view has no layout params, so full-width,
        // wrap-height params are created.
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        else
            view.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        this.addView(view);

        progressBar = findViewById(R.id.upload_progress_bar);
        // Expects a LayerDrawable with at least three layers. Layer 0 becomes transparent, layer 2
        // takes the progress colour, and layer 1 is left as is.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable backgroundDrawable = progressDrawable.getDrawable(0);
        Drawable progressFillDrawable = progressDrawable.getDrawable(2);

        backgroundDrawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
        progressFillDrawable.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.file_upload_progress, null), PorterDuff.Mode.SRC_IN);

        uploadingText = findViewById(R.id.uploadingText);

        // Uploaded rows start full, since no further broadcasts will update them.
        if (isUploadedFile) {
            progressBar.setProgress(100);
            if (isProcessingFile)
                progressBar.setVisibility(View.VISIBLE);
            else
                progressBar.setVisibility(View.GONE);
        }
    }
}
