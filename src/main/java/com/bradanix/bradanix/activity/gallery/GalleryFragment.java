/*
 * Shows one gallery page: an image, or a preview picture that starts a video when tapped. It reads
 * its setup from the arguments GalleryAdapter builds, on each onResume, and chooses a branch from
 * VIDEO and MIME: direct video files, plain images and GIFs, or web videos from YouTube, Vimeo or
 * elsewhere. Images are loaded with Glide, with remote URLs first passed through ImageUtil.authUrl
 * and local paths loaded as they are. onDestroy walks the inflated view tree to detach drawables
 * and child views.
 */
package com.bradanix.bradanix.activity.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.gallery.pinchToZoomImageView.PhotoView;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.features.videoPlayer.VideoPlayer;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.Vimeo;

/**
 * Fragment for displaying image and video from server.
 */

public class GalleryFragment extends Fragment {
    /**
     * Argument keys shared with GalleryAdapter; the adapter writes these keys and
     * getInfoFromBundle reads them back.
     */
    public static String URL = "url";
    /**
     * Read as false when absent, so only pages that set it treat URL as a local path.
     */
    public static String IS_LOCAL_URL = "local_url";
    public static String TITLE = "title";
    public static String VIDEO = "video";
    /**
     * Holds either a file mime or one of the labels "mp4", "youtube" or "vimeo" set by the
     * adapter.
     */
    public static String MIME = "mime";
    private String mTitle;
    private String mUrl;
    private String mVideo;
    private String mMime;
    /**
     * Pinch-to-zoom view that receives the image or the video preview.
     */
    private PhotoView mGalleryHolder;
    private TextView mTitleView;
    private View rootView;
    /**
     * Saved in onAttach and used as the Glide context for most loads.
     */
    private Activity activity;
    private RelativeLayout rlTitle;
    private VideoView videoView;
    private ImageView videoPicture;
    private boolean mIsLocalUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {

        // Detaches drawables and child views before the fragment is destroyed, then asks the VM
        // for a garbage collection.
        unbindDrawables(rootView);
        System.gc();
        super.onDestroy();
    }

    /**
     * Recursive walk: each view's background callback is cleared, ImageViews lose their bitmap,
     * and ViewGroups are processed child by child before being emptied.
     */
    private void unbindDrawables(View view) {

        // Clearing the callback stops the drawable from keeping a reference to the view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // ImageView is checked before ViewGroup, so an ImageView's bitmap is cleared and it is not
        // treated as a container.
        if (view instanceof ImageView) {
            ImageView img = (ImageView) view;
            img.setImageBitmap(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            // Children are unbound before removeAllViews, since removing them first would leave
            // nothing to walk.
            for (int i = 0; i < vg.getChildCount(); i++) {
                unbindDrawables(vg.getChildAt(i));
            }
            // AdapterView does not support removeAllViews and throws
            // UnsupportedOperationException, so its children are only unbound.
            if (!(view instanceof AdapterView<?>))
                ((ViewGroup) view).removeAllViews();
        }

    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the pager adds the returned view itself; rootView is
        // kept for unbindDrawables.
        rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        mGalleryHolder = (PhotoView) rootView.findViewById(R.id.img_gallery);
        rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        mTitleView = (TextView) rootView.findViewById(R.id.txt_title);
        videoView = (VideoView) rootView.findViewById(R.id.gallery_videoview);
        videoPicture = (ImageView) rootView.findViewById(R.id.gallery_video_image);

        return rootView;
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Arguments are re-read on every resume, so the fields always match what the adapter set.
        getInfoFromBundle();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Direct video files: MIME "mp4" (which also covers quicktime and parsed streams), 3gp or
        // webm, with a VIDEO value. The preview is loaded from URL and a tap starts the regular
        // player.
        if (mVideo != null && (mMime.contains("mp4") || mMime.toLowerCase().contains("3gp") || mMime.toLowerCase().contains("webm"))) {

            videoPicture.setVisibility(View.VISIBLE);
            videoPicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The local flag is passed on, so a video the adapter marked as local is
                    // opened as a path, not a remote URL.
                    VideoPlayer.INSTANCE.playVideoFiles("RegularVideo", mVideo, mIsLocalUrl, getContext());
                }
            });
            if (mIsLocalUrl) {
                Glide.with(activity).load(mUrl).into(mGalleryHolder);
            } else {
                Glide.with(activity).load(ImageUtil.authUrl(mUrl)).into(mGalleryHolder);
            }
        } else {
            // No VIDEO means an image page. GIF and non-GIF branches differ only in the Glide
            // context (the fragment's context or the saved activity).
            if (mVideo == null) {

                if (!mMime.contains("gif")) {
                    if (mIsLocalUrl) {
                        Glide.with(activity).load(mUrl).into(mGalleryHolder);
                    } else {
                        Glide.with(activity).load(ImageUtil.authUrl(mUrl)).into(mGalleryHolder);
                    }
                } else {
                    if (mIsLocalUrl) {
                        Glide.with(this.getContext()).load(mUrl).into(mGalleryHolder);
                    } else {
                        Glide.with(this.getContext()).load(ImageUtil.authUrl(mUrl)).into(mGalleryHolder);
                    }
                }

            } else {
                // Web videos. A tap picks the player from the VIDEO string itself: YouTube URLs,
                // then Vimeo, and anything else opens in an external viewer.
                if (mVideo != null) {
                    videoPicture.setVisibility(View.VISIBLE);
                    videoPicture.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mVideo.contains("youtube") || mVideo.contains("youtu.be")) {
                                VideoPlayer.INSTANCE.playVideoFiles("YoutubeVideo", mVideo, getActivity());
                            } else {
                                if (mVideo.contains("vimeo")) {
                                    // Vimeo streams are resolved once: a missing cache entry
                                    // triggers extractVideo, and the player then reads the
                                    // resolved URL from VideoImagesCache.videos.
                                    if (VideoImagesCache.videos.get(mVideo) == null) {
                                        Vimeo.instance.extractVideo(mVideo, new ServiceConsumer<Void>(getContext()) {
                                            @Override
                                            public void onPostExecute(Void item) {
                                                VideoPlayer.INSTANCE.playVideoFiles("VimeoVideo", VideoImagesCache.videos.get(mVideo), getContext());
                                            }

                                            @Override
                                            public void onException(Exception e) {
                                                // If the fragment has already been detached,
                                                // getActivity returns null and the error is dropped;
                                                // otherwise the alert is posted to the UI thread.
                                                final Activity host = getActivity();
                                                if (host == null) {
                                                    return;
                                                }
                                                host.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Utils.getAlertDialog(host, host.getString(R.string.label_fileError));
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        VideoPlayer.INSTANCE.playVideoFiles("VimeoVideo", VideoImagesCache.videos.get(mVideo), getContext());
                                    }
                                } else {
                                    // Hands any other video URL to whichever app handles
                                    // ACTION_VIEW for it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mVideo));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // Vimeo previews come from VideUrlProcessor, which is given the video URL
                    // rather than URL; other web videos load URL through authUrl.
                    if (mMime.toLowerCase().contains("vimeo")) {
                        VideUrlProcessor.instance.processVimeoUrl(mVideo, mGalleryHolder, getContext());
                    } else {
                        Glide.with(activity).load(ImageUtil.authUrl(mUrl)).into(mGalleryHolder);
                    }
                }
            }
        }
        // A null or empty title hides the title bar but keeps its space.
        if (mTitle != null && !mTitle.equals("")) {
            rlTitle.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitle);
        } else {
            rlTitle.setVisibility(View.INVISIBLE);
        }

    }

    /*
     * (non-Javadoc)
     * @see android.content.ComponentCallbacks#onConfigurationChanged(android
     * .content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    /**
     * Reads all fields from the fragment's arguments; it relies on setArguments having been
     * called, as GalleryAdapter.getItem does.
     */
    private void getInfoFromBundle() {

        mTitle = getArguments().getString(TITLE);
        mUrl = getArguments().getString(URL);
        // A missing flag reads as false, so remote URLs are the default.
        mIsLocalUrl = getArguments().getBoolean(IS_LOCAL_URL, false);
        mVideo = getArguments().getString(VIDEO);
        mMime = getArguments().getString(MIME);
    }

}
