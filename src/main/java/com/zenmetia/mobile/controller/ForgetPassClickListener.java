/*
 * Shows a confirmation dialog whose confirm button goes to ForgetPassConfirmListener and whose
 * cancel button goes to ForgetPassCancelListener; both reach the activity through this listener's
 * field.
 */
package com.zenmetia.mobile.controller;

import android.app.Dialog;
import android.view.View;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;

/**
 * 弹出确认对话框
 */
class ForgetPassClickListener implements View.OnClickListener {

	final ForgetPassActivity forgetPassActivity;
	
	ForgetPassClickListener(ForgetPassActivity forgetPassActivity) {
		this.forgetPassActivity = forgetPassActivity;
	}
	
	@Override
	public void onClick(View v) {
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(forgetPassActivity)
			.applyTitleRes(R.string.btn_confirm_label)
			.applyMessageRes(R.string.wowo_forget_dialog_hint)
			.applyPositiveRes(R.string.btn_confirm_label, new ForgetPassConfirmListener(this))
			.applyNegativeRes(R.string.btn_cancel_label, new ForgetPassCancelListener(this));
		// The dialog is neither created nor shown once the activity is finishing, because showing
		// a dialog for a departing window can fail.
		if(!forgetPassActivity.isFinishing()) {
			Dialog dialog = builder.create();
			dialog.show();
		}
	}
}
