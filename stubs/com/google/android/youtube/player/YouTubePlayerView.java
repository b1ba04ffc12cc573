/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (never on Maven), which no registry
 * serves: a plain android.widget.FrameLayout under the name the app's code and layouts use.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;

public class YouTubePlayerView extends android.widget.FrameLayout {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
