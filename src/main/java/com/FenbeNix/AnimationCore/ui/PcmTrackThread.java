/*
 * Looper thread for the second PCM track. It prepares a looper, stores a new PcmTrackHandler in
 * controller.mainHandler and then loops.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Looper;

public class PcmTrackThread extends Thread {
    final SceneController controller;

    public PcmTrackThread(SceneController controller) {
        this.controller = controller;
    }

    public void run() {
        Looper.prepare();
        controller.mainHandler = new PcmTrackHandler(this);
        Looper.loop();
    }
}
