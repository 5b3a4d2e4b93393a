/*
 * Logs the error codes, hides the controller and offers the error to the view's error listener
 * first. If there is no listener or it returns false, and the view is in a window, a dialog is
 * shown whose OK button reports completion. Returning true tells the player the error was handled.
 */
package com.FenbeNix.AnimationCore.ui;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;

class VideoErrorListener implements OnErrorListener {

	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		Log.d("VideoView", (new StringBuilder()).append("Error: ").append(what)
				.append(",").append(extra).toString());
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		if ((videoView.errorListener == null
				|| !videoView.errorListener
						.onError(videoView.mediaPlayer,
								what, extra))
				&& videoView.getWindowToken() != null) {
			(new AlertDialog.Builder(videoView.context))
					.setTitle("Error")
					.setMessage("There is an unknown error")
					.setPositiveButton("Ok",
							new ErrorDialogClickListener(this))
					.setCancelable(false).show();
		}
		return true;
	}

	final CustomVideoView videoView;

	VideoErrorListener(CustomVideoView videoview) {
		super();
		videoView = videoview;
	}
}
