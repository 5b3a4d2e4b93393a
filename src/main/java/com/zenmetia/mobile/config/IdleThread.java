/*
 * A thread whose run method does nothing; createTask returns one for type code 8195.
 */
package com.zenmetia.mobile.config;

public class IdleThread extends Thread {
	private GlobalConfig app;
	@SuppressWarnings("unused")
	private String[] args;
	public IdleThread(GlobalConfig app, String[] args){
		this.args = args;
		this.app = app;
	}
	public void run() {
	}
}
