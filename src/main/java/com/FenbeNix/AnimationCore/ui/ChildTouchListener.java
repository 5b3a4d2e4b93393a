package com.FenbeNix.AnimationCore.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on every view of the scene by command 1001: a tap anywhere shows the control bar (command
 * 50) instead of running the view's own items.
 */
class ChildTouchListener implements View.OnTouchListener {
	final ScreenMessageHandler owner;

	ChildTouchListener(ScreenMessageHandler owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.sendEmptyMessage(50);
		}
		// Returning true for every action consumes the touch, so the view's own listeners never
		// see it.
		return true;
	}
}
