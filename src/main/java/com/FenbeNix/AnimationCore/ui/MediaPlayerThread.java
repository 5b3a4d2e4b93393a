/*
 * Looper thread for the auxiliary player. It prepares a looper, publishes a MediaPlaybackHandler
 * as controller.delayHandler, then loops. remainingLoops holds the current play count.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Looper;

public class MediaPlayerThread extends Thread {
    final SceneController controller;
    int remainingLoops = 1;

    public MediaPlayerThread(SceneController controller) {
        this.controller = controller;
    }

    public void run() {
        Looper.prepare();
        controller.delayHandler = new MediaPlaybackHandler(this);
        Looper.loop();
    }
}
