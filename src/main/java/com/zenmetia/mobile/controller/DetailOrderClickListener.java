package com.zenmetia.mobile.controller;

import android.view.View;

import com.zenmetia.mobile.util.UpdateManager;

/**
 * Closes the dialog and starts the update download from the upgrade URL sent with the course's
 * download info.
 */
class DetailOrderClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailOrderClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && !activity.isFinishing()) {
			activity.dialog.dismiss();
		}
		UpdateManager updateManager = new UpdateManager(activity);
		updateManager.startUpdate(activity.courseInfo.getUpgradeUrl());
	}
}
