package com.zenmetia.mobile.controller.activity;

import android.view.View;

class RankButtonListener implements View.OnClickListener {
	
	/** Rank activity. */
	final RankActivity activity;
	
	/**
	 * Constructor.
	 * @param activity Rank activity
	 */
	RankButtonListener(RankActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Reload rank page.
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		// Reload is skipped until the activity's web view exists.
		if (activity.webView != null)
			activity.loadRank();
	}
	
}
