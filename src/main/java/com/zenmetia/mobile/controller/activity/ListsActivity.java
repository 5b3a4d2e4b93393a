/*
 * Shows the course list for the category chosen in MainActivity. The list URL is a template with a
 * {cateid} placeholder: onResume reads the category from the parent's tabs map, fills in the
 * placeholder and loads the page, and onPause restores the template so the next resume can fill it
 * in again. The reload button reruns loadLists through ListsReloadListener.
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

import java.util.Map;

public class ListsActivity extends BaseActivity {
	
	PageWebView webView;
	private LinearLayout errorLayout;
	private Loading loading;
	private Button reloadButton = null;
	private String listUrl;
	private String defaultUrl;
	private String cateId = "0";
	private String cateName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_lists);
		super.onCreate(savedInstanceState);
		// Kept unchanged as the template, because listUrl loses its placeholder once it has been
		// replaced.
		this.defaultUrl = "http://api.android.courses.example/course/lists?orderby=dateline&ev=3&is_debug=0&cateid={cateid}&offset=0&level=0&num=12&cv=1.16&v2";
		this.listUrl = "http://api.android.courses.example/course/lists?orderby=dateline&ev=3&is_debug=0&cateid={cateid}&offset=0&level=0&num=12&cv=1.16&v2";
		this.webView = (PageWebView) findViewById(R.id.lists_page);
		this.loading = (Loading) findViewById(R.id.loading);
		this.errorLayout = (LinearLayout) findViewById(R.id.load_err);
		this.reloadButton = (Button) findViewById(R.id.reload_btn);
		
		reloadButton.setOnClickListener(new ListsReloadListener(this));
	}
	
	final void loadLists() {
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
		
		if (NetworkUtils.isNetworkAvailable(this)) {
			webView.openPage(this.listUrl);
		}
		else {
			webView.setVisibility(View.GONE);
			this.loading.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
		}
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

	@Override
	protected void onResume() {
		// The parent must be a MainActivity whose tabs map holds "cateid" and "catename" as
		// strings.
		Map param = ((MainActivity) this.getParent()).getTabs();
		this.cateId = (String) param.get("cateid");
		this.cateName = (String) param.get("catename");
		
		// Example: an empty id becomes "0" and gives cateid=0 in the URL, while "5" gives
		// cateid=5.
		this.cateId = this.cateId.equals("") ? "0" : this.cateId;
		// Only the first resume after a reset finds the placeholder, which is why onPause puts the
		// template back.
		this.listUrl = this.listUrl.replace("{cateid}", this.cateId);
		// An empty name falls back to the all-categories label.
		this.cateName = this.cateName.equals("") ? this.getString(R.string.wowo_cate_all) : this.cateName;
		
		// The list is loaded on every resume rather than in onCreate, so a category change takes
		// effect when the user returns.
		this.loadLists();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		this.listUrl = this.defaultUrl;
		super.onPause();
	}

}
