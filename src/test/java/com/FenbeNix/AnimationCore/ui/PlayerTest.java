/*
 * Builds course packages in memory, writes them to the cache directory, scrambles them with
 * FileUtils and plays them through CoursePlayer into AnimationActivity, then checks the laid-out
 * views, animations, scene changes, variables, dialogs and file clean-up. Each package is a run of
 * length-prefixed parts: the description XML, one XML per scene and two generated 40x20 PNGs,
 * assembled by the static helpers at the bottom. play and start launch the activity from the
 * intent CoursePlayer starts, and send posts actions straight to the UI handler in AppState.
 * Loading and delayed commands run off the main looper, so idle and await advance the looper until
 * the expected state appears.
 */
package com.FenbeNix.AnimationCore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.FenbeNix.AnimationCore.CoursePlayer;
import com.FenbeNix.AnimationCore.ViewIds;
import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Courses played through CoursePlayer; the screen is 1280x800, twice the 640x400 design size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class PlayerTest {
	/**
	 * The Robolectric application; the activities CoursePlayer starts are read from its shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by each start call and destroyed in tearDown, so every test leaves at most one
	 * AnimationActivity alive.
	 */
	private ActivityController<AnimationActivity> controller;

	@After
	public void tearDown() {
		// The null check covers tests that never call start and the back test, which destroys the
		// controller itself and clears it so it is not destroyed twice.
		if (controller != null) controller.destroy();
	}

	@Test
	public void startsAndShowsSceneZeroScaled() throws Exception {
		// Design coordinates are doubled on screen: the sprite at (100,50) with its 40x20 PNG
		// lands at (200,100) and is 80x40, and the 200x40 text at (10,20) becomes 400x80 at
		// (20,40).
		AnimationActivity a = play(course(
				scene(seg(1, 7) + seg(5, 13), sprite(1, 100, 50, "") + text(5, 10, 20, "")),
				scene(seg(2, 7), sprite(2, 0, 0, ""))));
		AbsoluteLayout root = a.sceneController.rootLayout;
		// Only scene 0 is built at start, so the layout holds its sprite and text and not scene
		// 1's sprite.
		assertEquals(2, root.getChildCount());
		assertPlace(root.findViewById(1), 200, 100, 80, 40);
		TextView text = (TextView) root.findViewById(5);
		assertPlace(text, 20, 40, 400, 80);
		assertTrue(text.getText().toString().startsWith("Hi"));
		assertEquals(0, a.sceneController.currentSceneIndex);
	}

	@Test
	public void navigationMovesOnAndClipEventsRun() throws Exception {
		// The third scene becomes a group by string replacement: its scenes element's type changes
		// from 1 to 2 and its scenes_id from 0 to 0#1.
		AnimationActivity a = play(course(
				scene(seg(1, 7), sprite(1, 0, 0, "")),
				scene(seg(2, 7) + ev(3, 0, 0, act(57, 7, 1, "42")), sprite(2, 30, 0, "")),
				scene(seg(1, 7), sprite(1, 0, 0, "")).replace(" type=\"1\" group", " type=\"2\" group")
						.replace("scenes_id=\"0\"", "scenes_id=\"0#1\"")));
		// Moving to scene 1 runs its clip event of type 3, whose action 57 with arg1 7 and arg3 42
		// leaves 42 in variable 7, as the next asserts expect.
		send(9, 0, 0, "");
		assertEquals(1, a.sceneController.currentSceneIndex);
		assertNotNull(a.sceneController.rootLayout.findViewById(2));
		assertEquals(42, AppState.getInstance().variables.get(7));
		send(19, 2, 0, ""); // group scene 2 plays its first member, scene 0
		assertEquals(0, a.sceneController.currentSceneIndex);
	}

	@Test
	public void tweenFrameAndTextAnimationsStart() throws Exception {
		// One tween of type 1 moving x from 0 to 50 over 500 ms, and one frame animation of type 5
		// over two PNGs whose per-frame times are given as 100#200.
		String anims = "  <Animation>\n   <anim_action anim_type=\"1\" delay=\"0\" duration=\"500\" start_x=\"0\" end_x=\"50\" start_y=\"0\" end_y=\"0\"/>\n"
				+ "   <anim_action anim_type=\"5\" anim_png_start=\"1\" anim_png_sum=\"2\" anim_png_dulation=\"100#200\" anim_loop=\"1\"/>\n  </Animation>\n";
		String textAnim = "  <textanim>\n   <anim_action anim_type=\"4\" delay=\"0\" duration=\"500\" start_alpha=\"0.5\" end_alpha=\"1.0\"/>\n  </textanim>\n";
		AnimationActivity a = play(course(scene(seg(1, 7) + seg(1, 2) + seg(5, 13) + seg(5, 14),
				sprite(1, 0, 0, anims) + text(5, 0, 0, textAnim))));
		View sprite = a.sceneController.rootLayout.findViewById(1);
		// The tween is set on the view as an AnimationSet whose first member is the
		// TranslateAnimation built from the type 1 action.
		AnimationSet tween = (AnimationSet) sprite.getAnimation();
		assertTrue(tween.getAnimations().get(0) instanceof TranslateAnimation);
		AnimationDrawable frames = (AnimationDrawable) sprite.getBackground();
		// Two frames come from anim_png_sum 2, and frame 1 lasts 200 ms, the second value of the
		// 100#200 list.
		assertEquals(2, frames.getNumberOfFrames());
		assertEquals(200, frames.getDuration(1));
		assertTrue(frames.isRunning());
		assertNotNull(a.sceneController.rootLayout.findViewById(5).getAnimation());
	}

	@Test
	public void clickAndDragOntoTargetRunTheirItems() throws Exception {
		// Clicking sprite 3 should run the type 9 event for it, setting variable 3 to 3; dropping
		// sprite 1 on sprite 2 should run the type 27 event with arg2 2, setting variable 2 to 2,
		// and not the type 28 event that would set -1.
		String clip = seg(1, 7) + seg(2, 7) + seg(3, 7) + ev(3, 0, 0, act(75, 1, 0, ""))
				+ ev(8, 1, 0, act(74, 1, 20, "")) + ev(27, 1, 2, act(57, 2, 1, "2"))
				+ ev(28, 1, -1, act(57, 2, 1, "-1")) + ev(9, 3, 0, act(57, 3, 1, "3"));
		// Sprite 1 carries match 1005 and sprite 2 match 5; sprite 2's design spot (200,100) is
		// (400,200) on screen.
		String sprites = sprite(1, 0, 0, "", 1005) + sprite(2, 200, 100, "", 5) + sprite(3, 500, 300, "", 0);
		AnimationActivity a = play(course(scene(clip, sprites)));
		AbsoluteLayout root = a.sceneController.rootLayout;
		root.findViewById(3).performClick();
		// The click's actions are handled through the main looper, so it must run before variable
		// 3 is read.
		idle();
		assertEquals(3, AppState.getInstance().variables.get(3));
		View dragged = root.findViewById(1);
		// The touch moves by (400,200), from (40,20) to (440,220), so sprite 1 should end up at
		// sprite 2's screen position.
		touch(dragged, MotionEvent.ACTION_DOWN, 40, 20);
		touch(dragged, MotionEvent.ACTION_MOVE, 440, 220);
		touch(dragged, MotionEvent.ACTION_UP, 440, 220);
		idle();
		// 0 plus the 400 px move gives a left edge of 400, equal to sprite 2's scaled x.
		assertEquals(400, dragged.getLeft());
		assertEquals(2, AppState.getInstance().variables.get(2));
	}

	@Test
	public void variableComparePicksItsBranch() throws Exception {
		// On start, event 3 sets variable 4 to 5 and then runs action 78 on variable 4 with arg2
		// 1; the asserts expect this to pick the type 30 branch (variable 8 becomes 1), while
		// sending 78 again with arg2 2 picks type 31 (variable 8 becomes 2).
		String clip = seg(1, 7) + ev(30, 4, 0, act(57, 8, 1, "1")) + ev(31, 4, 0, act(57, 8, 1, "2"))
				+ ev(3, 0, 0, act(57, 4, 1, "5") + act(78, 4, 1, "5"));
		play(course(scene(clip, sprite(1, 0, 0, ""))));
		assertEquals(1, AppState.getInstance().variables.get(8));
		send(78, 4, 2, "5");
		assertEquals(2, AppState.getInstance().variables.get(8));
	}

	@Test
	public void variableViewerTakesTextThatIsNoNumber() throws Exception {
		AnimationActivity a = play(course(scene(seg(1, 7), sprite(1, 0, 0, ""))));
		// The settings menu item opens a dialog with an EditText for the variable to show; typing
		// x must end in the toast checked below rather than a crash.
		shadowOf(a).clickMenuItem(ViewIds.action_settings);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("x");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("该变量不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksThenLeavesToTargetDeletesFilesAndDropsDelayedCommands() throws Exception {
		// Both actions get an 8000 ms delay, so they are still pending when the course is left.
		String later = (act(9, 0, 0, "") + act(27, 1, 0, "")).replace("delay=\"0\"", "delay=\"8000\"");
		AnimationActivity a = play(course(scene(seg(1, 7) + ev(3, 0, 0, later), sprite(1, 0, 0, "")),
				scene(seg(2, 7), sprite(2, 0, 0, ""))));
		// The scene directory exists while the course plays and must be gone after leaving.
		File scenes = new File(AnimationConfig.getInstance().getSceneDir());
		assertTrue(scenes.exists());
		a.onBackPressed();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Back only asks: the scene layout stays attached and the activity does not finish until
		// the dialog is confirmed.
		assertTrue(a.sceneController.rootLayout.getParent() != null && !a.isFinishing());
		// Confirming finishes the activity, starts the exit activity set in start and deletes the
		// scene directory and the package description.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(scenes.exists());
		assertFalse(new File(AnimationConfig.getInstance().getBasePath() + "packageDescription.xml").exists());
		// The controller is destroyed here and cleared so tearDown skips it; joining the running
		// threads then lets the delayed commands fire, and the asserts below check they change
		// nothing.
		controller.destroy();
		controller = null;
		for (Object t : AppState.getInstance().runningThreads) ((Thread) t).join(); // the delayed scene change and leave
		idle();
		assertEquals(0, a.sceneController.currentSceneIndex);
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
	}

	@Test
	public void missingOrTruncatedPackageShowsLoadError() throws Exception {
		// A file that does not exist should produce a load-error dialog whose message ends in 1）.
		assertLoadError(new File(app.getCacheDir(), "none.dat").getPath(), "1）");
		// Destroys the first activity before the second start replaces the controller.
		tearDown();
		byte[] whole = course(scene(seg(1, 7), sprite(1, 0, 0, "")));
		// Dropping the last 30 bytes cuts into the second PNG, so the part lengths no longer match
		// the data and loading should fail with a message ending in 1003）.
		byte[] cut = new byte[whole.length - 30];
		System.arraycopy(whole, 0, cut, 0, cut.length);
		assertLoadError(write(cut), "1003）");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the load-error dialog finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void scrambledPackagePlaysOnlyWithItsKeys() throws Exception {
		// The odd numbers 1 to 59 scramble the package and 41 to 99 are set for playing it, so the
		// two lists share only 41 to 59.
		ArrayList<Integer> keys = new ArrayList<Integer>(), others = new ArrayList<Integer>();
		for (int k = 1; k < 60; k += 2) keys.add(k);
		for (int k = 41; k < 100; k += 2) others.add(k);
		AnimationConfig.getInstance().setItems(keys);
		String stored = scramble(course(scene(seg(1, 7), sprite(1, 0, 0, ""))));
		AnimationConfig.getInstance().setItems(others);
		// start is called directly so no loadSecretKeys call comes between setting the other list
		// and playing; a dialog appears and no scene layout is built.
		AnimationActivity b = start(stored, true);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		idle();
		assertTrue(b.sceneController.rootLayout == null);
	}

	@Test
	public void emptyPathOpensTheTargetWithItsExtras() {
		// With an empty path startCourse goes straight to the exit activity, carrying the bundle
		// given to setExitActivity, here tab_selected 3.
		CoursePlayer player = new CoursePlayer(Robolectric.buildActivity(Activity.class).setup().get());
		Bundle tab = new Bundle();
		tab.putInt("tab_selected", 3);
		player.setExitActivity(Activity.class, tab);
		player.startCourse("U1", "");
		assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("tab_selected", 0));
	}

	/**
	 * Starts the package and waits until the latest dialog's message ends with the given code,
	 * failing after await's rounds.
	 */
	private void assertLoadError(String path, String code) throws Exception {
		start(path, false);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(code));
	}

	/**
	 * The four numbers are compared as one string so a failure shows every coordinate at once.
	 */
	private static void assertPlace(View v, int x, int y, int w, int h) {
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		assertEquals(x + "," + y + "," + w + "," + h, p.x + "," + p.y + "," + p.width + "," + p.height);
	}

	/** Stores the course scrambled with the device keys, as the downloader does, and plays it. */
	AnimationActivity play(byte[] pkg) throws Exception {
		// Keys are loaded on a separate CoursePlayer before scrambling, so the stored file matches
		// the keys the player reads.
		new CoursePlayer(app).loadSecretKeys();
		AnimationActivity a = start(scramble(pkg), true);
		// Loading finishes off the main looper, so await polls until both the scene controller and
		// its root layout exist.
		await(() -> a.sceneController != null && a.sceneController.rootLayout != null);
		return a;
	}

	private AnimationActivity start(String path, boolean scores) throws Exception {
		// A set-up plain Activity serves as the launching context; the course name U1 matches the
		// app_name written by course.
		CoursePlayer player = new CoursePlayer(Robolectric.buildActivity(Activity.class).setup().get());
		player.setExitActivity(Activity.class);
		player.startCourse("U1", path, true, scores);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The intent startCourse sent is taken from the application and handed to the
		// AnimationActivity controller, which runs it through setup.
		controller = Robolectric.buildActivity(AnimationActivity.class, intent).setup();
		return controller.get();
	}

	/**
	 * Wraps the four values in an ActionData, posts it through the UI handler as SceneController
	 * builds the message, and idles so the action has run before returning.
	 */
	static void send(int what, int arg1, int arg2, String arg3) {
		com.FenbeNix.AnimationCore.model.ActionData o = new com.FenbeNix.AnimationCore.model.ActionData();
		o.setType(what);
		o.setArg1(arg1);
		o.setArg2(arg2);
		o.setArg3(arg3);
		AppState.getInstance().uiHandler.sendMessage(SceneController.buildMessage(o));
		idle();
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void idle() {
		// Advances the main looper's clock by 50 ms and runs every message due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Up to 400 rounds of a 25 ms sleep plus 50 ms of looper time, about 10 s of real time;
		// the final assert fails if the condition never held.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			idle();
		}
		assertTrue(done.call());
	}

	private String scramble(byte[] pkg) throws IOException {
		String plain = write(pkg);
		// The scrambled copy sits beside the plain file under the same name plus .s, and that path
		// is what gets played.
		new FileUtils().scrambleFile(plain, plain + ".s");
		return plain + ".s";
	}

	private String write(byte[] data) throws IOException {
		// A temp file in the cache directory gives each package its own name.
		File f = File.createTempFile("course", ".dat", app.getCacheDir());
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f.getPath();
	}

	// Course packages in the player's format: description, scene XMLs, then two 40x20 PNGs.

	static byte[] course(String... scenes) throws IOException {
		// The default description has no sounds and no data files.
		return course("<sound_sum>0</sound_sum><sound_format>2</sound_format><data_sum>0</data_sum>", new byte[0][], scenes);
	}

	/** media: the description's sound and data elements; files: the sounds and data after the PNGs. */
	static byte[] course(String media, byte[][] files, String... scenes) throws IOException {
		// Every part is written as a 4-byte big-endian length followed by its bytes: description,
		// scenes in order, the two PNGs, then the extra files.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// scene_sum comes from the number of scenes passed, while png_sum is fixed at 2 to match
		// the two PNGs written below.
		part(out, ("<package><app_name>U1</app_name><scene_sum>" + scenes.length + "</scene_sum><png_sum>2</png_sum>"
				+ media + "</package>").getBytes("UTF-8"));
		for (String s : scenes) part(out, s.getBytes("UTF-8"));
		part(out, png(40, 20));
		part(out, png(40, 20));
		for (byte[] f : files) part(out, f);
		return bytes.toByteArray();
	}

	static String scene(String clip, String items) {
		// Counts Text items by splitting on their opening tag: a sprite plus one text splits into
		// 2 pieces, giving 1, and sprites alone give 0.
		int texts = items.split("<Text ").length - 1;
		// Every scene carries scene_id 0, root clip 0 and scenes_id 0; the navigation test
		// replaces the text type="1" group and scenes_id="0", so those attributes must keep this
		// exact spelling.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<scenes scene_name=\"s\" scene_id=\"0\" text_sum=\"" + texts
				+ "\" type=\"1\" group_type=\"1\" root_clip_id=\"0\" scenes_id=\"0\">\n <clip type=\"1\" id=\"0\" group_type=\"1\" clip_id=\"0\">\n"
				+ clip + " </clip>\n <scene_tree parent=\"1\" son=\"1\"/>\n" + items + "</scenes>\n";
	}

	static String seg(int id, int type) {
		return "  <segment id=\"" + id + "\" type=\"" + type + "\" arg=\"0\" delay=\"0\"/>\n";
	}

	static String ev(int type, int arg1, int arg2, String actions) {
		return "  <clip_event type=\"" + type + "\" arg1=\"" + arg1 + "\" arg2=\"" + arg2 + "\">\n" + actions + "  </clip_event>\n";
	}

	static String act(int type, int arg1, int arg2, String arg3) {
		// The literal delay="0" is what the back test replaces to delay actions, so its spelling
		// must stay as written.
		return "   <action type=\"" + type + "\" arg1=\"" + arg1 + "\" arg2=\"" + arg2 + "\" arg3=\"" + arg3 + "\" delay=\"0\"/>\n";
	}

	static String sprite(int id, int x, int y, String anims) {
		return sprite(id, x, y, anims, 0);
	}

	static String sprite(int id, int x, int y, String anims, int match) {
		// Sprites use png_backgroud 1, and match defaults to 0 unless a test passes its own value.
		return " <Sprite sprite_name=\"s\" sprite_id=\"" + id + "\" x=\"" + x + "\" y=\"" + y + "\" png_backgroud=\"1\" match=\""
				+ match + "\" is_button=\"0\">\n" + anims + " </Sprite>\n";
	}

	static String text(int id, int x, int y, String anims) {
		// Text items are fixed at 200x40 design units, so on the doubled screen they measure
		// 400x80.
		return " <Text text_id=\"" + id + "\" x=\"" + x + "\" y=\"" + y + "\" width=\"200\" height=\"40\" size=\"12\" bg_color=\"-1\" text_color=\"1\" value=\"Hi\">\n"
				+ anims + " </Text>\n";
	}

	static void part(DataOutputStream out, byte[] b) throws IOException {
		out.writeInt(b.length);
		out.write(b);
	}

	/**
	 * Builds a PNG by the format's rules: 20 rows, each a filter byte 0 followed by 40 RGB pixels
	 * of (200,60,60), deflated into IDAT, with an IHDR of bit depth 8 and colour type 2.
	 */
	static byte[] png(int w, int h) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < h; y++) {
			z.write(0);
			for (int x = 0; x < w * 3; x++) z.write(x % 3 == 0 ? 200 : 60);
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream i = new DataOutputStream(ihdr);
		i.writeInt(w);
		i.writeInt(h);
		i.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(d, "IHDR", ihdr.toByteArray());
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/**
	 * Each chunk is its length, its type, its data and a CRC-32 over type plus data, as PNG
	 * readers check.
	 */
	static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
