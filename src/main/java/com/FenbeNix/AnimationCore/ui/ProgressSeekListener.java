package com.FenbeNix.AnimationCore.ui;

import android.widget.SeekBar;

/**
 * Seek bar of the control bar. While the learner drags it, the narration and the timeline stop
 * (config.seeking); on release the timeline goes on from the new place, and a narration that was
 * playing, or has ended, plays from there (the paused flag makes Mp3PlaybackHandler seek by the
 * bar's ratio).
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SceneController owner;

	ProgressSeekListener(SceneController owner) {
		this.owner = owner;
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only drags by the learner send 48; progress set from code is ignored here.
		if (fromUser) owner.config.uiHandler.sendEmptyMessage(48);
	}

	public void onStartTrackingTouch(SeekBar bar) {
		owner.idleMs = 0;
		owner.config.seeking = true;
		owner.pausePlayback();
	}

	public void onStopTrackingTouch(SeekBar bar) {
		owner.idleMs = 0;
		owner.config.seeking = false;
		// The bar's progress becomes the timeline position as it is, in the bar's own units.
		owner.timelinePosition = bar.getProgress();
		owner.paused = true;
		// When the button shows paused, playback stays stopped after the drag.
		if (owner.playStatus == 1)
			owner.resumePlayback();
	}
}
