package com.zenmetia.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.zenmetia.mobile.config.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Download service manager. The model.
 * 
 */
public final class DownloadServiceManager {

	/** Attached activity context. */
	Context context;

	/** Bound to service? */
	private boolean bound;
	
	/** Connected to service? */
	boolean connected;
	
	/** Attached service. */
	DownloadService service;

	/** Current application configuration. */
	GlobalConfig config;

	/** Service connection. */
	private ServiceConnection connection;

	/** Tasks. */
	private Map tasks = new HashMap();
	
	/**
	 * Constructor. 
	 * @param context Activity context or application context
	 */
	public DownloadServiceManager(Context context) {
		// A null context leaves config null. Otherwise the application context must be a
		// GlobalConfig.
		this.config = context != null ? (GlobalConfig) context.getApplicationContext() : null;
		this.connection = new DownloadConnection(this);
		this.context = context;
	}

	/**
	 * Returns the attached service.
	 * @return Attached download service
	 */
	public DownloadService getService() {
		return service;
	}

	/**
	 * Whether it's connected to a service.
	 * @return True if it's the case
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * Starts the service.
	 */
	public void startService() {
		// Runs on a short-lived thread, so this returns before the service is started.
		new Thread(new StartServiceTask(this)).start();
	}

	/**
	 * Binds to the service.
	 */
	public void bind() {
		// BIND_AUTO_CREATE creates the service if needed. connected turns true only later in
		// DownloadConnection, so bound and connected can differ.
		context.bindService(new Intent(context, DownloadService.class),
				connection, Context.BIND_AUTO_CREATE);
		bound = true;
	}

	/**
	 * Stops the service.
	 */
	public void stop() {
		Intent intent = DownloadService.createIntent();
		context.stopService(intent);
		// Only the reference is dropped; connected keeps its value.
		service = null;
	}

	/**
	 * Unbinds from the service.
	 * @param config Application configuration
	 */
	public void unbind(GlobalConfig config) {
		// The bound flag makes repeated calls harmless. The config argument is not used.
		if (bound) {
			context.unbindService(connection);
			bound = false;
		}
	}
	
}
