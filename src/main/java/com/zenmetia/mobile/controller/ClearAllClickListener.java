/*
 * Clears both the username and password inputs of the login screen, moves focus back to the
 * username field and hides the tapped clear button.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

class ClearAllClickListener implements View.OnClickListener {
	final UserLoginActivity activity;
	
	ClearAllClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.usernameInput.setText("");
		activity.passwordInput.setText("");
		activity.usernameInput.requestFocus();
		v.setVisibility(View.GONE);
	}
}
