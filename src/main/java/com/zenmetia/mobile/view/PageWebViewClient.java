/*
 * Manages a PageWebView's loading state. Links to the app's own pages show the spinner and go
 * through openPage rather than normal WebView navigation, while outside links open in an external
 * ACTION_VIEW activity. When a page finishes, the web view is shown and the error view and spinner
 * are hidden.
 */
package com.zenmetia.mobile.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient{
	
	final PageWebView webView;
	
	private boolean loaded=false;
	
	PageWebViewClient(PageWebView webView){
		this.webView=webView;
	}
	
	@Override
	public void onPageStarted(WebView view, String url,
		Bitmap favicon) {
	}
			
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
		//网络错误
		webView.getSettings().setBlockNetworkImage(false);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {	
		//页面加载完毕
		webView.setVisibility(View.VISIBLE);
		if(webView.loadErrorView!=null) webView.loadErrorView.setVisibility(View.GONE);
		if(webView.loading!=null){
			webView.loading.stopAnimation();
			webView.loading.setVisibility(View.GONE);
		}
		// Image blocking is lifted both here and on error, so images can load once the page is on
		// screen.
		webView.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,String url){
		//点击超链接事件
		if(!PageWebView.isOwnPage(url)){
			// An outside site opens in the browser, away from the bridge and the session cookie
			webView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			// Returning true stops the WebView from loading the outside url itself.
			return true;
		}
		if(webView.loading!=null){
			webView.loading.startAnimation();
			webView.loading.setVisibility(View.VISIBLE);
		}
		webView.openPage(url);
		// Returning true keeps the WebView from navigating on its own; openPage supplies the
		// content instead.
		return true;
			
	}

}
