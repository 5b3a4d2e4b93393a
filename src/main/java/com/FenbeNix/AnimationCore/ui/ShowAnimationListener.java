package com.FenbeNix.AnimationCore.ui;

import android.view.animation.Animation;

/**
 * Slide-in of the control bar. Command 50 makes the bar visible and starts AutoHideThread as the
 * slide begins, so nothing is left to do when it ends.
 */
class ShowAnimationListener implements Animation.AnimationListener {
	final ScreenMessageHandler owner;

	ShowAnimationListener(ScreenMessageHandler owner) {
		this.owner = owner;
	}

	/**
	 * All three callbacks are empty, so this listener adds nothing to the slide-in.
	 */
	public void onAnimationStart(Animation a) {}

	public void onAnimationEnd(Animation a) {}

	public void onAnimationRepeat(Animation a) {}
}
