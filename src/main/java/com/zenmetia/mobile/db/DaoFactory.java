/*
 * Maps the type codes 4097 to 4100 to the user, course, category and download-record DAOs, all
 * opened through one DatabaseHelper made per factory. Any other code returns null. CategoryDao and
 * CourseLocalDao keep the helper from their first call, so a second factory's helper is not used
 * by them.
 */
package com.zenmetia.mobile.db;

import android.content.Context;

public class DaoFactory {
	private Context context = null;
	private DatabaseHelper dbHelper;
	public DaoFactory(Context context){
		this.context = context;
		this.dbHelper = new DatabaseHelper(context);
	}
	
	public BaseDao getDao(int type){
		BaseDao dao = null;
		
		switch (type){			
		case 4097:
			dao = UserDao.getInstance(context,dbHelper);
			break;
		case 4098:
			dao = CourseDatabase.getInstance(context,dbHelper);
			break;
		case 4099:
			dao = CategoryDao.getInstance(context,dbHelper);
			break;
		case 4100:
			dao = CourseLocalDao.getInstance(context,dbHelper);
			break;
		}
		return dao;
	}
	
	/**
	 * Closes only this factory's helper.
	 */
	public void close(){
		if(dbHelper != null)
			dbHelper.close();
	}
}
