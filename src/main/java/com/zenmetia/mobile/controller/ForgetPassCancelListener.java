/*
 * Cancel button of the forgot-password confirmation dialog that ForgetPassClickListener builds; it
 * dismisses the dialog only while the owning activity is not finishing.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class ForgetPassCancelListener implements DialogInterface.OnClickListener {
	
	final ForgetPassClickListener clickListener;
	
	ForgetPassCancelListener(ForgetPassClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!clickListener.forgetPassActivity.isFinishing())
			dialog.dismiss();
	}
}
