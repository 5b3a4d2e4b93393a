/*
 * Start screen. It adds itself to the app's activity stack and makes sure GlobalConfig holds a
 * device UUID. It marks every download as queued and runs LaunchLoadTask on a new thread. openMain
 * moves to MainActivity with the chosen tab and finishes this screen, and pause and resume are
 * reported to AnalyticsAgent.
 */
package com.zenmetia.mobile.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.analytics.agent.AnalyticsAgent;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.util.CommonUtils;

/**
 * 应用启动界面
 */

public class LaunchActivity extends Activity {

	GlobalConfig appConfig = null;

	/** 用于更新界面状态的处理器 */
	Handler handler = new Handler();

	private Thread launchThread;

	/**
	 * 启动Activity并加载内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_launch);

		// 全局变量
		appConfig = (GlobalConfig) getApplicationContext();

		appConfig.getActivityStack().addActivity(this);

		// 初始化UUID
		initUuid();

		launchThread = new Thread(new LaunchLoadTask(this));
		launchThread.start();
	}

	/**
	 * 生成UUID
	 */
	public void initUuid() {
		// 获取UUID
		String uuid = appConfig.getUuid();

		if (uuid == null || uuid.equals("")) {
			// A device id is fetched only when no UUID is stored; a stored non-empty value is
			// reused.
			uuid = CommonUtils.getDeviceId(this);
			System.out.println("UUID:" + uuid);
			appConfig.setUuid(uuid);
		}

		// 每次启动时处理下载数据
		appConfig.getDownloadDao().markAllQueued();
	}

	/**
	 * 切换视图到主界面
	 */
	protected void openMain(final int selectedPosition) {
		Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The tab position reaches MainActivity under the "tab_selected" extra.
		intent.putExtra("tab_selected", selectedPosition);
		LaunchActivity.this.startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		LaunchActivity.this.finish();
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
	        // Removes this screen from the activity stack, matching the addActivity call in
	        // onCreate.
	        appConfig.getActivityStack().removeActivity(this);
	        super.onDestroy();
	    }

}
