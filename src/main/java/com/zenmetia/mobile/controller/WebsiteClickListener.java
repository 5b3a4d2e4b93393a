/*
 * Opens the address shown on the about page in whatever app handles a view intent for it.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * 用浏览器打开关于页中显示的网站地址
 */
class WebsiteClickListener implements View.OnClickListener {
	final AboutActivity activity;

	WebsiteClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must be a TextView, and its text is parsed exactly as displayed.
		Uri website = Uri.parse(((TextView) v).getText().toString());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, website));
	}
}
