package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
	final ResetPasswordClickListener outer;
	
	ResetCancelListener(ResetPasswordClickListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null && !this.outer.activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}
