package com.FenbeNix.AnimationCore.ui;

import android.view.View;

/**
 * Play/pause button of the control bar. Its behaviour belongs to the player's
 * media part and is not written yet.
 */
class PlayPauseClickListener implements View.OnClickListener {
	final SceneController owner;

	PlayPauseClickListener(SceneController owner) {
		this.owner = owner;
	}

	public void onClick(View v) {}
}
