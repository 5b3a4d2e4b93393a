/*
 * Rechecks the scroll view's borders each time a finger lifts.
 */
package com.zenmetia.mobile.view;

import android.view.MotionEvent;
import android.view.View;

class BorderTouchListener implements View.OnTouchListener {
	
	/** Attached scroll view. */
	final BorderScrollView view;
	
	/**
	 * Constructor.
	 * @param view Attached view
	 */
	BorderTouchListener(BorderScrollView view) {
		this.view = view;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_UP:
			view.checkBorder();
		default :break;
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}
	
}
