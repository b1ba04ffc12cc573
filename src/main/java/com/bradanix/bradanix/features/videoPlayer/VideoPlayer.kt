package com.bradanix.bradanix.features.videoPlayer

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bradanix.bradanix.activity.gallery.Mp4Activity
import java.io.File

/**
 * Plays the videos attached to posts, chats and galleries. The kind of video is "YoutubeVideo" or
 * "VimeoVideo" (played by the YouTube / Vimeo app or the browser) or "RegularVideo" (a video file or stream,
 * played in the app's own player, Mp4Activity).
 */
object VideoPlayer {

    fun playVideoFiles(videoType: String, url: String, context: Context) {
        playVideoFiles(videoType, url, false, context)
    }

    /** isLocalFile: url is the path of a file on the device rather than an address on the web. */
    fun playVideoFiles(videoType: String, url: String, isLocalFile: Boolean, context: Context) {
        if (videoType == "YoutubeVideo" || videoType == "VimeoVideo") {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            val videoUri = if (isLocalFile) Uri.fromFile(File(url)) else Uri.parse(url)
            val intent = Intent(context, Mp4Activity::class.java)
            intent.putExtra("videoURL", videoUri.toString())
            context.startActivity(intent)
        }
    }
}
