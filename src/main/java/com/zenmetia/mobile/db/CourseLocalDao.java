/*
 * Writes download progress into the wowo_course_local row with a given _id, each write in its own
 * transaction. After each update it notifies observers of the DownloadsContract list URI and the
 * per-download URI so that UI listening on them can reload. The class is a per-process singleton
 * like CategoryDao, opening the writable database once in its constructor.
 */
package com.zenmetia.mobile.db;

import android.content.Context;
import android.database.Cursor;

import com.zenmetia.mobile.config.DownloadsContract;
import com.zenmetia.mobile.config.GlobalConfig;

public class CourseLocalDao extends BaseDao{
	private static BaseDao instance = null;
	
	private CourseLocalDao(Context context,DatabaseHelper dbHelper){
		this.context = context;
		this.dbHelper = dbHelper;
		config = (GlobalConfig) this.context.getApplicationContext();
		
		openDatabase();
	}

	/**
	 * The first call's context and helper are kept; later arguments are ignored.
	 */
	public static BaseDao getInstance(Context context,DatabaseHelper dbHelper){
		if(CourseLocalDao.instance == null){
			CourseLocalDao.instance = new CourseLocalDao(context,dbHelper);
		}
		return CourseLocalDao.instance;
	}
	
	public void openDatabase(){
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Returns 0 when no row has this _id. Since _id is the primary key, at most one row is read.
	 */
	public int getDownsize(int id){
		int statedSize = 0;
		String sqlString = "select downsize from wowo_course_local where _id = ?";
		Cursor cursor = database.rawQuery(sqlString, new String[]{String.valueOf(id)});
		while(cursor.moveToNext()){
			statedSize = cursor.getInt(cursor.getColumnIndex("downsize"));
		}
		cursor.close();
		return statedSize;
	}
	
	public void updateTotalSize(int id,int size){
		database.beginTransaction();
		try{
			// Recording the total size also sets status to 1.
			String sqlString = "update wowo_course_local set status = 1, totalsize = ?  where _id = ?";
			database.execSQL(sqlString, new Object[]{size,id});
			context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
			context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(id), null);
			database.setTransactionSuccessful();
		}finally{
			// If execSQL throws, the transaction ends unmarked and is rolled back, and the
			// exception reaches the caller.
			database.endTransaction();
		}
	}

	public void markError(int id,int errcode,String errstr){
		database.beginTransaction();
		try{
			// An error sets status 6, stores the code and text, and resets both sizes to 0, so
			// getDownsize then returns 0.
			String sqlString = "update wowo_course_local set status = 6, errcode = ?, downsize = 0, totalsize = 0, errstr = ?  where _id = ?";
			database.execSQL(sqlString, new Object[]{errcode,errstr,id});
			context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
			// Only the error path also notifies the changed-downloads URI.
			context.getContentResolver().notifyChange(DownloadsContract.CHANGED_DOWNLOADS_URI, null);
			context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(id), null);
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}		
	}
	
	public void updateDownsize(int id,int size){
		database.beginTransaction();
		try{
			String sqlString = "update wowo_course_local set downsize = ?  where _id = ?";
			database.execSQL(sqlString, new Object[]{size,id});
			context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
			context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(id), null);
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}		
	}


}
