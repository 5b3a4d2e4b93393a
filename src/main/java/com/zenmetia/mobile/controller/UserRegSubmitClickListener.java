/*
 * Submit handler: with no network it posts 4099 to the handler; otherwise it enters the submitting
 * state, validates input, and either runs UserRegTask on a new thread or returns to idle.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

import com.zenmetia.mobile.util.NetworkUtils;

class UserRegSubmitClickListener implements View.OnClickListener {
	final UserRegActivity activity;

	UserRegSubmitClickListener(UserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
		if (isNetworkAvailable) {
			// Submitting state is set before validation, so failed validation must undo it with
			// setIdleState.
			activity.setSubmittingState();
			boolean isValidInput = activity.validateInput();
			if (isValidInput) {
				Thread thread = new Thread(new UserRegTask(activity));
				thread.start();
			} else {
				activity.setIdleState();
			}
		} else {
			activity.handler.sendEmptyMessage(4099);
		}
	}
}
