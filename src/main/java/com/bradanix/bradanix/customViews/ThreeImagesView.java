/*
 * Shows up to three image or video thumbnails from a list of attached files, with a "+N" overlay
 * when more exist and a progress bar while any shown file is still pending or local. setFiles is
 * the entry point. It applies any local reordering and local replacement models that
 * ServiceFileUpload holds for the current content id, then counts media files to size the slots. A
 * second pass over the list picks a slot and a load source for each shown file. Tapping a slot
 * opens the gallery with the whole list and the tapped position.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.gallery.GalleryActivity;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.YouTube;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThreeImagesView extends LinearLayout {
    View rootView;
    Context context;
    ArrayList<ImageView> images;
    ArrayList<RelativeLayout> imageContainers;
    ArrayList<ImageView> playIcons;
    RealmList<File> files;
    LinearLayout mainView;
    TextView moreImagesOverlay;
    /**
     * Slot count the current layout params were set for; it starts at 3 to match the inflated
     * layout, so containers are re-laid out only when the media count changes.
     */
    int numberOfPresentedImages = 3;
    private ProgressBar progressBar;
    /**
     * Combined with each file name for ServiceFileUpload lookups; it stays 0 until an id-taking
     * overload runs, and setFiles(files) keeps the last id set.
     */
    private int contentId = 0;

    public ThreeImagesView(Context context) {
        super(context);
        init(context);
        // Set only after init, so init must use its parameter or getContext(), never this field.
        this.context = context;
    }
    public ThreeImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.three_images_view, this);

        this.images = new ArrayList<>();
        images.add((ImageView) rootView.findViewById(R.id.image1));
        images.add((ImageView) rootView.findViewById(R.id.image2));
        images.add((ImageView) rootView.findViewById(R.id.image3));

        this.playIcons = new ArrayList<>();
        playIcons.add((ImageView) rootView.findViewById(R.id.playIcon1));
        playIcons.add((ImageView) rootView.findViewById(R.id.playIcon2));
        playIcons.add((ImageView) rootView.findViewById(R.id.playIcon3));

        imageContainers = new ArrayList<>();
        imageContainers.add((RelativeLayout) rootView.findViewById(R.id.imageContainer1));
        imageContainers.add((RelativeLayout) rootView.findViewById(R.id.imageContainer2));
        imageContainers.add((RelativeLayout) rootView.findViewById(R.id.lastImageContainer));

        mainView = (LinearLayout)rootView.findViewById(R.id.imagesView);
        progressBar = (ProgressBar)rootView.findViewById(R.id.image_progress_bar);

        for ( ImageView img : images
             ) {

            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), GalleryActivity.class);
                    Bundle b = new Bundle();
                    // Each image's tag must be a String holding an integer, or the cast or
                    // parseInt throws on tap; the number goes to the gallery as the clicked
                    // position.
                    b.putInt("ClickedImage", Integer.parseInt((String) v.getTag()));
                    if (null != files)
                        b.putSerializable("ImageList", ((files instanceof Serializable) ? (Serializable) files : new ArrayList<File>(files)));
                    else
                        b.putSerializable("ImageList", new ArrayList<>());
                    intent.putExtra("GalleryFiles", b);

                    ThreeImagesView.this.getContext().startActivity(intent);
                }
            });
        }

        moreImagesOverlay = (TextView)rootView.findViewById(R.id.textOverlay);
    }
    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();

    }
    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    public void setFiles(RealmList<File> files){
        // Clears the slots first, so each load uses resource placeholders instead of the previous
        // images.
        setFiles(files, true);
    }
    public void setFiles(RealmList<File> files, int contentId){
        this.contentId = contentId;
        // Keeps current images so they serve as placeholders while new loads run.
        setFiles(files, false);
    }
    public RealmList<File> setFilesWithReorder(RealmList<File> files, int contentId){
        this.contentId = contentId;
        return setFiles(files, false);
    }
    /**
     * From the assignment below on, files and this.files are the same list, so files.get(i) reads
     * the same entry as file; the returned list carries the reordering and substitutions.
     */
    public RealmList<File> setFiles(RealmList<File> files, boolean clearImagesFirst){

        if (clearImagesFirst){clearImages();}

        if(ServiceFileUpload.localFilesOrdering.get(contentId) != null) {
            files = ServiceFileUpload.reorderLocalFiles(files, ServiceFileUpload.localFilesOrdering.get(contentId));
        }

        this.files = files;


        int imagesCount = 0;
        int skippedFileCount = 0;
        HashMap<Integer, File> temporaryFilesMap = new HashMap<>();

        for (int i=0; i < this.files.size(); ++i) {
            File file = this.files.get(i);
            Boolean shouldModelBeTransformedToContent = false;
            // Keys are the file name concatenated with the content id, e.g. "a.jpg" and 12 give
            // "a.jpg12".
            if( ServiceFileUpload.localFilesModelHashmap.get(file.getName() + contentId) != null){
                shouldModelBeTransformedToContent =true;
            }

            if (shouldModelBeTransformedToContent){
                temporaryFilesMap.put(i, ServiceFileUpload.localFilesModelHashmap.get(file.getName() + contentId));
            }

            // Counting uses the entry still in the list, since local replacements are swapped in
            // only after this loop.
            if (FilesBean.isVideoOrImageType(file))
                imagesCount++;
        }

        // Swaps are gathered first and applied afterwards; removing and re-adding at the same
        // index leaves every other entry in place.
        for (Map.Entry transformedFileEntry: temporaryFilesMap.entrySet()) {
            int index = (int)transformedFileEntry.getKey();
            File file = (File)transformedFileEntry.getValue();
            this.files.remove(index);
            this.files.add(index, file);
        }





        if (imagesCount == 0)
            mainView.setVisibility(View.GONE);
        else {
            mainView.setVisibility(View.VISIBLE);

            // The inflated layout already suits three slots, so it is kept when the count matches
            // the last layout or when more than three files arrive while three slots are in use.
            if (imagesCount == numberOfPresentedImages || (imagesCount > 3 && numberOfPresentedImages == 3)) {

            }

            else {
                int gapSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());

                if (imagesCount == 1 || imagesCount == 0) {
                    // One file: the first container takes the whole row; 2 dp gaps are converted
                    // to pixels above for the two-file and larger layouts.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0f);
                    imageContainers.get(0).setLayoutParams(params);
                } else if (imagesCount == 2) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                    params1.setMargins(0, 0, gapSize, 0);
                    imageContainers.get(0).setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0f);
                    imageContainers.get(1).setLayoutParams(params2);
                } else if (imagesCount > 2) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                    params1.setMargins(0, 0, gapSize, 0);
                    imageContainers.get(0).setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                    // After a smaller layout, three or more files give the first two containers
                    // weight 1, with a right gap on the first and a bottom gap on the second.
                    params2.setMargins(0, 0, 0, gapSize);
                    imageContainers.get(1).setLayoutParams(params2);
                }
                // After 2 files this holds 2, so a later call with 5 files re-lays out and stores
                // 5, and a repeat call with 5 skips the block.
                numberOfPresentedImages = imagesCount;
            }
        }

        if (imagesCount > 3) {
            moreImagesOverlay.setVisibility(View.VISIBLE);
            // Counts media files beyond the third: 5 show "+2".
            moreImagesOverlay.setText("+" + (imagesCount - 3));
        }
        else
            moreImagesOverlay.setVisibility(GONE);

        Boolean needToShowProgressDialog = false;
        for (int i=0; i<this.files.size(); ++i) {

            File file = this.files.get(i);

            Boolean isTemporary = false;
            if( ServiceFileUpload.localFilesModelHashmap.get(file.getName() + contentId) != null){
                isTemporary =true;
            }


            // This reduces to: skip unless the file is an image or video that is uploaded, not
            // processing, a local replacement, or has a local path; so non-media files and
            // server-processing media without a local copy are skipped.
            if (!(FilesBean.isVideoOrImageType(file) &&
                    (!FilesBean.isVideoOrImageType(file) ||
                            file.isUploaded() || !file.isProcessing() || isTemporary ||
                                    file.getLocationPath() != null))) {
                skippedFileCount++;
                continue;
            }

            // Slot among files not skipped: with [pdf, image, image] the pdf is skipped and the
            // image at position 1 fills slot 0.
            int individualFileId = i - skippedFileCount;
            if (individualFileId > 2)
                break; // Only three image slots are available



            // Only files that reach this point are checked, so the bar shows when any of the first
            // three shown files is not uploaded, still processing, a local replacement, or has a
            // local path.
            if (!file.isUploaded() || file.isProcessing() || (file.isUploaded() && !file.isProcessing() && (isTemporary || (file.getLocationPath() != null))))
                needToShowProgressDialog = true;


            if (files.get(i).getLocationPath() != null && files.get(i).getMime() != null && FilesBean.isVideoOrImageType(file)) {
                if (FilesBean.isVideoTypeFile(file)) {
                    // An existing picture is reused as Glide's placeholder so the old image stays
                    // until the new one loads.
                    if (images.get(individualFileId).getDrawable() == null) {
                        Glide.with(this).load(files.get(i).getLocationPath()).placeholder(R.drawable.placeholder_video).error(R.drawable.placeholder_video).centerInside().into(images.get(individualFileId));
                    } else {
                        Glide.with(this).load(files.get(i).getLocationPath()).placeholder(images.get(individualFileId).getDrawable()).error(R.drawable.placeholder_video).centerInside().into(images.get(individualFileId));
                    }
                    playIcons.get(individualFileId).setVisibility(View.VISIBLE);
                } else {
                    if (images.get(individualFileId).getDrawable() == null) {
                        Glide.with(this).load(files.get(i).getLocationPath()).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).centerInside().into(images.get(individualFileId));
                    } else {
                        Glide.with(this).load(files.get(i).getLocationPath()).placeholder(images.get(individualFileId).getDrawable()).error(R.drawable.placeholder_image).centerInside().into(images.get(individualFileId));
                    }
                    playIcons.get(individualFileId).setVisibility(View.GONE);
                }
            } else if (files.get(i).getType().contains("image")) {
                // Server images load only once uploaded and processed; otherwise the slot keeps
                // what it shows. GIFs load from their source URL, other images from their detail
                // version.
                if (files.get(i).isUploaded() && !files.get(i).isProcessing()) {
                    if (files.get(i).getMime() != null && files.get(i).getMime().contains("gif")) {
                        if (images.get(individualFileId).getDrawable() == null) {
                            Glide.with(this).load(ImageUtil.authUrl(files.get(i).getSource())).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).centerInside().into(images.get(individualFileId));
                        } else {
                            Glide.with(this).load(ImageUtil.authUrl(files.get(i).getSource())).placeholder(images.get(individualFileId).getDrawable()).error(R.drawable.placeholder_image).centerInside().into(images.get(individualFileId));
                        }
                    } else {
                        if (images.get(individualFileId).getDrawable() == null) {
                            Glide.with(this).load(ImageUtil.authUrl(files.get(i).getVersions().getDetail())).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).centerInside().into(images.get(individualFileId));
                        } else {
                            Glide.with(this).load(ImageUtil.authUrl(files.get(i).getVersions().getDetail())).placeholder(images.get(individualFileId).getDrawable()).error(R.drawable.placeholder_image).centerInside().into(images.get(individualFileId));
                        }
                    }
                }
                playIcons.get(individualFileId).setVisibility(View.GONE);
            }
            else if(files.get(i).getMime() != null){
                if(files.get(i).getMime().toLowerCase().contains("youtube")){
                    // Records the thumbnail in VideoImagesCache keyed by the source URL, with the
                    // source also mapped to itself in the video cache.
                    String preImage = YouTube.instance.extractThumbnail(files.get(i).getSource());
                    Glide.with(this).load(ImageUtil.authUrl(preImage)).placeholder(R.drawable.placeholder_video).error(R.drawable.placeholder_video).centerInside().into(images.get(individualFileId));
                    VideoImagesCache.images.put(files.get(i).getSource(), preImage);
                    VideoImagesCache.videos.put(files.get(i).getSource(), files.get(i).getSource());
                }
                else if(files.get(i).getMime().toLowerCase().contains("vimeo")){
                    // VideUrlProcessor is handed the slot's image view and context to fill it for
                    // Vimeo links.
                    VideUrlProcessor.instance.processVimeoUrl(files.get(i).getSource(), images.get(individualFileId), this.getContext());

                } else if ((files.get(i).getMime().toLowerCase().contains("mp4") || files.get(i).getMime().toLowerCase().contains("quicktime") || files.get(i).getStreamParsed() != null) && (files.get(i).isUploaded() && !files.get(i).isProcessing())){
                    try{
                        if (images.get(individualFileId).getDrawable() == null) {
                            Glide.with(this).load(ImageUtil.authUrl(files.get(i).getScreenshot().getVersions().getDetail())).placeholder(R.drawable.placeholder_video).error(R.drawable.placeholder_video).centerInside().into(images.get(individualFileId));
                        } else {
                            Glide.with(this).load(ImageUtil.authUrl(files.get(i).getScreenshot().getVersions().getDetail())).placeholder(images.get(individualFileId).getDrawable()).error(R.drawable.placeholder_video).centerInside().into(images.get(individualFileId));
                        }
                    }
                    catch (Exception e){
                        images.get(individualFileId).setImageResource(R.drawable.placeholder_video);
                    }
                    VideoImagesCache.videos.put(files.get(i).getStreamParsed(), files.get(i).getStreamParsed());

                }
                else if (FilesBean.isVideoTypeFile(files.get(i)) && files.get(i).isUploaded( ) && !files.get(i).isProcessing())
                {
                    images.get(individualFileId).setImageResource(R.drawable.placeholder_video);
                }
                // Every file reaching this mime-based branch shows the play icon, whichever
                // sub-case ran.
                playIcons.get(individualFileId).setVisibility(View.VISIBLE);
            }

        }
        if (needToShowProgressDialog)
            progressBar.setVisibility(VISIBLE);

        else
            progressBar.setVisibility(GONE);

        return this.files;
    }
    private void clearImages(){
        // With the drawables gone, getDrawable() returns null, so the next load takes the
        // resource-placeholder path.
        images.get(0).setImageBitmap(null);
        images.get(1).setImageBitmap(null);
        images.get(2).setImageBitmap(null);
    }

    public ArrayList<ImageView> getImageViews() {
        // Returns the internal list itself, so changing it changes the slots setFiles loads into.
        return images;
    }
}
