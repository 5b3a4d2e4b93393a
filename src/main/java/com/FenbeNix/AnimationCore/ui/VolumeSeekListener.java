package com.FenbeNix.AnimationCore.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Volume bar of the control bar: the learner's moves set the music stream's volume. Command 501
 * moves the bar back to the stream's level, which is not the learner's doing and changes nothing.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SceneController owner;

	VolumeSeekListener(SceneController owner) {
		this.owner = owner;
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (!fromUser) return;
		owner.idleMs = 0;
		// progress is passed straight through as the stream volume, so the bar's max must match
		// the stream's maximum index; flag 0 shows no system volume UI.
		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	public void onStartTrackingTouch(SeekBar bar) {}

	public void onStopTrackingTouch(SeekBar bar) {}
}
