/*
 * Fetches url through HttpRequester with the web view's config and reports to its handler. A
 * result whose first element is "0" sends 4097 carrying {url, body}; a null result or any other
 * status sends 4098.
 */
package com.zenmetia.mobile.view;

import android.os.Message;

import com.zenmetia.mobile.util.HttpRequester;

class PageLoadTask implements Runnable{
	
	private final String url;
	
	final PageWebView webView;
	
	PageLoadTask(PageWebView webView,String url){
		this.webView=webView;
		this.url=url;
	}
	
	@Override
	public void run() {
		HttpRequester httpRequester=new HttpRequester();
		String[] result=httpRequester.get(webView.config,url, 10000);
		if(result!=null){
			if(result[0].equals("0")){
				Message msg=new Message();
				msg.what=4097;
				// The url travels with the body so the handler can use it as the page's base URL.
				msg.obj=new String[]{url,result[1]};
				webView.handler.sendMessage(msg);
			}else{
				webView.handler.sendEmptyMessage(4098);
			}
		}else{
			webView.handler.sendEmptyMessage(4098);
		}
	}
}
