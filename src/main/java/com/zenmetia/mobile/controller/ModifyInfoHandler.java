/*
 * Turns message codes posted to the profile-editing screen into short toasts: 4097 and 4099 only
 * show a message, while 4098 also opens MainActivity and finishes this screen.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmetia.mobile.R;

class ModifyInfoHandler extends Handler {
	final ModifyInfoActivity activity;
	
	ModifyInfoHandler(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 登出失败
		case 4097:
			Toast.makeText(activity, activity.getString(
					R.string.wowo_error_exit_label), Toast.LENGTH_SHORT)
					.show();
			break;
		// 登出成功
		case 4098:
			Toast.makeText(activity, activity.getString(
					R.string.wowo_success_exit_label), Toast.LENGTH_SHORT)
					.show();
			// Starting MainActivity before finish means the editing screen is dropped from the
			// back stack.
			Intent mainIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(mainIntent);
			activity.finish();
			break;
		// 网络错误
		case 4099:
			Toast.makeText(activity, activity.getString(R.string.error_network_label),
					Toast.LENGTH_SHORT).show();
			break;
		// Any other code is ignored.
		default:
			break;
		}
	}
}
