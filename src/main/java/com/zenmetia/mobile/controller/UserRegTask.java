/*
 * Worker-thread registration: it reads the form fields, hashes both passwords with MD5, calls the
 * register service and posts the outcome to the handler.
 */
package com.zenmetia.mobile.controller;

import android.os.Message;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.util.CommonUtils;

class UserRegTask implements Runnable {
	final UserRegActivity activity;

	UserRegTask(UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String username = activity.usernameInput.getText().toString().trim();
		// Text is trimmed before hashing, so leading or trailing spaces never change the hash.
		String password = CommonUtils.md5(activity.passwordInput.getText()
				.toString().trim());
		String repassword = CommonUtils.md5(activity.repasswordInput.getText()
				.toString().trim());
		User user = UserService.newInstance(activity).register(username,
				password, repassword);

		// A returned user with id 0 counts as success and is posted as 4097 with the User. A
		// nonzero id is an error whose text is carried in name and posted as 4098. A null user is
		// reported as a request timeout.
		if (user != null) {
			if (user.getId() != 0) {
				Message msg = new Message();
				msg.what = 4098;
				msg.obj = user.getName();
				activity.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4097;
				msg.obj = user;
				activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 4098;
			msg.obj = activity.getString(R.string.user_error_reg_request_timeout);
			activity.handler.sendMessage(msg);
		}
	}

}
