/*
 * Posted by LaunchLoadTask one second after it finds no network; it calls openMain(3) on the
 * launch activity.
 */
package com.zenmetia.mobile.controller;

class LaunchOfflineRunnable implements Runnable {

	final LaunchLoadTask loader;

	LaunchOfflineRunnable(final LaunchLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.openMain(3);
	}
}
