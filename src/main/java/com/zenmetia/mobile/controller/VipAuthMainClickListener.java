/*
 * Opens the main screen and finishes the VIP activation screen, so it is not left behind the main
 * screen.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class VipAuthMainClickListener implements View.OnClickListener {

	final VipAuthActivity activity;

	VipAuthMainClickListener(VipAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
