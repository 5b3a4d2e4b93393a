/*
 * Starts the tapped downloaded course. The row id finds the local download task, and the task's
 * name gives the data file path under the app data directory. If that file exists, the course
 * player opens it and the list activity finishes; otherwise a failure toast tells why.
 */
package com.zenmetia.mobile.controller.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.util.StorageHelper;
import com.zenmetia.mobile.view.FailToast;

import java.io.File;

/**
 * Anonymous local course click listener.
 * 
 */
class LocalCourseClickListener implements AdapterView.OnItemClickListener {
	
	/** Local course activity. */
	final LocalActivity activity;
	
	/**
	 * Constructor.
	 * @param activity Local course activity
	 */
	LocalCourseClickListener(LocalActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Start learning.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The adapter row id is used directly as the local task id, narrowed to int.
		DownloadTask task = activity.globalConfig.getDownloadDao().getLocalTask((int) id);
		if (task != null) {
			// Course data file on storage.
			String courseFile = GlobalConfig.appDataDir + "items/"
					+ task.getName() + ".dat";
			
			if (new File(courseFile).exists()) {
				activity.coursePlayer.startCourse(task.getName(), courseFile);	
				activity.finish();
			} else {
				// When the file is missing, a directories result other than 4099 shows the storage
				// error, and 4099 shows the missing-course error.
				if (StorageHelper.ensureDirectories() != 4099) {
					FailToast.showFail(activity,
							activity.getString(R.string.wowo_start_error_sdcard), Toast.LENGTH_SHORT
							).show();
				}
				else {
					FailToast.showFail(activity,
							activity.getString(R.string.wowo_start_error_exists), Toast.LENGTH_SHORT
							).show();
				}
			}
		} else {
			FailToast.showFail(activity,
					activity.getString(R.string.wowo_start_error_course), Toast.LENGTH_SHORT
					).show();
		}
	}
	
}
