/*
 * A TimerTask that, when its timer fires, passes the values list of the item given at construction
 * to FileUtils.startItems.
 */
package com.FenbeNix.AnimationCore.ui;

import java.util.TimerTask;

import com.FenbeNix.AnimationCore.util.FileUtils;
import com.FenbeNix.AnimationCore.model.ClipEventData;

class ItemTimerTask extends TimerTask {
    final SceneController controller;
    private ClipEventData item;

    public ItemTimerTask(SceneController controller, ClipEventData item) {
        this.controller = controller;
        this.item = item;
    }

    public void run() {
        FileUtils.startItems(item.values);
    }
}
