package com.zenmetia.mobile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.Media;

import java.io.File;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseDatabaseTest {
	private CourseDatabase dao;

	@Before
	public void saveCategoryAndCourse() {
		GlobalConfig app = AppRestart.fresh();
		TreeMap<Integer, String> categories = new TreeMap<Integer, String>();
		categories.put(4, "Stories");
		app.setCategories(categories);
		// As ApiClient.fetchCourseInfo builds it: code and msg first, then the course's own id.
		Media media = new Media(0, "ok");
		media.setId(31);
		media.setCateId(4);
		media.setTitle("Fox");
		media.setName("fox31");
		media.setFileSize("2048");
		media.setType(0);
		dao = app.getDownloadDao();
		assertTrue(dao.saveCourse(media));
	}

	@Test
	public void courseFromServerIsFoundByIdWithItsCategoryName() {
		Media course = dao.getCourse(31);
		assertEquals("Fox|Stories|2048|fox31", course.getTitle() + "|" + course.getCateName() + "|"
				+ course.getFileSize() + "|" + course.getName());
	}

	@Test
	public void downloadRecordGoesFromQueuedToFinishedToRemoved() throws Exception {
		int id = dao.saveLocalCourse(2, 31, 0);
		assertTrue(id > 0);
		assertEquals(1, dao.countActive(0));
		assertTrue(dao.updateStatus(id, 4));
		assertEquals(0, dao.countActive(0));
		Cursor page = dao.queryFinishedPage(0, 9, 9, 0);
		assertTrue(page.moveToFirst());
		assertEquals("Fox", page.getString(page.getColumnIndex("title")));
		assertNull("no second page", dao.queryFinishedPage(0, 9, 18, 0));

		File data = new File(GlobalConfig.appDataDir + "items/fox31.dat");
		data.getParentFile().mkdirs();
		assertTrue(data.createNewFile());
		assertTrue(dao.removeLocalCourse(id, 31));
		assertFalse(data.exists());
		assertEquals(0, dao.queryFinishedPage(0, 9, 9, 0).getCount());
	}

	@Test
	public void freeDownloadIsSavedBesideAnotherUsersRecord() {
		dao.saveLocalCourse(2, 31, 42);
		assertTrue(dao.saveLocalCourse(2, 31, 0) > 0);
		assertEquals(1, dao.countActive(0));
	}
}
