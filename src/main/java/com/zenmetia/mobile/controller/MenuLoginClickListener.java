/*
 * Login button on the menu's logged-out row, set in MenuAdapter.getView; it opens
 * UserLoginActivity from the adapter's MainActivity.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class MenuLoginClickListener implements View.OnClickListener {

	final MenuAdapter adapter;
	
	MenuLoginClickListener(final MenuAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(adapter.activity, UserLoginActivity.class);
		adapter.activity.startActivity(intent);
	}
	
}
