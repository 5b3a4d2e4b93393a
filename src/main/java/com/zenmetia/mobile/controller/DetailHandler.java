/*
 * Main-thread message handler for the course detail screen: the what code of each message selects
 * course info display, related courses, a download state change or an error toast or dialog. The
 * 4102 branch starts a download. It saves the URL, creates and starts the download service holder
 * if needed, checks storage and service state and enforces the active-download limit. It then
 * starts the task, binds the service and watches the task's row through a cursor observed by
 * DownloadStatusObserver. The 4100 and 65554 branches read that cursor.
 */
package com.zenmetia.mobile.controller;

import android.database.StaleDataException;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.Media;
import com.zenmetia.mobile.service.DownloadServiceManager;
import com.zenmetia.mobile.view.FailToast;
import com.zenmetia.mobile.view.OkToast;

class DetailHandler extends Handler {

	final DetailActivity activity;

	DetailHandler(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4097) { // 加载课程信息

			// msg.obj is the course id as a String; a non-numeric value throws
			// NumberFormatException. A missing course leaves the view unchanged but still stores
			// null in activity.course.
			String strId = (String) msg.obj;
			int intId = Integer.valueOf(strId);
			activity.course = activity.courseDao.getCourse(intId);
			if (activity.course != null) {
				activity.course.setCateName(activity.cateName);
				activity.showCourseInfo(activity.course);
			}
		} else if (msg.what == 4098) { // 相关课程
			// isLoaded is set and the loading text hidden even when obj is null, so an empty
			// result still ends the loading state.
			activity.isLoaded = true;
			activity.loadingText.setVisibility(View.GONE);
			Media[] medias = (Media[]) msg.obj;
			if (medias != null)
				activity.showRelatedCourses(medias);
		} else if (msg.what == 4100) { // 下载失败
			// activity.cursor must be non-null here. The failure text comes from the errstr column
			// of the watched task row. When the cursor is closed or empty, or the column is null
			// or empty, the generic network error text is used instead. The download button is
			// restored only when a row was read.
			String err = "";
			if (!activity.cursor.isClosed()) {
				if (activity.cursor.getCount() > 0) {
					activity.cursor.moveToFirst();
					err = activity.cursor.getString(activity.cursor
							.getColumnIndex("errstr"));
					activity.showDownloadButton();
				}
			}
			if (err == null || err.equals("")) {
				err = activity.getString(R.string.error_network_label);
			}
			FailToast.showFail(
					activity,
					activity.getString(R.string.error_download_label) + ":"
							+ err, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4099) { // 网络错误
			activity.showDownloadButton();
			FailToast.showFail(activity,
					activity.getString(R.string.error_network_label),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 65552) {
			// 65552 restores the idle download button. 65553 and 4105 show the pending and waiting
			// states and rebind their click handlers. 4104 shows the start-course state.
			activity.showDownloadButton();
		} else if (msg.what == 65553) {
			activity.showDownloadPending();
			activity.bindPendingClick();
		} else if (msg.what == 4104) {
			activity.showStartCourse();
		} else if (msg.what == 4105) {
			activity.showDownloadWait();
			activity.bindWaitClick();
		} else if (msg.what == 4103) { // 任务错误
			activity.showDownloadButton();
			// For task errors msg.obj must be the error String.
			String errstr = (String) msg.obj;
			FailToast.showFail(activity, errstr, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4102) { // 开始下载

			DownloadTask preTask = activity.courseDao.getTaskByUnid(Integer
					.valueOf(activity.courseId));
			// userId stays 0 with no current account, so the active count and saved records then
			// fall under uid 0.
			int userId = 0;
			if (activity.config.getCurrentAccount() != null) {
				userId = activity.config.getCurrentAccount().getUid();
			}
			// An earlier task for this course with status code 4 skips the download: the course is
			// saved locally with status 4 for the account and the start state is shown.
			if (preTask == null || preTask.getStatusCode() != 4) {

				activity.courseDao.updateCourseDownload(activity.courseId,
						activity.courseInfo.getUrl(),
						activity.courseInfo.getFileName());
				// The download service manager is created and started on the first download only
				// and kept in config for later messages.
				if (activity.config.getServiceHolder() == null) {
					activity.config
							.setServiceHolder(new DownloadServiceManager(
									activity.config));
					activity.config.getServiceHolder().startService();
				}
				// A state of 4099 is shown as an SD card error and 4098 as a service start error;
				// any other value goes on to the download.
				int networkState = activity.courseInfo.getNetworkState(activity.config);
				if (networkState == 4099) {
					activity.showDownloadButton();
					FailToast.showFail(activity,
							activity.getString(R.string.error_sdcard_label),
							Toast.LENGTH_SHORT).show();
				} else {
					if (networkState == 4098) {
						activity.showDownloadButton();
						FailToast.showFail(
								activity,
								activity.getString(R.string.error_download_cannot_startservice_label),
								Toast.LENGTH_SHORT).show();
					} else {
						// With no current account, the active count here is the one kept under uid
						// 0.
						int downings = activity.courseDao.countActive(userId);
						// At most 5 concurrent downloads are allowed, counted for the account's uid.
						// With 5 already running, the new one is refused.
						if (downings >= 5) {
							activity.showErrorDialog(
									8196,
									activity.getString(R.string.error_download_limit_num_label));
							activity.showDownloadButton();
						} else {
							// The id returned by startDownload replaces courseInfo's id, which the
							// cancel and pause clicks later pass to config.
							int taskId = activity.config
									.startDownload(activity.courseInfo);
							// The service is bound only when it is not already connected, so
							// repeated downloads do not bind it twice.
							if (!activity.config.getServiceHolder()
									.isConnected()) {
								activity.config.getServiceHolder().bind();
							}
							activity.courseInfo.setId(taskId);

							// The cursor watches this task's row; when it is null, no observer is
							// registered on it.
							activity.cursor = activity.courseDao
									.watchTaskById(activity.courseInfo.getId());

							if (activity.cursor != null) {
								DownloadStatusObserver observer = new DownloadStatusObserver(
										activity, activity.handler);
								activity.cursor
										.registerContentObserver(observer);
							}
							activity.showDownloadPending();
							activity.bindPendingClick();
							// The toast wraps the course title in 《》 brackets before the success
							// text.
							OkToast.showOk(
									activity,
									"《"
											+ activity.title
											+ "》"
											+ activity.getString(R.string.success_start_download_label),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				activity.courseDao.saveLocalCourse(
						4,
						Integer.valueOf(activity.courseId), userId);
				activity.showStartCourse();
			}
		} else if (msg.what == 65556) { // 未登录的错误提示
			// Clearing the account also clears the stored cookie before the login dialog (type
			// 8193) is shown.
			if (activity.config.clearAccount()) {
				activity.config.setCookie("");
			}
			activity.showErrorDialog(8193,
					activity.getString(R.string.wowo_error_not_login));
		} else if (msg.what == 65555) { // 需要升级
			activity.showDownloadButton();
			activity.showErrorDialog(8197,
					activity.getString(R.string.error_must_upgrade_label));
		} else if (msg.what == 65554) { // 下载中
			// getCount is called on activity.cursor first, so the cursor must be set when this
			// message is handled.
			if (activity.cursor.getCount() > 0) {
				activity.showDownloading();
				activity.bindDownloadClick();
				try {
					if (activity.cursor != null) {
						if (!activity.cursor.isClosed()) {
							activity.cursor.moveToFirst();
							// The bar's max is totalsize and its progress is downsize; e.g. down
							// 2500 and total 10000 give percent 25. With total 0 the float
							// division yields NaN or infinity, which the int cast turns into 0 or
							// Integer.MAX_VALUE.
							int total = activity.cursor.getInt(activity.cursor
									.getColumnIndex("totalsize"));
							int down = activity.cursor.getInt(activity.cursor
									.getColumnIndex("downsize"));

							activity.downBar.setMax(total);
							activity.downBar.setProgress(down);

							int percent = (int) (((float) down / (float) total) * 100);

							// The label keeps its previous text until at least 1% is done.
							if (percent > 0) {
								activity.downingLabel.setText(activity
										.getString(R.string.wowo_progress_text_label)
										+ ":" + percent + "%");
							}
						}

					}
				} catch (StaleDataException e) {
					// A StaleDataException from the cursor is printed and ignored, leaving the
					// previous progress on screen.
					e.printStackTrace();
				}
			}
		}
	}
}
