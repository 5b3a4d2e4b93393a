package com.zenmetia.mobile.service;

import android.os.Binder;

/**
 * Returned from onBind so in-process clients reach the same service instance directly.
 */
public class DownloadBinder extends Binder {

	/** Attached download service. */
	final DownloadService service;
	
	/** 
	 * Constructor.
	 * @param service Download service
	 */
	public DownloadBinder(DownloadService service) {
		this.service = service;
	}
	
	/**
	 * Returns the download service.
	 * @return Download service
	 */
	public DownloadService getService() {
		return service;
	}
	
}
