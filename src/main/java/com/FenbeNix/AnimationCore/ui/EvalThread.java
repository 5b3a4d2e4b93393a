/*
 * Gives evaluation its own looper thread; recorder.evalHandler is null until run has created the
 * handler.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Looper;

class EvalThread extends Thread {
	EvalThread(RecordingPanel rp) {
		super();
		this.recorder = rp;
	}

	public void run() {
		Looper.prepare();
		recorder.evalHandler = new EvalMessageHandler(this);
		Looper.loop();
	}

	final RecordingPanel recorder;
}
