/*
 * Persists User records in the wowo_user SQLite table through one shared writable database handle
 * and reads them back. saveUser inserts or updates by uid, first asking hasUser, which loads the
 * row through getUserById, while updateLoginStatus sets loginstatus to "0" for a uid already
 * stored. Both writes stamp uptime and, unless the database is read-only, notify observers of the
 * downloads change URI whether or not the SQL succeeded. The three readers run a query, map the
 * first row to a User and return null when no row matches.
 */
package com.zenmetia.mobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zenmetia.mobile.config.DownloadsContract;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.util.CommonUtils;

/**
 * The context, dbHelper, config and database fields assigned here are inherited from BaseDao.
 */
public class UserDao extends BaseDao {
	/**
	 * Shared across the process; typed as BaseDao, so callers cast it to reach the user methods.
	 */
	private static BaseDao instance = null;

	private UserDao(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		// The cast requires the application object to be a GlobalConfig, otherwise it throws
		// ClassCastException.
		this.config = (GlobalConfig) context.getApplicationContext();
		// Opening here means every method can use database right after construction.
		openDatabase();
	}

	/**
	 * Only the first call builds the DAO; later calls return that same object and ignore the
	 * context and helper they pass.
	 */
	public static BaseDao getInstance(Context context, DatabaseHelper dbHelper) {
		if (instance != null) {
			return instance;
		}
		instance = new UserDao(context, dbHelper);
		return instance;
	}
	
	public void openDatabase() {
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * [bool|insert|update] 保存用户数据到本地数据库
	 * 
	 * @param user
	 *            User对象数据
	 * @return boolean 操作成功返回true 失败false
	 */
	public boolean saveUser(User user) {
		// Returns before any query, so a read-only database also sends no change notification.
		if (database.isReadOnly()) {
			return false;
		} 
		boolean result = false;
		try {
			// Choosing the branch costs a full row read through getUserById.
			if (hasUser(user.getUid())) {
				// update
				final Object[] update = { 
						user.getUsername(),
						user.getTelephone(),
						user.getEmail(),
						user.getLoginStatus(),
						user.getVipLevel(),
						user.getVipStatus(),
						user.getVipExpire(),
						user.getCoin(),
						user.getNickname(),
						"0",
						CommonUtils.currentDateTime(),
						user.getPassword(),
						user.getUid() };
				// Parameters bind by position, in the order of the columns named below.
				database.execSQL(
						"UPDATE wowo_user "
							+ "SET username = ?, "
							+ "telephone = ?, "								
							+ "email = ?, "
							+ "loginstatus = ?, "
							+ "viplevel = ?, "
							+ "vipstatus = ?, "
							+ "vipexpire = ?, "
							+ "coin = ?, "
							+ "nickname = ?, "
							+ "dateline = ?, "
							+ "uptime = ?, "
							+ "password = ? "
							+ "where uid = ?",
						update);
			} else {
				// insert
				final Object[] insert = { 
						user.getUid(),
						user.getUsername(),
						user.getTelephone(),
						user.getEmail(),
						user.getLoginStatus(),
						user.getVipLevel(),
						user.getVipStatus(),
						user.getVipExpire(),
						user.getCoin(),
						user.getNickname(),
						CommonUtils.currentDateTime(),
						CommonUtils.currentDateTime(),
						user.getPassword() };
				// With no column list the values fill the table's columns in declared order, so it
				// must have exactly 14 columns: a leading one given null, then uid, username,
				// telephone, email, loginstatus, viplevel, vipstatus, vipexpire, coin, nickname,
				// dateline, uptime, password.
				database.execSQL("INSERT INTO wowo_user VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",insert);
			}
			// Reached only when neither statement threw SQLException.
			result = true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			result = false;
		}
		// Runs after success and after a caught failure alike, so observers are woken either way.
		context.getContentResolver().notifyChange(DownloadsContract.CHANGED_DOWNLOADS_URI, null);
		return result;
	}
	
	/**
	 * [bool|update] 更新用户信息表中置loginstatus字段为0
	 * 
	 * @param uid 待更新loginstatus字段的用户uid
	 * 
	 * @return boolean 操作成功返回true 失败false
	 */
	public boolean updateLoginStatus(long uid) {
		if (database.isReadOnly()) {
			return false;
		}
		boolean result = false;
		// Bound in order to loginstatus, uptime and uid.
		final Object[] whereArgs =  { "0", CommonUtils.currentDateTime(), uid };
		try {
			// A uid with no row skips the update and yields false, yet the notification below
			// still goes out.
			if (hasUser(uid)) {
				database.execSQL("UPDATE wowo_user SET loginstatus = ?, uptime = ? where uid = ?",whereArgs);
				result =  true;
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			result =  false;
		}
		
		context.getContentResolver().notifyChange(DownloadsContract.CHANGED_DOWNLOADS_URI, null);
		
		return result;
	}
	
	public boolean hasUser(long userId) {
		// True when at least one row has this uid.
		User user = getUserById(userId);
		return (user != null);
	}	
	
	/**
	 * Returns the row with the newest uptime, that is, the one most recently saved or logged out
	 * through this DAO.
	 */
	public User getLatestUser() {
		 
		final Cursor cursor =  database.rawQuery(
				"SELECT * "										
					+ "FROM wowo_user "		
					+ "ORDER BY uptime DESC LIMIT 1", 
				  new String[] {});
		
		User user = new User();
		// An empty result gives null; otherwise moveToNext steps from before the first row onto
		// it.
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			// The id, dateline and uptime columns are not copied into the User.
			user.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
			user.setVipLevel(cursor.getInt(cursor.getColumnIndex("viplevel")));
			user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			user.setLoginStatus(cursor.getInt(cursor.getColumnIndex("loginstatus")));
			user.setVipStatus(cursor.getInt(cursor.getColumnIndex("vipstatus")));
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setVipExpire(cursor.getString(cursor.getColumnIndex("vipexpire")));
			user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			user.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
			user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			user.setCoin(cursor.getInt(cursor.getColumnIndex("coin")));
		} else {
			user = null;
		}
		// Closed on both branches before returning, so callers never hold the cursor.
		cursor.close();
		return user;
	}
	
	public User getUserByLoginStatus(int loginStatus) {
		 
		// Ordering by id descending picks the most recently inserted matching row; updates keep a
		// row's id, so they do not change the pick.
		final Cursor cursor =  database.rawQuery(
				"SELECT * "										
					+ "FROM wowo_user "		
					+ "WHERE loginstatus = ? "									
					+ "ORDER BY id DESC", 
				new String[] { String.valueOf(loginStatus) });
		User user = new User();
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			user.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
			user.setVipLevel(cursor.getInt(cursor.getColumnIndex("viplevel")));
			user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			user.setLoginStatus(cursor.getInt(cursor.getColumnIndex("loginstatus")));
			user.setVipStatus(cursor.getInt(cursor.getColumnIndex("vipstatus")));
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setVipExpire(cursor.getString(cursor.getColumnIndex("vipexpire")));
			user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			user.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
			user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			user.setCoin(cursor.getInt(cursor.getColumnIndex("coin")));
		} else {
			user = null;
		}
		cursor.close();
		return user;
	}
	
	public User getUserById(long userId) {		 
		final Cursor cursor =  database.rawQuery(
				"SELECT * "										
					+ "FROM wowo_user "		
					+ "WHERE uid = ? ", 
				new String[] { String.valueOf(userId) });
		User user = new User();
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			user.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
			user.setVipLevel(cursor.getInt(cursor.getColumnIndex("viplevel")));
			user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			user.setLoginStatus(cursor.getInt(cursor.getColumnIndex("loginstatus")));
			user.setVipStatus(cursor.getInt(cursor.getColumnIndex("vipstatus")));
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setVipExpire(cursor.getString(cursor.getColumnIndex("vipexpire")));
			user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			user.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
			user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			user.setCoin(cursor.getInt(cursor.getColumnIndex("coin")));
		} else {
			user = null;
		}
		cursor.close();
		return user;
	}
	
}
