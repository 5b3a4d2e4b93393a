package com.FenbeNix.AnimationCore.ui;

import android.os.Message;

import java.io.File;
import java.util.Date;

import com.FenbeNix.AnimationCore.report.DataMissingReporter;

/**
 * Builds the scene controller and the recording panel, then starts extracting the package if its path
 * exists. Otherwise it posts message 334 with arg1 set to 1.
 */
class InitRunnable implements Runnable {
    final AnimationActivity activity;

    InitRunnable(AnimationActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.sceneController = new SceneController(activity);
        activity.sceneController.initialize();
        activity.recordingPanel = new RecordingPanel(activity);

        activity.recordingPanel.initMessageHandler();
        activity.config.startTime = new Date();

        activity.screenMonitor = new ScreenStateMonitor(activity);
        activity.screenMonitor.setListener(new ScreenOnFlagListener(activity));

        // A null path becomes empty so the File constructor does not throw.
        if (activity.config.filePath == null)
            activity.config.filePath = "";

        File file = new File(activity.config.filePath);
        if (file.exists()) {
            // Old extracted files are removed before the package is extracted again.
            activity.config.packageExtractor.cleanUp();
            activity.config.packageExtractor.startExtraction();
        } else {
            // The missing-data report is sent only when debugging is enabled.
            if (activity.debugConfig.isEnabled()) {
                new Thread(new DataMissingReporter("找不到课程数据包:" + activity.config.filePath, false)).start();
            }

            Message msg = activity.config.uiHandler.obtainMessage();
            msg.what = 334;
            msg.arg1 = 1;
            activity.config.uiHandler.sendMessage(msg);
        }
    }
}
