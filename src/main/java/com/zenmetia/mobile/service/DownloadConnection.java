package com.zenmetia.mobile.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Service connection.
 * 
 */
class DownloadConnection implements ServiceConnection {
	
	/** Attached service manager. */
	final DownloadServiceManager manager;
	
	/**
	 * Constructor.
	 * @param manager Service manager
	 */
	DownloadConnection(DownloadServiceManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Starts a new scheduler on connect.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder must be a DownloadBinder. The service reference is stored before the
		// scheduler starts, and connected is set last.
		manager.service =  ((DownloadBinder) binder).getService();
		manager.service.startScheduler();
		manager.connected = true;
	}
	
	/**
	 * Stops scheduler on disconnect.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.service.stopScheduler();
		// Every stored task is marked queued before the service reference is dropped.
		manager.config.getDownloadDao().markAllQueued();
		manager.connected = false;
		manager.service = null;
	}
	
}
