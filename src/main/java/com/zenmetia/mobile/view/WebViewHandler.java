/*
 * Applies PageLoadTask results to the PageWebView on the thread whose looper created this handler.
 * 4097 loads the fetched HTML with its url as base, and 4098 hides the spinner and the web view
 * and shows the error view.
 */
package com.zenmetia.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmetia.mobile.R;

class WebViewHandler extends Handler{
	
	final PageWebView webView;
	
	WebViewHandler(PageWebView webView){
		this.webView=webView;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 4097:
			// 页面内容已取回：{baseUrl, html}
			String[] items=(String[])msg.obj;
			// The page url as base lets relative links and resources resolve against it; the empty
			// last argument is the history URL.
			webView.loadDataWithBaseURL(items[0], items[1], "text/html", "UTF-8", "");
			break;
		case 4098:
			// 页面加载失败
			if(webView.loading!=null){
				webView.loading.stopAnimation();
				webView.loading.setVisibility(View.GONE);
			}
			if(webView.loadErrorView!=null){
				((TextView)webView.loadErrorView.findViewById(R.id.load_error_label)).setText("加载失败:无法连接到服务器");	
				webView.loadErrorView.setVisibility(View.VISIBLE);
				((ImageView)webView.loadErrorView.findViewById(R.id.err_icon)).setBackgroundResource(R.drawable.icon_page_break);
			}
			// Hiding the web view leaves only the error view visible until a later page finishes
			// and shows it again.
			webView.setVisibility(View.GONE);
			break;
		}
	}

}
