/*
 * Drives the account screens against StubServer: login, registration, password reset by code,
 * password change, the user centre's bridge, the pay and VIP card pages, feedback, About and the
 * activity stack. Requests run on worker threads and their replies come back through the main
 * looper, so click, await and pause sleep and idle until a toast appears, the screen finishes or
 * an activity starts. setUp clears the DAO singletons and the cookie before every test, and
 * account and logIn create users through UserService directly rather than through the screens.
 */
package com.zenmetia.mobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.util.CommonUtils;
import com.zenmetia.mobile.view.JsBridge;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private GlobalConfig app;
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = AppRestart.fresh();
		// An empty cookie keeps a session from one test out of the next.
		app.setCookie("");
	}

	@Test
	public void loginSavesTheAccountOrShowsTheServerMessage() {
		String name = account("secret1");
		UserLoginActivity login = open(UserLoginActivity.class, null);
		type(login, R.id.username, name);
		type(login, R.id.password, "secret2");
		// The wrong password gets the server's own message back as a toast, and no account is
		// stored.
		assertEquals("用户名或密码错误", click(login, R.id.actionbar_btn_action));
		assertNull(app.getCurrentAccount());

		type(login, R.id.password, "secret1");
		click(login, R.id.actionbar_btn_action);
		assertStarted(login, UCenterActivity.class);
		assertEquals(name, app.getCurrentAccount().getUsername());
		// The stored password is the MD5 of what was typed, and a session cookie has been saved.
		assertEquals(CommonUtils.md5("secret1"), app.getUserDao().getLatestUser().getPassword());
		assertNotEquals("", app.getCookie());

		// Reopening the login screen fills in the last user's name and shows its clear button;
		// clearing the password empties it and hides that button.
		UserLoginActivity again = open(UserLoginActivity.class, null);
		assertEquals(name, text(again, R.id.username));
		assertEquals(View.VISIBLE, again.usernameClearButton.getVisibility());
		again.passwordClearButton.performClick();
		assertEquals("", text(again, R.id.password));
		assertEquals(View.GONE, again.passwordClearButton.getVisibility());
	}

	@Test
	public void eachInputCheckShowsItsMessageWithoutARequest() {
		UserLoginActivity login = open(UserLoginActivity.class, null);
		// Empty fields are refused before any request, so clickNow expects the toast during the
		// click itself.
		assertEquals(login.getString(R.string.user_error_username), clickNow(login, R.id.actionbar_btn_action));
		type(login, R.id.username, "not-a-name");
		type(login, R.id.password, "secret1");
		assertEquals(login.getString(R.string.user_error_format_username), clickNow(login, R.id.actionbar_btn_action));
		type(login, R.id.username, "ann@mail.example");
		type(login, R.id.password, "12345");
		// A well-formed address with the password 12345 fails the password format check.
		assertEquals(login.getString(R.string.user_error_format_password), clickNow(login, R.id.actionbar_btn_action));

		UserRegActivity reg = open(UserRegActivity.class, null);
		type(reg, R.id.username, "ann@mail.example");
		type(reg, R.id.password, "secret1");
		type(reg, R.id.repassword, "secret2");
		// Registration refuses a repeated password that differs and stores no account.
		assertEquals(reg.getString(R.string.modifypass_error_repeatpassword), clickNow(reg, R.id.actionbar_btn_action));
		assertNull(app.getCurrentAccount());
	}

	@Test
	public void registeredAccountCanLogIn() {
		String name = "reg" + System.nanoTime() + "@mail.example";
		UserRegActivity reg = open(UserRegActivity.class, null);
		reg.findViewById(R.id.user_protocol).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		type(reg, R.id.username, name);
		type(reg, R.id.password, "secret1");
		type(reg, R.id.repassword, "secret1");
		click(reg, R.id.actionbar_btn_action);
		assertStarted(reg, UCenterActivity.class);
		assertEquals(name, app.getCurrentAccount().getUsername());
		// These tests take a login result with id 0 as success.
		assertEquals(0, UserService.newInstance(app).login(name, CommonUtils.md5("secret1")).getId());
	}

	@Test
	public void passwordResetByTextedCodeLetsTheNewPasswordLogIn() {
		// An 11-digit number starting 13: a nanoTime remainder of 123456789 gives 13123456789.
		String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
		UserService.newInstance(app).register(phone, CommonUtils.md5("secret1"), CommonUtils.md5("secret1"));
		// Cleared again after registering, as in setUp, so the login screen starts with no
		// session.
		app.setCookie("");
		UserLoginActivity login = open(UserLoginActivity.class, null);
		type(login, R.id.username, phone);
		login.findViewById(R.id.btn_forget_password).performClick();
		// Confirming the dialog sends the code request; the worker's reply then opens
		// ForgetPassActivity with the number as its telephone extra.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent step2 = await(login, ForgetPassActivity.class);
		assertEquals(phone, step2.getStringExtra("telephone"));

		ForgetPassActivity reset = open(ForgetPassActivity.class, step2);
		// resetCode returns the code the server issued for that number, which the screen must
		// accept.
		type(reset, R.id.verifycode, server.resetCode(phone));
		type(reset, R.id.password, "secret9");
		type(reset, R.id.repassword, "secret9");
		assertEquals(reset.getString(R.string.wowo_forget_password_success), click(reset, R.id.actionbar_btn_action));
		assertEquals(0, UserService.newInstance(app).login(phone, CommonUtils.md5("secret9")).getId());
	}

	@Test
	public void changePasswordTakesTheNewOne() {
		String name = logIn("secret1");
		ModifyPassActivity modify = open(ModifyPassActivity.class, null);
		type(modify, R.id.oldpassword, "secret1");
		type(modify, R.id.password, "secret3");
		type(modify, R.id.repassword, "secret3");
		assertEquals(modify.getString(R.string.wowo_forget_password_success), click(modify, R.id.actionbar_btn_action));
		assertEquals(0, UserService.newInstance(app).login(name, CommonUtils.md5("secret3")).getId());
		// After the change the old password no longer logs in with id 0.
		assertNotEquals(0, UserService.newInstance(app).login(name, CommonUtils.md5("secret1")).getId());
	}

	@Test
	public void userCentreBridgeOpensScreensAndLogsOut() {
		String name = logIn("secret1");
		ActivityController<UCenterActivity> screen = Robolectric.buildActivity(UCenterActivity.class).setup();
		UCenterActivity ucenter = screen.get();
		ShadowWebView page = shadowOf((WebView) ucenter.webView);
		// The page loads through a worker, so the loop waits until HTML has been loaded into the
		// web view.
		for (int i = 0; page.getLastLoadDataWithBaseURL() == null; i++) {
			pause(i);
		}
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains(name));
		// The timestamp that keeps the page fresh is a parameter of its own.
		assertTrue(page.getLastLoadDataWithBaseURL().baseUrl.matches(".*\\?cv=1\\.16&ev=3&v3=\\d{14}"));
		// The page calls the app through the object registered under WoWoWindow.
		JsBridge bridge = (JsBridge) page.getJavascriptInterface("WoWoWindow");
		bridge.openModifyPassView();
		assertStarted(ucenter, ModifyPassActivity.class);
		// Each page opened from the user centre takes the work handler; Back returns to the centre.
		bridge.openVipAuthView();
		visit(screen, VipAuthActivity.class);
		bridge.openPayView();
		visit(screen, PayActivity.class);

		bridge.logout();
		// Id 0 clicks nothing and only waits for the toast that the logout reply shows.
		assertEquals(ucenter.getString(R.string.wowo_success_exit_label), click(ucenter, 0));
		assertStarted(ucenter, MainActivity.class);
		assertNull(app.getCurrentAccount());
		assertEquals("", app.getCookie());
		// After a restart there is still no account, so logout also removed it from storage.
		assertNull(AppRestart.restart(app).getCurrentAccount());
	}

	@Test
	public void logoutSignsOutWhenNoScreenWaitsForTheReply() {
		logIn("secret1");
		// The task the bridge's logout starts, from a page whose screen set no work handler.
		app.createTask(8194, "").run();
		assertNull(app.getCurrentAccount());
	}

	@Test
	public void payPageLoadsTheAccountPage() {
		logIn("secret1");
		WebView web = (WebView) open(PayActivity.class, null).findViewById(R.id.page_loader);
		assertEquals("http://api.android.kidvideo.example/user/ucenter_info?v3", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void vipCardIsSentAndRefused() {
		logIn("secret1");
		VipAuthActivity vip = open(VipAuthActivity.class, null);
		type(vip, R.id.active_code, "CARD2024");
		// An unknown card is refused with the server's message, and the account's VIP status stays
		// 0.
		assertEquals("充值卡无效", click(vip, R.id.actionbar_btn_action));
		assertEquals(0, app.getCurrentAccount().getVipStatus());
	}

	@Test
	public void feedbackReachesTheServer() {
		logIn("secret1");
		FeedbackActivity feedback = open(FeedbackActivity.class, null);
		// The nanoTime suffix makes the text unique, so the last feedback entry the server holds
		// can be matched to this one.
		type(feedback, R.id.content, "more songs please " + System.nanoTime());
		String content = text(feedback, R.id.content);
		assertEquals(feedback.getString(R.string.wowo_feedback_success), click(feedback, R.id.actionbar_btn_action));
		Map<String, String> last = server.feedback().get(server.feedback().size() - 1);
		assertEquals(content, last.get("content"));
		assertEquals(String.valueOf(app.getCurrentAccount().getUid()), last.get("uid"));
	}

	@Test
	public void aboutLinksToTheWebsite() {
		AboutActivity about = open(AboutActivity.class, null);
		assertTrue(text(about, R.id.version_info).endsWith("1.16"));
		about.findViewById(R.id.website_info).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Clicking the website line starts a VIEW intent whose data is the shown text.
		assertEquals(text(about, R.id.website_info), web.getDataString());
	}

	@Test
	public void aClosedScreenLeavesTheActivityStack() {
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		// The stack's activities list is read by reflection and compared by identity with the
		// screen.
		List<?> stack = ReflectionHelpers.getField(app.getActivityStack(), "activities");
		assertTrue(stack.contains(about.get()));
		about.get().findViewById(R.id.actionbar_btn_back).performClick();
		// The back button alone is not checked; the stack is checked once the screen has been
		// destroyed.
		about.pause().stop().destroy();
		assertFalse(stack.contains(about.get()));
	}

	private String account(String password) {
		String name = "u" + System.nanoTime() + "@mail.example";
		UserService.newInstance(app).register(name, CommonUtils.md5(password), CommonUtils.md5(password));
		return name;
	}

	private String logIn(String password) {
		String name = account(password);
		User user = UserService.newInstance(app).login(name, CommonUtils.md5(password));
		app.setCurrentAccount(user);
		return name;
	}

	/**
	 * Takes the intent the user centre started, pauses the centre, opens the page, leaves it with
	 * Back and resumes the centre for the next call.
	 */
	private static void visit(ActivityController<UCenterActivity> from, Class<? extends Activity> screen) {
		Intent intent = assertStarted(from.get(), screen);
		from.pause();
		Activity page = open(screen, intent);
		page.onBackPressed();
		from.resume();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks (id 0: nothing) and returns the toast shown before the click returns. */
	private static String clickNow(Activity a, int id) {
		int before = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		assertEquals(before + 1, ShadowToast.shownToastCount());
		return toast();
	}

	/** Clicks, then runs the main looper until a worker's reply shows a toast or ends the screen. */
	private static String click(Activity a, int id) {
		// Returns null when the screen finished with no new toast; pause fails the test after 500
		// rounds.
		int before = ShadowToast.shownToastCount();
		if (id != 0) {
			a.findViewById(id).performClick();
		}
		for (int i = 0; ShadowToast.shownToastCount() == before && !a.isFinishing(); i++) {
			pause(i);
		}
		return ShadowToast.shownToastCount() == before ? null : toast();
	}

	/**
	 * Waits for any started activity, then asserts it is the expected one and consumes its intent.
	 */
	private static Intent await(Activity a, Class<?> screen) {
		for (int i = 0; shadowOf(a).peekNextStartedActivity() == null; i++) {
			pause(i);
		}
		return assertStarted(a, screen);
	}

	private static void pause(int round) {
		// 500 rounds of a 20 ms sleep give the worker about 10 s before the test fails.
		if (round > 500) {
			fail("no reply from the worker");
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Runs every message already queued on the main looper, which is where worker replies are
		// delivered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent assertStarted(Activity a, Class<?> screen) {
		// getNextStartedActivity removes the intent from the queue, so each start can be asserted
		// once.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String toast() {
		// Reads the R.id.text view inside the latest toast's view, so only toasts shown with a
		// view holding that id can be read.
		View view = ShadowToast.getLatestToast().getView();
		return ((TextView) view.findViewById(R.id.text)).getText().toString();
	}
}
