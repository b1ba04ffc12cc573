/*
 * Displays a swipeable ViewPager of the uploaded images and videos from a file list, with a row of
 * indicator dots, and sizes its parent to a 16:9 box of the screen width. setFiles filters the
 * list into the files field and builds one dot per kept file. It then installs a fresh
 * ImageSliderAdapter and a page listener that moves the highlighted dot, and resizes the parent.
 * The inner adapter reads that same files field to build each page, loads an image or video
 * thumbnail with Glide, and plays the file on tap through FilesBean. init runs from every
 * constructor, so the pager and dot panel exist before setFiles.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.YouTube;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderView extends LinearLayout {
    private ViewPager viewPager;
    private ImageSliderAdapter adapter;

    /**
     * Filtered copy of the list given to setFiles. It is null until then, and the adapter reports
     * that as zero pages.
     */
    private List<File> files;
    /**
     * One indicator per entry in files, in the same order, so page position i highlights dots[i].
     */
    private ImageView[] dots;
    LinearLayout sliderDotspanel;

    public ImageSliderView(Context context) {
        super(context);
        init(context);
    }

    public ImageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ImageSliderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates image_slider_view into this layout. It must contain the viewPager and
        // sliderDots views that setFiles relies on.
        View view = inflate(context, R.layout.image_slider_view, this);
        viewPager = view.findViewById(R.id.viewPager);
        sliderDotspanel = (LinearLayout) findViewById(R.id.sliderDots);
    }

    public void setFiles(List<File> files, ServiceConsumerActivity activity) {
        // A new list is made on each call, so the caller's list is left as it is and earlier pages
        // are dropped.
        this.files = new ArrayList<>();
        sliderDotspanel.removeAllViews();

        for (File file : files) {
            // Keeps a file only when its type contains "image" or FilesBean counts it as a video,
            // and only when it is uploaded; getType must not return null. For example, an uploaded
            // image A, an image B that is not uploaded and a PDF leave only A: one page and no
            // visible dots.
            if (file.getType().contains("image") || FilesBean.isVideoTypeFile(file)) {
                if (file.isUploaded()) {
                    this.files.add(file);
                }
            }
        }

        dots = new ImageView[this.files.size()];
        final Drawable notSelected = ContextCompat.getDrawable(activity, R.drawable.not_active_dot);
        final Drawable selected = ContextCompat.getDrawable(activity, R.drawable.active_dot);

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(activity);
            dots[i].setImageDrawable(notSelected);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 8 on each side, not dp.
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);
        }

        // The first page starts selected, so its dot is lit before any page change. An empty list
        // makes no dots and skips this.
        if (dots.length > 0) {
            dots[0].setImageDrawable(selected);
        }

        adapter = new ImageSliderAdapter(activity);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every dot, then lights the new position. Dots and files have the same
                // length after setFiles, so the position stays in range.
                for (int i = 0; i < ImageSliderView.this.files.size(); i++) {
                    dots[i].setImageDrawable(notSelected);
                }

                dots[position].setImageDrawable(selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // With one page, the dots are hidden and the parent gets only the 16:9 image height. With
        // more pages, 28 dp converted by Utils.convertDpToPixel is added for the dot row. On a
        // 1080-pixel-wide screen, 1080 * 9 / 16 is 607 in integer math.
        if (ImageSliderView.this.files.size() == 1) {
            sliderDotspanel.setVisibility(GONE);

            // The direct parent must be a RelativeLayout that already has layout params; otherwise
            // the cast or the height assignment fails.
            RelativeLayout parent = (RelativeLayout) getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = metrics.widthPixels * 9 / 16;
        } else {
            sliderDotspanel.setVisibility(VISIBLE);

            RelativeLayout parent = (RelativeLayout) getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = metrics.widthPixels * 9 / 16 + Utils.convertDpToPixel(28, activity);
        }

        // Changing the params object in place does not trigger a new measure by itself, so a
        // layout pass is requested on the parent.
        getParent().requestLayout();
    }

    /**
     * Builds pages on demand from the outer files field. Each page's View is also the key object
     * handed back to the ViewPager.
     */
    private class ImageSliderAdapter extends PagerAdapter {
        ServiceConsumerActivity context;
        LayoutInflater inflater;

        ImageSliderAdapter(ServiceConsumerActivity context) {
            this.inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.context = context;
        }

        @Override
        public int getCount() {
            if (files != null) {
                return files.size();
            }

            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the inflated view itself as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final File file = files.get(position);

            // Inflated against this view only to get layout params and not attached here; the
            // pager container adds it below.
            View itemView = inflater.inflate(R.layout.image_slider_item, ImageSliderView.this, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            ImageButton button = itemView.findViewById(R.id.button);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the page hands the file to FilesBean, with the activity
                    // as context.
                    FilesBean.instance.playFile(file, context);
                }
            });

            if (file.getType().contains("image")) {
                // Any exception while building the request, such as a null versions object, falls
                // back to the placeholder. Glide's own load failures use the error drawable
                // instead.
                try {
                    Glide.with(context)
                            .load(ImageUtil.authUrl(file.getVersions().getDetail()))
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .centerInside()
                            .into(imageView);
                } catch (Exception ex) {
                    Glide.with(context)
                            .load(R.drawable.placeholder_image)
                            .centerCrop()
                            .into(imageView);
                }

                // The overlay button is visible only on pages that are not images.
                button.setVisibility(INVISIBLE);
            } else {
                // A null MIME type loads nothing into the image view, but the button is still
                // shown.
                if (file.getMime() != null) {
                    // Checks run in order: YouTube, then Vimeo, then direct video types. A MIME
                    // type matching several of these takes the first match.
                    if (file.getMime().toLowerCase().contains("youtube")) {
                        String thumbnail = YouTube.instance.extractThumbnail(file.getSource());
                        Glide.with(context)
                                .load(ImageUtil.authUrl(thumbnail))
                                .placeholder(R.drawable.placeholder_video)
                                .error(R.drawable.placeholder_video)
                                .centerInside()
                                .into(imageView);

                        // Records the thumbnail and the source in VideoImagesCache, both keyed by
                        // the source.
                        VideoImagesCache.images.put(file.getSource(), thumbnail);
                        VideoImagesCache.videos.put(file.getSource(), file.getSource());
                    } else if (file.getMime().toLowerCase().contains("vimeo")) {
                        // VideUrlProcessor fetches the Vimeo thumbnail and sets it into the image
                        // view, not this method.
                        VideUrlProcessor.instance.processVimeoUrl(file.getSource(), imageView, ImageSliderView.this.getContext(), false);
                    } else if (file.getMime().toLowerCase().contains("mp4")
                            || file.getMime().toLowerCase().contains("3gp")
                            || file.getMime().toLowerCase().contains("quicktime")
                            || file.getMime().toLowerCase().contains("webm")
                            || (file.getStreamParsed() != null && !file.getStreamParsed().isEmpty())) {
                        // Uses the listing version of the file's screenshot. A missing screenshot
                        // or versions object throws and falls back to the video placeholder.
                        try {
                            Glide.with(context)
                                    .load(ImageUtil.authUrl(file.getScreenshot().getVersions().getListing()))
                                    .placeholder(R.drawable.placeholder_video)
                                    .centerInside()
                                    .into(imageView);
                        } catch (Exception ex) {
                            Glide.with(context)
                                    .load(R.drawable.placeholder_video)
                                    .centerCrop()
                                    .into(imageView);
                        }

                        if (file.getStreamParsed() != null) {
                            // Streams are cached under their own toString form as the key.
                            VideoImagesCache.videos.put(file.getStreamParsed().toString(), file.getStreamParsed());
                        }
                    }
                }

                button.setVisibility(VISIBLE);
            }

            ((ViewPager) container).addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
