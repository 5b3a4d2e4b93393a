package com.zenmetia.mobile.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	@Test
	public void createsTheStoreTablesOnFirstOpen() {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN "
				+ "('wowo_user','wowo_course','wowo_category','wowo_course_local','wowo_hot_kw')", null);
		assertEquals(5, c.getCount());
		c.close();
		db.close();
	}
}
