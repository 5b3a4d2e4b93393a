/*
 * Cancel button of the reset-password dialog: dismisses the dialog unless it is null or the login
 * activity is already finishing.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
	final ResetPasswordClickListener listener;
	
	ResetCancelListener(ResetPasswordClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null && !this.listener.activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
