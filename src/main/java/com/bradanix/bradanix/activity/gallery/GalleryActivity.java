/*
 * Full-screen swipeable gallery of images and videos, started with a bundle holding a serialized
 * file list and the index that was tapped. onCreate keeps only files that FilesBean accepts as
 * video or image, then builds a GalleryAdapter over that shared list and shows the tapped page.
 * The page listener keeps the "n / total" counter, the current position and the download button's
 * visibility in step with the visible page. The adapter turns each file into a GalleryFragment
 * whose arguments (URL, VIDEO, MIME, IS_LOCAL_URL, TITLE) tell it what to load and how to play it.
 */
package com.bradanix.bradanix.activity.gallery;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.YouTube;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to display gallery for videos and images.
 */
public class GalleryActivity extends FragmentActivity {
    /**
     * Static and set in setViewPager, so it is shared by every instance of this activity; onStop
     * clears it.
     */
    public static ViewPager mPager;
    /**
     * Index of the page to open first, read from the "ClickedImage" bundle entry; it stays 0 when
     * the intent has no "GalleryFiles" extra.
     */
    int selectedImageNumber = 0;
    /**
     * Updated by the page listener and read by the download button to pick which file to save.
     */
    int currentImagePosition = 0;
    private GalleryAdapter mAdapter;
    private List<File> mGallery;
    private TextView authorsText;
    private TextView imageNumberView;
    private ImageButton downloadButton;
    /**
     * Always true here; it is only handed to GalleryAdapter, which stores it.
     */
    private boolean internetFast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setStatusBarWithCustomColor(Color.BLACK);
        imageNumberView = (TextView) findViewById(R.id.txt_image_number);
        authorsText = (TextView) findViewById(R.id.gallery_authors);
        downloadButton = findViewById(R.id.downloadButton);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mGallery = new ArrayList<>();
        // Without the "GalleryFiles" extra the gallery stays an empty list, the pager shows no
        // pages and the counter keeps its layout text.
        if (getIntent().hasExtra("GalleryFiles")) {

            Bundle bundle = getIntent().getBundleExtra("GalleryFiles");

            mGallery = new ArrayList<>();
            // Non-media entries are dropped here, so the tapped index from "ClickedImage" counts
            // against this filtered list, not the list as sent.
            List<File> list = (List<File>) bundle.getSerializable("ImageList");
            for (File file : list) {
                if (FilesBean.isVideoOrImageType(file))
                    mGallery.add(file);
            }
            if (mGallery != null) {
                // The counter starts at page 1 because onPageSelected fires only on a page change;
                // the download button starts visible only when the first file's type contains
                // "image".
                imageNumberView.setText("1 / " + mGallery.size());
                if (mGallery.size() > 0) {
                    boolean isImage = mGallery.get(0).getType().contains("image");
                    downloadButton.setVisibility(isImage ? View.VISIBLE : View.INVISIBLE);
                }
                authorsText.setText("");
            }
            selectedImageNumber = bundle.getInt("ClickedImage");
        }

        // Saves the current page's detail version under the file's own name through FileService,
        // with a toast on success and an alert with the exception message on failure.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against an empty gallery, where position 0 would be out of range.
                if (currentImagePosition < mGallery.size()) {
                    FileService.instance.downloadFile(mGallery.get(currentImagePosition).getVersions().getDetail(), mGallery.get(currentImagePosition).getName(), new ServiceConsumer<java.io.File>(GalleryActivity.this) {
                        @Override
                        public void onPostExecute(java.io.File item) {
                            Toast.makeText(getBaseContext(), getString(R.string.toast_downloaded), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Exception e) {
                            Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                        }
                    });
                }
            }
        });
        // Runs after mGallery is filled and selectedImageNumber is read, because the adapter and
        // the starting page both depend on them.
        setViewPager();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.FragmentActivity#onStop()
     */
    @Override
    public void onStop() {
        // Drops the drawing cache and the static pager reference along with the adapter, so the
        // pages' fragments are no longer reachable through them once the activity stops.
        if (mPager != null) {
            mPager.destroyDrawingCache();
            mPager = null;
        }

        mAdapter = null;
        super.onStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this activity.
        return false;

    }

    private void setViewPager() {
        // The adapter holds the same mGallery list, so getCount and the page listener see the same
        // files.
        mAdapter = new GalleryAdapter(getSupportFragmentManager(), mGallery, internetFast);

        mPager = (CustomViewPager) findViewById(R.id.gallery_pager);
        mPager.setAdapter(mAdapter);
        // Registered before setCurrentItem so that jumping to a non-zero starting page is reported
        // here and updates the counter and download button for that page.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // Positions are 0-based, so position 2 of 5 files shows "3 / 5".
                imageNumberView.setText((position + 1) + " / " + mGallery.size());
                authorsText.setText("");
                currentImagePosition = position;
                // Saving is offered only for files whose type contains "image"; videos hide the
                // button but keep its space (INVISIBLE, not GONE).
                boolean isImage = mGallery.get(position).getType().contains("image");
                downloadButton.setVisibility(isImage ? View.VISIBLE : View.INVISIBLE);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        mPager.setCurrentItem(selectedImageNumber);
    }

    /**
     * Attaches Slidr with edge-only swiping, so a swipe from the screen edge can close the
     * activity.
     */
    public void createBackSlider() {
        SlidrConfig config = new SlidrConfig.Builder()
                .edge(true)
                .build();
        Slidr.attach(this, config);
    }

    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * setStatusBarColor to take effect; onCreate passes black.
     */
    public void setStatusBarWithCustomColor(Integer color) {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Builds one GalleryFragment per file on demand, with FragmentStatePagerAdapter saving and
     * destroying fragments of off-screen pages.
     */
    public static class GalleryAdapter extends FragmentStatePagerAdapter {

        private List<File> gallery;
        private boolean internetFast = true;

        /**
         * Keeps a reference to the caller's list rather than a copy, so getCount reflects that
         * list.
         */
        public GalleryAdapter(FragmentManager fm, List<File> gallery, boolean internetSpeed) {
            super(fm);
            this.internetFast = internetSpeed;
            this.gallery = gallery;

        }

        @Override
        public int getCount() {
            return gallery.size();
        }

        @Override
        public Fragment getItem(int position) {

            // Arguments are filled in order and later puts overwrite earlier ones: the image step
            // sets URL, then the MIME step, then the video step may replace URL and MIME.
            Fragment fragment = new GalleryFragment();
            Bundle args = new Bundle();

            // Image source order: a local path wins and sets IS_LOCAL_URL; otherwise GIFs use
            // getSource and other images use the detail version.
            if (FilesBean.isImageTypeFile(gallery.get(position))) {
                if (gallery.get(position).getLocationPath() != null) {
                    String resource = gallery.get(position).getLocationPath();
                    args.putString(GalleryFragment.URL, resource);
                    args.putBoolean(GalleryFragment.IS_LOCAL_URL, true);
                } else {
                    // Reached only for image files without a local path.
                    if (gallery.get(position).getMime().toLowerCase().contains("gif")) {
                        String resource = gallery.get(position).getSource();
                        args.putString(GalleryFragment.URL, resource);
                    } else {
                        String resource = gallery.get(position).getVersions().getDetail();
                        args.putString(GalleryFragment.URL, resource);
                    }
                }
            }
            // TITLE is always empty here, so GalleryFragment keeps its title bar invisible for
            // pages from this adapter.
            args.putString(GalleryFragment.TITLE, "");
            // A non-empty parsed stream or a quicktime mime makes the MIME "mp4", so the fragment
            // treats it like other direct video files; otherwise the raw mime is passed on, and
            // may be null.
            if ((gallery.get(position).getStreamParsed() != null && !gallery.get(position).getStreamParsed().equals(""))
                    || (gallery.get(position).getMime() != null && gallery.get(position).getMime().contains("quicktime"))) {
                args.putString(GalleryFragment.MIME, "mp4");
            } else {
                args.putString(GalleryFragment.MIME, gallery.get(position).getMime());
            }
            // Video handling applies only to files whose type lacks "image" and that have a mime,
            // and is chosen by mime: YouTube, Vimeo, direct video files, then any other source.
            if (!gallery.get(position).getType().contains("image") && gallery.get(position).getMime() != null) {
                // YouTube: the preview URL becomes an extracted thumbnail, both caches are keyed
                // by the source URL, and MIME is forced to "youtube".
                if (gallery.get(position).getMime().toLowerCase().contains("youtube") || gallery.get(position).getMime().toLowerCase().contains("youtu.be")) {
                    String thumbnailUrl = YouTube.instance.extractThumbnail(gallery.get(position).getSource());
                    args.putString(GalleryFragment.URL, thumbnailUrl);
                    // VideoImagesCache entries for YouTube are keyed by the source URL, with the
                    // thumbnail in images and the source itself in videos.
                    VideoImagesCache.images.put(gallery.get(position).getSource(), thumbnailUrl);
                    VideoImagesCache.videos.put(gallery.get(position).getSource(), gallery.get(position).getSource());
                    args.putString(GalleryFragment.VIDEO, gallery.get(position).getSource());
                    args.putString(GalleryFragment.MIME, "youtube");
                } else {
                    // Vimeo: only the source URL is passed; the playable stream is resolved later
                    // in GalleryFragment, and MIME "vimeo" makes it use the Vimeo preview loader.
                    if (gallery.get(position).getMime().toLowerCase().contains("vimeo")) {
                        args.putString(GalleryFragment.VIDEO, gallery.get(position).getSource());
                        args.putString(GalleryFragment.MIME, "vimeo");
                    } else {
                        // Direct video files: mp4, 3gp, quicktime or webm. The MIME set earlier is
                        // either the raw mime or "mp4", both of which GalleryFragment plays as a
                        // regular video.
                        if (gallery.get(position).getMime().toLowerCase().contains("mp4") || gallery.get(position).getMime().toLowerCase().contains("3gp")
                                || gallery.get(position).getMime().toLowerCase().contains("quicktime") || gallery.get(position).getMime().toLowerCase().contains("webm")) {
                            // A local copy is used as both preview and video, with IS_LOCAL_URL
                            // set so the fragment loads it directly and passes the local flag to
                            // the player.
                            if (gallery.get(position).getLocationPath() != null) {
                                args.putString(GalleryFragment.URL, gallery.get(position).getLocationPath());
                                args.putString(GalleryFragment.VIDEO, gallery.get(position).getLocationPath());
                                args.putBoolean(GalleryFragment.IS_LOCAL_URL, true);
                            } else {
                                // Remote files play the parsed stream; the preview is the
                                // screenshot's detail version only when every link in that chain
                                // is non-null, and otherwise URL stays unset.
                                if (gallery.get(position).getStreamParsed() != null) {
                                    if (gallery.get(position).getScreenshot() != null && gallery.get(position).getScreenshot().getVersions() != null && gallery.get(position).getScreenshot().getVersions().getDetail() != null)
                                        args.putString(GalleryFragment.URL,
                                                gallery.get(position).getScreenshot().getVersions().getDetail());
                                    // The parsed stream is cached under itself, in the same way as
                                    // YouTube sources.
                                    VideoImagesCache.videos.put(gallery.get(position).getStreamParsed(), gallery.get(position).getStreamParsed());
                                    args.putString(GalleryFragment.VIDEO,
                                            gallery.get(position).getStreamParsed());
                                }
                            }
                        } else {
                            // Any other non-image mime falls back to playing getSource, with the
                            // same optional screenshot preview; a null source leaves VIDEO unset,
                            // so the fragment shows it as an image.
                            if (gallery.get(position).getSource() != null) {
                                if (gallery.get(position).getScreenshot() != null && gallery.get(position).getScreenshot().getVersions() != null && gallery.get(position).getScreenshot().getVersions().getDetail() != null)
                                    args.putString(GalleryFragment.URL,
                                            gallery.get(position).getScreenshot().getVersions().getDetail());
                                VideoImagesCache.videos.put(gallery.get(position).getSource(), gallery.get(position).getSource());
                                args.putString(GalleryFragment.VIDEO,
                                        gallery.get(position).getSource());
                            }
                        }
                    }
                }
            }
            // Arguments are attached before the fragment is returned, so its lifecycle methods can
            // read them.
            fragment.setArguments(args);

            return fragment;

        }


    }
}
