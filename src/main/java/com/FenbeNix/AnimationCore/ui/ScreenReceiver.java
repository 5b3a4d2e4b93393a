/*
 * Receiver registered by ScreenStateMonitor that passes screen-on and screen-off broadcasts to the
 * monitor's listener. It ignores other actions.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {
    final ScreenStateMonitor owner;
    private String action = null;

    ScreenReceiver(ScreenStateMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            // listener is not checked for null here; setListener stores it before it registers
            // this receiver.
            owner.listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
            owner.listener.onScreenOff();
        }
    }

}
