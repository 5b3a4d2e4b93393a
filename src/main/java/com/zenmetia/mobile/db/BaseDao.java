/*
 * Shared fields for the DAO singletons: context, application config, helper and open database, all
 * filled in by each subclass's constructor.
 */
package com.zenmetia.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenmetia.mobile.config.GlobalConfig;

public abstract class BaseDao {
	protected static BaseDao instance = null;
	protected Context context = null;
	protected GlobalConfig config = null;
	protected DatabaseHelper dbHelper;
	protected SQLiteDatabase database;	
}
