/*
 * Exercises LocalActivity, DowningActivity and DownloadService together: queue hands the app a
 * task as the detail screen would, the service downloads it from StubServer, and awaitStored polls
 * the DAO and the temp file until it is stored. Stored files are scrambled, so plain unscrambles
 * them with the keys in AnimationConfig before comparing them with the bytes served. setUp builds
 * a fresh app and a MainActivity without running its lifecycle, which local() makes the parent of
 * each local tab; tearDown idles and stops the scheduler when a test created the service.
 */
package com.zenmetia.mobile.controller.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.ui.AnimationActivity;
import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.util.CollectionStore;
import com.FenbeNix.AnimationCore.util.FileUtils;
import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.AppStart;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.ApiClient;
import com.zenmetia.mobile.api.MainApi;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.DetailActivity;
import com.zenmetia.mobile.controller.MainActivity;
import com.zenmetia.mobile.db.CourseDatabase;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.Media;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.service.DownloadService;
import com.zenmetia.mobile.util.CommonUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The local tab, the downloading list and the download service, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalTest.ImplicitServices.class)
public class LocalTest {
	/** Android lets an app that targets SDK 19 start its service by action; Robolectric refuses it. */
	@Implements(className = "android.app.ContextImpl")
	public static class ImplicitServices extends ShadowContextImpl {
		/**
		 * Below target SDK 21 the base check is skipped, so an intent naming the service by action
		 * alone is accepted.
		 */
		@Override
		protected void validateServiceIntent(Intent service) {
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
				super.validateServiceIntent(service);
			}
		}
	}

	private GlobalConfig app;
	private CourseDatabase dao;
	/**
	 * Set by bindableService; stays null in tests that never bind, so tearDown skips them.
	 */
	private DownloadService service;
	/**
	 * Parent of each local tab, so starts made from the grid are read from its shadow.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		app = AppRestart.fresh();
		dao = app.getDownloadDao();
		main = Robolectric.buildActivity(MainActivity.class).get();
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.setCategories(MainApi.getInstance(app).fetchConnectInfo().getCategories());
	}

	@After
	public void tearDown() {
		// Idling first lets pending main-looper work run before the scheduler stops.
		if (service != null) {
			idle();
			service.stopScheduler();
		}
	}

	/**
	 * An empty tab shows the no-data layout; after 101 is queued and the downloading list opened,
	 * the service must have been started by its intent, the stored file must unscramble to the
	 * served bytes, and the grid must list one course.
	 */
	@Test
	public void queuedFreeCourseDownloadsScrambledAndShowsInGrid() throws Exception {
		LocalActivity local = local();
		assertEquals(View.VISIBLE, local.noDataLayout.getVisibility());
		int id = queue("101");
		downing();
		awaitStored(id, "sunny_colors");
		// filterEquals compares action, data, type, class and categories, so any started intent
		// matching createIntent() counts.
		assertTrue(shadowOf(app).getAllStartedServices().stream()
				.anyMatch(DownloadService.createIntent()::filterEquals));
		assertArrayEquals(served("101"), plain(new File(GlobalConfig.appDataDir + "items/sunny_colors.dat")));
		AppStart.waitFor(() -> local.adapter.getCount() == 1);
		assertEquals(View.GONE, local.noDataLayout.getVisibility());
	}

	/**
	 * Half the served bytes are written to the temp file and recorded, so the row shows 50%;
	 * (n+1)/2 rounds up, so a 101-byte course gives 51. Stop sets status 3 and the queued label, a
	 * second press lets it finish with the full bytes, and cancel drops the record and shows the
	 * tip.
	 */
	@Test
	public void downingListShowsProgressAndItsButtonsChangeTheRecord() throws Exception {
		local(); // the local tab loads the device's scramble keys, which the downloader stores with
		int stopped = queue("102");
		byte[] whole = served("102");
		// Total size and downsize in the record are what the row's percentage is computed from.
		app.getRecordDao().updateTotalSize(stopped, whole.length);
		app.getRecordDao().updateDownsize(stopped, (whole.length + 1) / 2);
		new File(GlobalConfig.appDataDir + "items").mkdirs();
		RandomAccessFile part = new RandomAccessFile(GlobalConfig.appDataDir + "items/cambridge_intro_temp.dat",
				"rw");
		part.write(whole, 0, (whole.length + 1) / 2);
		part.close();
		DowningActivity downing = downing();
		View row = row(downing);
		assertEquals("已下载：50%", label(row));
		assertEquals(50, ((ProgressBar) row.findViewById(R.id.course_download_bar)).getProgress());
		row.findViewById(R.id.course_icon).performClick();
		Intent detail = shadowOf(downing).getNextStartedActivity();
		assertEquals("cambridge_intro|英语",
				detail.getStringExtra("name") + "|" + detail.getStringExtra("catename"));
		row.findViewById(R.id.course_edit_stop).performClick();
		assertEquals(3, dao.getLocalTask(stopped).getStatusCode());
		row = row(downing);
		assertEquals("排队中", label(row));
		row.findViewById(R.id.course_edit_stop).performClick();
		awaitStored(stopped, "cambridge_intro");
		assertArrayEquals(whole, plain(new File(GlobalConfig.appDataDir + "items/cambridge_intro.dat")));
		// Downsize is back to 0 once the course is stored.
		assertEquals(0, app.getRecordDao().getDownsize(stopped));

		service.stopScheduler();
		// Queued after the scheduler stops; its row is then cancelled and the record must be gone.
		int cancelled = queue("301");
		row(downing).findViewById(R.id.course_edit_cancel).performClick();
		assertNull(dao.getLocalTask(cancelled));
		AppStart.waitFor(() -> downing.tipLayout.getVisibility() == View.VISIBLE);
	}

	/**
	 * downloaded writes the record and file directly; the delete button is hidden until edit mode,
	 * and pressing it removes the record and the file and brings back the empty layout.
	 */
	@Test
	public void deleteInEditModeRemovesRecordAndFile() throws Exception {
		int id = downloaded("201");
		File item = new File(GlobalConfig.appDataDir + "items/xiyou_huaguoshan.dat");
		LocalActivity local = local();
		AppStart.waitFor(() -> local.adapter.getCount() == 1);
		// Each getView call with no recycled view builds a fresh row, so it is fetched again after
		// edit mode to see the change.
		Button del = (Button) local.adapter.getView(0, null, null).findViewById(R.id.course_edit_del);
		assertEquals(View.GONE, del.getVisibility());
		local.editButton.performClick();
		del = (Button) local.adapter.getView(0, null, null).findViewById(R.id.course_edit_del);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		assertNull(dao.getLocalTask(id));
		assertFalse(item.exists());
		AppStart.waitFor(() -> local.noDataLayout.getVisibility() == View.VISIBLE);
	}

	/**
	 * Ten stored courses, ids 900 to 909, show 9 with load-more enabled; clicking it loads the
	 * tenth and hides the button, and deleting one in edit mode leaves 9.
	 */
	@Test
	public void loadMorePagesTheGrid() throws Exception {
		for (int i = 0; i < 10; i++) {
			Media m = new Media();
			m.setId(900 + i);
			m.setName("page" + i);
			m.setTitle("课程" + i);
			m.setCateId(1);
			dao.saveCourse(m);
			dao.saveLocalCourse(4, 900 + i, 0);
		}
		LocalActivity local = local();
		Button more = (Button) local.findViewById(R.id.loadMoreBtn);
		AppStart.waitFor(() -> local.adapter.getCount() == 9 && more.isEnabled());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		AppStart.waitFor(() -> local.adapter.getCount() == 10);
		assertEquals(View.GONE, more.getVisibility());
		local.editButton.performClick();
		local.adapter.getView(0, null, null).findViewById(R.id.course_edit_del).performClick();
		AppStart.waitFor(() -> local.adapter.getCount() == 9);
	}

	@Test
	public void collectionDownloadsFromItsDetailScreenForLevelEightOnlyAndImportsItsCourses() throws Exception {
		local();
		UserService users = UserService.newInstance(app);
		// The nanoTime suffix makes the registered name new on each run.
		String name = "set" + System.nanoTime() + "@mail.example", password = CommonUtils.md5("secret1");
		users.register(name, password, password);
		StubServer.start().grantVip(name, 1);
		app.setCurrentAccount(users.login(name, password));
		Intent intent = new Intent(app, DetailActivity.class).putExtra("id", "501").putExtra("cateid", "2")
				.putExtra("type", "8").putExtra("title", "故事合集").putExtra("name", "story_set").putExtra("icon", "")
				.putExtra("downs", "0").putExtra("catename", "故事");
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		TextView intro = (TextView) detail.findViewById(R.id.course_detail_intro);
		AppStart.waitFor(() -> intro.getText().length() > 0);
		View download = detail.findViewById(R.id.course_down_btn);
		download.performClick();
		assertEquals(detail.getString(R.string.wowo_error_viplevel_enough),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		assertNull(dao.getTaskByUnid(501));

		StubServer.start().grantVip(name, 8);
		// Logging in again reloads the account so the screen sees the new VIP level.
		app.setCurrentAccount(users.login(name, password));
		bindableService();
		download.performClick();
		AppStart.waitFor(() -> dao.getTaskByUnid(501) != null);
		awaitStored(dao.getTaskByUnid(501).getId(), "story_set");
		String dir = GlobalConfig.appDataDir + "items/story_set/";
		assertArrayEquals(served("201"), plain(new File(dir + "201.dat")));
		assertArrayEquals(served("301"), plain(new File(dir + "301.dat")));
	}

	/**
	 * Writes length-prefixed blocks: an info XML naming one course, that course, and a block whose
	 * prefix promises a whole course but holds half; importing it on a thread must end within 10
	 * seconds and post message 334 to the UI handler.
	 */
	@Test
	public void cutCollectionPackageImportEndsWithTheFailureCode() throws Exception {
		local();
		byte[] course = served("201"), info = "<collection course_sum=\"1\"><course course_id=\"201\"/></collection>".getBytes("UTF-8");
		File cut = File.createTempFile("cut", ".dat");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(cut));
		out.writeInt(info.length);
		out.write(info);
		out.writeInt(course.length);
		out.write(course);
		out.writeInt(course.length);
		out.write(course, 0, course.length / 2); // the download ends inside the course
		out.close();
		Handler ui = new Handler(Looper.getMainLooper());
		// The store posts to AppState's uiHandler, so a main-looper handler installed here can be
		// checked for the message.
		AppState.getInstance().uiHandler = ui;
		Thread importing = new Thread(() -> new CollectionStore(GlobalConfig.appDataDir, "story_set").importPackage(cut));
		importing.start();
		// A thread still alive after the 10-second join would mean the import hung on the cut
		// data.
		importing.join(10000);
		assertFalse(importing.isAlive());
		assertTrue(ui.hasMessages(334));
	}

	/**
	 * With AppState cleared, a grid click starts AnimationActivity; clicking the view with id 2
	 * and destroying the player, then reopening the local tab, must upload exactly one play record
	 * and leave AppState's course id and key empty.
	 */
	@Test
	public void courseFromGridPlaysItsFirstSceneAndItsPlayInfoIsUploadedOnReturn() throws Exception {
		// A new process, where no course has played yet.
		ReflectionHelpers.setStaticField(AppState.class, "instance", null);
		User user = new User();
		user.setUid(7);
		user.setUsername("u7");
		app.setCurrentAccount(user);
		LocalActivity local = local();
		int id = queue("201");
		downing();
		awaitStored(id, "xiyou_huaguoshan");
		// Counted after the download so that only uploads caused by the play are measured.
		int uploads = StubServer.start().playInfo().size();
		AppStart.waitFor(() -> local.adapter.getCount() == 1);
		GridView grid = (GridView) local.findViewById(R.id.local_view);
		grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(new ComponentName(app, AnimationActivity.class), started.getComponent());
		ActivityController<AnimationActivity> player = Robolectric.buildActivity(AnimationActivity.class, started).setup();
		AppStart.waitFor(() -> player.get().findViewById(2) != null); // scene 0's ball
		player.get().findViewById(2).performClick();
		idle();
		player.destroy();

		local();
		AppStart.waitFor(() -> StubServer.start().playInfo().size() > uploads);
		// The info must start with the course name, then '*'-separated parts with a number
		// followed by "|1", ending in '|'.
		assertTrue(StubServer.start().playInfo().get(uploads).get("info").matches("xiyou_huaguoshan\\*.*\\*\\d+\\|1\\*.*\\|"));
		assertEquals(uploads + 1, StubServer.start().playInfo().size());
		// The concatenation is "" only when both fields are empty strings; a null field would
		// print as "null".
		assertEquals("", AppState.getInstance().courseId + AppState.getInstance().courseKey);
	}

	/**
	 * With the service bindable, the local button opens LocalActivity and the downing and downed
	 * sub-tabs switch between DowningActivity and LocalActivity.
	 */
	@Test
	public void localSubTabsShowDownloadedAndDownloadingCourses() throws Exception {
		bindableService();
		MainActivity shell = AppStart.launch();
		shell.findViewById(R.id.main_local).performClick();
		assertTrue(AppStart.startCurrentTab(shell) instanceof LocalActivity);
		shell.findViewById(R.id.course_tab_downing).performClick();
		assertTrue(AppStart.startCurrentTab(shell) instanceof DowningActivity);
		shell.findViewById(R.id.course_tab_downed).performClick();
		assertTrue(AppStart.startCurrentTab(shell) instanceof LocalActivity);
	}

	private LocalActivity local() {
		ActivityController<LocalActivity> c = Robolectric.buildActivity(LocalActivity.class);
		// The parent is set before setup so the tab reaches main from its first lifecycle call.
		shadowOf(c.get()).setParent(main);
		return c.setup().get();
	}

	/** The system's part: it creates the service that the app binds to. */
	private void bindableService() {
		service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.onBind(null));
	}

	private DowningActivity downing() {
		// The service is made bindable before the screen is set up, then the looper is idled so
		// callbacks posted during setup run.
		bindableService();
		DowningActivity a = Robolectric.buildActivity(DowningActivity.class).setup().get();
		idle();
		return a;
	}

	private View row(DowningActivity a) throws Exception {
		idle();
		// Waits for the adapter to hold a row, then builds row 0 afresh so it reflects the
		// record's current state.
		AppStart.waitFor(() -> a.adapter != null && a.adapter.getCount() > 0);
		return a.adapter.getView(0, null, a.listView);
	}

	private static String label(View row) {
		return ((TextView) row.findViewById(R.id.course_downing_label)).getText().toString();
	}

	/** What the detail screen does on its download button for a free course. */
	private int queue(String id) {
		dao.saveCourse(ApiClient.getInstance(app).fetchCourseInfo(id));
		DownloadTask task = ApiClient.getInstance(app).fetchDownloadInfo(id);
		dao.updateCourseDownload(id, task.getUrl(), task.getFileName());
		task.setCourseId(id);
		return app.startDownload(task);
	}

	/**
	 * Like queue, but sets the record straight to status 4 and writes the served bytes under the
	 * record's name, without the service.
	 */
	private int downloaded(String id) throws Exception {
		int rec = queue(id);
		dao.updateStatus(rec, 4);
		new File(GlobalConfig.appDataDir + "items").mkdirs();
		String name = dao.getLocalTask(rec).getName();
		Files.write(new File(GlobalConfig.appDataDir + "items/" + name + ".dat").toPath(), served(id));
		return rec;
	}

	/** The downloader marks the record 4, then stores the file and drops its temp file. */
	private void awaitStored(int rec, String name) throws Exception {
		File temp = new File(GlobalConfig.appDataDir + "items/" + name + "_temp.dat");
		AppStart.waitFor(() -> dao.getLocalTask(rec).getStatusCode() == 4 && !temp.exists());
	}

	/**
	 * Reads the whole file StubServer serves for a course id into memory.
	 */
	private static byte[] served(String id) throws Exception {
		InputStream in = new URL("http://api.android.example/files/" + id + ".dat").openStream();
		byte[] b = in.readAllBytes();
		in.close();
		return b;
	}

	/**
	 * Unscrambles into a new temp file with the key items from AnimationConfig, which local()
	 * loaded, and returns the plain bytes.
	 */
	private static byte[] plain(File scrambled) throws Exception {
		File out = File.createTempFile("plain", ".dat");
		FileUtils.unscrambleFile(scrambled.getPath(), out.getPath(), AnimationConfig.getInstance().getItems());
		return Files.readAllBytes(out.toPath());
	}

	private static void idle() {
		// Advances the main looper clock by 50 ms, running any delayed messages due in that window
		// as well.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
