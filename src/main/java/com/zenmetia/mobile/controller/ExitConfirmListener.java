package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

/**
 * Finishes every activity on the stack, and with them the app.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MenuItemClickListener handler;

	ExitConfirmListener(final MenuItemClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.app.getActivityStack().exit();
	}
}
