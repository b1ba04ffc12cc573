package com.bradanix.bradanix.video;

import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.SynchronousServiceConsumer;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Vimeo links: recognises a video in the usual forms of link (vimeo.com/ID, vimeo.com/ID/HASH of an unlisted
 * video, player.vimeo.com/video/ID, vimeo.com/channels/NAME/ID) and looks it up with Vimeo's public oEmbed endpoint.
 */
public class Vimeo {

    public static Vimeo instance = new Vimeo();

    // group 1: the video id; group 2: the hash of an unlisted video given as vimeo.com/<id>/<hash>
    private static final Pattern VIDEO_ID = Pattern.compile(
            "vimeo\\.com/(?:video/|channels/[^/?#]+/|groups/[^/?#]+/videos/)?(\\d+)(?:/([0-9a-f]+))?");
    // the hash of an unlisted video given as player.vimeo.com/video/<id>?h=<hash>
    private static final Pattern HASH_PARAMETER = Pattern.compile("[?&]h=([0-9a-f]+)");

    private static final String OEMBED_URL = "https://vimeo.com/api/oembed.json?url=";

    private Vimeo() {
    }

    /**
     * Looks the video of the link up on Vimeo and, if Vimeo knows it, stores under the link its preview image
     * (VideoImagesCache.images) and the address of Vimeo's player for it (VideoImagesCache.videos), then calls
     * onPostExecute; onException if the link names no Vimeo video or the look-up fails. The answer comes on the
     * main thread.
     */
    public void extractVideo(final String url, final ServiceConsumer<Void> consumer) {
        Matcher matcher = url == null ? null : VIDEO_ID.matcher(url);
        if (matcher == null || !matcher.find()) {
            consumer.onException(new IllegalArgumentException("Not a Vimeo video link: " + url));
            return;
        }
        String videoId = matcher.group(1);
        String hash = matcher.group(2);
        if (hash == null) {
            Matcher hashMatcher = HASH_PARAMETER.matcher(url);
            if (hashMatcher.find()) {
                hash = hashMatcher.group(1);
            }
        }
        final String playerUrl = "https://player.vimeo.com/video/" + videoId + (hash == null ? "" : "?h=" + hash);
        String watchUrl = "https://vimeo.com/" + videoId + (hash == null ? "" : "/" + hash);

        String oEmbedUrl;
        try {
            oEmbedUrl = OEMBED_URL + URLEncoder.encode(watchUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            consumer.onException(e);
            return;
        }
        VideUrlProcessor.getJson(oEmbedUrl, new SynchronousServiceConsumer<JSONObject>() {
            @Override
            public void onPostExecute(JSONObject video) {
                String thumbnail = video.optString("thumbnail_url");
                if (!thumbnail.isEmpty()) {
                    VideoImagesCache.images.put(url, thumbnail);
                }
                VideoImagesCache.videos.put(url, playerUrl);
                consumer.onPostExecute(null);
            }

            @Override
            public void onException(Exception ex) {
                consumer.onException(ex);
            }
        });
    }
}
