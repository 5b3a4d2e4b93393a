/*
 * Main-thread handler for activation results. A failure code shows a toast. Success hides the form
 * and the submit button, shows the new VIP expiry and updates the stored account.
 */
package com.zenmetia.mobile.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.Message2;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.view.FailToast;

class VipAuthHandler extends Handler {
	final VipAuthActivity activity;

	VipAuthHandler(VipAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4099: // 网络不可用
			FailToast.showFail(activity,
					activity.getString(R.string.error_network_label),
					Toast.LENGTH_SHORT).show();
			break;
		case 4097: // 激活失败
			String errorMsg = (String) msg.obj;
			FailToast.showFail(activity, errorMsg, Toast.LENGTH_SHORT).show();
			break;
		case 4098: // 激活成功
			// On 4098 msg.obj is the Message2 from the service. Its expiry and level are copied
			// onto the current account, which is marked with VIP status 1 and saved back through
			// setCurrentAccount.
			Message2 message = (Message2) msg.obj;
			activity.formLayout.setVisibility(View.GONE);
			activity.successLayout.setVisibility(View.VISIBLE);
			activity.successTipView.setText(activity
					.getString(R.string.vip_expire_label)
					+ "："
					+ message.getVipExpire());
			activity.submitButton.setVisibility(View.GONE);
			// getCurrentAccount must return a user here, since the same account was read to send
			// the code.
			User user = activity.config.getCurrentAccount();
			user.setVipStatus(1);
			user.setVipExpire(message.getVipExpire());
			user.setVipLevel(message.getVipLevel());
			activity.config.setCurrentAccount(user);
			break;
		}
	}
}
