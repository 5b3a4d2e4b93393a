/*
 * Runs the download DAO's finished-course page query on a background thread, using user id 0 when
 * no account is signed in. It watches the returned cursor so that data changes trigger a reload.
 */
package com.zenmetia.mobile.controller.courses;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.zenmetia.mobile.config.GlobalConfig;

/**
 * Loads the current user's downloaded courses, paged by offset and limit.
 */
public class LocalCourseLoader extends CursorLoader {

	private int limit = 45;
	
	private int offset = 0;
	
	private int pageSize = 12;
	
	private GlobalConfig config;

	final ForceLoadContentObserver observer;

	public LocalCourseLoader(Context context, int pageSize, int limit, int offset) {
		super(context);
		this.pageSize = pageSize;
		this.limit = limit;
		this.offset = offset;

		this.observer = new ForceLoadContentObserver();
		this.config = (GlobalConfig) context.getApplicationContext();

		// Limits reloads set off by rapid content changes to at most one per second.
		setUpdateThrottle(1000L);
	}

	@Override
	public Cursor loadInBackground() {
		int userId = (this.config.getCurrentAccount() != null) ? this.config.getCurrentAccount().getUid() : 0;
		Cursor cursor = this.config.getDownloadDao().queryFinishedPage(userId, pageSize, limit, offset);
		if (cursor != null) {// 注册数据变化监听器
			// Each change notification then forces a new load; a null cursor is returned without
			// an observer.
			cursor.registerContentObserver(observer);
		}
		return cursor;
	}

}
