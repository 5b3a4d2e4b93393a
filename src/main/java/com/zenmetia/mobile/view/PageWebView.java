package com.zenmetia.mobile.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.MainActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Inner webview used to show the page. The view.
 * 
 */
public class PageWebView extends WebView {

	// The Loading view
	Loading loading;

	// Error view
	LinearLayout loadErrorView;

	GlobalConfig config;
	
	Context context;
	
	// Use startActivityForResult to open this Activity
	private boolean forResult = false;

	// Control the display of loading or not
	private boolean loadingStatus = true;

	// JS Bridge
	private JsBridge jsBridge = null;

	// History
	private LinkedList history = new LinkedList();

	private MainActivity mainActivity;

	// The app's own server hosts: only their pages get the JS bridge and the session cookie
	private static final List<String> OWN_HOSTS = Arrays.asList("api.android.example",
			"api.android.courses.example", "api.android.learning-app.example", "api.android.kidvideo.example");
	
	// Message handler of this view
	Handler handler = new WebViewHandler(this);

	public PageWebView(Context context) {
		super(context);
		// The application context must be a GlobalConfig, or the cast fails.
		config = (GlobalConfig) context
				.getApplicationContext();
		this.context = context;
		init();
	}

	public PageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		config = (GlobalConfig) context
				.getApplicationContext();
		this.context = context;
		init();
	}

	public PageWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		config =  (GlobalConfig) context
				.getApplicationContext();
		this.context = context;
		init();
	}

	public void setLoading(Loading loading) {
		this.loading = loading;
	}

	public void setLoadingStatus(boolean loadingStatus) {
		this.loadingStatus = loadingStatus;
	}

	public void setForResult(boolean forResult) {
		this.forResult = forResult;
		// jsBridge is built in init, which every constructor calls. The bridge gets the same flag.
		jsBridge.setForResult(forResult);
	}

	public void setLoadError(LinearLayout loadErrorView) {
		this.loadErrorView = loadErrorView;
	}

	/**
	 * Initializes the webview.
	 */
	public void init() {
		this.setWebViewClient(new PageWebViewClient(this));
		this.setWebChromeClient(new AlertChromeClient(this));

		this.setVerticalScrollBarEnabled(false);
		this.setScrollbarFadingEnabled(false);
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = this.getSettings();
		
		// Let webview adjust screen
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setBlockNetworkImage(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setTextSize(WebSettings.TextSize.NORMAL);

		// Built during construction, while mainActivity is still null. setMainActivity passes the
		// activity in later.
		jsBridge = new JsBridge(context, config, forResult, this.mainActivity);
		this.addJavascriptInterface(jsBridge, "WoWoWindow");
	}

	public void loadUrl(String url) {
		// The cookie is set first so the first request already carries it.
		setWebViewCookie(url);
		super.loadUrl(url);
	}

	public void openPage(String url) {
		// The newest URL goes to the front of history, and the page loads on a separate thread
		// through PageLoadTask.
		history.addFirst(url);
		System.out.println("open:" + url);
		setWebViewCookie(url);
		new Thread(new PageLoadTask(this, url)).start();
	}

	
	public void setMainActivity(MainActivity activity) {
		this.mainActivity = activity;
		jsBridge.setMainActivity(activity);
	}

	/**
	 * Pay no attention to Webview key-down.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always false, so key presses go on to the activity, where BaseActivity handles back and
		// menu.
		return false;
	}
	
	/**
	 * Whether url is a page of the app's own server.
	 */
	public static boolean isOwnPage(String url) {
		// Exact host match only. Subdomains don't count, and a URL without a host yields null,
		// which is never in the list.
		return OWN_HOSTS.contains(Uri.parse(url).getHost());
	}

	/**
	 * Manually sets cookie value, for the app's own server only.
	 * @param url URL address
	 */
	private void setWebViewCookie(String url) {
		if (!isOwnPage(url)) {
			return;
		}
		try {
			String cookie = config.getCookie();
			// The sync manager must exist before cookies are written and synced.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Writes and syncs only when the stored value differs. Any failure, a null cookie
			// included, is printed and the load goes on.
			if (!cookie.equals(cookieManager.getCookie(url))) {
				cookieManager.setCookie(url, cookie);
				CookieSyncManager.getInstance().sync();
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
