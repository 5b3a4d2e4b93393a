package com.zenmetia.mobile.config;

import static org.junit.Assert.assertEquals;

import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.User;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {
	@Test
	public void signedInUserIsCurrentAgainAfterRestart() {
		GlobalConfig app = AppRestart.fresh();
		User user = new User(0, "ok");
		user.setUid(42);
		user.setUsername("ann");
		user.setTelephone("555");
		user.setLoginStatus(1);
		user.setCoin(5);
		user.setVipStatus(1);
		user.setVipLevel(2);
		user.setVipExpire("2030-01-01");
		app.setCurrentAccount(user);

		User current = AppRestart.restart(app).getCurrentAccount();
		assertEquals(42, current.getUid());
		assertEquals("ann|555|1|2|2030-01-01|5", current.getUsername() + "|" + current.getTelephone() + "|"
				+ current.getVipStatus() + "|" + current.getVipLevel() + "|" + current.getVipExpire() + "|" + current.getCoin());
	}

	@Test
	public void serverCategoriesAreReadBackAfterRestart() {
		GlobalConfig app = AppRestart.fresh();
		TreeMap<Integer, String> categories = new TreeMap<Integer, String>();
		categories.put(2, "Songs");
		categories.put(9, "Stories");
		app.setCategories(categories);

		assertEquals(categories, AppRestart.restart(app).getCategories());
	}

	@Test
	public void vipCourseNeedsAnUnexpiredAccountOfItsLevel() {
		GlobalConfig app = AppRestart.fresh();
		DownloadTask vipCourse = new DownloadTask();
		vipCourse.setCourseId("7");
		vipCourse.setType(2);
		assertEquals(4103, app.checkDownloadStatus(vipCourse));

		User user = new User();
		user.setUid(42);
		user.setVipLevel(2);
		user.setVipExpire("2000-01-01");
		app.setCurrentAccount(user);
		assertEquals(4102, app.checkDownloadStatus(vipCourse));
		assertEquals(0, app.startDownload(vipCourse));

		user.setVipExpire("2999-01-01 00:00:00");
		user.setVipLevel(1);
		assertEquals(4101, app.checkDownloadStatus(vipCourse));
		user.setVipLevel(2);
		assertEquals(4099, app.checkDownloadStatus(vipCourse));
		assertEquals(1, app.getDownloadDao().countActive(42));
	}
}
