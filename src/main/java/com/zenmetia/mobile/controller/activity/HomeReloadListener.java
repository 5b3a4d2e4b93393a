/*
 * Reloads the home page when the reload button is tapped, provided the web view has been found.
 */
package com.zenmetia.mobile.controller.activity;

import android.view.View;

class HomeReloadListener implements View.OnClickListener {
	
	final HomeActivity activity;

	HomeReloadListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.webView != null)
			this.activity.loadHome();
	}

}
