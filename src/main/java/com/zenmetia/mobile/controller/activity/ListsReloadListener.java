/*
 * Reloads the course list when the reload button is tapped, provided the web view has been found.
 */
package com.zenmetia.mobile.controller.activity;

import android.view.View;

class ListsReloadListener implements View.OnClickListener {
	
	final ListsActivity activity;

	ListsReloadListener(ListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.webView != null)
			this.activity.loadLists();
	}

}
