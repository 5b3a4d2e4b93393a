/*
 * Disables the download control and asks config to pause the task whose id is courseInfo's current
 * task id.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

class DetailRetryClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailRetryClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downloadControlBtn.setEnabled(false);

		activity.config.pauseTask(activity.courseInfo.getId());
	}
}
