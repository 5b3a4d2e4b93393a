package com.zenmetia.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;

import com.zenmetia.mobile.download.Downloader;
import com.zenmetia.mobile.model.DownloadTask;

/**
 * Download job: runs one task's download on its own thread.
 * 
 */
class DownloadJob implements Runnable {

	/** Attached download service. */
	final DownloadService service;
	
	/** Course to be downloaded. */
	private DownloadTask course;
	
	/** Whether it has been finished. */
	private boolean finished;
	
	/** Downloader. */
	private Downloader downloader;
	
	/**
	 * Constructor.
	 * @param service Download service
	 * @param course Attached course
	 */
	public DownloadJob(DownloadService service,
			DownloadTask course) {
		this.service = service;
		finished = false;
		downloader = null;
		this.course = course;
	}

	/**
	 * Pauses the download.
	 */
	public void pause() {
		if (downloader != null)
			downloader.pause();
	}
	
	/**
	 * Cancels the download.
	 */
	public void cancel() {
		if (downloader != null)
			downloader.cancel();
	}
	
	@Override
	public void run() {
		// Background priority keeps the download from competing with the UI thread.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		PowerManager.WakeLock wl = null;
		try {
			PowerManager pm = (PowerManager) service.config
					.getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Downloader");
			// A partial wake lock keeps the CPU running while the screen is off; it is released in
			// finally.
			wl.acquire();
			
			// Start
			Intent intent = new Intent(
					"com.zenmetia.mobile.downloader.DownloadBroadcastReceiver");
			// Receivers get a start before the downloader exists; the end broadcast in finally
			// pairs with it, even after an exception.
			intent.putExtra("action", "action_start_down");
			service.config.sendBroadcast(intent);

			// Created inside run, so pause and cancel do nothing before this point.
			downloader = new Downloader(course, service.getApplicationContext());
			downloader.download();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// wl stays null if getting the lock failed, so the release is guarded.
			if (wl != null)
				wl.release();
			Intent intent = new Intent(
					"com.zenmetia.mobile.downloader.DownloadBroadcastReceiver");
			intent.putExtra("action", "action_end_down");
			service.config.sendBroadcast(intent);

			finished = true;
			service.config.onTaskFailed(Integer.valueOf(course.getCourseId()).intValue());
			service.tasks.remove(Integer.valueOf(course.getId()));
			service.config.markTaskInactive(course.getId());
		}
	}

	/**
	 * Checks whether the task has finished.
	 * @return True if it has, false otherwise
	 */
	public boolean isFinished() {
		return finished;
	}
}
