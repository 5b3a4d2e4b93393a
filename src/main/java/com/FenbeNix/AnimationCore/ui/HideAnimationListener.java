package com.FenbeNix.AnimationCore.ui;

import android.view.animation.Animation;

/**
 * Slide-out of the control bar. Its behaviour belongs to the player's
 * media part and is not written yet.
 */
class HideAnimationListener implements Animation.AnimationListener {
	final ScreenMessageHandler owner;

	HideAnimationListener(ScreenMessageHandler owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation a) {}

	public void onAnimationEnd(Animation a) {}

	public void onAnimationRepeat(Animation a) {}
}
