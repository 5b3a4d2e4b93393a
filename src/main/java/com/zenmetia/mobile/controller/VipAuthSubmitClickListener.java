/*
 * Submit handler for the activation code. Without network it posts 4099 to the handler. Otherwise
 * it checks the code and, if it is valid, sends it on a new thread with ActivationTask.
 */
package com.zenmetia.mobile.controller;

import android.view.View;
import android.widget.Toast;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.util.NetworkUtils;
import com.zenmetia.mobile.view.FailToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VipAuthSubmitClickListener implements View.OnClickListener {
	final VipAuthActivity activity;

	VipAuthSubmitClickListener(VipAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
		if (isNetworkAvailable) {
			// The raw text is checked untrimmed, so a code with any spaces fails the format test.
			String code = activity.codeInput.getText().toString();
			if (code.equals("")) {
				FailToast.showFail(activity,
						activity.getString(R.string.vipauth_need_activecode),
						Toast.LENGTH_SHORT).show();
			} else {
				// Only ASCII letters and digits are allowed, at least one; e.g. AB12cd passes,
				// while AB-12 fails with a format toast.
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
				Matcher matcher = pattern.matcher(code);
				if (!matcher.matches()) {
					FailToast.showFail(
							activity,
							activity.getString(R.string.vipauth_error_format_activecode),
							Toast.LENGTH_SHORT).show();
				} else {
					Thread thread = new Thread(new ActivationTask(activity,
							code));
					thread.start();
				}
			}
		} else {
			activity.handler.sendEmptyMessage(4099);
		}
	}
}
