package com.FenbeNix.AnimationCore.ui;

import android.widget.SeekBar;

/**
 * Seek bar of the control bar. Its behaviour belongs to the player's
 * media part and is not written yet.
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SceneController owner;

	ProgressSeekListener(SceneController owner) {
		this.owner = owner;
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

	public void onStartTrackingTouch(SeekBar bar) {}

	public void onStopTrackingTouch(SeekBar bar) {}
}
