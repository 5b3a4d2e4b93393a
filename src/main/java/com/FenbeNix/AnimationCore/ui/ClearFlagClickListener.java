package com.FenbeNix.AnimationCore.ui;

import android.view.View;

/**
 * Click listener that resets the controller's play counter to zero; nothing else about the scene
 * changes.
 */
class ClearFlagClickListener implements View.OnClickListener {
    final SceneController controller;

    ClearFlagClickListener(SceneController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        controller.playCount = 0;
    }
}
