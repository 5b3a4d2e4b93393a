package com.zenmetia.mobile.view;

import android.app.AlertDialog;
import android.content.Context;

// 定制alert弹窗，由CustomAlertDialogBuilder的参数填充

public class CustomAlertDialog extends AlertDialog {

	/** The dialog that DialogParams.apply fills with the builder's settings. */
	final AlertDialog controller;

	public CustomAlertDialog(Context context) {
		super(context);
		// controller is this same instance, not a separate dialog.
		controller = this;
	}
}
