/*
 * Shows the URL passed in the intent's "url" extra in a web view, with a JavaScript bridge, a
 * loading animation and an error panel. onCreate registers with the activity stack, sets this
 * handler as the app's work handler and configures the web view once. onStart reads the URL, and
 * onResume loads it, so the page reloads each time the activity returns to the foreground. Back
 * steps through web history before closing.
 */
package com.zenmetia.mobile.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.util.NetworkUtils;
import com.zenmetia.mobile.view.JsBridge;

public class PageActivity extends Activity {
	
	WebView webView;
	Loading loading;
	LinearLayout loadErr;
	private Button reloadButton = null;
	private String url = "";
	
	private GlobalConfig app = null;

	private Handler handler = new PageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_page);
		super.onCreate(savedInstanceState);
		
		app = (GlobalConfig)getApplicationContext();
		app.getActivityStack().addActivity(this);
		app.setWorkHandler(handler);
		
		webView = (WebView)findViewById(R.id.page_loader);
		loading = (Loading)findViewById(R.id.loading);
		loadErr = (LinearLayout)findViewById(R.id.load_err);
		reloadButton = (Button)findViewById(R.id.reload_btn);
		
		reloadButton.setOnClickListener(new PageReloadClickListener(this));

		initWebView();
	}
	
	/**
	 * Resets the loading, error and web views to their initial visibility before configuring them.
	 */
	final void initWebView(){
		
		loading.setVisibility(View.VISIBLE);
		loadErr.setVisibility(View.GONE);
		webView.clearView();
		webView.setVisibility(View.VISIBLE);
		
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new PageWebChromeClient(this));
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollbarFadingEnabled(false);
		webView.setScrollBarStyle(R.style.view_scrollbar);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		// Network images are blocked at load time.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		
		JsBridge jsBridge = new JsBridge(this, app, false, null);
		// Page scripts reach the bridge under this name.
		webView.addJavascriptInterface(jsBridge, "WoWoWindow");
	}
	
	@Override
	protected void onStart(){
		
		// Read on every start, so it is set before onResume calls loadPage.
		url = getIntent().getStringExtra("url");
		
		super.onStart();
	}
	
	final void loadPage(){
		
		// When offline or given an empty URL, the web view and loader are hidden and only the
		// error panel shows.
		if(!NetworkUtils.isNetworkAvailable(this) || url.equals("")){
			webView.setVisibility(View.GONE);
			loading.setVisibility(View.GONE);
			loadErr.setVisibility(View.VISIBLE);
			
		}else{
			webView.loadUrl(url);
		}
	}
	
	@Override
	protected void onResume(){
		
		loadPage();
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onDestroy(){
		app.getActivityStack().removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		// The loading animation runs only while the window has focus; losing focus stops it and
		// hides it.
		if(hasFocus){
			loading.startAnimation();
		}else{
			loading.stopAnimation();
			loading.setVisibility(View.GONE);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back moves through the web view's history first and closes the activity only when
			// there is none left.
			if(webView.canGoBack()){
				webView.goBack();
				
			}else{
				finish();
			}
			
			handled = true;
			
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}

}
