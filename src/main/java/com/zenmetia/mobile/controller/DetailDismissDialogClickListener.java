/*
 * Closes activity.dialog when one is set and the activity is not finishing; its behaviour matches
 * the plain dismiss listener.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

class DetailDismissDialogClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailDismissDialogClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && !activity.isFinishing()) {
			activity.dialog.dismiss();
		}
	}
}
