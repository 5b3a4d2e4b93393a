/*
 * Polls the download database every 500 ms and starts at most two download jobs at once, each on
 * its own thread. It picks the first downloading task of the current account, using account id 0
 * when there is none.
 */
package com.zenmetia.mobile.service;

import android.os.Process;

import com.zenmetia.mobile.db.CourseDatabase;
import com.zenmetia.mobile.model.DownloadTask;

final class SchedulerThread extends Thread {
	
	final DownloadService service;

	private CourseDatabase courseDao;

	SchedulerThread(DownloadService dlService) {
		service = dlService;
		courseDao = service.config.getDownloadDao();
	}

	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		try {
			while (Thread.interrupted() == false) {
				synchronized (service) {
					// Holding the service lock, a scheduler that startScheduler has replaced stops
					// here.
					if (service.scheduler != this)
						break;
					// At most two downloads run at the same time
					if (service.tasks.size() < 2) {
						int accountId = 0;
						if (service.config.getCurrentAccount() != null)
							accountId = service.config.getCurrentAccount().getUid();
						DownloadTask task = service.config.getDownloadDao()
								.getFirstDownloadingTask(accountId);
						if (task != null) {
							// The job starts only when the status update succeeds, and an existing
							// job for the same id is reused rather than replaced.
							if (courseDao.updateStatus(task.getId(), 1)) {
								if (service.tasks.get(task.getId()) == null) {
									DownloadJob job = new DownloadJob(
											service, task);
									service.tasks.put(task.getId(), job);
								}
								new Thread((Runnable) service.tasks.get(Integer.valueOf(task
										.getId()))).start();
								service.config.markTaskActive(task.getId());
								service.config.onDownloadStarted(task);
							}
						}
					}
					Thread.sleep(500);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
