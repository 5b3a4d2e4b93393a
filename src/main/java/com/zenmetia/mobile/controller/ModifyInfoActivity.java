/*
 * Shows the signed-in user's account page from a fixed URL in a web view, and sends users without
 * an account to the login screen. onCreate makes this screen's handler the app's work handler,
 * wires the back and reload buttons and loads the page. When offline, loadPage shows the error
 * panel instead.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.util.NetworkUtils;
import com.zenmetia.mobile.view.PageWebView;

public class ModifyInfoActivity extends BaseActivity {
	
	PageWebView webView;
	private Loading loading;
	private LinearLayout loadErr;
	private Button reloadButton = null;
	private String userInfoUrl = "http://api.android.kidvideo.example/user/ucenter_info?v3";

	private Handler handler = new ModifyInfoHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_ucenter);
		super.onCreate(savedInstanceState);
		
		// Messages for the shared work handler now reach this screen's ModifyInfoHandler.
		config.setWorkHandler(handler);
		
		webView = (PageWebView)findViewById(R.id.page_loader);
		loading = (Loading)findViewById(R.id.loading);
		loadErr = (LinearLayout)findViewById(R.id.load_err);
		reloadButton = (Button)findViewById(R.id.reload_btn);

		backButton.setOnClickListener(new ModifyInfoBackClickListener(this));
		reloadButton.setOnClickListener(new ModifyInfoReloadClickListener(this));
		
		loadPage();
		
		setTitleText(getString(R.string.title_ucenter));
	}
	
	final void loadPage(){
		
		// The error panel is cleared first, so a repeated call starts from a clean state.
		loadErr.setVisibility(View.GONE);
		
		if(NetworkUtils.isNetworkAvailable(this)){
			webView.setLoading(loading);
			webView.loadUrl(userInfoUrl);
		}else{
			loadErr.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onStart(){
		
		super.onStart();
		// The check runs on every start; finish keeps this page off the back stack after
		// redirecting.
		if(config.getCurrentAccount()==null){
			Intent login = new Intent(this, UserLoginActivity.class);
			startActivity(login);
			finish();
		}
	}
	
}
