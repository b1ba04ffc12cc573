/*
 * Plays the URL passed in the "videoURL" intent extra in a full-screen VideoView with standard
 * media controls, starting playback as soon as the activity is created.
 */
package com.bradanix.bradanix.activity.gallery;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bradanix.bradanix.R;

public class Mp4Activity extends Activity {
	private String videoUrl;
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle resource = getIntent().getExtras();
				videoUrl = resource.getString("videoURL");
		// The URL is parsed before setContentView, and playback starts as soon as the view has
		// focus.
		Uri uri = Uri.parse(videoUrl);
		setContentView(R.layout.activity_mp4);
		VideoView vv = (VideoView) findViewById(R.id.videoView);
		vv.setVideoURI(uri);
		vv.setMediaController(new MediaController(this));
		vv.requestFocus();
		vv.start();
	}

}
