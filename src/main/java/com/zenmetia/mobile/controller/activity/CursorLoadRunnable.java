/*
 * Runs on the worker thread started by DowningActivity.loadDownloads: queries the
 * unfinished-download cursor for the current user, stores it on the activity, then posts
 * CursorUpdateRunnable to apply it to the views.
 */
package com.zenmetia.mobile.controller.activity;

class CursorLoadRunnable implements Runnable {
	
	final DowningActivity activity;
	
	CursorLoadRunnable(DowningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Falls back to uid 0 when no account is signed in.
		int uid = 0;
        if (this.activity.config.getCurrentAccount() != null) {
        	uid = this.activity.config.getCurrentAccount().getUid();
        }
        this.activity.cursor = this.activity.config.getDownloadDao().watchUnfinishedCursor(uid);
        if (this.activity.cursor != null)
        	this.activity.startManagingCursor(this.activity.cursor);
        this.activity.handler.post(new CursorUpdateRunnable(this));
	}

}
