/*
 * Returns result code 4097 with tab_selected 3 and local_selected 1 to the calling activity and
 * finishes; unlike the dialog variant it touches no dialog.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DetailResultMainFullClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailResultMainFullClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("tab_selected", 3);
		bundle.putInt("local_selected", 1);
		intent.putExtras(bundle);
		activity.setResult(4097, intent);
		activity.finish();
	}
}
