/*
 * Looper thread for PCM playback. It prepares a looper, stores a new PcmPlaybackHandler in
 * controller.soundHandler and then loops.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Looper;

public class PcmThread extends Thread {
    final SceneController controller;

    public PcmThread(SceneController controller) {
        this.controller = controller;
    }

    public void run() {
        Looper.prepare();
        controller.soundHandler = new PcmPlaybackHandler(this);
        Looper.loop();
    }
}
