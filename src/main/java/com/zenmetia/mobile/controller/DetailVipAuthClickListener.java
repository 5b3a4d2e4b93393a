/*
 * Closes any open dialog unless the activity is finishing, then opens the VIP activation screen,
 * keeping the detail screen open beneath it.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class DetailVipAuthClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailVipAuthClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && !activity.isFinishing()) {
			activity.dialog.dismiss();
		}
		Intent intent = new Intent(activity, VipAuthActivity.class);
		activity.startActivity(intent);
	}
}
