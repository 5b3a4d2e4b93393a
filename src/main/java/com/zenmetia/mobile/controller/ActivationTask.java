package com.zenmetia.mobile.controller;

import android.os.Message;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.model.Message2;

/**
 * Runs on a worker thread. It sends the activation code keyed by the account's uid, or by its
 * email when the uid is 0.
 */
class ActivationTask implements Runnable {

	final VipAuthActivity activity;
	private String activationCode = "";

	public ActivationTask(VipAuthActivity activity, String activationCode) {
		this.activity = activity;
		this.activationCode = activationCode;
	}

	@Override
	public void run() {
		Message2 message = null;
		Message msg = new Message();
		UserService userService = UserService.newInstance(activity);
		// getCurrentAccount must not be null here. If there is no uid (0) and the email is empty, no
		// request is made and the failure is reported as a timeout.
		if (activity.config.getCurrentAccount().getUid() > 0) {
			message = userService.recharge(String.valueOf(activity.config.getCurrentAccount()
					.getUid()), activationCode);
		} else if (activity.config.getCurrentAccount().getEmail() != null
				&& !activity.config.getCurrentAccount().getEmail().equals("")) {
			message = userService.recharge(activity.config.getCurrentAccount()
					.getEmail(), activationCode);
		}

		if (message != null) {
			// An id of 0 means success. Any other id means failure, with the error text in
			// getName.
			if (message.getId() == 0) {
				msg.obj = message;
				msg.what = 4098;
				activity.handler.sendMessage(msg);
			} else {
				msg.obj = message.getName();
				msg.what = 4097;
				activity.handler.sendMessage(msg);
			}
		} else {
			msg.obj = activity.getString(R.string.vipauth_active_request_timeout);
			msg.what = 4097;
			activity.handler.sendMessage(msg);
		}
	}

}
