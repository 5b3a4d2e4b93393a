/*
 * Clears only the password input of the login screen, keeps focus on it for retyping and hides the
 * tapped clear button.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {
	final UserLoginActivity activity;
	
	ClearPasswordClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.passwordInput.setText("");
		activity.passwordInput.requestFocus();
		v.setVisibility(View.GONE);
	}
}
