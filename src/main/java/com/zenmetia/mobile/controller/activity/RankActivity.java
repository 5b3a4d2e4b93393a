/*
 * Shows a ranked course list in a PageWebView from a fixed URL with no category substitution.
 * loadRank resets the views, gives the spinner and error layout to the web view and opens the
 * page, or shows the error layout when no network is available; the reload button reruns it
 * through RankButtonListener.
 */
package com.zenmetia.mobile.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.util.NetworkUtils;
import com.zenmetia.mobile.view.PageWebView;

public class RankActivity extends BaseActivity {
	
	PageWebView webView;
	private LinearLayout errorLayout;
	private Loading loading;
	private Button reloadButton = null;
	private String rankUrl = "http://api.android.courses.example/course/lists?orderby=downs&ev=3&is_debug=0&offset=0&level=0&cateid=0&num=12&cv=1.16&v2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_rank);
		this.webView = (PageWebView) findViewById(R.id.rank_page);
		this.loading = (Loading) findViewById(R.id.loading);
		this.errorLayout = (LinearLayout) findViewById(R.id.load_err);
		this.reloadButton = (Button) findViewById(R.id.reload_btn);
		
		reloadButton.setOnClickListener(new RankButtonListener(this));
		
		loadRank();
	}
	
	final void loadRank() {
		webView.clearView();
		webView.setVisibility(View.VISIBLE);
		this.errorLayout.setVisibility(View.GONE);
		this.loading.setVisibility(View.VISIBLE);
		webView.setForResult(true);
		webView.setLoadError(this.errorLayout);
		webView.setLoading(this.loading);
		// Started here as well as on focus gain, so a reload animates even while the window keeps
		// focus.
		this.loading.startAnimation();
		
		if (NetworkUtils.isNetworkAvailable(this)) 
			webView.openPage(this.rankUrl);
		else {
			// Without a network the page is never requested, and the error layout with its reload
			// button is shown instead.
			this.loading.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus loss stops the animation and hides the spinner.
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
