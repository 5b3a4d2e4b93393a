/*
 * Checks GlobalConfig on a fresh application: a stored account survives AppRestart.restart, the
 * screen size matches the display metrics, and checkDownloadStatus returns different codes for a
 * type 2 course with no account, with an expired account and with an account the server has
 * granted VIP.
 */
package com.zenmetia.mobile.config;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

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

		// restart closes the data store and builds a new application over the same files, so each
		// field set above must be read back from storage.
		User current = AppRestart.restart(app).getCurrentAccount();
		assertEquals(42, current.getUid());
		assertEquals("ann|555|1|2|2030-01-01|5", current.getUsername() + "|" + current.getTelephone() + "|"
				+ current.getVipStatus() + "|" + current.getVipLevel() + "|" + current.getVipExpire() + "|" + current.getCoin());
	}

	@Test
	public void screenSizeIsMeasuredAtStart() {
		GlobalConfig app = AppRestart.fresh();
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		assertEquals(screen.widthPixels + "x" + screen.heightPixels, app.getScreenWidth() + "x" + app.getScreenHeight());
	}

	@Test
	public void vipCourseNeedsAnUnexpiredAccountOfItsLevel() {
		GlobalConfig app = AppRestart.fresh();
		DownloadTask vipCourse = new DownloadTask();
		vipCourse.setCourseId("7");
		vipCourse.setType(2);
		// With no current account the type 2 course gives 4103.
		assertEquals(4103, app.checkDownloadStatus(vipCourse));

		User user = new User();
		user.setUid(42);
		user.setVipLevel(2);
		user.setVipExpire("2000-01-01");
		app.setCurrentAccount(user);
		// An account whose VIP expiry is in the past gives 4102, and startDownload returns 0 for
		// the course.
		assertEquals(4102, app.checkDownloadStatus(vipCourse));
		assertEquals(0, app.startDownload(vipCourse));

		// VIP comes from the server only: the stand-in grants a signed-up account a year of level 1.
		StubServer server = StubServer.start();
		UserService users = UserService.newInstance(app);
		// nanoTime keeps the address unique, so registering does not clash with accounts made by
		// other tests on the same server.
		String name = "vip" + System.nanoTime() + "@mail.example";
		users.register(name, CommonUtils.md5("secret1"), CommonUtils.md5("secret1"));
		server.grantVip(name, 1);
		User vip = users.login(name, CommonUtils.md5("secret1"));
		app.setCurrentAccount(vip);
		assertEquals(4101, app.checkDownloadStatus(vipCourse));
		vipCourse.setType(1);
		// Switching the same course to type 1 gives 4099, and the VIP account then has exactly one
		// active download counted by the download DAO.
		assertEquals(4099, app.checkDownloadStatus(vipCourse));
		assertEquals(1, app.getDownloadDao().countActive(vip.getUid()));
	}
}
