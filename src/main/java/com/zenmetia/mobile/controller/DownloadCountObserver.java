/*
 * Content observer that, on each change, requeries MainActivity's downingCursor and reads the
 * "num" column of its first row. It then updates hasDowning and the downingNum badge, and sends
 * 12293 so MainHandler refreshes the "my" tab icon.
 */
package com.zenmetia.mobile.controller;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;

class DownloadCountObserver extends ContentObserver {

	final MainActivity activity;
	
	public DownloadCountObserver(final MainActivity activity, final Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		int count = 0;
		activity.downingCursor.requery();
		// If the cursor is empty, hasDowning keeps its old value, but count stays 0, so the badge
		// is hidden.
		if (activity.downingCursor.moveToFirst()) {
			count = activity.downingCursor.getInt(activity.downingCursor
					.getColumnIndex("num"));
			activity.hasDowning = count > 0;
		}
		if (activity.downingNum != null) {
			if (count > 0) {
				activity.downingNum.setText(String.valueOf(count));
			} else {
				activity.downingNum.setVisibility(View.GONE);
			}
		}
		activity.handler.sendEmptyMessage(12293);
	}

}
