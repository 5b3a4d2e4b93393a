/*
 * Shows JavaScript alerts from a PageWebView's page as a short toast on the web view's context,
 * while confirm and prompt dialogs keep WebChromeClient's default handling.
 */
package com.zenmetia.mobile.view;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class AlertChromeClient extends WebChromeClient{
	
	final PageWebView webView;
	
	AlertChromeClient(PageWebView webView){
		this.webView=webView;
	}
	
	@Override
	public boolean onJsConfirm(WebView view,String url,String message,JsResult result){
		return super.onJsConfirm(view, url, message, result);
	}
	
	@Override
	public boolean onJsPrompt(WebView view,String url,String message,String defaultValue,JsPromptResult result){
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
	
	@Override
	public boolean onJsAlert(WebView view,String url,String message,JsResult result){
		Toast.makeText(webView.context, message, Toast.LENGTH_SHORT).show();
		// Confirming releases the page's waiting alert() call, and returning true tells the
		// WebView the alert was handled, so no stock dialog appears.
		result.confirm();
		return true;
	}

}
