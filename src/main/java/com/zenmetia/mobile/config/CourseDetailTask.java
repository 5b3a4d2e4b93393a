/*
 * Fetches one course and its children in the background, stores them, and reports to the UI
 * handler. With a network it may send 4097 with the id and 4098 with the child array; without one
 * it sends 4099.
 */
package com.zenmetia.mobile.config;

import android.os.Handler;
import android.os.Message;

import com.zenmetia.mobile.api.ApiClient;
import com.zenmetia.mobile.db.CourseDatabase;
import com.zenmetia.mobile.model.Media;
import com.zenmetia.mobile.util.NetworkUtils;

public class CourseDetailTask implements Runnable {

	private GlobalConfig app;
	private String[] args;
	public CourseDetailTask(GlobalConfig app, String[] args){
		this.args = args;
		this.app = app;
	}
	@Override
	public void run() {
		String courseId = this.args[0];
		boolean networkStatus = NetworkUtils.isNetworkAvailable(this.app);
		if(networkStatus){
			ApiClient api = ApiClient.getInstance(this.app);
			Media media = api.fetchCourseInfo(courseId);
			CourseDatabase dao = app.getDownloadDao();
			if(media != null) {
				dao.saveCourse(media);
			}
			// This check runs even when the fetch returned null, so a course stored earlier is
			// still reported. "12" becomes 12L, and a non-numeric id throws NumberFormatException
			// here.
			if(dao.existsCourse(Integer.valueOf(courseId).longValue())) {
				Handler handler = this.app.getUiHandler();
				if(handler != null) {
					Message msg = new Message();
					msg.what = 4097;
					msg.obj = courseId;
					handler.sendMessage(msg);
				}
			}
			if(media != null) {
				Media[] children = media.getChildren();
				if(children != null) {
					for(Media child : children) {
						// Null entries are skipped when saving but still sent in the array.
						if(child == null) continue;
						dao.saveCourse(child);
					}
					Handler handler = this.app.getUiHandler();
					if(handler != null) {
						Message msg = new Message();
						msg.what = 4098;
						msg.obj = children;
						handler.sendMessage(msg);
					}
				}
			}
		} else {
			this.app.getUiHandler().sendEmptyMessage(4099);
		}
	}

}
