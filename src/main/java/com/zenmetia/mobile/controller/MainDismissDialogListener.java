/*
 * Dialog button listener that only dismisses the dialog; the MainActivity it holds is not used in
 * onClick.
 */
package com.zenmetia.mobile.controller;

import android.content.DialogInterface;

class MainDismissDialogListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	MainDismissDialogListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
