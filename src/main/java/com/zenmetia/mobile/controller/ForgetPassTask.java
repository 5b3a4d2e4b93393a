/*
 * Runnable for the password reset. It reads the verify code and both password fields from
 * ForgetPassActivity and sends them, with the activity's telephone, to UserService.resetPassword.
 * It reports the result to the activity's handler: a status id of 0 sends 4098, any other id sends
 * 4097 with the status name as obj, and a null status sends 4097 with the timeout string.
 */
package com.zenmetia.mobile.controller;

import android.os.Message;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.model.Status;
import com.zenmetia.mobile.util.CommonUtils;

class ForgetPassTask implements Runnable {

	final ForgetPassActivity activity;

	ForgetPassTask(final ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final String verifyCode = activity.verifyCodeInput.getText().toString()
				.trim();
		// Both password fields are trimmed and then hashed with CommonUtils.md5 before they are
		// sent; the verify code goes as typed, trimmed.
		final String password = CommonUtils.md5(activity.passwordInput
				.getText().toString().trim());
		final String repassword = CommonUtils.md5(activity.repasswordInput
				.getText().toString().trim());
		final Status status = UserService.newInstance(activity).resetPassword(
				activity.telephone, verifyCode, password, repassword);
		if (status != null) {
			if (status.getId() == 0) {
				activity.handler.sendEmptyMessage(4098);
			} else {
				final Message msg = new Message();
				msg.what = 4097;
				msg.obj = status.getName();
				activity.handler.sendMessage(msg);
			}
		} else {
			final Message msg = new Message();
			msg.what = 4097;
			msg.obj = activity.getString(R.string.error_request_timeout_label);
			activity.handler.sendMessage(msg);
		}
	}
}
