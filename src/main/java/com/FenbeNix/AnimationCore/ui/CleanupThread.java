package com.FenbeNix.AnimationCore.ui;

/**
 * Runs the player panel's cleanUp in the background.
 */
class CleanupThread extends Thread {
	final RetryClickListener owner;

	CleanupThread(RetryClickListener retryClickListener) {
		owner = retryClickListener;
	}

	@Override
    public void run() {
		owner.owner.owner.config.playerPanel.cleanUp();
	}
}
