package com.zenmetia.mobile.controller.courses;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenmetia.mobile.model.DownloadTask;

/**
 * Delete-button handler; it only pauses the task, it does not remove it.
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
		adapter.config.pauseTask(task.getId());
	}
}
