/*
 * Dialog button handler that deletes the extracted package files, then opens the activity target
 * from the shared resources with its extras and no transition animation, and finishes the current
 * activity.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.FenbeNix.AnimationCore.model.ActivityTarget;

class ContinueClickListener implements DialogInterface.OnClickListener {
	final ScreenMessageHandler owner;

	ContinueClickListener(ScreenMessageHandler screenMessageHandler) {
		owner = screenMessageHandler;
	}

	@Override
	public void onClick(DialogInterface alertdialog, int i) {
		// Cleanup runs on the clicking thread here and finishes before the next screen is started.
		owner.owner.config.packageExtractor.cleanUp();
        ActivityTarget at = owner.owner.resources.getTarget();
        // With a null target no activity is launched, but the current one still finishes.
        if (at != null) {
        	Intent screenIntent = new Intent(owner.owner.activity, at.getActivityClass());
        	screenIntent.putExtras(at.getExtras());
        	owner.owner.activity.startActivity(screenIntent);
        	owner.owner.activity.overridePendingTransition(0, 0);
        }
		owner.owner.activity.finish();
	}
}
