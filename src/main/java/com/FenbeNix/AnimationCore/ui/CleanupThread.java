/*
 * Runs the package extractor's cleanUp on a background thread, reaching it through the listener's
 * owner chain.
 */
package com.FenbeNix.AnimationCore.ui;

class CleanupThread extends Thread {
	final LoadErrorClickListener owner;

	CleanupThread(LoadErrorClickListener loadErrorClickListener) {
		owner = loadErrorClickListener;
	}

	@Override
    public void run() {
		owner.owner.owner.config.packageExtractor.cleanUp();
	}
}
