/*
 * Stores the player's latest buffering percentage in the view, where getBufferPercentage reports
 * it to the controller.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;

class VideoBufferingListener implements OnBufferingUpdateListener {

	public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
		videoView.bufferPercent = percent;
	}

	final CustomVideoView videoView;

	VideoBufferingListener(CustomVideoView videoview) {
		super();
		videoView = videoview;
	}
}
