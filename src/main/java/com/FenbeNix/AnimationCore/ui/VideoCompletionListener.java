/*
 * When a video ends, frees the root view's drawing cache. If textList exists, it appends an
 * ActionData of type 503 with delay 100 and runs the whole list through FileUtils.startItems.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;

import com.FenbeNix.AnimationCore.util.FileUtils;
import com.FenbeNix.AnimationCore.model.ActionData;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final SceneController controller;

    VideoCompletionListener(SceneController controller) {
        this.controller = controller;
    }

    public void onCompletion(MediaPlayer mp) {
        // queue a completion item and run the text item list; the control bar may not exist
        if (controller.config.rootView != null)
            controller.config.rootView.destroyDrawingCache();
        if (controller.textList != null) {
            ActionData pi = new ActionData();
            pi.type = 503;
            pi.delay = 100;
            // The item is appended on every completion, so the list grows by one each time a video
            // ends.
            controller.textList.add(pi);
            FileUtils.startItems(controller.textList);
        }
    }
}
