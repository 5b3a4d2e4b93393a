package com.FenbeNix.AnimationCore.ui;

import android.view.View;

/**
 * Click listener that resets the control bar's idle time to zero, which puts off its auto-hide;
 * nothing else about the scene changes.
 */
class IdleResetClickListener implements View.OnClickListener {
    final SceneController controller;

    IdleResetClickListener(SceneController controller) {
        this.controller = controller;
    }

    /**
     * Only the count is reset; a running AutoHideThread starts counting again from zero.
     */
    public void onClick(View v) {
        controller.idleMs = 0;
    }
}
