/*
 * Handles a download row's pause/resume button according to the task's status as it was when the
 * row was bound. For status 3 it asks GlobalConfig.checkDownloadStatus for a result code and shows
 * a failure toast for the known refusal codes. Statuses 1 and 2 call pauseTask with the task id,
 * and other statuses do nothing.
 */
package com.zenmetia.mobile.controller.courses;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.view.FailToast;

class TaskActionClickListener implements OnClickListener {

	private final DownloadTask task;
	final CourseCursorAdapter adapter;

	TaskActionClickListener(CourseCursorAdapter optionView, DownloadTask task) {
		this.task = task;
		this.adapter = optionView;
	}

	@Override
	public void onClick(View view) {
			if (task.getStatusCode() == 3) {
					// Codes 4097, 4098, 4101, 4102 and 4103 each map to their own message, and any
					// other result shows nothing here.
					int result = adapter.config.checkDownloadStatus(task);
					if ( result == 4102 ) {
						FailToast.showFail(
								adapter.context,
								adapter.context.getString(R.string.wowo_error_vip_expire),
								Toast.LENGTH_SHORT).show();
					} else if ( result == 4103 ) {
						FailToast.showFail(
								adapter.context,
								adapter.context.getString(R.string.wowo_error_not_login),
								Toast.LENGTH_SHORT).show();
					} else if ( result == 4101 ) {
						FailToast.showFail(
								adapter.context,
								adapter.context.getString(R.string.wowo_error_viplevel_enough),
								Toast.LENGTH_SHORT).show();
					} else if ( result == 4098 ) {
						FailToast.showFail(
								adapter.context, adapter.context.getString(R.string.wowo_error_toomore_downing),
								Toast.LENGTH_SHORT).show();
					} else if ( result == 4097 ) {
						FailToast.showFail(
								adapter.context, adapter.context.getString(R.string.wowo_error_on_downing),
								Toast.LENGTH_SHORT).show();
					}
			} else if (task.getStatusCode() == 2) {
				// Paused and downloading tasks both call pauseTask.
				adapter.config.pauseTask(task.getId());
			} else if (task.getStatusCode() == 1) {
				adapter.config.pauseTask(task.getId());
			}
	}

}
