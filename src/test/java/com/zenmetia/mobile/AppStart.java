package com.zenmetia.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenmetia.mobile.api.MainApi;
import com.zenmetia.mobile.config.ActivityStack;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.MainActivity;

import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app as the platform would, with Robolectric as its host and the stand-in
 * server in this process. It launches the manifest's launcher activity, lets its start-up open
 * MainActivity, starts the selected tab's activity inside it (Robolectric's TabHost leaves that to
 * the host), prints the visible texts and writes target/appstart.png. Run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/** The tab activity shown last; its views are not found through MainActivity, as on a device. */
	public static Activity shownTab;

	@Test
	public void start() throws Exception {
		View screen = launch().getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(screen, texts);
		System.out.println("The screen shows:" + texts);
		// A fixed 720x1280 size makes the screenshot the same on every run; the bitmap below must
		// match it.
		screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/appstart.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/** Starts the app as a new process would, up to MainActivity with its selected tab running. */
	public static MainActivity launch() throws Exception {
		StubServer.start();
		// A new process starts without the app's singletons.
		ReflectionHelpers.setStaticField(MainApi.class, "instance", null);
		ReflectionHelpers.setStaticField(ActivityStack.class, "instance", null);
		GlobalConfig app = AppRestart.fresh();
		// The application is given the new ActivityStack so that it and the activities share one
		// stack.
		ReflectionHelpers.setField(app, "activityStack", ActivityStack.getInstance(app));
		// The first screen is the manifest's launcher activity, not a fixed class, so a new splash
		// screen needs no change here.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// The splash may open MainActivity later, so the looper runs until a start is recorded.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// Robolectric records the start but runs nothing, so MainActivity is built from the
		// recorded intent and gets its extras.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		startCurrentTab(main);
		return main;
	}

	/**
	 * The host's part of TabHost: starts the current tab's activity with MainActivity as its parent,
	 * shows its window in the tab content and plays the web engine for it.
	 */
	public static Activity startCurrentTab(MainActivity main) throws Exception {
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// The current tab's content is an intent that Robolectric keeps without starting its
		// activity.
		Intent intent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<? extends Activity> tab = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		// The parent is set before create, so the tab activity sees MainActivity as its parent
		// from onCreate on.
		shadowOf(tab.get()).setParent(main);
		tab.create().start().postCreate(null).resume();
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.tabcontent);
		// The previous tab's window is removed, so the content holds only the new one.
		content.removeAllViews();
		content.addView(tab.get().getWindow().getDecorView());
		finishPageLoads(content);
		// Kept for tests, because the tab's views are not found through MainActivity's
		// findViewById.
		return shownTab = tab.get();
	}

	/** Plays the web engine: each shown web view reports its page loaded once it has it. */
	public static void finishPageLoads(View view) {
		if (view instanceof WebView && view.isShown()) {
			// Robolectric loads nothing by itself. The callbacks report the load as finished, then
			// the wait lasts until the app has put HTML into the view or hidden it.
			shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
			waitFor(() -> !view.isShown() || shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				finishPageLoads(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Runs the main looper until the condition holds, giving the app's threads 20 s at least. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// 1000 rounds of at least 20 ms sleep give the app's threads 20 s of real time. The 50
			// ms idle moves the looper clock forward so delayed messages run.
			assertTrue("timed out", i < 1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void collectTexts(View view, StringBuilder out) {
		// A hidden group hides its children, so nothing under a view that is not shown is
		// collected.
		if (view.isShown() && view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			// Robolectric's web view draws no HTML: the page's text stands for it.
			out.append(" [web page: ").append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data
					.replaceAll("<title>.*</title>|<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append(']');
		} else if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view.isShown() && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
