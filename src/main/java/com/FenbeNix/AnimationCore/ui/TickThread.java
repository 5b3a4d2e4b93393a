/*
 * Posts message 501 to config.uiHandler every 100 ms until the thread is interrupted.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Message;

public class TickThread extends Thread {
    final SceneController controller;

    public TickThread(SceneController controller) {
        this.controller = controller;
    }

    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            Message msg = Message.obtain();
            msg.what = 501;
            controller.config.uiHandler.sendMessage(msg);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt during sleep clears the interrupt flag, so the loop check would
                // miss it; returning here is what stops the thread.
                return;
            }
        }
    }
}
