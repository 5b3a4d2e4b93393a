/*
 * Check button handler: when checkVipAccess passes, it disables the button, shows a checking label
 * and runs CourseLoadTask on a new thread; otherwise nothing changes.
 */
package com.zenmetia.mobile.controller;

import android.view.View;

import com.zenmetia.mobile.R;

class DetailCheckClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailCheckClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkVipAccess()) {
			activity.downBtn.setEnabled(false);
			activity.downBtn.setText(R.string.btn_checking_label);
			new Thread(new CourseLoadTask(activity)).start();
		}
	}
}
