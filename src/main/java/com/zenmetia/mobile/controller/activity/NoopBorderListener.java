package com.zenmetia.mobile.controller.activity;

import com.zenmetia.mobile.view.BorderListener;

/**
 * Dummy listener that does nothing.
 * 
 */
class NoopBorderListener implements BorderListener {
	
	/** Local course activity. */
	final LocalActivity activity;
	
	/**
	 * Constructor.
	 * @param activity Local course activity
	 */
	NoopBorderListener(LocalActivity activity) {
		// Kept only. Neither callback uses the activity.
		this.activity = activity;
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	public void onReachBottom() {
	}
	
	
	/**
	 * Does nothing.
	 */
	@Override
	public void onReachTop() {
	}
	
}
