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

	CancelTaskClickListener(CourseCursorAdapter optionView, DownloadTask task) {
		this.task = task;
		this.adapter = optionView;
	}

	@Override
	public void onClick(View view) {
		adapter.config.cancelTask(task.getId());
	}
}
