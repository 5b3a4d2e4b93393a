/*
 * Runs when prepareAsync finishes. It marks the view prepared, notifies the user listener, enables
 * the controller and records the video size. A queued seek or start takes effect here only when
 * the surface already has the video's size. Otherwise setFixedSize resizes the surface, and
 * VideoSurfaceCallback.surfaceChanged then starts playback.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

class VideoPreparedListener implements OnPreparedListener {

	public void onPrepared(MediaPlayer mediaplayer) {
		videoView.prepared = true;
		if (videoView.preparedListener != null)
			videoView.preparedListener
					.onPrepared(videoView.mediaPlayer);
		if (videoView.mediaController != null)
			videoView.mediaController.setEnabled(true);
		videoView.videoWidth = mediaplayer.getVideoWidth();
		videoView.videoHeight = mediaplayer.getVideoHeight();

		// With an unknown size there is no resize or seek, and a queued start begins at once.
		if ((videoView.videoWidth == 0) || (videoView.videoHeight == 0)) {
			Log.d("VideoView",
					(new StringBuilder())
							.append("Couldn't get video size after prepare(): ")
							.append(videoView.videoWidth).append("/")
							.append(videoView.videoHeight).toString());
			if (videoView.startWhenReady)
				videoView.mediaPlayer.start();
		} else {
			videoView.getHolder().setFixedSize(videoView.videoWidth,
					videoView.videoHeight);// 设置布局参数
			if ((videoView.surfaceWidth == videoView.videoWidth)
					&& (videoView.surfaceHeight == videoView.videoHeight)) {
				if (videoView.seekPosition != 0)
					videoView.mediaPlayer
							.seekTo(videoView.seekPosition);
				if (videoView.startWhenReady) {
					videoView.mediaPlayer.start();
					if (videoView.mediaController != null)
						videoView.mediaController.show();
				} else if (!videoView.isPlaying()
						&& (videoView.seekPosition != 0 || videoView
								.getCurrentPosition() > 0)
						&& videoView.mediaController != null)
					videoView.mediaController.show(0);
			}
		}
	}

	final CustomVideoView videoView;

	VideoPreparedListener(CustomVideoView videoview) {
		super();
		videoView = videoview;
	}
}
