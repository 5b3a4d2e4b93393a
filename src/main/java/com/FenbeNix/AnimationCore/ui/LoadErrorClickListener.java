/*
 * Dialog button handler for a failed load: it opens the activity target if one is set, finishes
 * the current activity, clears the shared package path and user name, and deletes the extracted
 * files on a separate CleanupThread.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.FenbeNix.AnimationCore.model.ActivityTarget;

class LoadErrorClickListener implements DialogInterface.OnClickListener {
	final ScreenMessageHandler owner;

	LoadErrorClickListener(ScreenMessageHandler screenMessageHandler) {
		owner = screenMessageHandler;
	}

	@Override
    public void onClick(DialogInterface alertdialog, int i) {
        ActivityTarget at = owner.owner.resources.getTarget();
        if (at != null) {
        	Intent screenIntent = new Intent(owner.owner.activity, at.getActivityClass());
        	screenIntent.putExtras(at.getExtras());
        	owner.owner.activity.startActivity(screenIntent);
        	owner.owner.activity.overridePendingTransition(0, 0);
        }
		owner.owner.activity.finish();
        owner.owner.config.filePath = null;
        owner.owner.config.userName = null;
        // Deletion runs on its own thread, so the click returns without waiting for the files to
        // be removed.
        new CleanupThread(this).start();
	}
}
