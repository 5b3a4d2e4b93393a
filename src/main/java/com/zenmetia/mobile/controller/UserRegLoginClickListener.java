/*
 * Switches from registration to the login screen and finishes the registration activity, so back
 * does not return to it.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class UserRegLoginClickListener implements View.OnClickListener {
	final UserRegActivity activity;

	UserRegLoginClickListener(UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
