package com.zenmetia.mobile.controller;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
	final UserLoginActivity activity;
	
	ClearPhoneClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.passwordInput.setText("");
		activity.passwordInput.requestFocus();
		v.setVisibility(View.GONE);
	}
}
