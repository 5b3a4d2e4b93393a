package com.FenbeNix.AnimationCore.ui;

/**
 * Hides the control bar after a while. Its behaviour belongs to the player's media part and is not
 * written yet.
 */
class AutoHideThread extends Thread {
	final ScreenMessageHandler owner;

	AutoHideThread(ScreenMessageHandler owner) {
		this.owner = owner;
	}
}
