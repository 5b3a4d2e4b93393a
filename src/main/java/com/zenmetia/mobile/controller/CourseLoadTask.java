/*
 * Looks up a course's download info for DetailActivity and reports the outcome to the activity's
 * handler as a message code. The result is stored in activity.courseInfo and filled with the
 * course id, title, type and category the activity already holds. The message is then chosen from
 * the returned id. Without a network nothing is fetched and 4099 is sent.
 */
package com.zenmetia.mobile.controller;

import android.os.Message;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.ApiClient;
import com.zenmetia.mobile.util.NetworkUtils;

class CourseLoadTask implements Runnable {
	final DetailActivity activity;
	
	CourseLoadTask(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.handler.sendEmptyMessage(4099);
		} else {
			ApiClient apiClient = ApiClient.getInstance(activity);
			activity.courseInfo = apiClient.fetchDownloadInfo(activity.courseId);
			if (activity.courseInfo != null) {
				activity.courseInfo.setCourseId(activity.courseId);
				activity.courseInfo.setTitle(activity.title);
				activity.courseInfo.setType(Integer.valueOf(activity.type));
				activity.courseInfo.setCateId(activity.cateId);
				activity.courseInfo.setCateName(activity.cateName);
				// The returned id picks the message. 0 sends 4102 with no payload. -20009 sends
				// 65555, and -10007, -10008 or -10009 send 65556, both carrying getName(). Any
				// other id sends 4103 with getName(); for example, id 57 gives 4103.
				if (activity.courseInfo.getId()==0) {
					Message msg = new Message();
					msg.what = 4102;
					activity.handler.sendMessage(msg);
				} else if (activity.courseInfo.getId()==-20009) {
					Message msg = new Message();
					msg.what = 65555;
					msg.obj = activity.courseInfo.getName();
					activity.handler.sendMessage(msg);
				} else if (activity.courseInfo.getId()== -10009 || activity.courseInfo.getId()== -10008 || activity.courseInfo.getId()== -10007) {
					Message msg = new Message();
					msg.what = 65556;
					msg.obj = activity.courseInfo.getName();
					activity.handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 4103;
					msg.obj = activity.courseInfo.getName();
					activity.handler.sendMessage(msg);
				}
			} else {
				// A null result also sends 4103, but it carries the network error string instead
				// of a name, so the handler gets the same code as for other ids.
				Message msg = new Message();
				msg.what = 4103;
				msg.obj = activity.getString(R.string.wowo_error_network_bad);
				activity.handler.sendMessage(msg);
			}
		}
    }

}
