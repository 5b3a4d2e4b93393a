package com.FenbeNix.AnimationCore.ui;

import android.os.Message;

import java.io.File;
import java.util.Date;

import com.FenbeNix.AnimationCore.report.DataMissingReporter;

/**
 * Builds the scene controller and the recording panel, then starts the lifecycle if the data path
 * exists. Otherwise it posts message 334 with arg1 set to 1.
 */
class InitRunnable implements Runnable {
    final AnimationActivity activity;

    InitRunnable(AnimationActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.sceneController = new SceneController(activity.context);
        activity.sceneController.initialize();
        activity.recordingPanel = new RecordingPanel(activity.context);

        activity.recordingPanel.start();
        activity.config.startTime = new Date();

        activity.screenMonitor = new ScreenStateMonitor(activity);

        // A null path becomes empty so the File constructor does not throw.
        if (activity.config.dataPath == null)
            activity.config.dataPath = "";

        File file = new File(activity.config.dataPath);
        if (file.exists()) {
            // Stop comes before start so the lifecycle always begins from a stopped state.
            activity.config.lifecycle.stop();
            activity.config.lifecycle.start();
        } else {
            // The missing-data report is sent only when debugging is enabled.
            if (activity.debugConfig.isDebugEnabled()) {
                new Thread(new DataMissingReporter("找不到课程数据包:" + activity.config.dataPath, false)).start();
            }

            Message msg = activity.config.uiHandler.obtainMessage();
            msg.what = 334;
            msg.arg1 = 1;
            activity.config.uiHandler.sendMessage(msg);
        }
    }
}
