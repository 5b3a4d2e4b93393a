/*
 * User center screen: a PageWebView loads the account page from ucenterUrl with the current
 * timestamp appended, and when there is no network the error layout shows instead. Loading happens
 * in onResume, so the page reloads each time the screen comes back. onStart sends a user with no
 * current account to UserLoginActivity, and the back key always returns to MainActivity with
 * tab_selected set to 0.
 */
package com.zenmetia.mobile.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.util.CommonUtils;
import com.zenmetia.mobile.util.NetworkUtils;
import com.zenmetia.mobile.view.PageWebView;

public class UCenterActivity extends BaseActivity {

	PageWebView webView;
	private Loading loadingView;
	private LinearLayout loadErrorLayout;
	private Button reloadButton = null;
	ProgressDialog progressDialog = null;
	/**
	 * The timestamp is appended right after v3=, so v3= must stay the last parameter; each request
	 * therefore gets a different URL.
	 */
	private String ucenterUrl= "http://api.android.learning-app.example/user/ucenter_info?cv=1.16&ev=3&v3=";
	private Handler handler = new UCenterHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_ucenter);
		super.onCreate(savedInstanceState);
		// 注册Handler事件
		config.setWorkHandler(handler);

		// 获取UI控件
		webView = (PageWebView) this.findViewById(R.id.page_loader);
		loadingView = (Loading) this.findViewById(R.id.loading);
		loadErrorLayout = (LinearLayout) this.findViewById(R.id.load_err);
		reloadButton = (Button) this.findViewById(R.id.reload_btn); 

        // 添加事件绑定
		backButton.setOnClickListener(new UCenterBackClickListener(this));
		reloadButton.setOnClickListener(new UCenterRefreshClickListener(this));
		
		showLoadingState();
		
        setTitleText(getString(R.string.title_ucenter));
	}

	final void showLoadingState() {
		loadingView.setVisibility(View.VISIBLE);
		loadErrorLayout.setVisibility(View.GONE);
		
		// Clears the previous page so old content is not visible while the next load runs.
		webView.clearView();
		webView.setVisibility(View.VISIBLE);
		webView.setLoading(loadingView);
		webView.setLoadError(loadErrorLayout);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // This check runs on every start, so an account cleared while the screen was away also
        // leads to the login screen.
        if(config.getCurrentAccount() == null) {
	         Intent intent = new Intent(this, UserLoginActivity.class);
	         this.startActivity(intent);
	         finish();
        }
    }
	
	// 有网络时加载页面，否则显示错误页
   final void loadData() { 
       if(NetworkUtils.isNetworkAvailable(this)) {
    	   webView.openPage(new StringBuilder(ucenterUrl).append(CommonUtils.currentTimestamp()).toString());
       } else {
    	   // With no network, the web view and the spinner are both hidden and only the error
    	   // layout shows.
    	   webView.setVisibility(View.GONE);
    	   loadingView.setVisibility(View.GONE);
    	   loadErrorLayout.setVisibility(View.VISIBLE);
       }
   }

	@Override
	protected void onResume() {
		// Re-registered on every resume so config's work handler points back here after another
		// screen, such as VipAuthActivity, has set its own.
		config.setWorkHandler(handler);
		loadData();
		super.onResume();
	}

    @Override
    public void onWindowFocusChanged(boolean focus) {
        // The spinner animates only while the window has focus; losing focus also hides it.
        if(focus) {
        	loadingView.startAnimation();
        }else {
        	loadingView.stopAnimation();
        	loadingView.setVisibility(View.GONE);
        }
        super.onWindowFocusChanged(focus);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(this, MainActivity.class);
    		intent.putExtra("tab_selected", 0);
    		this.startActivity(intent);
    		finish();
    		handled = true;
    	} else {
    		handled = super.onKeyDown(keyCode, event);
    	}
    	return handled;
    }

}
