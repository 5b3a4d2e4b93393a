package com.FenbeNix.AnimationCore.ui;

/**
 * Started each time the control bar slides in. It counts idleMs up by 100 every 100 ms and,
 * once the count passes the control panel's hide time (hideTimeSeconds), hides the bar
 * (command 51). A click on the bar resets the count; a second show request pushes it past the
 * hide time. It ends when the bar is hidden by other means.
 */
class AutoHideThread extends Thread {
	final ScreenMessageHandler owner;

	AutoHideThread(ScreenMessageHandler owner) {
		this.owner = owner;
	}

	public void run() {
		SceneController controller = owner.owner;
		controller.idleMs = 0;
		// Checked before each sleep, so a bar hidden by other means ends the thread within about
		// 100 ms.
		while (!controller.barHidden) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			controller.idleMs += 100;
			// With hideTimeSeconds 3 the bar hides at idleMs 3100, the 31st tick, because the test
			// is strictly greater.
			if (controller.idleMs > controller.hideTimeSeconds * 1000) {
				owner.sendEmptyMessage(51);
				return;
			}
		}
	}
}
