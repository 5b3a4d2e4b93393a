package com.zenmetia.mobile.controller.activity;

import android.view.View;

import com.zenmetia.mobile.controller.MainActivity;

/**
 * Switch to the tab at index 2.
 * 
 */
class TabSwitchListener implements View.OnClickListener {
	
	/** Local course activity. */
	final LocalActivity activity;
	
	/**
	 * Constructor.
	 * @param activity Local course activity
	 */
	TabSwitchListener(LocalActivity activity) {
		// onClick casts the activity's parent to MainActivity, so it must be hosted there.
		this.activity = activity;
	}
	
	/**
	 * Switch to the tab at index 2.
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		((MainActivity) activity.getParent()).selectTab(2);
	}
	
}
