/*
 * Shows the home page in a PageWebView inside MainActivity. loadHome resets the view states, hands
 * the spinner and error layout to the web view, then opens the fixed home URL, or shows the error
 * layout at once when no network is available; the reload button calls loadHome again through
 * HomeReloadListener.
 */
package com.zenmetia.mobile.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.controller.MainActivity;
import com.zenmetia.mobile.util.NetworkUtils;
import com.zenmetia.mobile.view.PageWebView;

public class HomeActivity extends BaseActivity {

	PageWebView webView;
	private LinearLayout errorLayout;
	private Loading loading;
	private Button reloadButton = null;
	private String homeUrl = "http://api.android.courses.example/main/home?cv=1.16&ev=3&is_debug=0&v2";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_home);
		this.webView = (PageWebView) findViewById(R.id.home_page);
		this.loading = (Loading) findViewById(R.id.loading);
		this.errorLayout = (LinearLayout) findViewById(R.id.load_err);
		this.reloadButton = (Button) findViewById(R.id.reload_btn);
		
		// The parent must be a MainActivity, or this cast fails.
		webView.setMainActivity((MainActivity) this.getParent());
		reloadButton.setOnClickListener(new HomeReloadListener(this));
		
		loadHome();
	}
	
	final void loadHome() {
		// Each call starts from a blank page with the web view shown and the error layout hidden,
		// so a reload after a failure looks like a first load.
		webView.clearView();
		webView.setVisibility(View.VISIBLE);
		this.errorLayout.setVisibility(View.GONE);
		this.loading.setVisibility(View.VISIBLE);
		webView.setLoadError(this.errorLayout);
		webView.setForResult(true);
		webView.setLoading(this.loading);
		
		// Without a network the page is never requested, and the error layout with its reload
		// button is shown instead.
		if (NetworkUtils.isNetworkAvailable(this)) 
			webView.openPage(homeUrl);
		else {
			this.loading.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The spinner animates only while the window has focus and is hidden once focus is lost.
		if (hasFocus) {
			this.loading.startAnimation();
		}
		else {
			this.loading.stopAnimation();
			this.loading.setVisibility(View.GONE);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
}
