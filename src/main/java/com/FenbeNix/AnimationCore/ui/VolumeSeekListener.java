package com.FenbeNix.AnimationCore.ui;

import android.widget.SeekBar;

/**
 * Volume bar of the control bar. Its behaviour belongs to the player's
 * media part and is not written yet.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SceneController owner;

	VolumeSeekListener(SceneController owner) {
		this.owner = owner;
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

	public void onStartTrackingTouch(SeekBar bar) {}

	public void onStopTrackingTouch(SeekBar bar) {}
}
