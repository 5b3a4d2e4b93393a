/*
 * Callable used by postJson: it runs owner.postRequest on owner.client and stores the reply in
 * owner.response; postJson ignores the returned string.
 */
package com.zenmetia.mobile.util;

import java.util.concurrent.Callable;

class PostJsonTask implements Callable<String> {
	final HttpRequester owner;

	PostJsonTask(HttpRequester owner) {
		this.owner = owner;
	}
	
	 @Override
	 public String call() {
		 return execute();
	 }

	 public String execute() {
		try {
			
			owner.response = owner.client.execute(owner.postRequest);
			
		} catch (Exception e) {
			e.printStackTrace();
			owner.client.getConnectionManager().shutdown();
		}
		return "";
	}
}
