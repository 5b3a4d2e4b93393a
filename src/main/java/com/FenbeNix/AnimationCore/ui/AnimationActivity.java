package com.FenbeNix.AnimationCore.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

import com.FenbeNix.AnimationCore.LayoutIds;
import com.FenbeNix.AnimationCore.ViewIds;
import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.util.AppState;

/**
 * The player screen. It shows the loading layout, then about a second later InitRunnable builds
 * the scene controller and extracts the package named by AppState.filePath; the scenes then replace
 * the content view. The course id extra is the user name the package must name when logging is on.
 */
public class AnimationActivity extends Activity {
	AppState config;
	AnimationConfig debugConfig;
	Handler handler;
	Runnable initRunnable;
	SceneController sceneController;
	RecordingPanel recordingPanel;
	ScreenStateMonitor screenMonitor;
	boolean screenOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		config = AppState.getInstance();
		debugConfig = AnimationConfig.getInstance();
		// Screen size and density go into AppState and ready is set before InitRunnable builds the
		// scene controller.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		config.screenWidth = dm.widthPixels;
		config.screenHeight = dm.heightPixels;
		config.density = dm.density;
		config.ready = true;
		// userName is set only when logging is on; otherwise it keeps whatever AppState already
		// holds.
		if (debugConfig.isLogging()) config.userName = getIntent().getStringExtra("courseID");
		config.packageExtractor = new PackageExtractor();
		setContentView(LayoutIds.main_tpl);
		handler = new Handler();
		initRunnable = new InitRunnable(this);
		// Init does not run here; DelayedPostThread posts initRunnable later, so the loading
		// layout is shown first.
		new DelayedPostThread(this).start();
	}

	/**
	 * Back asks whether to leave the unit (command 27).
	 */
	@Override
	public void onBackPressed() {
		// Back is ignored until the scene controller exists, so the activity cannot be left while
		// loading.
		if (sceneController != null) config.uiHandler.sendEmptyMessage(27);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, ViewIds.action_settings, 0, "查看变量");
		return true;
	}

	/**
	 * The menu item asks for a variable number and shows its value.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != ViewIds.action_settings) return false;
		EditText input = new EditText(this);
		new AlertDialog.Builder(this).setTitle("变量编号").setView(input)
				.setPositiveButton("确定", new ShowVariableDialogListener(this, input))
				.setNegativeButton("取消", null).show();
		return true;
	}

	@Override
	protected void onDestroy() {
		if (screenMonitor != null) screenMonitor.unregister();
		if (recordingPanel != null) recordingPanel.release();
		if (sceneController != null) {
			// The sound loops stop writing, the players are released, then the loopers end.
			config.pcmPlaying = config.paused = false;
			// runningThreads may be null, so the check is part of the loop condition.
			for (int i = 0; config.runningThreads != null && i < config.runningThreads.size(); i++)
				((Thread) config.runningThreads.get(i)).interrupt();
			if (config.tickThread != null) config.tickThread.interrupt();
			if (config.progressTimer != null) config.progressTimer.cancel();
			config.progressTimer = null;
			Handler[] loops = { sceneController.mainHandler, sceneController.soundHandler,
					sceneController.playHandler, sceneController.delayHandler };
			// Each stop code pairs with the handler at the same index: 2 for the main and sound
			// handlers, 3 for the play and delay handlers.
			int[] stops = { 2, 2, 3, 3 };
			for (int i = 0; i < loops.length; i++) {
				if (loops[i] == null) continue;
				loops[i].sendEmptyMessage(stops[i]);
				// quitSafely still handles messages already due, including the stop just sent,
				// before the looper ends.
				loops[i].getLooper().quitSafely();
			}
		}
		super.onDestroy();
	}
}
