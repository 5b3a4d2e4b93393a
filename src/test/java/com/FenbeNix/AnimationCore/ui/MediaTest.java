/*
 * Robolectric tests that build small courses with PlayerTest's helpers, play them in
 * AnimationActivity and then poll the shared AppState singleton with await, because the player
 * does its work on its own handler threads. Numbered commands either come from send or are run by
 * a clip's events. drain waits on one handler thread, and tap drives the seek bars with real touch
 * events. Shadow media players, audio tracks, audio records and surfaces replace the device. Voice
 * feeds the microphone and Written captures what the tracks are given.
 */
package com.FenbeNix.AnimationCore.ui;

import static com.FenbeNix.AnimationCore.ui.PlayerTest.act;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.await;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.course;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.ev;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.idle;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.scene;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.seg;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.send;
import static com.FenbeNix.AnimationCore.ui.PlayerTest.sprite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.FenbeNix.AnimationCore.util.AppState;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The player's sounds, video, control bar and speech evaluation; a sound lasts a second unless a test says otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MediaTest {
	/**
	 * Each test gets its own PlayerTest to play and tear down the course; state is the singleton
	 * the player writes to.
	 */
	private final PlayerTest player = new PlayerTest();
	private final AppState state = AppState.getInstance();

	@Before
	public void setUp() {
		// MediaInfo(1000, 0) gives every file a 1000 ms duration and no preparation delay; tests
		// that need longer sounds replace the provider.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
	}

	@After
	public void tearDown() {
		player.tearDown();
	}

	@Test
	public void narrationStartsWithItsSegmentAndItsEndRunsTheSoundsItems() throws Exception {
		// The event of type 13 on sound 1 sets variable 9 to 1, so the second await only passes
		// once the one-second narration has finished and its items have run.
		player.play(mp3(scene(seg(1, 7) + seg(1, 10) + ev(13, 1, 0, act(57, 9, 1, "1")), sprite(1, 0, 0, ""))));
		await(() -> state.mainPlayer != null && shadowOf(state.mainPlayer).getState() == State.STARTED);
		await(() -> Integer.valueOf(1).equals(state.variables.get(9)));
		assertEquals(4, state.mp3State);
	}

	@Test
	public void backgroundSoundLoopsAndANewOneReplacesIt() throws Exception {
		player.play(mp3(scene(seg(1, 7) + ev(3, 0, 0, act(83, 1, 0, "")), sprite(1, 0, 0, ""))));
		await(() -> state.auxPlayer != null && state.auxPlayer.isPlaying());
		MediaPlayer first = state.auxPlayer;
		await(() -> first.isLooping()); // set just after start, on the player's thread
		send(83, 2, 2, ""); // the second sound, twice
		await(() -> state.auxPlayer != first && state.auxPlayer != null && state.auxPlayer.isPlaying());
		// Replacing the sound releases the first player, which the shadow reports as END.
		assertEquals(State.END, shadowOf(first).getState());
		MediaPlayer second = state.auxPlayer;
		for (int i = 0; i < 12; i++) idle(); // 600 ms: still in its first play
		assertTrue(second.isPlaying());
		// Played twice at one second each, the second sound ends after about two seconds, and
		// auxPlayer is then cleared.
		await(() -> state.auxPlayer == null);
		assertEquals(State.END, shadowOf(second).getState());
	}

	@Test
	public void pcmSoundPlaysBackgroundPcmLoopsUntilStoppedAndMissingSoundsLeaveNothingBehind() throws Exception {
		byte[] pcm = new byte[12000];
		// Byte i holds i*7 truncated to a byte. This pattern changes along the buffer, so a
		// reordered or cut-off write fails the Arrays.equals check.
		for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (i * 7);
		Written written = new Written(pcm.length);
		ShadowAudioTrack.addAudioDataListener(written);
		// sound_format 1 marks the course's sounds as PCM, and its single sound's bytes are the
		// pcm array.
		AnimationActivity a = player.play(course("<sound_sum>1</sound_sum><sound_format>1</sound_format><data_sum>0</data_sum>", new byte[][] { pcm },
				scene(seg(1, 7) + seg(1, 3), sprite(1, 0, 0, ""))));
		await(() -> written.count.get() >= pcm.length);
		assertTrue(Arrays.equals(pcm, written.toByteArray()));
		send(83, 1, 0, ""); // again and again
		// More than three buffers written shows the sound went round again after its first play.
		await(() -> written.count.get() > 3 * pcm.length);
		send(84, 0, 0, "");
		await(() -> state.leftAudio == null);
		send(38, 1, -1, ""); // no narration file in a course of PCM sounds, while sound 1 holds narration paused
		drain(a.sceneController.playHandler);
		assertNotEquals(2, state.mp3State);
		send(83, 2, 1, ""); // sound 2 is missing
		drain(a.sceneController.soundHandler);
		// A missing sound leaves a track that was never initialized, not a playing one.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, state.leftAudio.getState());
		send(22, 2, 0, "");
		drain(a.sceneController.mainHandler);
		// Command 22 with the same missing sound does the same to the right track.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, state.rightAudio.getState());
	}

	@Test
	public void narrationAskedForAfterAPauseAndAFreshStartLoadsAnew() throws Exception {
		// Sixty-second sounds, so nothing ends by itself during the test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		AnimationActivity a = player.play(mp3(scene(seg(1, 7) + seg(1, 10), sprite(1, 0, 0, ""))));
		await(() -> state.mainPlayer != null && state.mainPlayer.isPlaying());
		send(39, 1, 0, ""); // sound 1 paused
		send(38, 2, 1, ""); // sound 2 afresh
		drain(a.sceneController.playHandler);
		MediaPlayer second = state.mainPlayer;
		send(38, 1, -1, "");
		drain(a.sceneController.playHandler);
		// Asking for sound 1 after sound 2 took over builds a new player instead of resuming the
		// paused one.
		assertTrue(state.mainPlayer != second && state.mainPlayer.isPlaying());
	}

	@Test
	public void videoOpensAndItsEndHidesIt() throws Exception {
		// The event of type 32 sets variable 9 to 5, and the check at the end expects that once
		// the video is hidden.
		player.play(mp3(scene(seg(1, 7) + ev(32, 0, 0, act(57, 9, 1, "5")) + ev(3, 0, 0, act(81, 3, 1, "")), sprite(1, 0, 0, ""))));
		await(() -> state.videoView != null);
		CustomVideoView video = state.videoView;
		// 1280 is the full screen width: the qualifiers give 1280 dp at mdpi, which is one pixel
		// per dp.
		assertEquals(1280, video.getLayoutParams().width);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(video)).getFakeSurfaceHolder();
		// The video can only start once its surface exists, so the test reports the surface as
		// created itself.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder); // the device's surface
		await(() -> video.isPlaying());
		assertEquals(View.VISIBLE, video.getVisibility());
		await(() -> video.getVisibility() == View.GONE);
		assertEquals(5, state.variables.get(9));
	}

	@Test
	public void videoThatCannotBeOpenedReportsAnErrorWhoseOkEndsIt() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> null); // no player reads the file
		player.play(mp3(scene(seg(1, 7) + ev(32, 0, 0, act(57, 9, 1, "5")) + ev(3, 0, 0, act(81, 3, 1, "")), sprite(1, 0, 0, ""))));
		await(() -> state.videoView != null);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(state.videoView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
		okEndsVideo();
		// The error's OK runs the same end items as a finished video, so variable 9 is 5 here too.
		assertEquals(5, state.variables.get(9));
		send(81, 3, 7, ""); // a sound the course lacks
		okEndsVideo();
		send(81, 2, 1, ""); // a source other than a path or a sound
		okEndsVideo();
	}

	@Test
	public void controlBarSeeksPausesResumesSetsTheVolumeAndHidesItself() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		// process_max 60 makes the timeline sixty seconds, matching the 60000 ms sounds, so half
		// the bar is about 30000 ms. hide_time 4 is what the last await waits out.
		String panel = " <control_panel style=\"1\" auto_hide=\"1\" hide_time=\"4\" status=\"1\" process_max=\"60\"/>\n";
		AnimationActivity a = player.play(mp3(scene(seg(1, 7) + seg(1, 10) + ev(3, 0, 0, act(50, 0, 0, "") + act(42, 60, 100, "")),
				panel + sprite(1, 0, 0, ""))));
		SceneController c = a.sceneController;
		await(() -> state.rootView != null && state.rootView.getVisibility() == View.VISIBLE && state.mainPlayer.isPlaying());
		SeekBar bar = c.progressSeekBar;
		tap(bar, bar.getWidth() - 1); // to the end: the narration ends, and the next seek plays it again
		await(() -> state.mainPlayer == null && state.mp3State == 4);
		tap(bar, bar.getWidth() / 2);
		// Half of a 60-second bar is 30000 ms. Both the narration and the timeline must land
		// within 2000 ms of it.
		await(() -> state.mainPlayer != null && state.mainPlayer.isPlaying() && Math.abs(state.mainPlayer.getCurrentPosition() - 30000) < 2000);
		assertTrue(Math.abs(c.timelinePosition - 30000) < 2000);
		c.playPauseButton.performClick();
		// A pause leaves mp3State 2, stops the player and cancels the progress timer, which clears
		// progressTimer.
		await(() -> state.mp3State == 2 && !state.mainPlayer.isPlaying() && state.progressTimer == null);
		c.playPauseButton.performClick();
		await(() -> state.mainPlayer.isPlaying() && state.progressTimer != null);
		AudioManager audio = (AudioManager) a.getSystemService(Application.AUDIO_SERVICE);
		// The far end of the volume bar sets the music stream to its maximum through
		// VolumeSeekListener.
		tap(c.volumeSeekBar, c.volumeSeekBar.getWidth() - 1);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Each tap reset the idle count, so the bar is still shown here. With no more input,
		// AutoHideThread hides it after four seconds and HideAnimationListener makes it GONE.
		assertEquals(View.VISIBLE, state.rootView.getVisibility());
		await(() -> state.rootView.getVisibility() == View.GONE);
	}

	@Test
	public void spokenWordPassesAShortSoundFailsMarkingItsWordsThenASilentTakeFails() throws Exception {
		AnimationActivity a = evaluating();
		voice.say(8000); // "hello" in half a second
		// Command 23 with 0 evaluates the take against the first sentence. The pass event's items
		// set variable 9 to 1 and put the words into text 5.
		send(23, 0, 0, "");
		await(() -> Integer.valueOf(1).equals(state.variables.get(9)));
		await(() -> a.sceneController.findTextView(5).getText().toString().contains("hello"));
		voice.say(1600); // "see you soon" as one short sound
		send(23, 2, 0, "");
		// A tenth of a second of tone for three words fails. Event 11 then sets variable 9 to 2,
		// and a toast names the words.
		await(() -> Integer.valueOf(2).equals(state.variables.get(9)) && ShadowToast.getTextOfLatestToast() != null);
		assertEquals(" 注意单词发音: see you soon ", ShadowToast.getTextOfLatestToast());
		// say(0) leaves only silence in the take.
		voice.say(0);
		send(23, 2, 0, "");
		await(() -> "没有检测到语音！".equals(ShadowToast.getTextOfLatestToast()));
		send(67, 9, 4, ""); // the score shown
		// With no voice the score is 0.
		assertEquals(0, state.variables.get(9));
	}

	@Test
	public void manualTakeIsKeptUntilStoppedThenEvaluatedOnRequest() throws Exception {
		AnimationActivity a = evaluating();
		// 32000 samples is two seconds of tone at the 16 kHz that Voice's quarter second implies.
		voice.say(32000);
		send(91, 1, 0, "");
		// The recording stops by itself; the test only waits for that.
		await(() -> !a.recordingPanel.recording);
		send(92, 0, 0, "");
		// The take is kept under key "1"; 80000 samples is five seconds at 16 kHz.
		assertEquals(80000, state.scores.get("1").length);
		state.quality = -1; // an earlier take's score
		send(93, 0, 0, "");
		// Command 93 evaluates the kept take, which passes and sets variable 9 to 1.
		assertEquals(1, state.variables.get(9));
		send(67, 9, 4, "");
		// Command 67 copies the panel's score into variable 9, cut to an int.
		assertEquals((int) a.recordingPanel.score, state.variables.get(9));
	}

	private final Voice voice = new Voice();

	/** A course with sentences "hello", "thank you" and "see you soon", whose pass items set variable 9 to 1 and list the words in text 5. */
	private AnimationActivity evaluating() throws Exception {
		String clip = seg(1, 7) + seg(5, 13) + ev(10, 1, 0, act(57, 9, 1, "1") + act(54, 5, 0, "")) + ev(11, 1, 0, act(57, 9, 1, "2"));
		// The second data file holds the sentences one per line, in the order that command 23's
		// numbers pick them.
		byte[] model = { 1 }, sentences = "hello\nthank you\nsee you soon\n".getBytes("UTF-8");
		AnimationActivity a = player.play(course("<sound_sum>0</sound_sum><sound_format>2</sound_format><data_sum>1</data_sum>",
				new byte[][] { model, sentences }, scene(clip, sprite(1, 0, 0, "") + PlayerTest.text(5, 0, 0, ""))));
		// The evaluation handler must exist before any evaluation command is sent.
		await(() -> a.recordingPanel.evalHandler != null);
		// From here on, every AudioRecord read returns Voice's samples.
		ShadowAudioRecord.setSource(voice);
		return a;
	}

	/** A course whose sounds 1 and 2 are mp3 files. */
	private static byte[] mp3(String scene) throws Exception {
		// sound_format 2 marks mp3 sounds. Each sound is a one-byte file whose duration comes from
		// the media info provider, not from its bytes.
		return course("<sound_sum>2</sound_sum><sound_format>2</sound_format><data_sum>0</data_sum>", new byte[][] { { 1 }, { 2 } }, scene);
	}

	/** Clicks OK on the video's error dialog, which hides the video as its end does. */
	private void okEndsVideo() throws Exception {
		CustomVideoView video = state.videoView;
		// The error reaches the UI thread some time later, so the dialog is awaited before OK is
		// pressed.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> video.getVisibility() == View.GONE);
	}

	/** Waits until the handler's thread has handled what was sent to it before. */
	private static void drain(Handler h) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// A handler runs its queue in order, so countDown only runs after everything posted before
		// it; after ten seconds the test fails.
		h.post(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** Taps a laid-out seek bar at x, holding it as long as the UI takes to stop the timeline. */
	private static void tap(SeekBar bar, int x) {
		// The arguments are downTime, eventTime, action, x, y and metaState; x picks the place
		// along the bar.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		idle();
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
		idle();
	}

	/** From say on: a quarter second of quiet, then that many samples of a 200 Hz tone, then quiet. */
	private static class Voice implements ShadowAudioRecord.AudioRecordSource {
		/**
		 * Written by the test thread and read by the recording thread, hence volatile.
		 */
		private volatile int speech, at;

		void say(int samples) {
			speech = samples;
			at = 0;
		}

		@Override
		public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
			// at keeps counting across reads, so the tone carries on where the previous read
			// stopped; say starts it at zero again.
			for (int i = offset; i < offset + size; i++, at++) {
				// With say(8000), samples 4000 to 11999 carry the tone and everything after is
				// quiet.
				boolean on = at >= 4000 && at < 4000 + speech;
				// One period every 80 samples gives 200 Hz at 16 kHz, at amplitude 3000.
				data[i] = (short) (on ? 3000 * Math.sin(at * 2 * Math.PI / 80) : 0);
			}
			return size;
		}
	}

	/** Counts the bytes written to audio tracks and keeps the first ones. */
	private static class Written extends java.io.ByteArrayOutputStream implements ShadowAudioTrack.OnAudioDataWrittenListener {
		/**
		 * Atomic because the test thread reads the count while audio threads add to it.
		 */
		final java.util.concurrent.atomic.AtomicLong count = new java.util.concurrent.atomic.AtomicLong();
		final int keep;

		Written(int keep) {
			this.keep = keep;
		}

		@Override
		public synchronized void onAudioDataWritten(android.media.AudioTrack track, byte[] data, android.media.AudioFormat format) {
			// Only what keep still allows is kept. For example, with keep 12000 and 11000 already
			// kept, a 4000-byte write adds 1000 bytes and later writes add none, while count still
			// grows by the full length.
			write(data, 0, Math.max(0, Math.min(data.length, keep - size())));
			count.addAndGet(data.length);
		}
	}
}
