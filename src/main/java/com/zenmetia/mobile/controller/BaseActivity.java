/*
 * Base activity for the app's screens. On creation it registers itself on the activity stack held
 * by the application-wide GlobalConfig, and onDestroy removes it again. It looks up the optional
 * action-bar back button, background and title views, and gives the back button an
 * ActivityFinishClickListener. onPause and onResume also report the activity to AnalyticsAgent.
 */
package com.zenmetia.mobile.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;

public class BaseActivity extends Activity {

	protected GlobalConfig config;
	protected Button backButton = null;
	protected ImageView backBackground = null;
	private TextView titleView = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must be a GlobalConfig, or this cast throws ClassCastException.
		config = (GlobalConfig) getApplicationContext();
		// Paired with removeActivity in onDestroy, so subclasses that override either method must
		// call super to keep the stack balanced.
		config.getActivityStack().addActivity(this);
		backButton = (Button) findViewById(R.id.actionbar_btn_back);
		backBackground = (ImageView) findViewById(R.id.actionbar_btn_bg);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		// Each action-bar view is optional, so each lookup is null-checked before use.
		if (titleView != null) {
			titleView.setGravity(8);
		}
		if (backButton != null) {
			backButton.setOnClickListener(new ActivityFinishClickListener(this));
		}
	}

	/**
	 * titleView is only non-null when onCreate found actionbar_title, so call this only on screens
	 * that have that view.
	 */
	protected void setTitleText(final CharSequence title) {
		titleView.setText(title);
		titleView.setGravity(0);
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
		// The activity leaves the stack before the framework teardown in super.onDestroy runs.
		config.getActivityStack().removeActivity(this);
		super.onDestroy();
	}

}
