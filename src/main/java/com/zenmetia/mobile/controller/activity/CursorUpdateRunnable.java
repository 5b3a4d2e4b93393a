/*
 * Runs on the activity's handler after the cursor has loaded: hides the spinner, shows the empty
 * tip when the cursor has no rows, and installs a new CourseCursorAdapter over the cursor.
 */
package com.zenmetia.mobile.controller.activity;

import android.view.View;

import com.zenmetia.mobile.controller.courses.CourseCursorAdapter;

class CursorUpdateRunnable implements Runnable {
	
	final CursorLoadRunnable loader;
	
	CursorUpdateRunnable(CursorLoadRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// A null cursor leaves the spinner and tip unchanged; the adapter below is created in both
		// cases.
		if (this.loader.activity.cursor != null) {
        	this.loader.activity.loading.setVisibility(View.GONE);
            if (this.loader.activity.cursor.getCount() > 0)
                this.loader.activity.tipLayout.setVisibility(View.GONE);
            else
                this.loader.activity.tipLayout.setVisibility(View.VISIBLE);
        }

        this.loader.activity.adapter = new CourseCursorAdapter(this.loader.activity, this.loader.activity.cursor, this.loader.activity.handler);
        this.loader.activity.listView.setAdapter(this.loader.activity.adapter);
	}

}
