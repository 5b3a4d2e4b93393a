/*
 * Common base activity: it registers itself on the application's activity stack for its lifetime
 * and reports pause and resume to the analytics agent. It also makes the menu key toggle the
 * sliding menu and a double back press exit the app.
 */
package com.zenmetia.mobile.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.ActivityStack;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.MainActivity;

/**
 * Base activity that has common logic. The controller.
 * 
 */
public class BaseActivity extends Activity {

	protected GlobalConfig config;
	/**
	 * Zero until the first hint is shown, so the first back press always shows it.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Application of activity
		config = (GlobalConfig) this.getApplicationContext();
		config.getActivityStack().addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu key press
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles the sliding menu of the hosting MainActivity, when it has one.
			if (((MainActivity) this.getParent()).getSlidingMenu() != null)
				((MainActivity) this.getParent()).getSlidingMenu().toggle();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 2000 ms of the hint exits. For example, presses at t and
			// t+1500 exit, while presses at t and t+2500 only show the hint again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this,
						getString(R.string.wowo_exit_application),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Clear all activities on the stack
				ActivityStack.getInstance(config).exit();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			}
			// The back key is always consumed here, and other keys fall through to the default
			// handling.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		config.getActivityStack().removeActivity(this);
		super.onDestroy();
	}
}
