package com.zenmetia.mobile.controller.courses;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenmetia.mobile.model.DownloadTask;

/**
 * Cancel button: cancelTask has the download service remove the task's record.
 */
class CancelTaskClickListener implements OnClickListener {

	private final DownloadTask task;
	final CourseCursorAdapter adapter;

	CancelTaskClickListener(CourseCursorAdapter adapter, DownloadTask task) {
		this.task = task;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.config.cancelTask(task.getId());
	}
}
