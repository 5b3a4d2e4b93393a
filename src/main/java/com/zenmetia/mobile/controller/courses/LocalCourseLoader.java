package com.zenmetia.mobile.controller.courses;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.zenmetia.mobile.config.GlobalConfig;

/**
 * Loads the current user's downloaded courses, paged by offset and limit and filtered by type.
 */
public class LocalCourseLoader extends CursorLoader {

	private int limit = 45;
	
	private int type = 0;
	
	private int offset = 12;
	
	private GlobalConfig config;

	final ForceLoadContentObserver observer;

	public LocalCourseLoader(Context context, int offset, int limit, int type) {
		super(context);
		this.offset = offset;
		this.limit = limit;
		this.type = type;

		this.observer = new ForceLoadContentObserver();
		this.config = (GlobalConfig) context.getApplicationContext();

		// Passes 1000 ms to the loader base class.
		setUpdateThrottle(1000L);
	}

	@Override
	public Cursor loadInBackground() {
		// When no account is signed in, user id 0 is queried.
		int userId = (this.config.getCurrentAccount() != null) ? this.config.getCurrentAccount().getUid() : 0;
		Cursor cursor = this.config.getDownloadDao().queryFinishedPage(userId, offset, limit, type);
		if (cursor != null) {// 注册数据变化监听器
			// The observer on the returned cursor lets data changes reach the loader.
			cursor.registerContentObserver(observer);
		}
		return cursor;
	}

}
