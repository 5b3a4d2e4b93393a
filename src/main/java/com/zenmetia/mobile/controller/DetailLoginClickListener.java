/*
 * Login button handler: closes any open dialog unless the activity is finishing, then opens the
 * login screen while this detail screen stays open beneath it.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class DetailLoginClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailLoginClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && !activity.isFinishing()) {
			activity.dialog.dismiss();
		}
		Intent intent = new Intent(activity, UserLoginActivity.class);
		activity.startActivity(intent);
	}
}
