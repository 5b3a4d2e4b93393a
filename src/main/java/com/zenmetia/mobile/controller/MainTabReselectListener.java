/*
 * Put on myButton by MainHandler's 12290 case; a click selects the activity's pendingTab,
 * returning from the category view to the last main tab.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

class MainTabReselectListener implements View.OnClickListener {
	
	final MainHandler handler;
	
	MainTabReselectListener(final MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.selectTab(handler.activity.pendingTab);
	}
}
