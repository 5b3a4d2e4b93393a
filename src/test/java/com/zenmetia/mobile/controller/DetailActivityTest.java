/*
 * Drives DetailActivity under Robolectric against StubServer, which setUp starts before it creates
 * a fresh app and loads the server's categories into it. Each test opens the screen through open,
 * which builds the intent extras the screen reads, runs setup and polls until the server's course
 * info has reached the UI. Tests then press the download or delete buttons and check the button
 * label, the latest dialog, the DAO's task records and any activity started or result set. The
 * controller kept in screen lets a test drive later lifecycle steps of the screen it opened last.
 */
package com.zenmetia.mobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.FenbeNix.AnimationCore.ui.AnimationActivity;
import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.AppStart;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.MainApi;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.Media;
import com.zenmetia.mobile.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	/**
	 * Application returned by AppRestart.fresh; tests read and change its DAO, account and
	 * categories directly.
	 */
	GlobalConfig app;
	/**
	 * Controller of the most recently opened screen; each call to open replaces it, so lifecycle
	 * calls act on the last screen opened.
	 */
	ActivityController<DetailActivity> screen;

	@Before
	public void setUp() {
		// The server is started before the app is reset so the fetchConnectInfo call below has
		// something to reach.
		StubServer.start();
		app = AppRestart.fresh();
		// The device has its storage card in: downloads need it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Fetched synchronously here, so the categories are in place before any test opens a
		// screen.
		app.setCategories(MainApi.getInstance(app).fetchConnectInfo().getCategories());
	}

	/**
	 * Sets every extra the screen reads, with cateid fixed to 1 and the title built as "T" plus
	 * the id, so course 101 opens titled T101, then blocks until the intro text is non-empty and
	 * isLoaded is true.
	 */
	DetailActivity open(String id, String type, String name) {
		Intent intent = new Intent(app, DetailActivity.class).putExtra("id", id).putExtra("cateid", "1")
				.putExtra("type", type).putExtra("title", "T" + id).putExtra("name", name)
				.putExtra("icon", "").putExtra("downs", "0").putExtra("catename", "英语");
		screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
		DetailActivity a = screen.get();
		TextView intro = a.findViewById(R.id.course_detail_intro);
		AppStart.waitFor(() -> intro.getText().length() > 0 && a.isLoaded);
		return a;
	}

	/**
	 * Text of the download button, whose wording the tests use to follow the download state.
	 */
	String label(DetailActivity a) {
		return a.downBtn.getText().toString();
	}

	/**
	 * Course 101 has type 0; its intro and author line must match the server's data, and clicking
	 * the first related course must start a screen whose title and name extras are that course's.
	 */
	@Test
	public void freeCourseShowsServerInfoAndRelatedCourses() {
		DetailActivity a = open("101", "0", "sunny_colors");
		assertEquals("认识红黄蓝三种颜色。", ((TextView) a.findViewById(R.id.course_detail_intro)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.course_detail_list_author)).getText().toString().endsWith("王老师"));
		GridView related = a.findViewById(R.id.detail_relative_list);
		Media first = (Media) related.getAdapter().getItem(0);
		// With a null view the click still reaches the grid's item listener.
		related.performItemClick(null, 0, related.getAdapter().getItemId(0));
		Intent next = shadowOf(a).getNextStartedActivity();
		// Joining both values with "|" lets one assertion compare the title and the name together.
		assertEquals(first.getTitle() + "|" + first.getName(), next.getStringExtra("title") + "|" + next.getStringExtra("name"));
	}

	/**
	 * The first click queues the download; the label turning into the start-course text shows the
	 * service has finished it, and a second click must then launch AnimationActivity and finish
	 * this screen.
	 */
	@Test
	public void downloadIsFollowedToFinishedAndOpensThePlayer() {
		DetailActivity a = open("101", "0", "sunny_colors");
		// Robolectric runs no service by itself: the binding reaches the app's own service.
		DownloadService service = Robolectric.setupService(DownloadService.class);
		// Maps the service's component to its binder, so bindService from the screen connects to
		// this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(null));
		a.downBtn.performClick();
		AppStart.waitFor(() -> label(a).equals(a.getString(R.string.wowo_start_course_label)));
		a.downBtn.performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(AnimationActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// Stops the service's scheduler so none of its work carries into the next test.
		service.stopScheduler();
	}

	/**
	 * Course 401 has type 1: without an account the click shows the not-logged-in dialog, and
	 * after a registered account logs in without VIP it shows the not-VIP dialog.
	 */
	@Test
	public void vipCourseAsksToLogInThenForVip() {
		DetailActivity a = open("401", "1", "vip_traffic");
		a.downBtn.performClick();
		assertEquals(a.getString(R.string.wowo_error_not_login), dialogText());

		UserService users = UserService.newInstance(app);
		users.register("kid@example.com", "0123456789abcdef0123456789abcdef", "0123456789abcdef0123456789abcdef");
		app.setCurrentAccount(users.login("kid@example.com", "0123456789abcdef0123456789abcdef"));
		a.downBtn.performClick();
		assertEquals(a.getString(R.string.wowo_error_not_vip), dialogText());
		// No task for unid 401 shows the refused clicks queued nothing.
		assertNull(app.getDownloadDao().getTaskByUnid(401));
	}

	/**
	 * Five local records are saved first, so queuing 101 would be the sixth; the screen must show
	 * the limit dialog, add no task, and its confirm button must set result code 4097 with
	 * tab_selected 3 and local_selected 1.
	 */
	@Test
	public void aSixthDownloadIsRefusedAndOffersTheDownloadsList() {
		for (int unid : new int[] { 102, 201, 301, 401, 501 }) {
			// Each of the five unids gets a record with the same first argument 2 and last
			// argument 0.
			app.getDownloadDao().saveLocalCourse(2, unid, 0);
		}
		DetailActivity a = open("101", "0", "sunny_colors");
		a.downBtn.performClick();
		// Awaited rather than read at once because the refusal appears after the click returns.
		AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(a.getString(R.string.error_download_limit_num_label), dialogText());
		assertNull(app.getDownloadDao().getTaskByUnid(101));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(4097, shadowOf(a).getResultCode());
		assertEquals("3|1", result.getIntExtra("tab_selected", 0) + "|" + result.getIntExtra("local_selected", 0));
	}

	/**
	 * Text of the latest dialog's R.id.text view, the view the screen's dialogs put their message
	 * in.
	 */
	String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
	}

	/**
	 * The second visit to 102 runs after a record with code 4 is saved, which the assertion shows
	 * makes the delete button visible; confirming the AlertDialog must reset the label to the
	 * download text and drop the task.
	 */
	@Test
	public void deleteRemovesTheFinishedCourse() {
		open("102", "0", "cambridge_intro").finish();
		app.getDownloadDao().saveLocalCourse(4, 102, 0);
		DetailActivity a = open("102", "0", "cambridge_intro");
		assertEquals(View.VISIBLE, a.findViewById(R.id.course_del_btn).getVisibility());
		a.findViewById(R.id.course_del_btn).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the confirm click posted before the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.btn_down_label), label(a));
		assertNull(app.getDownloadDao().getTaskByUnid(102));
	}

	/**
	 * The cursor of the second visit is kept; cycling that screen through pause, stop, restart,
	 * start and resume must leave that earlier cursor closed.
	 */
	@Test
	public void returningToTheScreenClosesTheTaskCursorOfTheVisitBefore() {
		open("102", "0", "cambridge_intro").finish();
		app.getDownloadDao().saveLocalCourse(4, 102, 0);
		// open replaces screen, so the lifecycle calls below act on the screen that owns this
		// cursor.
		Cursor before = open("102", "0", "cambridge_intro").cursor;
		screen.pause().stop().restart().start().resume();
		assertTrue(before.isClosed());
	}
}
