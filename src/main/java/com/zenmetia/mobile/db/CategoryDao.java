/*
 * Keeps the wowo_category table of category id to name in step with a given map. saveCategories
 * calls saveCategory for each entry inside one transaction. saveCategory uses checkCategoryStatus
 * to pick an update, an insert or no write. The class is a per-process singleton whose constructor
 * opens the writable database once.
 */
package com.zenmetia.mobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zenmetia.mobile.config.GlobalConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class CategoryDao extends BaseDao{
	/**
	 * Hides BaseDao.instance so this class keeps a singleton of its own apart from the other DAOs.
	 */
	private static BaseDao instance = null;
	private CategoryDao(Context context,DatabaseHelper dbHelper){
		this.context = context;
		this.dbHelper = dbHelper;
		config = (GlobalConfig) this.context.getApplicationContext();
		
		openDatabase();
	}
	/**
	 * Only the first call's context and helper are used; later arguments are ignored. The null
	 * check is not synchronized.
	 */
	public static BaseDao getInstance(Context context,DatabaseHelper dbHelper){
		if(CategoryDao.instance == null){
			CategoryDao.instance = new CategoryDao(context,dbHelper);
		}
		return CategoryDao.instance;
	}
	public void openDatabase(){
		database = dbHelper.getWritableDatabase();
	}
	
	// 1 = unchanged, 2 = name differs, 4 = not stored yet
	@SuppressWarnings("unchecked")
	public int checkCategoryStatus(int cCid, String cName){
		int cStatus = 1;
		HashMap hashMap = new HashMap();
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM wowo_category WHERE cid = ?");
		Cursor cursor = database.rawQuery(sqlBuffer.toString(), new String[]{String.valueOf(cCid)});
		// Only the first matching row is read; getInt's boxed Integer key matches the autoboxed
		// cCid used in the lookup below.
		if(cursor.getCount() > 0){
			cursor.moveToNext();
			hashMap.put(cursor.getInt(cursor.getColumnIndex("cid")), cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		// Example: with stored row (5, "Math"), cName "Art" gives 2, "Math" gives 1, and a cid
		// with no row gives 4.
		if(hashMap.get(cCid) != null){
			if(!hashMap.get(cCid).equals(cName))
				cStatus = 2;
		}else{
			cStatus = 4;
		}
		return cStatus;
	}
	
	@SuppressWarnings("unchecked")
	public TreeMap getAllCategories(){
		TreeMap treeMap = new TreeMap();
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM wowo_category ORDER BY cid ASC");
		Cursor cursor = database.rawQuery(sqlBuffer.toString(), null);
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){
				treeMap.put(cursor.getInt(cursor.getColumnIndex("cid")), cursor.getString(cursor.getColumnIndex("name")));
			}
		}
		cursor.close();
		System.out.println(treeMap);
		
		return treeMap;
	}
	
	@SuppressWarnings("unchecked")
	public boolean saveCategories(TreeMap treeMap){
		// A read-only database returns false at once. An empty map commits an empty transaction
		// and returns true.
		boolean status = false;
		if(!database.isReadOnly()){
			status = true;
			database.beginTransaction();
			for(Iterator iterator = treeMap.keySet().iterator();iterator.hasNext();){
				// Keys must be Integer and values String, or these casts throw ClassCastException.
				int cCid = (Integer)iterator.next();
				if(!saveCategory(cCid,(String)treeMap.get(cCid))){
					status = false;
					// Ending without setTransactionSuccessful rolls back every row written earlier
					// in this call, and the remaining entries are skipped.
					database.endTransaction();
					break;
				}else{
					status = true;
				}
			}
			if(status){
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		}
		return status;
	}
	
	public boolean saveCategory(int cCid, String cName){
		boolean status = true;
		if(!database.isReadOnly()){
			try {
				int s = checkCategoryStatus(cCid, cName);
				StringBuffer sqlBuffer = null; 
				Object  bindArgs[] = null;
				if(s == 2){
					sqlBuffer = new StringBuffer("UPDATE wowo_category SET name = ? WHERE cid = ?");
					bindArgs = new Object[]{cName,cCid};
				}else if (s == 4){
					// The null first value lets AUTOINCREMENT assign id, so the column order is
					// id, cid, name.
					sqlBuffer = new StringBuffer("INSERT INTO wowo_category VALUES(null, ?, ?)");
					bindArgs = new Object[]{cCid,cName};
				}else{
					// An unchanged row counts as success and nothing is written.
					return status;
				}
				database.execSQL(sqlBuffer.toString(), bindArgs);
			} catch (SQLException e) {
				e.printStackTrace();
				// Returning false here makes saveCategories roll back the whole batch.
				status = false;
			}
		}else{
			status = false;
		}
		return status;
	}
}
