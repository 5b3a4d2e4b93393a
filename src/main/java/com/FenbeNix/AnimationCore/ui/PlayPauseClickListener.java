package com.FenbeNix.AnimationCore.ui;

import android.os.Message;
import android.view.View;

/**
 * Play/pause button of the control bar. playStatus holds the state the button shows (1
 * playing, 0 paused): a click pauses the narration and the timeline, or resumes both where they
 * stopped, and swaps the button's image (command 49).
 */
class PlayPauseClickListener implements View.OnClickListener {
	final SceneController owner;

	PlayPauseClickListener(SceneController owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		// Any click on the button also puts off the auto-hide.
		owner.idleMs = 0;
		boolean playing = owner.playStatus == 1;
		if (playing) {
			owner.pausePlayback();
		} else {
			owner.resumePlayback();
		}
		// arg1 is the new state: a click while playing sends 0, a click while paused sends 1.
		owner.config.uiHandler.sendMessage(Message.obtain(null, 49, playing ? 0 : 1, 0));
	}
}
