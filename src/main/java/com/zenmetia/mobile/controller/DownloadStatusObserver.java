/*
 * Watches download data for DetailActivity. On each change it requeries the activity's cursor,
 * reads the status column of the first row and sends the matching code to the activity's handler.
 * Statuses 1 to 5 each map to their own code, and any other value maps to 4100. A null, closed or
 * empty cursor sends nothing.
 */
package com.zenmetia.mobile.controller;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadStatusObserver extends ContentObserver {
	
	final DetailActivity activity;
	
	public DownloadStatusObserver(DetailActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		try {
			if (activity.cursor != null) {
				activity.cursor.requery();
			}
			
			if (activity.cursor != null && !activity.cursor.isClosed() && activity.cursor.getCount() > 0) {
				activity.cursor.moveToFirst();
				// forward the current download status to the activity's handler
				int status = activity.cursor.getInt(activity.cursor.getColumnIndex("status"));
				if ( status == 1 ) {
					activity.handler.sendEmptyMessage(65554);
				} else if ( status == 2 ) {
					activity.handler.sendEmptyMessage(65553);
				} else if ( status == 3 ) {
					activity.handler.sendEmptyMessage(4105);
				} else if ( status == 4 ) {
					activity.handler.sendEmptyMessage(4104);
				} else if ( status == 5 ) {
					activity.handler.sendEmptyMessage(65552);
				} else {
					activity.handler.sendEmptyMessage(4100);
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
