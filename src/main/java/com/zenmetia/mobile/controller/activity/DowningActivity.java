/*
 * Lists unfinished downloads. onCreate makes sure the download service exists and is bound, then
 * loads the cursor on a worker thread through CursorLoadRunnable, which hands off to
 * CursorUpdateRunnable on the handler. The cursor, views and adapter are package fields so those
 * runnables and DowningHandler can update them, and onResume re-queries the cursor once it is set
 * so the empty tip tracks the current row count.
 */
package com.zenmetia.mobile.controller.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.controller.courses.CourseCursorAdapter;
import com.zenmetia.mobile.service.DownloadServiceManager;

public class DowningActivity extends BaseActivity {
	
	CourseCursorAdapter adapter;
	ListView listView;
	LinearLayout tipLayout;
	Loading loading;
	Cursor cursor = null;
	
	/**
	 * Created along with the activity on the main thread, so posted runnables and messages run on
	 * the UI thread.
	 */
	Handler handler = new DowningHandler(this);
	
	@Override
	protected void onResume() {
		this.checkDownloadService();
		// The cursor stays null until the worker thread has loaded it, so an early onResume skips
		// this block.
		if (cursor != null) {
			cursor.requery();
			if (cursor.getCount() > 0) {
				tipLayout.setVisibility(View.GONE);
			}
			else
				tipLayout.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_downing);
		
		listView = (ListView) findViewById(R.id.local_downing_view);
		tipLayout = (LinearLayout) findViewById(R.id.info_tip);
		loading = (Loading) findViewById(R.id.loading);
		loading.startAnimation();
		
		checkDownloadService();
		loadDownloads();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			this.loading.startAnimation();
		}
		else {
			this.loading.stopAnimation();
			this.loading.setVisibility(View.GONE);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void checkDownloadService() {
		// The service manager is created and started only when config has none; later calls just
		// rebind when it is not connected.
		if (config.getServiceHolder() == null) {
			config.setServiceHolder(new DownloadServiceManager(config));
			config.getServiceHolder().startService();
		}
		if (!config.getServiceHolder().isConnected()) {
			config.getServiceHolder().bind();
		}
	}
	
	private void loadDownloads() {
		Thread thread = new Thread(new CursorLoadRunnable(this));
		thread.start();
	}

	@Override
	protected void onDestroy() {
		if (this.adapter != null) {
			this.adapter.clearCache();
		}
		super.onDestroy();
	}

}
