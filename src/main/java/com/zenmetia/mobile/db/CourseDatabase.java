/*
 * Keeps course catalogue rows (wowo_course), per-user download records (wowo_course_local) and hot
 * keywords (wowo_hot_kw) in one SQLite database behind a single shared instance. Each method runs
 * its own SQL on the writable handle opened in the constructor. Writes to download records send
 * content-resolver notifications on DownloadsContract URIs, and the watch and page methods return
 * cursors registered on those same URIs, so their observers hear about those writes. An integer
 * status column on wowo_course_local drives most queries, and many user-scoped lookups also match
 * rows stored with uid 0.
 */
package com.zenmetia.mobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.zenmetia.mobile.config.DownloadsContract;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton data-access object; the context, dbHelper, config and database fields it fills are
 * inherited from BaseDao.
 */
public class CourseDatabase extends BaseDao {

	/**
	 * Holds the first instance built; typed as BaseDao, so callers cast to reach the methods
	 * declared here.
	 */
	private static BaseDao instance = null;
	
	/**
	 * Private so that getInstance is the only way to build one.
	 */
	private CourseDatabase(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		// The application object must be a GlobalConfig, otherwise this cast throws
		// ClassCastException.
		this.config = (GlobalConfig) this.context.getApplicationContext();
		// Opened here so every method can use database as soon as getInstance returns.
		this.openDatabase();
	}

	/**
	 * Only the first call's context and helper are used; later calls return the existing instance
	 * and ignore their arguments.
	 */
	public static BaseDao getInstance(Context context, DatabaseHelper dbHelper) {
		if(instance == null) {
			instance = new CourseDatabase(context, dbHelper);
		}
		return instance;
	}

	/**
	 * Replaces the shared handle with whatever the helper's getWritableDatabase returns, and is
	 * called once by the constructor.
	 */
	public void openDatabase() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Moves every download record whose status is below 3 up to 3, for all users at once; rows
	 * already at 3 or 4 are untouched. Returns false when the database is read-only or the SQL
	 * fails.
	 */
	public boolean markAllQueued(){
		boolean isSuccess = true;
		// Same guard as the other writers: on a read-only handle nothing is run and the method
		// reports failure.
		if(!database.isReadOnly()) {
			try {
				Object[] params = { 3 };
	            StringBuffer sql = new StringBuffer("UPDATE wowo_course_local SET status = ? WHERE status < 3");
	            database.execSQL(sql.toString(), params);
				// Only MY_DOWNLOADS_URI is notified here, so only cursors from
				// watchUnfinishedCursor hear of the change; those watching CHANGED_DOWNLOADS_URI
				// or a single record's URI are not told.
				context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
			}
			catch (SQLException e) {
				e.printStackTrace();
				isSuccess = false;
			}
		}
		else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/*
	 * 更新任务的下载状态
	 */
	public boolean updateStatus(int recid, int status) {
		// Sets the status of one download record by its _id. Returns true when the statement ran,
		// even if no row matched, and false when the handle is read-only or an SQLException is
		// caught.
		boolean isSuccess = true;
		if(!database.isReadOnly()) {
			try {
				Object[] params = { status, recid };
	            // The status != 4 filter makes a row at status 4 final through this method:
	            // updating record 9 from 4 to 2 changes nothing, although the notifications below
	            // still fire.
	            StringBuffer sql = new StringBuffer("UPDATE wowo_course_local SET status = ? WHERE _id = ? AND status != 4");
	            database.execSQL(sql.toString(), params);
				context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
				// The extra notifications follow the new value: 4 wakes LOCAL_DOWNLOADS_URI
				// (queryFinishedPage cursors) and anything above 3 wakes CHANGED_DOWNLOADS_URI
				// (watchActiveCount cursors).
				if(status == 4) {
					context.getContentResolver().notifyChange(DownloadsContract.LOCAL_DOWNLOADS_URI, null);
				}
				if(status > 3) {
					context.getContentResolver().notifyChange(DownloadsContract.CHANGED_DOWNLOADS_URI, null);
				}
            	// The per-record URI is the one watchTaskById registers on, so a cursor for this
            	// recid is told of the change.
            	context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(recid), null);
			}
			catch (SQLException e) {
				e.printStackTrace();
				isSuccess = false;
			}
		}
		else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Upsert of the download record for one course and user. Returns that row's _id, or 0 when the
	 * database is read-only or an SQLException is caught.
	 */
	public int saveLocalCourse(int status, int unid, int uid) {
		int insertid = 0;
		if(!database.isReadOnly()) {
			try {
				boolean exists = false;
				// The existence check is per user, uid 0 included, as the update below is: a row
				// another user keeps for this unid is not the one to update.
				if(uid > 0) {
					exists = hasLocalCourse(unid, uid);
				}
				else {
					exists = hasLocalCourse(unid, uid);
				}
				Object[] params = null;
	            StringBuffer sql = null;	            
				if(exists) {
					System.out.println("info update notify:" + unid + ":" + uid + ":" + status);
		            params = new Object[] { status, unid, uid };
		            // Updates every row for this unid and uid pair, then reads the _id of the
		            // first match as the result.
		            sql = new StringBuffer("UPDATE wowo_course_local SET status = ? WHERE unid = ? AND uid = ?");
		            database.execSQL(sql.toString(), params);
		            Cursor c = database.rawQuery("SELECT _id FROM wowo_course_local WHERE unid = ? AND uid = ?", new String[] {String.valueOf(unid), String.valueOf(uid)});
		            if(c.moveToNext()) {
		            	insertid = c.getInt(c.getColumnIndex("_id"));
		            }
				}
				else {
					System.out.println("info insert notify:" + unid + ":" + uid + ":" + status);
					// Positional insert, so the values must follow the table's column order: null
					// for the _id, then unid, uid and status, then two zeros and two empty strings
					// for the remaining columns. A change to the table's columns must be mirrored
					// here.
					params = new Object[] { unid, uid, status, 0, 0, "", "" };
		            sql = new StringBuffer("INSERT INTO wowo_course_local VALUES(null, ?, ?, ?, ?, ?, ?, ?)");
		            database.execSQL(sql.toString(), params);
		            // last_insert_rowid() is the same on every row this SELECT returns, so reading
		            // only the first row is enough; it is the _id the insert above just created.
		            Cursor c = database.rawQuery("SELECT last_insert_rowid() as  insertid FROM wowo_course_local", null);
		            if(c.moveToNext()) {
		            	insertid = c.getInt(c.getColumnIndex("insertid"));
		            }
				}
				// Unlike updateStatus, CHANGED_DOWNLOADS_URI is notified for every status, so
				// watchActiveCount observers hear about both new and updated records.
				context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
            	context.getContentResolver().notifyChange(DownloadsContract.CHANGED_DOWNLOADS_URI, null);
				if(status == 4) {
					context.getContentResolver().notifyChange(DownloadsContract.LOCAL_DOWNLOADS_URI, null);
				}
				// When insertid stayed 0 because no row was read back, the notification goes to
				// the URI built from id 0.
				context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(insertid), null);
			} 
			catch(SQLException e) {
				e.printStackTrace();
			}
		}
		return insertid;
	}
	
	/*
	 * 更新课程的下载地址和名称
	 */
	public boolean updateCourseDownload(String unid, String downURL, String name) {
		// Rewrites only the download URL and name of the catalogue row whose unid matches; the
		// unid is bound as text. No notification is sent, so open cursors are not told of the new
		// values.
		boolean isSuccess = true;
		if(!database.isReadOnly()) {
			try {
	            StringBuffer sql = new StringBuffer();
				Object[] params = new Object[]{ downURL, name, unid };
	            sql.append("UPDATE wowo_course SET downURL = ?, name = ? WHERE unid = ?");
	            database.execSQL(sql.toString(), params);
			} 
			catch(SQLException e) {
				e.printStackTrace();
				isSuccess = false;
			}
		}
		else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/*
	 * 保存课程基本信息
	 */
	public boolean saveCourse(Media item) {
		// Upsert of one catalogue row keyed on item.getId(): the update rewrites fifteen columns,
		// and the insert writes all of them plus an empty string for the last column.
		boolean isSuccess = true;
		if(!database.isReadOnly()) {
			try {
				Object[] params = null;
				StringBuffer sql = new StringBuffer();
				// existsCourse joins wowo_category, so a stored course whose cid has no category
				// row is reported absent and the insert branch runs for it.
				if(existsCourse(item.getId())) {
					params = new Object[]{
						item.getName(), item.getEversion(), item.getTitle(), item.getCateId(), item.getThumbnailUrl(), item.getAuthor(), item.getLevel(), item.getPrice(), item.getFileSize(), item.getBooknum(),
						item.getDowns(), item.getIntro(), item.getDateline(), item.getPlays(), item.getType(), item.getId()
					};
					sql.append("UPDATE wowo_course SET name = ?, eversion = ?, title = ?, cid = ?, iconUrl = ?, author = ?, level = ?, price = ?, filesize = ?, booknum = ?, downs = ?, intro = ?, dateline = ?, plays = ?, type = ? WHERE unid = ?");
				}
				else {
					// Positional like the update's SET list: a null _id, the unid first, the
					// fifteen fields in the table's column order, and an empty last column. The 17
					// placeholders in the SQL must match this array's length.
					params = new Object[] {
						item.getId(), item.getName(), item.getEversion(), item.getTitle(), item.getCateId(), item.getThumbnailUrl(), item.getAuthor(), item.getLevel(), item.getPrice(), item.getFileSize(),
						item.getBooknum(), item.getDowns(), item.getIntro(), item.getDateline(), item.getPlays(), item.getType(), ""
					};
					sql.append("INSERT INTO wowo_course VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				}
				database.execSQL(sql.toString(), params);
			} 
			catch(SQLException e) {
				e.printStackTrace();
				isSuccess = false;
			}
		}
		else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/*
	 * 根据unid查询一个Course的信息
	 */
	public Media getCourse(long id) {
		// Loads one course by unid with its category name and a download status from
		// wowo_course_local. Returns null when no row matches, which includes a course whose cid
		// has no category row, because of the inner join.
		Media item = null;
		Cursor cursor = null;
		// The LEFT JOIN on local records is not limited to a user: with records for two users the
		// query yields two rows, and only the first is read, so down_status comes from whichever
		// row SQLite returns first.
		cursor = database.rawQuery("SELECT a.*, b.name AS catename, c.status as down_status FROM wowo_course AS a JOIN wowo_category AS b ON  a.cid = b.cid LEFT JOIN wowo_course_local as c ON a.unid = c.unid WHERE a.unid = ?",
				new String[] { String.valueOf(id) });
		if(cursor.getCount() > 0) {
			cursor.moveToNext();
			item = new Media();
			item.setId(cursor.getInt(cursor.getColumnIndex("unid")));
			item.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			item.setDowns(cursor.getInt(cursor.getColumnIndex("downs")));
			item.setFileSize(cursor.getString(cursor.getColumnIndex("filesize")));
			item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
			item.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
			item.setCateName(cursor.getString(cursor.getColumnIndex("catename")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("downURL")));
			item.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("down_status")));
			item.setName(cursor.getString(cursor.getColumnIndex("name")));
			item.setType(cursor.getInt(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return item;
	}
	
	public Media queryCourse(int id, int uid) {
		// Same as getCourse, but the local record is restricted to uid 0 or the given user.
		Media item = null;
		Cursor cursor = null;
		// Because the uid test is in the WHERE clause and not in the ON clause, a course with no
		// local record at all has c.uid NULL and is filtered out, so this returns null for it,
		// whereas getCourse would return the course.
		cursor = database.rawQuery("SELECT a.*, b.name AS catename, c.status as down_status FROM wowo_course AS a JOIN wowo_category AS b ON  a.cid = b.cid LEFT JOIN wowo_course_local as c ON a.unid = c.unid WHERE a.unid = ? AND (c.uid = 0 OR c.uid = ?)",
				new String[] { String.valueOf(id), String.valueOf(uid) });
		if(cursor.getCount() > 0) {
			cursor.moveToNext();
			item = new Media();
			item.setId(cursor.getInt(cursor.getColumnIndex("unid")));
			item.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
			item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			item.setDowns(cursor.getInt(cursor.getColumnIndex("downs")));
			item.setFileSize(cursor.getString(cursor.getColumnIndex("filesize")));
			item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
			item.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
			item.setCateName(cursor.getString(cursor.getColumnIndex("catename")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("downURL")));
			item.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("down_status")));
			item.setName(cursor.getString(cursor.getColumnIndex("name")));
			item.setType(cursor.getInt(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return item;
	}
	
	/*
	 * 删除本地课程的纪录（不删除课程的本体）
	 */
	public boolean deleteLocalById(int id) {

		// Deletes one download record by _id inside a transaction and notifies all four download
		// URIs; the course row and its files on disk are left in place. The result is false on
		// every path.
		if(!database.isReadOnly()) {
			database.beginTransaction();
			try {
				//删除下载纪录
				database.execSQL("DELETE FROM wowo_course_local WHERE _id = ?",
						new Object[] { id });
				// The transaction is marked successful before the notifications, so if the delete
				// throws, nothing is marked, endTransaction rolls back and no observer is
				// notified.
				database.setTransactionSuccessful();
				context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
				context.getContentResolver().notifyChange(DownloadsContract.LOCAL_DOWNLOADS_URI, null);
				context.getContentResolver().notifyChange(DownloadsContract.CHANGED_DOWNLOADS_URI, null);
				context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(id), null);
			} finally {
				database.endTransaction();
			}
		}
		return false;
	}

	/*
	 * 移除本地课程
	 */
	public boolean removeLocalCourse(int id, int unid) {
		// Deletes one download record and, once no record for the same course is left for any
		// user, deletes the course's data file and temp file too. Returns false only on a
		// read-only handle, because both branches below leave deleted non-zero.
		int deleted = 0;
		if(!database.isReadOnly()) {
			database.beginTransaction();
			try {
				//删除用户下载纪录
				database.execSQL("DELETE FROM wowo_course_local where _id = ?",
						new Object[] { id });
				//查看课程被下载的记录数
				StringBuffer sql = new StringBuffer("SELECT COUNT(*) as num  FROM wowo_course_local WHERE unid = ?");
				// Counts what remains for this unid across all users, after the delete above; that
				// count decides whether the files are still needed.
				Cursor c = database.rawQuery(sql.toString(), new String[] {String.valueOf(unid)});
				if(c.getCount() > 0) {
					c.moveToFirst();
					deleted = c.getInt(c.getColumnIndex("num"));
				}
				context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
				context.getContentResolver().notifyChange(DownloadsContract.LOCAL_DOWNLOADS_URI, null);
				context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(id), null);
				// Commit is marked only after the count and notifications succeed; an exception
				// before this line rolls the delete back in endTransaction.
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			// Runs outside the transaction; getCourse(unid) supplies the name used for the file
			// paths.
			if(deleted <= 0) {
				//没有下载纪录，删除下载文件
				Media item = getCourse(unid);
				// Paths are appDataDir + "items/" + name + ".dat" and the same with "_temp.dat";
				// for a course named intro that gives items/intro.dat and items/intro_temp.dat
				// under appDataDir.
				StringBuffer courseStoreDir = new StringBuffer(String.valueOf(GlobalConfig.appDataDir));
				courseStoreDir.append("items/").append(item.getName()).append(".dat");
				File dataFile = new File(courseStoreDir.toString());
				if(dataFile.exists()) {
					dataFile.delete();
				}
				//删除可能存在的临时文件
				StringBuffer storeTempPath = new StringBuffer(String.valueOf(GlobalConfig.appDataDir));
				storeTempPath.append("items/").append(item.getName()).append("_temp.dat");
				File storeTempFile = new File(storeTempPath.toString());
				if(storeTempFile.exists()) {
					storeTempFile.delete();
				}
				// Marks the cleanup as done, so the method reports true even though no record
				// count remains.
				deleted = 1;
			}
		}
		return deleted != 0;
	}

	/*
	 * 移除用户的本地课程
	 */
	public boolean removeLocalForUser(int uid, int unid) {
		// Like removeLocalCourse but locates the record by user and course instead of by _id.
		// Returns false when the handle is read-only or the user has no record for this course,
		// and true otherwise.
		int deleted = 0;
		boolean found = false;
		if(!database.isReadOnly()) {
			database.beginTransaction();
			try {
				StringBuffer sql = new StringBuffer("SELECT _id  FROM wowo_course_local WHERE uid = ? AND unid = ?");
				Cursor c = database.rawQuery(sql.toString(), new String[] {String.valueOf(uid), String.valueOf(unid)});
				// Only the first matching record is deleted; if duplicates exist for this uid and
				// unid, the others stay, and the count below will include them.
				if(c.getCount() > 0) {
					found = true;
					c.moveToFirst();
					int id = c.getInt(c.getColumnIndex("_id"));
					//删除用户下载纪录
					database.execSQL("DELETE FROM wowo_course_local where _id = ?",
							new Object[] { id });
					//查看课程被下载的记录数
					sql = new StringBuffer("SELECT COUNT(*) as num  FROM wowo_course_local WHERE unid = ?");
					c = database.rawQuery(sql.toString(), new String[] {String.valueOf(unid)});
					if(c.getCount() > 0) {
						c.moveToFirst();
						deleted = c.getInt(c.getColumnIndex("num"));
					}
					context.getContentResolver().notifyChange(DownloadsContract.MY_DOWNLOADS_URI, null);
					context.getContentResolver().notifyChange(DownloadsContract.LOCAL_DOWNLOADS_URI, null);
					context.getContentResolver().notifyChange(DownloadsContract.getDownloadUri(id), null);
					// Marked successful only on the found path; when nothing is found the
					// transaction holds no writes, so the rollback in endTransaction loses
					// nothing.
					database.setTransactionSuccessful();
				}
			} finally {
				database.endTransaction();
			}
			// 用户没有该课程的下载纪录
			if(!found) {
				// Returning here skips the file cleanup, so a course's files are never removed on
				// behalf of a user who had no record for it.
				return false;
			}
			if(deleted <= 0) {
				//没有下载纪录，删除下载文件
				Media item = getCourse(unid);
				StringBuffer courseStoreDir = new StringBuffer(String.valueOf(GlobalConfig.appDataDir));
				courseStoreDir.append("items/").append(item.getName()).append(".dat");
				File dataFile = new File(courseStoreDir.toString());
				if(dataFile.exists()) {
					dataFile.delete();
				}
				//删除可能存在的临时文件
				StringBuffer storeTempPath = new StringBuffer(String.valueOf(GlobalConfig.appDataDir));
				storeTempPath.append("items/").append(item.getName()).append("_temp.dat");
				File storeTempFile = new File(storeTempPath.toString());
				if(storeTempFile.exists()) {
					storeTempFile.delete();
				}
				deleted = 1;
			}
		}
		return deleted != 0;
	}
	
	/*
	 * 查看是否有本地课程记录 
	 */
	public boolean hasLocalCourse(int unid, int uid) {
		// True when at least one download record exists for this exact unid and uid pair; uid 0 is
		// matched only when 0 is passed, unlike the (uid = 0 OR uid = ?) queries elsewhere.
		boolean has = false;
		StringBuffer sql = new StringBuffer("SELECT * FROM wowo_course_local WHERE unid = ? AND uid = ?");
		Cursor c = database.rawQuery(sql.toString(), new String[] { String.valueOf(unid), String.valueOf(uid) });
		has = c.getCount() > 0;
		c.close();
		return has;
	}

	/*
	 * 查看指定ID的本地课程是否存在
	 */
	public boolean existsLocal(int unid) {
		// True when any user, uid 0 included, has a download record for the course.
		boolean exists = false;
		Cursor c = database.rawQuery("SELECT * FROM wowo_course_local WHERE unid = ?",
				new String[] { String.valueOf(unid) });
		exists = c.getCount() > 0;
		c.close();
		return exists;
	}
	
	/*
	 * 查看指定的课程是否存在
	 */
	public boolean existsCourse(long id) {
		// Because of the inner join with wowo_category, a course whose cid matches no category row
		// counts as absent; the selected columns are never read, only the row count matters.
		boolean exists = false;
		Cursor c = database.rawQuery("SELECT a.*, b.name AS catename FROM wowo_course AS a JOIN wowo_category AS b ON  a.cid = b.cid WHERE unid = ?",
				new String[] { String.valueOf(id) });
		exists = c.getCount() > 0;
		c.close();
		return exists;
	} 
	
	/*
	 * 查看指定的下载纪录
	 */
	public DownloadTask getLocalTask(int recid) {
		// Builds a DownloadTask for one download record by its _id, combining progress and error
		// columns from the record with course fields, category name and user columns. Returns null
		// when no row matches, including when the course or its category row is missing, since
		// both joins are inner.
		DownloadTask task = null;
		// a._id is aliased to cursorID so the record id has its own column name next to the
		// columns pulled in by b.* and c.*.
		Cursor cursor = database.rawQuery("SELECT a._id as cursorID, a.totalsize, a.downsize, a.errstr, a.errcode, a.status, b.*, c.*, d.name as catename FROM wowo_course_local as a JOIN wowo_course as b ON a.unid = b.unid JOIN wowo_category AS d ON  b.cid = d.cid LEFT JOIN wowo_user as c ON a.uid = c.uid WHERE a._id = ?", 
											new String[]{ String.valueOf(recid) });
		if(cursor.getCount() > 0) {
			cursor.moveToNext();
			task = new DownloadTask();
			task.setId(cursor.getInt(cursor.getColumnIndex("cursorID")));
			task.setCourseId(String.valueOf(cursor.getInt(cursor.getColumnIndex("unid"))));
			task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			task.setDowns(cursor.getInt(cursor.getColumnIndex("downs")));
			task.setThumbnail(cursor.getString(cursor.getColumnIndex("iconUrl")));
			task.setUrl(cursor.getString(cursor.getColumnIndex("downURL")));
			task.setName(cursor.getString(cursor.getColumnIndex("name")));
			task.setStatusCode(cursor.getInt(cursor.getColumnIndex("status")));
			task.setTotalSize(cursor.getInt(cursor.getColumnIndex("totalsize")));
			task.setDownloadedSize(cursor.getInt(cursor.getColumnIndex("downsize")));
			task.setErrorCode(cursor.getInt(cursor.getColumnIndex("errcode")));
			task.setErrorMsg(cursor.getString(cursor.getColumnIndex("errstr")));
			task.setType(cursor.getInt(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return task;
	}
	
	/*
	 * 获取用户状态低于指定值的本地任务
	 */
	public List listLocalTasks(int uid, int status) {
		// Lists the user's download records whose status is strictly below the given value, newest
		// order not guaranteed since there is no ORDER BY. For example, status 4 returns that
		// user's records at 0 to 3. Returns an empty list, never null, when nothing matches.
		List tasks = new ArrayList();
		// Unlike the other user queries this uses a.uid = ? alone, so records stored with uid 0
		// are only listed when 0 is passed.
		Cursor cursor = database.rawQuery("SELECT a._id as cursorID, a.totalsize, a.downsize, a.errstr, a.errcode, a.status, b.*, c.*, d.name as catename FROM wowo_course_local as a JOIN wowo_course as b ON a.unid = b.unid JOIN wowo_category AS d ON  b.cid = d.cid LEFT JOIN wowo_user as c ON a.uid = c.uid WHERE a.status < ? AND a.uid = ?",
												new String[]{ String.valueOf(status), String.valueOf(uid) });
		if(cursor.getCount() > 0) {
			while(cursor.moveToNext()) {
				DownloadTask task = new DownloadTask();
				task.setId(cursor.getInt(cursor.getColumnIndex("cursorID")));
				task.setCourseId(String.valueOf(cursor.getInt(cursor.getColumnIndex("unid"))));
				task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				task.setDowns(cursor.getInt(cursor.getColumnIndex("downs")));
				task.setThumbnail(cursor.getString(cursor.getColumnIndex("iconUrl")));
				task.setUrl(cursor.getString(cursor.getColumnIndex("downURL")));
				task.setThumbnail(cursor.getString(cursor.getColumnIndex("iconUrl")));
				task.setName(cursor.getString(cursor.getColumnIndex("name")));
				task.setStatusCode(cursor.getInt(cursor.getColumnIndex("status")));
				task.setTotalSize(cursor.getInt(cursor.getColumnIndex("totalsize")));
				task.setErrorCode(cursor.getInt(cursor.getColumnIndex("errcode")));
				task.setErrorMsg(cursor.getString(cursor.getColumnIndex("errstr")));
				task.setType(cursor.getInt(cursor.getColumnIndex("type")));
				task.setDownloadedSize(cursor.getInt(cursor.getColumnIndex("downsize")));
				tasks.add(task);
			}
		}
		cursor.close();
		return tasks;
	}
	
	/**
	 * Returns a live one-row cursor whose num column is the number of distinct courses with a
	 * record at status 1, 2 or 3 for uid 0 or this user. For example, records (unid 7, uid 0,
	 * status 2) and (unid 7, uid 5, status 3) count as 1 for uid 5. The caller owns the cursor and
	 * must close it.
	 */
	public Cursor watchActiveCount(int uid){
		Cursor cursor = database
				.rawQuery("SELECT COUNT(DISTINCT unid) as num FROM wowo_course_local WHERE status > 0 AND status < 4 AND (uid = 0 OR uid = ?) ",
						new String[] { String.valueOf(uid) });
		// Registered on CHANGED_DOWNLOADS_URI, which updateStatus notifies only for statuses above
		// 3 and saveLocalCourse and the delete-by-id method always notify.
		cursor.setNotificationUri(context.getContentResolver(),
				DownloadsContract.CHANGED_DOWNLOADS_URI);
		return cursor;
	}
	
	/*
	 * 获得有效任务的数量
	 */
	public int countActive(int uid) {
		// Same count as watchActiveCount, read once and returned as an int; the cursor is closed
		// here.
		int num = 0;
		Cursor cursor = database.rawQuery("SELECT COUNT(DISTINCT unid) as num FROM wowo_course_local WHERE status > 0 AND status < 4 AND (uid = 0 OR uid = ?) ",
									new String[]{ String.valueOf(uid) });
		if(cursor.getCount() > 0) {
			cursor.moveToNext();
			num = cursor.getInt(cursor.getColumnIndex("num"));
		}
		cursor.close();
		return num;
	}

	/*
	 * 获得任务信息
	 */
	public DownloadTask getTaskForUser(int unid, int uid) {
		// Returns the first download record for this course owned by uid 0 or the user, or null.
		// With no ORDER BY, which row comes first when both a uid 0 and a user record exist is up
		// to SQLite.
		DownloadTask task = null;
		Cursor cursor = database.rawQuery("SELECT a._id as cursorID, a.totalsize, a.downsize, a.errstr, a.errcode, a.status, b.*, c.*, d.name as catename FROM wowo_course_local as a JOIN wowo_course as b ON a.unid = b.unid JOIN wowo_category AS d ON  b.cid = d.cid LEFT JOIN wowo_user as c ON a.uid = c.uid WHERE a.unid = ? AND (a.uid = 0 OR a.uid = ?)", 
												new String[]{ String.valueOf(unid), String.valueOf(uid) });
		if(cursor.getCount() > 0) {
			cursor.moveToNext();
			task = new DownloadTask();
			task.setId(cursor.getInt(cursor.getColumnIndex("cursorID")));
			task.setCourseId(String.valueOf(cursor.getInt(cursor.getColumnIndex("unid"))));
			task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			task.setDowns(cursor.getInt(cursor.getColumnIndex("downs")));
			task.setThumbnail(cursor.getString(cursor.getColumnIndex("iconUrl")));
			task.setUrl(cursor.getString(cursor.getColumnIndex("downURL")));
			task.setName(cursor.getString(cursor.getColumnIndex("name")));
			task.setStatusCode(cursor.getInt(cursor.getColumnIndex("status")));
			task.setTotalSize(cursor.getInt(cursor.getColumnIndex("totalsize")));
			task.setErrorCode(cursor.getInt(cursor.getColumnIndex("errcode")));
			task.setType(cursor.getInt(cursor.getColumnIndex("type")));
			task.setErrorMsg(cursor.getString(cursor.getColumnIndex("errstr")));
			task.setDownloadedSize(cursor.getInt(cursor.getColumnIndex("downsize")));
		}
		cursor.close();
		return task;
	}
	
	/*
	 * 根据课程ID查询任务
	 */
	public DownloadTask getTaskByUnid(int unid) {
		// Returns the first download record for the course regardless of user, or null when there
		// is none or its course or category row is missing.
		DownloadTask task = null;
		Cursor cursor = database.rawQuery("SELECT a._id as cursorID, a.totalsize, a.downsize, a.errstr, a.errcode, a.status, b.*, c.*, d.name as catename FROM wowo_course_local as a JOIN wowo_course as b ON a.unid = b.unid JOIN wowo_category AS d ON  b.cid = d.cid LEFT JOIN wowo_user as c ON a.uid = c.uid WHERE a.unid = ?", 
												new String[]{ String.valueOf(unid) });
		if(cursor.getCount() > 0) {
			cursor.moveToNext();
			task = new DownloadTask();
			task.setId(cursor.getInt(cursor.getColumnIndex("cursorID")));
			task.setCourseId(String.valueOf(cursor.getInt(cursor.getColumnIndex("unid"))));
			task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			task.setDowns(cursor.getInt(cursor.getColumnIndex("downs")));
			task.setThumbnail(cursor.getString(cursor.getColumnIndex("iconUrl")));
			task.setUrl(cursor.getString(cursor.getColumnIndex("downURL")));
			task.setName(cursor.getString(cursor.getColumnIndex("name")));
			task.setStatusCode(cursor.getInt(cursor.getColumnIndex("status")));
			task.setTotalSize(cursor.getInt(cursor.getColumnIndex("totalsize")));
			task.setErrorCode(cursor.getInt(cursor.getColumnIndex("errcode")));
			task.setType(cursor.getInt(cursor.getColumnIndex("type")));
			task.setErrorMsg(cursor.getString(cursor.getColumnIndex("errstr")));
			task.setDownloadedSize(cursor.getInt(cursor.getColumnIndex("downsize")));
		}
		cursor.close();
		return task;
	}
	
	/*
	 * 观察用户未完成的下载纪录
	 */
	public Cursor watchUnfinishedCursor(int uid) {
		// Live cursor of the user's records below status 4, uid 0 included, grouped to one row per
		// course with the highest _id first. The caller must close it; MY_DOWNLOADS_URI, its
		// notification URI, is the one every writer of download records here notifies.
		Cursor cursor = database
				.rawQuery("SELECT a._id, a.totalsize, a.downsize, "
								+ "a.errstr, a.errcode, a.status, b.*, c.*, d.name as catename FROM "
								+ "wowo_course_local as a "
								+ "JOIN wowo_course as b ON a.unid = b.unid "
								+ "JOIN wowo_category AS d ON  b.cid = d.cid "
								+ "LEFT JOIN wowo_user as c ON a.uid = c.uid "
								+ "WHERE status < 4"
								+ " AND (a.uid = 0 OR a.uid =?)"
								+ " GROUP BY a.unid ORDER BY a._id DESC",
						new String[] { String.valueOf(uid) });
		// In a grouped row the bare columns such as status come from one record of the group
		// chosen by SQLite, so two records for the same course show as a single row.
		cursor.setNotificationUri(context.getContentResolver(),
				DownloadsContract.MY_DOWNLOADS_URI);
		return cursor;
	}


	/*
	 * 观察指定的下载纪录
	 */
	public Cursor watchTaskById(int recid) {
		// Live cursor for one download record, registered on that record's own URI, which
		// updateStatus, saveLocalCourse and the delete methods notify after changing it.
		Cursor cursor = database
				.rawQuery("SELECT a._id, a.totalsize, a.downsize, "
								+ "a.errstr, a.errcode, a.status, b.*, c.*, d.name as catename FROM "
								+ "wowo_course_local as a "
								+ "JOIN wowo_course as b ON a.unid = b.unid "
								+ "JOIN wowo_category AS d ON  b.cid = d.cid "
								+ "LEFT JOIN wowo_user as c ON a.uid = c.uid "
								+ "WHERE _id = ? GROUP BY a.unid ORDER BY a.status ASC, a._id DESC",
						new String[] { String.valueOf(recid) });
		cursor.setNotificationUri(context.getContentResolver(),
				DownloadsContract.getDownloadUri(recid));
		return cursor;
	}

	/**
	 * Picks a download record at status 2 for uid 0 or the user, one per course. Returns null when
	 * none exists.
	 */
	public DownloadTask getFirstDownloadingTask(int uid) {
		DownloadTask task = null;
		Cursor cursor = database
				.rawQuery("SELECT a._id as cursorID, a.totalsize, a.downsize, "
								+ "a.errstr, a.errcode, a.status, b.*, c.*, d.name as catename FROM "
								+ "wowo_course_local as a "
								+ "JOIN wowo_course as b ON a.unid = b.unid "
								+ "JOIN wowo_category AS d ON  b.cid = d.cid "
								+ "LEFT JOIN wowo_user as c ON a.uid = c.uid "
								+ "WHERE status = 2"
								+ " AND (a.uid = 0 OR a.uid =?)"
								+ " GROUP BY a.unid ORDER BY a._id DESC",
						new String[] { String.valueOf(uid) });
		if (cursor.getCount() > 0) {
			// Each row overwrites task, so the result is built from the last row read, which after
			// ORDER BY a._id DESC is the one with the smallest _id.
			while (cursor.moveToNext()) {
				task = new DownloadTask();
				task.setId(cursor
						.getInt(cursor
								.getColumnIndex("cursorID")));
				task.setCourseId(String
						.valueOf(cursor
								.getInt(cursor
										.getColumnIndex("unid"))));
				task.setTitle(cursor
						.getString(cursor
								.getColumnIndex("title")));
				task.setDowns(cursor
						.getInt(cursor
								.getColumnIndex("downs")));
				task.setThumbnail(cursor
						.getString(cursor
								.getColumnIndex("iconUrl")));
				task.setUrl(cursor
						.getString(cursor
								.getColumnIndex("downURL")));
				task.setName(cursor
						.getString(cursor
								.getColumnIndex("name")));
				task.setType(cursor
						.getInt(cursor
								.getColumnIndex("type")));
				task.setStatusCode(cursor
						.getInt(cursor
								.getColumnIndex("status")));
				task.setTotalSize(cursor
						.getInt(cursor
								.getColumnIndex("totalsize")));
				task.setErrorCode(cursor
						.getInt(cursor
								.getColumnIndex("errcode")));
				task.setErrorMsg(cursor
						.getString(cursor
								.getColumnIndex("errstr")));
				task.setDownloadedSize(cursor
						.getInt(cursor
								.getColumnIndex("downsize")));
			}
		}
		cursor.close();
		return task;
	}

	/*
	 * 分页查询已下载完毕的课程
	 */
	public Cursor queryFinishedPage(int uid, int loaded, int limit, int offset) {
		// Returns a live page of finished courses (status 4), one row per course, newest _id
		// first, or null in the cases tested below. The caller must close a non-null cursor.
		Cursor c = database
				.rawQuery("SELECT COUNT(DISTINCT unid) as num  FROM wowo_course_local as  a WHERE a.status = 4 AND (a.uid = 0 OR a.uid =?)",
						new String[] { String.valueOf(uid) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			int rows = c.getInt(c
					.getColumnIndex("num"));
			// Null means there is nothing more to fetch: for example 5 finished courses with limit
			// 20 and loaded 10 gives 5 <= 10 and null, while 15 courses give 15 > 10 and the page
			// query runs. A limit above 1000 always yields null, and a count of 0 never does.
			if ((rows > 0 && rows <= limit - loaded) || limit > 1000) {
				return null;
			}
		}
		// LIMIT and OFFSET are bound as text parameters; only offset positions the page, while
		// loaded is used solely in the check above.
		Cursor cursor = database
				.rawQuery("SELECT a._id, b.title, b.type, b.name, b.unid, b.iconUrl "
								+ " FROM wowo_course_local as a "
								+ "JOIN wowo_course as b ON a.unid = b.unid "
								+ "WHERE status = 4"
								+ " AND (a.uid = 0 OR a.uid =?)"
								+ " GROUP BY a.unid ORDER BY a._id DESC LIMIT ? OFFSET ?",
						new String[] { String.valueOf(uid),
								String.valueOf(limit), String.valueOf(offset) });
		// Registered on LOCAL_DOWNLOADS_URI, which updateStatus notifies when a record reaches
		// status 4 and the delete methods always notify.
		cursor.setNotificationUri(context.getContentResolver(),
				DownloadsContract.LOCAL_DOWNLOADS_URI);
		return cursor;
	}
	
	/*
	 * 加载热门点播关键词
	 */
	public Map getHotKeywords() {
		// Reads every keyword into a map keyed by level with the name as value. Two keywords
		// sharing a level collapse to one entry, the later row read winning.
		Map keywords = new HashMap();
		Cursor cursor =  database.rawQuery("SELECT * FROM wowo_hot_kw", null);
		if(cursor.getCount() > 0) {
			while(cursor.moveToNext()) {
				// Keys are boxed Integers, matching what saveHotKeywords expects to receive.
				keywords.put(cursor.getInt(cursor.getColumnIndex("level")), cursor.getString(cursor.getColumnIndex("name")));
			}
		}
		cursor.close();
		return keywords;
	}
	
	/*
	 * 保存热门点播关键词
	 */
	public void saveHotKeywords(Map keywords) {
		// Merges a level-to-name map into wowo_hot_kw in one transaction; nothing is written on a
		// read-only handle, and an exception rolls back every entry.
		if(!database.isReadOnly()) {
			database.beginTransaction();
			try {
				// The raw map is read as Integer keys and String values; any other key type throws
				// ClassCastException during the loop, and a null key throws at intValue below.
				Set<Map.Entry<Integer, String>> set = keywords.entrySet();
				for(Map.Entry<Integer, String> entry : set) {
					Cursor cursor = database.rawQuery("SELECT * FROM wowo_hot_kw WHERE name = ?", new String[]{entry.getValue()});
					// Only names not yet stored are inserted, positionally as a null id, the name,
					// the level and an empty last column; an existing name keeps its old level.
					if(cursor.getCount() <= 0) {
						database.execSQL("INSERT INTO wowo_hot_kw VALUES(NULL, ?, ?, ?)",
								new Object[] { entry.getValue(), entry.getKey(), "" });
					}
					// 级别为0的关键词被删除
					if(entry.getKey().intValue() == 0) {
						// Level 0 deletes every row with this name, including one inserted a
						// moment earlier for the same entry, so a level 0 entry never leaves a row
						// behind.
						database.execSQL("DELETE FROM wowo_hot_kw WHERE name = ? ",
								new Object[] { entry.getValue() });
					}
				}
				// Committed only after every entry is processed, so the merge applies entirely or
				// not at all.
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		}
	}

}
