/*
 * Closes the activity's current dialog when one is set, unless the activity is already finishing.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

class DetailDismissClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailDismissClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && !activity.isFinishing()) {
			activity.dialog.dismiss();
		}
	}
}
