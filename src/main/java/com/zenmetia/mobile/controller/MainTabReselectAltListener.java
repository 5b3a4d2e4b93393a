/*
 * Put on localMyButton by MainHandler's 12290 case; a click selects the activity's pendingTab, the
 * last main tab recorded by MainTabCheckedListener.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

class MainTabReselectAltListener implements View.OnClickListener {
	
	final MainHandler handler;
	
	MainTabReselectAltListener(final MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.selectTab(handler.activity.pendingTab);
	}
}
