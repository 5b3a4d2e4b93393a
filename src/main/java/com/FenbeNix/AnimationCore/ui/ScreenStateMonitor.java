/*
 * Tracks whether the screen is on. setListener stores the listener, registers a receiver for
 * screen on and off broadcasts and reports the current state at once; unregister removes the
 * receiver. The current state is read through PowerManager.isScreenOn, which is looked up by
 * reflection.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.lang.reflect.Method;

public class ScreenStateMonitor {
    private ScreenReceiver receiver;
    private Context context;

    ScreenStateListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver(this);
        try {
            // The method is kept in a static field shared by all instances. If the lookup fails,
            // the field keeps its earlier value, which is null at first.
            isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
        } catch (NoSuchMethodException e) {
        }
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        register();
        notifyScreenState();
    }

    private void notifyScreenState() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (isScreenOn(pm)) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }

    }

    public void unregister() {
        try {
            // Exceptions, such as the one thrown for a receiver that is not registered, are
            // ignored, so this call can be repeated.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    private static Method isScreenOnMethod = null;

    private static boolean isScreenOn(PowerManager pm) {
        boolean screenState = false;
        try {
            // Any failure, a null method included, leaves the result false, so the listener gets
            // onScreenOff.
            screenState = (Boolean) isScreenOnMethod.invoke(pm);
        } catch (Exception e) {
        }
        return screenState;
    }

}
