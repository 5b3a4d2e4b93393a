/*
 * Requests the next page of local courses when the load-more button is tapped.
 */
package com.zenmetia.mobile.controller.activity;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	
	final LocalActivity activity;
	
	LoadMoreClickListener(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.loadNextPage();
	}

}
