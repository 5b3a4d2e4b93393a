/*
 * Runs on a worker thread to ask UserService to send a reset code to the number in the username
 * field, then reports to the login handler. Status id 0 posts 4100 and any other id posts 4101,
 * both with the status name; a null status posts 4101 with the send-timeout text.
 */
package com.zenmetia.mobile.controller;

import android.os.Message;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.model.Status;

class SendVcodeTask implements Runnable {
	final UserLoginActivity activity;

	SendVcodeTask(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String telephone = activity.usernameInput.getText().toString().trim();
		UserService userService = UserService.newInstance(this.activity);
		Status status = userService.sendForgetPasswordCode(telephone);
		if (status != null) {
			if (status.getId() == 0) {
				Message msg = new Message();
				msg.what = 4100;
				msg.obj = status.getName();
				this.activity.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4101;
				msg.obj = status.getName();
				this.activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 4101;
			msg.obj = this.activity.getString(R.string.user_error_send_vcode_timeout);
			this.activity.handler.sendMessage(msg);
		}
	}
}
