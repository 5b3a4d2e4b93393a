/*
 * Opens the main screen while keeping the VIP activation screen alive, so back returns to it,
 * unlike the finishing variant.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class VipAuthMainNoFinishClickListener implements View.OnClickListener {

	final VipAuthActivity activity;

	VipAuthMainNoFinishClickListener(VipAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
