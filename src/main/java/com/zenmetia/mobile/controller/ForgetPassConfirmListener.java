/*
 * Confirm button of the forgot-password dialog: it opens UCenterActivity and finishes
 * ForgetPassActivity, reaching the activity through the ForgetPassClickListener that built the
 * dialog.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;
import android.content.Intent;

class ForgetPassConfirmListener implements DialogInterface.OnClickListener {
	final ForgetPassClickListener clickListener;
	
	ForgetPassConfirmListener(ForgetPassClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(clickListener.forgetPassActivity, UCenterActivity.class);
		clickListener.forgetPassActivity.startActivity(intent);
		clickListener.forgetPassActivity.finish();
	}
}
