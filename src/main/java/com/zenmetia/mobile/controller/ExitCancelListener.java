/*
 * Cancel button of the exit dialog built in MenuItemClickListener; it dismisses the dialog only
 * while the menu's activity is not finishing.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final MenuItemClickListener listener;

	ExitCancelListener(final MenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!listener.activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
