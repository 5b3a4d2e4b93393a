/*
 * Runs on the thread started by LoginClickListener to log in with the entered credentials, then
 * reports the outcome to the login activity's handler as a Message.
 */
package com.zenmetia.mobile.controller;

import android.os.Message;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.util.CommonUtils;

class LoginTask implements Runnable {
	final UserLoginActivity activity;
	
	LoginTask(UserLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String username = activity.usernameInput.getText().toString().trim();
		String password = activity.passwordInput.getText().toString().trim();

		// 密码长度不为32位的为明文密码，需进行MD5加密
		if (password.length() != 32) {
			// A 32-character entry is taken as already hashed and sent unchanged; anything else,
			// e.g. the six characters "abc123", is MD5-hashed first.
			password = CommonUtils.md5(password);
		}
		
		// 登录及返回信息
		UserService userService = UserService.newInstance(activity);
		User user = userService.login(username, password);
		
		// A null user is reported as a timeout; otherwise id 0 means success and any other id
		// makes the user's name the error text.
		if (user != null) {
			// 登录成功
			if (user.getId() == 0) {
				Message msg = new Message();
				// 4097 carries the User itself, while both failure paths use 4098 with a String,
				// which UserLoginHandler casts.
				msg.what = 4097;
				msg.obj = user;
				activity.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 4098;
				msg.obj = user.getName();
				activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 4098;
			msg.obj = activity.getString(R.string.user_error_login_request_timeout);
			activity.handler.sendMessage(msg);
		}
	}
}
