/*
 * Receives the player's completion, hides the controller and forwards the event to the view's
 * completion listener if one is set, passing the view's current mediaPlayer rather than the
 * argument.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class ForwardingCompletionListener implements OnCompletionListener {

	public void onCompletion(MediaPlayer mediaplayer) {
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		if (videoView.completionListener != null)
			videoView.completionListener
					.onCompletion(videoView.mediaPlayer);
	}

	final CustomVideoView videoView;

	ForwardingCompletionListener(CustomVideoView videoview) {
		super();
		videoView = videoview;
	}
}
