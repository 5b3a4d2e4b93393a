package com.zenmetia.mobile.service;

import android.content.Intent;

/**
 * Service start task.
 * 
 */
class StartServiceTask implements Runnable {
	
	/** Attached service manager. */
	final DownloadServiceManager manager;
	
	/**
	 * Constructor.
	 * @param manager Manager
	 */
	StartServiceTask(DownloadServiceManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Starts the service.
	 */
	@Override
	public void run() {
		Intent intent = DownloadService.createIntent();
		// Uses the action-only intent and runs off the caller's thread.
		manager.context.startService(intent);
	}
	
}
