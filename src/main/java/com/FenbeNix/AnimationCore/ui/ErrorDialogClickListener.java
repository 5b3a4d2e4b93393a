/*
 * Handles the OK button of the video error dialog by reporting completion to the view's completion
 * listener, if one is set, so a failure ends the video like a normal finish.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener{
	final VideoErrorListener errorListener;
	ErrorDialogClickListener(VideoErrorListener e){
		super();
		this.errorListener = e;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (errorListener.videoView.completionListener != null)
			errorListener.videoView.completionListener.onCompletion(errorListener.videoView.mediaPlayer);
	}
}
