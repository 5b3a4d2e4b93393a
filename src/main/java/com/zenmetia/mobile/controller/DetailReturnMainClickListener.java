/*
 * Finishes the detail screen after setting result code 4097 with tab_selected 3 and local_selected
 * 1; the MainActivity intent only carries these extras back through setResult.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DetailReturnMainClickListener implements View.OnClickListener {
	final DetailActivity activity;

	DetailReturnMainClickListener(DetailActivity activity) {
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
