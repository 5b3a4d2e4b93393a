/*
 * Turns ForgetPassActivity's result codes into UI on the handler's thread, after first returning
 * the screen to its idle state. 4097 shows the failure text carried in msg.obj. 4098 shows a
 * success toast, opens UCenterActivity and finishes this screen. 4099 shows a network error;
 * ForgetPassSubmitListener sends that code itself when no network is available.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.view.FailToast;
import com.zenmetia.mobile.view.OkToast;

/**
 * 忘记密码页面
 */
class ForgetPassHandler extends Handler {

	final ForgetPassActivity forgetPassActivity;
	
	ForgetPassHandler(ForgetPassActivity forgetPassActivity) {
		this.forgetPassActivity = forgetPassActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		forgetPassActivity.setIdleState();
		switch (msg.what) {
			case 4097: {
				// For code 4097, msg.obj must hold a String, or this cast throws
				// ClassCastException.
				String errmsg = (String) msg.obj;
				FailToast.showFail(forgetPassActivity, errmsg, Toast.LENGTH_SHORT).show();
				break;
			}
			case 4098: {
				OkToast.showOk(forgetPassActivity, 
						forgetPassActivity.getString(R.string.wowo_forget_password_success), 
						Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(forgetPassActivity, UCenterActivity.class);
					forgetPassActivity.startActivity(intent);
					forgetPassActivity.finish();
				break;
			}
			case 4099: {
				FailToast.showFail(forgetPassActivity, forgetPassActivity.getString(R.string.error_network_label), 
					Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
}
