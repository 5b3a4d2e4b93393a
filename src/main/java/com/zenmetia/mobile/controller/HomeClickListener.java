/*
 * Leaves the login screen for MainActivity, passing 0 as the tab_selected extra.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class HomeClickListener implements View.OnClickListener {
	final UserLoginActivity activity;
	
	HomeClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent home = new Intent(activity, MainActivity.class);
		home.putExtra("tab_selected", 0);
		this.activity.startActivity(home);
		// Finishing removes the login screen from the back stack, so back does not return to it.
		this.activity.finish();
	}
}
