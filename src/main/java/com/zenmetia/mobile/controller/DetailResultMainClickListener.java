/*
 * Closes any open dialog, returns result code 4097 to the caller with extras tab_selected 3 and
 * local_selected 1, and finishes the detail screen. The MainActivity intent is only passed to
 * setResult, never started.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DetailResultMainClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailResultMainClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && !activity.isFinishing()) {
			activity.dialog.dismiss();
		}
		Intent intent = new Intent(activity, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("tab_selected", 3);
		bundle.putInt("local_selected", 1);
		intent.putExtras(bundle);
		activity.setResult(4097, intent);
		activity.finish();
	}
}
