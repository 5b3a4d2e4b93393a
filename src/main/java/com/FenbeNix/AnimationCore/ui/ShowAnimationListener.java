package com.FenbeNix.AnimationCore.ui;

import android.view.animation.Animation;

/**
 * Slide-in of the control bar. Its behaviour belongs to the player's
 * media part and is not written yet.
 */
class ShowAnimationListener implements Animation.AnimationListener {
	final ScreenMessageHandler owner;

	ShowAnimationListener(ScreenMessageHandler owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation a) {}

	public void onAnimationEnd(Animation a) {}

	public void onAnimationRepeat(Animation a) {}
}
