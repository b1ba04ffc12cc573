package com.bradanix.bradanix.video;

import java.util.HashMap;
import java.util.Map;

/**
 * The videos the app has shown, keyed by the link of their file (its source or stream address):
 * images holds the preview image of each video, videos the address it is played from.
 */
public class VideoImagesCache {

    public static final Map<String, String> images = new HashMap<>();

    public static final Map<String, String> videos = new HashMap<>();
}
