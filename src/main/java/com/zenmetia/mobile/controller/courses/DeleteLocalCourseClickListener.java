/*
 * Deletes a course from local storage when its delete button is pressed. The task comes from the
 * button's tag, set by LocalCourseAdapter. Its row id and numeric course id go to the download
 * DAO, and a false result shows a failure toast.
 */
package com.zenmetia.mobile.controller.courses;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.view.FailToast;

class DeleteLocalCourseClickListener implements OnClickListener {

	final LocalCourseAdapter adapter;

	DeleteLocalCourseClickListener(LocalCourseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		DownloadTask task = (DownloadTask) view.getTag();
		if (adapter.config.getCurrentAccount()!=null&&task.getType()>0) {
			adapter.config.getCurrentAccount().getUid();
		}
		if (!adapter.config.getDownloadDao().removeLocalCourse(task.getId(),Integer.valueOf(task.getCourseId()))) {
			FailToast.showFail(adapter.context, adapter.context.getString(R.string.wowo_error_cannot_del_course), Toast.LENGTH_SHORT).show();
		}
	}
}
