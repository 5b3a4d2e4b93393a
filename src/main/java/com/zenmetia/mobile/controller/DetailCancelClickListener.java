package com.zenmetia.mobile.controller;

import android.view.View;

/**
 * Cancels the task by its task id (cancelTask has the download service remove its record) and
 * shows the download button again right away.
 */
class DetailCancelClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailCancelClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDownloadButton();
		activity.config.cancelTask(activity.courseInfo.getId());
	}
}
