/*
 * Finishes the detail screen with result code 4097 and only tab_selected 3; unlike the return-main
 * listeners it leaves local_selected out of the extras.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DetailReturnTabClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailReturnTabClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("tab_selected", 3);
		intent.putExtras(bundle);
		activity.setResult(4097, intent);
		activity.finish();
	}
}
