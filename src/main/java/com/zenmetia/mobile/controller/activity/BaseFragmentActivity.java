/*
 * Base for fragment-hosting screens: each instance registers in the shared activity stack on
 * create and leaves it on destroy, and reports pause and resume to the analytics agent. The menu
 * key toggles the parent MainActivity's sliding menu, and the back key exits the whole app only on
 * a second press within two seconds.
 */
package com.zenmetia.mobile.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.ActivityStack;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.MainActivity;

public class BaseFragmentActivity extends FragmentActivity {
	
	/**
	 * Application object cast to GlobalConfig; the cast fails unless the app's application class
	 * is GlobalConfig.
	 */
	protected GlobalConfig globalConfig;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long lastBackTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.globalConfig = (GlobalConfig) this.getApplicationContext();
		this.globalConfig.getActivityStack().addActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU){
			// The activity must be embedded in a MainActivity, or this cast fails; the menu key
			// still falls through to the default handling below.
			if (((MainActivity) this.getParent()).getSlidingMenu() != null)
				((MainActivity) this.getParent()).getSlidingMenu().toggle();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at time t shows the toast and stores t; a press at t+1500 ms exits,
			// while one at t+2500 ms shows the toast again and restarts the two-second window.
			if (System.currentTimeMillis() - this.lastBackTime > 2000) {
				Toast.makeText(this, this.getString(R.string.wowo_exit_application), Toast.LENGTH_SHORT).show();
				this.lastBackTime = System.currentTimeMillis();
			}
			else {
				// Finishes every activity registered in the stack, then sends the user to the home
				// screen.
				ActivityStack.getInstance(this.globalConfig).exit();
	            Intent intent = new Intent(Intent.ACTION_MAIN);
	            intent.addCategory(Intent.CATEGORY_HOME);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
	            this.finish();
			}
			// Back is always consumed here, so the default finish never runs on the first press.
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
		// Balances the addActivity call in onCreate.
		this.globalConfig.getActivityStack().removeActivity(this);
		super.onDestroy();
	}
	
}
