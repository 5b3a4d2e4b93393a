/*
 * Waits one second off the UI thread, then posts the activity's initRunnable through its handler;
 * an interrupt only ends the wait early.
 */
package com.FenbeNix.AnimationCore.ui;

class DelayedPostThread extends Thread{
	DelayedPostThread(AnimationActivity act){
		super();
		this.activity = act;
	}
	
	final AnimationActivity activity;
	
	@Override
	public void run() {
		try{
			sleep(1000);
		}catch ( InterruptedException e ) {
			e.printStackTrace();
		}
		activity.handler.post( activity.initRunnable );
	}
}
