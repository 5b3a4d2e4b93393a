package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

/**
 * Cancel button of the exit dialog; dismisses only when the activity is not finishing.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

	final MenuItemClickListener handler;

	ExitCancelListener(final MenuItemClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!handler.activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
