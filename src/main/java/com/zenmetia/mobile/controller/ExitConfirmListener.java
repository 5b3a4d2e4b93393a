/*
 * Confirm button of the exit dialog built in MenuItemClickListener; it calls exit() on the
 * activity stack held by that activity's app.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MenuItemClickListener listener;

	ExitConfirmListener(final MenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.app.getActivityStack().exit();
	}
}
