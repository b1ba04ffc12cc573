package com.bradanix.bradanix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Shared video links: the preview image the feed and the share screen show for a YouTube link. */
public class YouTubeTest {

    @Test
    public void recognisesTheFormsOfAYouTubeLink() {
        String thumbnail = "https://img.youtube.com/vi/dQw4w9WgXcQ/hqdefault.jpg";
        // Only the video id counts: www, youtu.be and embed links give the same image, and
        // parameters such as t and rel are dropped.
        assertEquals(thumbnail, YouTube.instance.extractThumbnail("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=42s"));
        assertEquals(thumbnail, YouTube.instance.extractThumbnail("https://youtu.be/dQw4w9WgXcQ"));
        assertEquals(thumbnail, YouTube.instance.extractThumbnail("https://m.youtube.com/embed/dQw4w9WgXcQ?rel=0"));
        // A link that is not YouTube gives null.
        assertNull(YouTube.instance.extractThumbnail("https://vimeo.com/76979871"));
    }
}
