package com.bradanix.bradanix.video;

import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.SynchronousServiceConsumer;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YouTube links: recognises a video in the usual forms of link (youtube.com/watch?v=, m.youtube.com, youtu.be/,
 * /embed/, /v/, /shorts/), gives its preview image and asks YouTube whether the video exists.
 */
public class YouTube {

    public static YouTube instance = new YouTube();

    // the 11 characters of the video id
    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|embed/|v/|shorts/))([\\w-]{11})");

    private static final String OEMBED_URL = "https://www.youtube.com/oembed?format=json&url=";

    private YouTube() {
    }

    /**
     * Asks YouTube's public oEmbed endpoint about the video of the link; onPostExecute if it is a video that
     * can be shown, onException otherwise (not a video link, unknown or private video, no connection).
     * The answer comes on the main thread.
     */
    public void checkIfYoutubeUrlIsValid(String url, final ServiceConsumer<Void> consumer) {
        String videoId = extractId(url);
        if (videoId == null) {
            consumer.onException(new IllegalArgumentException("Not a YouTube video link: " + url));
            return;
        }
        String oEmbedUrl;
        try {
            oEmbedUrl = OEMBED_URL + URLEncoder.encode(watchUrl(videoId), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            consumer.onException(e);
            return;
        }
        VideUrlProcessor.getJson(oEmbedUrl, new SynchronousServiceConsumer<JSONObject>() {
            @Override
            public void onPostExecute(JSONObject video) {
                consumer.onPostExecute(null);
            }

            @Override
            public void onException(Exception ex) {
                consumer.onException(ex);
            }
        });
    }

    /**
     * The address of the preview image of the video of the link, or null if the link names no YouTube video.
     */
    public String extractThumbnail(String url) {
        String videoId = extractId(url);
        if (videoId == null) {
            return null;
        }
        return "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
    }

    private String extractId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    private String watchUrl(String videoId) {
        return "https://www.youtube.com/watch?v=" + videoId;
    }
}
