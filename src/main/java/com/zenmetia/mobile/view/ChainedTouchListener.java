package com.zenmetia.mobile.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the border touch listener, then the outside listener.
 */
class ChainedTouchListener implements View.OnTouchListener {
	
	/** Attached scroll view. */
	final BorderScrollView view;
	
	/** Attached listener. */
	private final View.OnTouchListener listener;
	
	/**
	 * Constructor.
	 * @param view Attached view
	 * @param listener Attached listener
	 */
	ChainedTouchListener(BorderScrollView view, View.OnTouchListener listener) {
		this.view = view;
		this.listener = listener;
	}
	
	/**
	 * Run touch listener.
	 * @param v View object
	 * @param event Motion event
	 * @return Result of the attached listener
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (view.touchListener != null)
			view.touchListener.onTouch(v, event);
		// The border listener's result is ignored. The outside listener decides whether the event
		// is consumed.
		return listener.onTouch(v, event);
	}
	
}
