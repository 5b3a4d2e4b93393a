/*
 * Mirrors screen-on and screen-off events into the activity's screenOn flag.
 */
package com.FenbeNix.AnimationCore.ui;

class ScreenOnFlagListener implements ScreenStateListener{
	ScreenOnFlagListener( AnimationActivity act) {
		this.activity = act;
	}
	
	final AnimationActivity activity;
	public void onScreenOn() {
		activity.screenOn = true;
	}

	public void onScreenOff() {
		activity.screenOn= false;
	}
}
