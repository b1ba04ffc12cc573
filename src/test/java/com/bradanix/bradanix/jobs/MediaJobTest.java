package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.content.Content;

import java.io.InputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The photos of a post, from its card in the feed: the gallery pages through them (the finger swipes
 * the pager), each loaded from the site's storage; one photo alone in the full-screen preview. The
 * post's clip plays in the app's player, its YouTube link goes to YouTube's app (outside this app), and its
 * Vimeo link, which the app first looks up at Vimeo (its oEmbed stand-in), shows Vimeo's preview and goes
 * to Vimeo's player (outside this app); a video Vimeo doesn't hold ends in the code's error.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
        com.bradanix.bradanix.video.VideoImagesCache.videos.clear(); // the looked-up videos are kept for the process
    }

    @Test
    public void emmaPagesThroughThePhotosOfAPostAndDownloadsOne() throws Exception {
        Device device = summerPartyGallery();
        assertEquals("GalleryActivity", device.name());
        assertTrue(device.texts().contains("1 / 6"));
        assertLoaded(device.current().findViewById(R.id.gallery_pager));
        assertTrue(device.current().findViewById(R.id.downloadButton).isShown());

        device.fling("gallery_pager", "left");
        assertTrue(device.texts().contains("2 / 6"));
        device.tap("downloadButton");
        device.waitIdle();
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        // its notification opens the saved photo in a viewer that may read it
        device.tapNotification();
        Intent view = device.outside().get(device.outside().size() - 1);
        assertEquals("content", view.getData().getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
            assertTrue(in.read() >= 0);
        }

        device.tap("img_close");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
    }

    @Test
    public void larsOpensOnePhotoOfThePostAlone() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        device.open("https://localhost.appsite.example/news/8");
        device.waitIdle();
        device.tap("action");
        device.tap("Edit");
        device.waitIdle();
        device.swipeTo("imageRecyclerView");
        device.item("imageRecyclerView", 1); // the first is the button that adds a file
        device.waitIdle();
        assertEquals("ImagePreviewActivity", device.name());
        assertTrue(device.texts().contains("Garden.png"));
        assertLoaded(device.current().findViewById(R.id.imagePreview));
    }

    @Test
    public void theClipPlaysAndTheYouTubeAndVimeoLinksGoTheirWays() {
        Device device = summerPartyGallery();
        for (int page = 2; page <= 4; page++) {
            device.fling("gallery_pager", "left");
        }
        assertTrue(device.texts().contains("4 / 6"));
        device.tap("gallery_video_image");
        device.waitIdle();
        assertEquals("Mp4Activity", device.name());
        VideoView player = device.current().findViewById(R.id.videoView);
        assertTrue(player.isPlaying());
        assertEquals("https://localhost.site.example/storage/files/571/Dance%20floor.mp4",
                device.current().getIntent().getStringExtra("videoURL"));
        device.back();
        device.waitIdle();

        device.fling("gallery_pager", "left");
        assertTrue(device.texts().contains("5 / 6"));
        device.tap("gallery_video_image");
        device.waitIdle();
        List<Intent> outside = device.outside();
        Intent youTube = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, youTube.getAction());
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", youTube.getDataString());
        assertEquals("GalleryActivity", device.name());

        device.fling("gallery_pager", "left");
        assertTrue(device.texts().contains("6 / 6"));
        androidx.viewpager.widget.ViewPager pager = device.current().findViewById(R.id.gallery_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                assertLoaded(pager.getChildAt(i)); // the page shown: Vimeo's preview image
            }
        }
        device.tap("gallery_video_image");
        device.waitIdle();
        assertEquals("https://player.vimeo.com/video/76979871", outside.get(outside.size() - 1).getDataString());
    }

    @Test
    public void aVimeoVideoVimeoDoesNotHoldEndsInTheCodesError() {
        backend.Backend.store().list("vimeo").removeAll();
        Device device = summerPartyGallery();
        for (int page = 2; page <= 6; page++) {
            device.fling("gallery_pager", "left");
        }
        int outside = device.outside().size();
        device.tap("gallery_video_image");
        device.waitIdle();
        assertTrue(device.texts().contains("File error"));
        assertEquals(outside, device.outside().size());
    }

    /** Emma's feed, scrolled to "Summer party photos", and its first photo tapped: the gallery. */
    private static Device summerPartyGallery() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("menuTab"); // the tab bar keeps its chosen tab for the process
        device.waitIdle();
        device.tap("newsTab");
        device.waitIdle();
        android.widget.ListView feed = device.current().findViewById(R.id.listView);
        Steps.waitFor(device, () -> { // its card at the top, its photos on the screen (again if the feed reloads)
            for (int position = 0; position < feed.getCount(); position++) {
                Object item = feed.getItemAtPosition(position);
                if (item instanceof Content && "Summer party photos".equals(((Content) item).getTitle())) {
                    device.scroll("listView", position);
                }
            }
            return Steps.holds(feed.getChildAt(0), "Summer party photos");
        });
        device.tap("image1");
        device.waitIdle();
        return device;
    }

    /** The shown image view inside view holds the seeded 48 x 32 photo (scaled), not a 1 x 1 placeholder. */
    private static void assertLoaded(View view) {
        ImageView image = view instanceof ImageView ? (ImageView) view : view.findViewById(R.id.img_gallery);
        Drawable drawable = image.getDrawable();
        assertTrue(drawable != null && drawable.getIntrinsicHeight() > 1);
        assertEquals(1.5, (double) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), 0.01);
    }
}
