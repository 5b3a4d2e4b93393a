package com.zenmetia.mobile.controller;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final ForgetPassClickListener clickListener;
	
	ConfirmDialogListener(ForgetPassClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(clickListener.forgetPassActivity, UCenterActivity.class);
		clickListener.forgetPassActivity.startActivity(intent);
		clickListener.forgetPassActivity.finish();
	}
}
