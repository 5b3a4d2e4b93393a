/*
 * Callbacks that ScreenStateMonitor calls when the screen turns on or off.
 */
package com.FenbeNix.AnimationCore.ui;

public interface ScreenStateListener {
    public void onScreenOn();
    public void onScreenOff();
}
