/*
 * Looper thread for the narration player. It prepares a looper, stores a new Mp3PlaybackHandler in
 * controller.playHandler and then runs the loop; playHandler is unset until run reaches that step.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Looper;

public class Mp3Thread extends Thread {
    final SceneController controller;

    public Mp3Thread(SceneController controller) {
        this.controller = controller;
    }

    public void run() {
        Looper.prepare();
        controller.playHandler = new Mp3PlaybackHandler(this);
        Looper.loop();
    }
}
