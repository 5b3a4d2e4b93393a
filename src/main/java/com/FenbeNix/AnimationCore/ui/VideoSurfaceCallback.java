/*
 * Ties the player's lifetime to the surface: creation stores the holder and opens the video, and
 * destruction hides the controller and releases the player. When the surface reaches the video's
 * size after preparation, surfaceChanged applies any pending seek and starts playback.
 */
package com.FenbeNix.AnimationCore.ui;

import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;

class VideoSurfaceCallback implements Callback {

	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;
		if (videoView.prepared && videoView.videoWidth == width
				&& videoView.videoHeight == height) {
			if (videoView.seekPosition != 0)
				videoView.mediaPlayer
						.seekTo(videoView.seekPosition);
			videoView.mediaPlayer.start();
			if (videoView.mediaController != null)
				videoView.mediaController.show();
		}
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		videoView.surfaceHolder = surfaceholder;
		videoView.openVideo();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Clearing the holder makes openVideo wait for the next surfaceCreated.
		videoView.surfaceHolder = null;
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		if (videoView.mediaPlayer != null) {
			videoView.mediaPlayer.reset();
			videoView.mediaPlayer.release();
			videoView.mediaPlayer = null;
		}
	}

	final CustomVideoView videoView;

	VideoSurfaceCallback(CustomVideoView videoview) {
		super();
		videoView = videoview;
	}
}
