/*
 * Main-thread handler for registration results. For every message it first resets the form to
 * idle. It then shows a network or server error toast, or on success stores the returned user as
 * the current account and moves to the user center.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.view.FailToast;

class UserRegHandler extends Handler {
	final UserRegActivity activity;

	UserRegHandler(UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Idle state is restored before the switch, so codes other than the three cases also leave
		// the form usable.
		activity.setIdleState();

		switch (msg.what) {
		case 4099: // 网络不可用
			FailToast.showFail(activity,
					activity.getString(R.string.error_network_label),
					Toast.LENGTH_SHORT).show();
			break;
		case 4098: // 注册失败
			String errorMsg = (String) msg.obj;
			FailToast.showFail(activity, errorMsg, Toast.LENGTH_SHORT).show();
			break;
		case 4097: // 注册成功
			User user = (User) msg.obj;
			activity.config.setCurrentAccount(user);
			Intent intent = new Intent(activity, UCenterActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
