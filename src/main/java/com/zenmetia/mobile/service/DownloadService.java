/*
 * Bound service that owns the download jobs: tasks maps a task id to its DownloadJob, and the
 * scheduler thread fills it from the course database. Pause and cancel update the database and the
 * application configuration first, then stop the matching job if it has not finished.
 */
package com.zenmetia.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenmetia.mobile.config.GlobalConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {
	
	/** Service action. */
	private static String ACTION = "com.zenmetia.mobile.service.DownloadService";

	/** Tasks. */
	Map tasks = new ConcurrentHashMap();
	
	/** Scheduler thread. */
	SchedulerThread scheduler;
	
	/** Attached configuration. */
	GlobalConfig config;
	
	/** Attached binder. */
	private Binder binder = new DownloadBinder(this);

	@Override
	public IBinder onBind(Intent arg) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Attach to the configuration
		config = (GlobalConfig) getApplicationContext();
	}
	
	/**
	 * Creates the intent for this service.
	 * @return Intent
	 */
	public static Intent createIntent() {
		return new Intent(ACTION);
	}
	
	
	public void onDestroy() {
		super.onDestroy();    
	}

	
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	/**
	 * Starts the scheduler.
	 */
	public void startScheduler() {
		// Each call makes a fresh thread and replaces the field; an earlier scheduler sees it is
		// no longer current and leaves its loop.
		scheduler = new SchedulerThread(this);
		scheduler.start();
	}
	
	/**
	 * Stops the scheduler.
	 */
	public void stopScheduler() {
		// Interrupting ends the loop at its next check or during its sleep, and startScheduler
		// must have run first.
		scheduler.interrupt();
	}
	
	public void pauseCourse(int taskId) {
		config.getDownloadDao().updateStatus(taskId, 3);
		config.removeTask(taskId);
		// Keys are task ids boxed to Integer, matching what the scheduler puts and DownloadJob
		// removes.
		if (tasks.get(taskId) != null
				&& ((DownloadJob) tasks.get(taskId)).isFinished() == false) {
			((DownloadJob) tasks.get(taskId)).pause();
		}
	}
	
	public void cancelCourse(int taskId) {
		System.out.println("i cancel local course id:"+taskId);
		config.getDownloadDao().deleteLocalById(taskId);
		config.removeTask(taskId);
		if (tasks.get(taskId) != null
				&& ((DownloadJob) tasks.get(taskId)).isFinished() == false) {
			((DownloadJob) tasks.get(taskId)).cancel();
		}
	}
}
