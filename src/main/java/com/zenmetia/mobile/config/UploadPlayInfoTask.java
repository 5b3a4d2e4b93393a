/*
 * Posts playback info in the background: the stored device uuid as machineID and args[0] as info
 * go as a form through HttpRequester, with 5000 passed as its last argument.
 */
package com.zenmetia.mobile.config;

import java.util.HashMap;
import java.util.Map;

import com.zenmetia.mobile.util.HttpRequester;

public class UploadPlayInfoTask implements Runnable{
	@SuppressWarnings("unused")
	private String[] args;
	private GlobalConfig app;
	public UploadPlayInfoTask(GlobalConfig app, String[] args){
		this.args = args;
		this.app = app;
	}
	public void run(){
		String url = "http://api.android.example/user/upload_playinfo_v5";
		System.out.println(url);
		
		HttpRequester requester = new HttpRequester();
        Map params = new HashMap();
        params.put("machineID" , app.getUuid());
        params.put("info" , this.args[0]);
        requester.postForm(app, url, params, 5000);
	}
}
