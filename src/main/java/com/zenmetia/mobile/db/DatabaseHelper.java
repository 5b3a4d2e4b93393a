/*
 * Opens zenmetia.db at schema version 2. On a fresh install it creates the user, course, category,
 * download-record and hot-keyword tables with their indexes, then seeds eight hot keywords. On
 * upgrade it adds the password column to the user table.
 */
package com.zenmetia.mobile.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes Android call onUpgrade on installs that have a lower version.
	 */
	private static final int database_version = 2;
	public DatabaseHelper(Context context) {
		super(context, "zenmetia.db", null, database_version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All table and index creation shares this one try, so an SQLException stops the remaining
		// statements and is only printed. The keyword seeding below still runs.
		try{
			StringBuffer sqlBuffer = new StringBuffer();
			// 用户表
			sqlBuffer.append("CREATE TABLE IF NOT EXISTS wowo_user");
			// A fresh install already has the password column, matching what onUpgrade adds for
			// version 1 databases.
			sqlBuffer.append("(id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, username VARCHAR, telephone VARCHAR, email VARCHAR, loginstatus INTEGER, viplevel INTEGER, vipstatus INTEGER, vipexpire VARCHAR, coin INTEGER, nickname VARCHAR, dateline VARCHAR, uptime VARCHAR, password VARCHAR);");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX useruid ON wowo_user(uid)");   
			db.execSQL(sqlBuffer.toString());
			
			// 课程表
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE TABLE IF NOT EXISTS wowo_course");
			sqlBuffer.append("(id INTEGER PRIMARY KEY AUTOINCREMENT, unid INTEGER, name VARCHAR, eversion INTEGER, title VARCHAR, cid INTEGER, iconUrl VARCHAR, author VARCHAR, level INTEGER, price FLOAT, filesize INTEGER, booknum INTEGER, downs INTEGER, intro TEXT, dateline DATETIME, plays INTEGER, type INTEGER, downURL VARCHAR);");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX courseunid ON wowo_course(unid)");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX coursecid ON wowo_course(cid)");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX courseunidcid ON wowo_course(unid, cid)");
			db.execSQL(sqlBuffer.toString());
			
			// 课程目录表
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE TABLE IF NOT EXISTS wowo_category");
			sqlBuffer.append("(id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name VARCHAR);");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX channelcid ON wowo_category(cid);");
			db.execSQL(sqlBuffer.toString());
			
			// 下载表
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE TABLE IF NOT EXISTS wowo_course_local");
			// The _id key is the id that CourseLocalDao and DownloadsContract.getDownloadUri use.
			sqlBuffer.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, unid INTEGER, uid INTEGER, status INTEGER, totalsize INTEGER, downsize INTEGER, errcode INTEGER, errstr VARCHAR);");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX localcourseunid ON wowo_course_local(unid)");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX localcoursestatusuid ON wowo_course_local(status, uid)");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX localcoursestatusunid ON wowo_course_local(unid, status)");
			db.execSQL(sqlBuffer.toString());
			
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE INDEX localcourseuidunid ON wowo_course_local(unid, uid)");
			db.execSQL(sqlBuffer.toString());
			
			// 热门标签
			sqlBuffer = new StringBuffer();
			sqlBuffer.append("CREATE TABLE IF NOT EXISTS wowo_hot_kw (id integer primary key autoincrement, name VARCHAR, level INTEGER, uptime VARCHAR)");
			db.execSQL(sqlBuffer.toString());
		}catch(SQLException e){
			e.printStackTrace();
		}
		
		String[] strs = {"英语", "阳光英语", "剑桥WOWO", "交通","故事", "西游", "圣诞", "切水果"};
		StringBuffer insertBuffer = new StringBuffer();
		insertBuffer.append("INSERT INTO wowo_hot_kw VALUES(NULL, ?, ?, ?)");
		// The seed rows are committed together; this part is outside the try, so an insert failure
		// propagates out of onCreate.
		db.beginTransaction();
		try{
			for(int i=0,len=strs.length;i<len;i++){
				// The level is a random whole number from 0 to 100, from rounding random()*100;
				// uptime is left empty.
				db.execSQL(insertBuffer.toString(), new Object[]{strs[i],Math.round(Math.random()*100),""});
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade runs the ALTER. If the column already exists, SQLite raises SQLException,
		// which is only printed.
		if(newVersion > oldVersion){
			try {
				StringBuffer addPasswordSQL = new StringBuffer();
				addPasswordSQL.append("ALTER TABLE  wowo_user ADD COLUMN password VARCHAR;");
				db.execSQL(addPasswordSQL.toString());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}		
	}

}
