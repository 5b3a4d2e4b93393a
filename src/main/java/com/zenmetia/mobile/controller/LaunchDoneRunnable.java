/*
 * Posted by LaunchLoadTask after the online launch path; it calls openMain(0) on the launch
 * activity.
 */
package com.zenmetia.mobile.controller;

class LaunchDoneRunnable implements Runnable {

	final LaunchLoadTask loader;

	LaunchDoneRunnable(final LaunchLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.openMain(0);
	}
}
