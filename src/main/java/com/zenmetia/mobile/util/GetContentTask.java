/*
 * Callable that runs the owner's prepared GET on the owner's client and stores the reply in
 * owner.response; getContent discards the returned string.
 */
package com.zenmetia.mobile.util;

import java.util.concurrent.Callable;

class GetContentTask implements Callable<String> {
	final HttpRequester owner;

	GetContentTask(HttpRequester owner) {
		this.owner = owner;
	}
	
	 @Override
	 public String call() {
		 return execute();
	 }

	 public String execute() {
		try {
			owner.response = owner.client.execute(owner.getRequest);
			
		} catch (Exception e) {
			e.printStackTrace();
			owner.client.getConnectionManager().shutdown();
		}
		return "";
	}
}
