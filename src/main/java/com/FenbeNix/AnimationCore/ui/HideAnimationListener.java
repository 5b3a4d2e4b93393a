package com.FenbeNix.AnimationCore.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Slide-out of the control bar: once it is out of sight the bar is made GONE, so it takes no
 * touches until command 50 shows it again.
 */
class HideAnimationListener implements Animation.AnimationListener {
	final ScreenMessageHandler owner;

	HideAnimationListener(ScreenMessageHandler owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation a) {}

	public void onAnimationEnd(Animation a) {
		// barHidden is checked again because a show request during the slide-out must leave the
		// bar visible; rootView may still be null.
		if (owner.owner.barHidden && owner.owner.config.rootView != null)
			owner.owner.config.rootView.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation a) {}
}
