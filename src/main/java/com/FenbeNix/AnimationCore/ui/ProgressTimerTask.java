package com.FenbeNix.AnimationCore.ui;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final ScreenMessageHandler owner;

	ProgressTimerTask(ScreenMessageHandler screenMessageHandler) {
		owner = screenMessageHandler;
	}

	@Override
    public void run() {
		// Advances by tickMs each tick; progress stops updating once it reaches the seek bar's
		// maximum.
		owner.owner.timelinePosition +=owner.owner.tickMs ;
		if (owner.owner.timelinePosition < owner.owner.progressSeekBar.getMax()) {
			owner.owner.progressSeekBar.setProgress(owner.owner.timelinePosition );
			Message newmsg = new Message();
			// Tells the UI handler to redraw, since the timer thread is not the UI thread.
			newmsg.what = 48;
			owner.owner.config.uiHandler.sendMessage(newmsg);
		}
	}
}
