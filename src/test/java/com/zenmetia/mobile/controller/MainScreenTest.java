/*
 * Launches MainActivity through AppStart against StubServer and checks the tab host, the action
 * bar, the sliding menu, the HTML shown in tab WebViews, the JavaScript bridge and the version and
 * exit dialogs. The offered field copies the server's version when the test instance is built, and
 * the After method writes it back, because some tests change it with setVersion on the server that
 * StubServer.start returns. The page helper reads the last HTML loaded into a WebView of
 * AppStart.shownTab, and started and click turn the next started activity into a bare class name
 * so a whole menu walk compares as one list.
 */
package com.zenmetia.mobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.AppStart;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.User;

import stubs.server.StubServer;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Read when the test instance is built, before the test body can change the version.
	 */
	private final String[] offered = ReflectionHelpers.getField(StubServer.start(), "version");

	@After
	public void serverOffersItsVersionAgain() {
		StubServer.start().setVersion(offered);
	}

	/**
	 * Home is tab 0, the new-version tip is visible, and the category map read back after
	 * AppRestart.restart proves the launch stored the server's categories.
	 */
	@Test
	public void launchOpensHomeWithTheServersCategoriesSaved() throws Exception {
		MainActivity main = AppStart.launch();
		assertEquals(0, main.tabHost.getCurrentTab());
		assertEquals(View.VISIBLE, main.newTip.getVisibility()); // the server offers 1.17
		assertEquals("{1=英语, 2=故事, 3=数学}", AppRestart.restart(main.app).getCategories().toString());
	}

	/**
	 * With no active network the launch lands on tab 3 instead of home.
	 */
	@Test
	public void launchWithoutNetworkOpensTheLocalTab() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		assertEquals(3, AppStart.launch().tabHost.getCurrentTab());
	}

	/**
	 * Rank gives tab 2 whose page URL asks for orderby=downs; local gives tab 3 with the action
	 * bar gone and the local sub-tab group shown; home brings back tab 0 and the action bar.
	 */
	@Test
	public void bottomTabsSwitchTabsAndActionBars() throws Exception {
		MainActivity main = AppStart.launch();
		main.findViewById(R.id.main_rank).performClick();
		assertEquals(2, main.tabHost.getCurrentTab());
		// Runs the tab's activity so its WebView has loaded a page for page() to read.
		AppStart.startCurrentTab(main);
		assertTrue(page(R.id.rank_page).baseUrl.contains("orderby=downs"));
		main.findViewById(R.id.main_local).performClick();
		assertEquals(3, main.tabHost.getCurrentTab());
		assertEquals(View.GONE, main.actionBar.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.local_course_tab_group).getVisibility());
		main.findViewById(R.id.main_home).performClick();
		assertEquals(0, main.tabHost.getCurrentTab());
		assertEquals(View.VISIBLE, main.actionBar.getVisibility());
	}

	/**
	 * Without an account the login button of row 0 and rows 1 and 2 open the login screen and rows
	 * 4 and 5 open feedback and about; with an account set, rows 1 and 2 open the user centre and
	 * the VIP screen.
	 */
	@Test
	public void menuRowsOpenTheirScreens() throws Exception {
		MainActivity main = AppStart.launch();
		main.findViewById(R.id.btn_my).performClick();
		assertTrue(main.getSlidingMenu().isShown());
		ListView menu = (ListView) main.getSlidingMenu().getMenu();
		// The login button sits inside row 0's view, so that view is built from the adapter and
		// its button clicked directly.
		menu.getAdapter().getView(0, null, menu).findViewById(R.id.btn_menu_login).performClick();
		List<String> opened = new ArrayList<String>();
		opened.add(started(main));
		for (int row : new int[] { 1, 2, 4, 5 }) {
			opened.add(click(menu, row, main));
		}
		// Setting an account with uid 7 as current is what changes where rows 1 and 2 lead.
		User user = new User(0, "ok");
		user.setUid(7);
		user.setUsername("ann");
		main.app.setCurrentAccount(user);
		opened.add(click(menu, 1, main));
		opened.add(click(menu, 2, main));
		assertEquals("[UserLoginActivity, UserLoginActivity, UserLoginActivity, FeedbackActivity, AboutActivity, "
				+ "UCenterActivity, VipAuthActivity]", opened.toString());
	}

	/**
	 * Finds the first WoWoWindow.openCourseDetailView(...) call in the home HTML, collects its
	 * quoted arguments and invokes the bridge method with them as the page's script would; the
	 * detail intent must carry argument 0 as id and argument 5 as title.
	 */
	@Test
	public void homePageFromTheServerOpensACourseThroughTheBridge() throws Exception {
		MainActivity main = AppStart.launch();
		String html = page(R.id.home_page).data;
		// The group takes everything up to the first ')', so an argument containing ')' would cut
		// the match short.
		Matcher call = Pattern.compile("WoWoWindow\\.openCourseDetailView\\(([^)]*)\\)").matcher(html);
		assertTrue(html, call.find());
		List<String> args = new ArrayList<String>();
		// Each single-quoted argument becomes one string, in order; the reflective call below
		// needs exactly eight of them.
		for (Matcher arg = Pattern.compile("'([^']*)'").matcher(call.group(1)); arg.find();) {
			args.add(arg.group(1));
		}
		Object bridge = shadowOf((WebView) AppStart.shownTab.findViewById(R.id.home_page)).getJavascriptInterface("WoWoWindow");
		Method open = bridge.getClass().getMethod("openCourseDetailView", String.class, String.class,
				String.class, String.class, String.class, String.class, String.class, String.class);
		// toArray gives an Object[] that invoke takes as the argument array, one element per
		// parameter.
		open.invoke(bridge, args.toArray());
		// The bridge starts the detail screen for a result, so it is read from the for-result
		// queue.
		Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(args.get(0) + "|" + args.get(5), detail.getStringExtra("id") + "|" + detail.getStringExtra("title"));
	}

	/**
	 * An outside URL goes to the browser as ACTION_VIEW and the session cookie set on the app is
	 * not copied to it; the app's own API URL stays in the WebView, whose base URL becomes that
	 * address.
	 */
	@Test
	public void homeLinksToOutsideSitesOpenInTheBrowserWithoutTheSessionCookie() throws Exception {
		MainActivity main = AppStart.launch();
		main.app.setCookie("sid=7");
		WebView home = (WebView) AppStart.shownTab.findViewById(R.id.home_page);
		String outside = "http://outside.example/page", own = "http://api.android.courses.example/course/lists?cateid=2";
		// Calling the client directly stands for the page following a link, without any real
		// navigation.
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, outside);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + outside, browser.getAction() + " " + browser.getDataString());
		assertNull(CookieManager.getInstance().getCookie(outside));
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, own);
		AppStart.waitFor(() -> page(R.id.home_page).baseUrl.equals(own));
	}

	/**
	 * The chrome client must confirm the alert itself; the JsResult's listener records what it was
	 * completed with.
	 */
	@Test
	public void homePageAlertIsConfirmedSoItsScriptGoesOn() throws Exception {
		AppStart.launch();
		WebView home = (WebView) AppStart.shownTab.findViewById(R.id.home_page);
		boolean[] confirmed = { false };
		shadowOf(home).getWebChromeClient().onJsAlert(home, page(R.id.home_page).baseUrl, "hi",
				new JsResult(result -> confirmed[0] = result.getResult()));
		assertTrue(confirmed[0]);
	}

	/**
	 * Clicking position 1 of the channel grid switches to tab 4 titled with category 2's name; the
	 * list page URL carries cateid=2 and its HTML names the category, and the left button then
	 * returns to tab 1.
	 */
	@Test
	public void channelOpensItsCategoryList() throws Exception {
		MainActivity main = AppStart.launch();
		main.findViewById(R.id.main_channel).performClick();
		Activity channels = AppStart.startCurrentTab(main);
		GridView grid = (GridView) channels.findViewById(R.id.channel_view);
		grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
		// The switch to tab 4 follows the click asynchronously, so it is awaited.
		AppStart.waitFor(() -> main.tabHost.getCurrentTab() == 4);
		assertEquals("故事", ((TextView) main.findViewById(R.id.main_actionbar_title)).getText().toString());
		AppStart.startCurrentTab(main);
		LoadDataWithBaseURL list = page(R.id.lists_page);
		assertTrue(list.baseUrl.contains("cateid=2&") && list.data.contains("故事 · 最新"));
		main.findViewById(R.id.btn_my).performClick(); // now a back button
		assertEquals(1, main.tabHost.getCurrentTab());
	}

	/**
	 * With the server at 1.16 and no note the menu check shows the up-to-date toast and no dialog;
	 * at 1.17 with a note the dialog shows version and note, and confirming starts an activity
	 * with the APK MIME type.
	 */
	@Test
	public void versionCheckSaysUpToDateOrOffersTheNewVersion() throws Exception {
		StubServer.start().setVersion("1.16", "1", "");
		MainActivity main = AppStart.launch();
		ListView menu = (ListView) main.getSlidingMenu().getMenu();
		menu.performItemClick(null, 3, 8197);
		AppStart.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(main.getString(R.string.wowo_checkversion_current_new), toastText());
		assertFalse(main.checkVersionDialog.isShowing());

		StubServer.start().setVersion("1.17", "1", "下载更稳定");
		menu.performItemClick(null, 3, 8197);
		AppStart.waitFor(() -> shadowOf(main.checkVersionDialog).getTitle().toString()
				.equals(main.getString(R.string.wowo_checkversion_has_new_title)));
		assertTrue(shadowOf((AlertDialog) main.checkVersionDialog).getMessage().toString().contains("1.17\n\n下载更稳定"));
		// The update download needs mounted storage, set just before confirming.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((AlertDialog) main.checkVersionDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
	}

	/**
	 * With the second version field at 2 the launch itself shows the dialog, its message ending
	 * with version and note.
	 */
	@Test
	public void aRequiredUpdateIsOfferedAtLaunch() throws Exception {
		StubServer.start().setVersion("1.17", "2", "必须更新");
		AlertDialog dialog = (AlertDialog) AppStart.launch().checkVersionDialog;
		assertTrue(dialog.isShowing() && shadowOf(dialog).getMessage().toString().endsWith("1.17\n\n必须更新"));
	}

	/**
	 * Row 6 opens an exit dialog and cancelling keeps the activity; confirming must finish main
	 * and the home tab and call System.exit(0), and afterwards a first back on home toasts the
	 * exit hint and a second back exits.
	 */
	@Test
	public void exitAsksFirstAndDoubleBackExits() throws Exception {
		MainActivity main = AppStart.launch();
		ListView menu = (ListView) main.getSlidingMenu().getMenu();
		menu.performItemClick(null, 6, 8200);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		menu.performItemClick(null, 6, 8200);
		Activity home = AppStart.shownTab;
		SecurityManager old = System.getSecurityManager();
		// checkPermission is emptied so that installing and running under this manager is allowed,
		// and checkExit throws so System.exit reaches the test instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exits(() -> {
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			});
			assertTrue(main.isFinishing() && home.isFinishing());
			assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(main.getString(R.string.wowo_exit_application), ShadowToast.getTextOfLatestToast());
			exits(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		} finally {
			// The previous manager is restored even when an assertion fails, so later tests run
			// without the exit trap.
			System.setSecurityManager(old);
		}
	}

	/**
	 * Passes when the action ends in System.exit(0): a normal return fails, and the message built
	 * by checkExit confirms the status.
	 */
	private static void exits(Runnable action) {
		try {
			action.run();
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
	}

	/**
	 * Clicks a row using the adapter's own id for it and returns what that started.
	 */
	private static String click(ListView menu, int row, MainActivity main) {
		menu.performItemClick(null, row, menu.getAdapter().getItemId(row));
		return started(main);
	}

	/**
	 * The greedy pattern strips everything up to the last dot, so ".controller.UserLoginActivity"
	 * becomes "UserLoginActivity".
	 */
	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/**
	 * The toast's text is read from its view's R.id.text, the view the app's toasts put the
	 * message in.
	 */
	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	/**
	 * Last HTML loaded with a base URL into the WebView of that id inside the tab currently shown.
	 */
	private static LoadDataWithBaseURL page(int id) {
		return shadowOf((WebView) AppStart.shownTab.findViewById(id)).getLastLoadDataWithBaseURL();
	}
}
