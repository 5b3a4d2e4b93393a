/*
 * Click listener on the registration screen that shows the user agreement in a CustomAlertDialog
 * with a title, a message and one confirm button.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;

/**
 * 查看用户协议
 */
class UserProtocolClickListener implements View.OnClickListener {
	final UserRegActivity activity;

	UserProtocolClickListener(UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No dialog is opened once the activity is finishing.
		if (!activity.isFinishing()) {
			new CustomAlertDialogBuilder(activity).applyTitleRes(R.string.user_protocol_title)
					.applyMessageRes(R.string.user_protocol_message)
					.applyPositiveRes(R.string.btn_confirm_label, null).create().show();
		}
	}
}
