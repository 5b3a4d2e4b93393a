package com.zenmetia.mobile.config;

import android.os.Handler;

import com.zenmetia.mobile.api.UserService;
import com.zenmetia.mobile.util.NetworkUtils;

/**
 * Signs out: reports progress, calls logout, cancels the user's tasks and
 * clears account and cookie.
 */
public class LogoutTask implements Runnable {
	private GlobalConfig app;
	@SuppressWarnings("unused")
	private String[] args;
	public LogoutTask(GlobalConfig app, String[] args){
		this.args = args;
		this.app = app;
	}

	public void run(){
		// Without a network no logout is tried, and only 4099 is sent.
		boolean networkStatus = NetworkUtils.isNetworkAvailable(app);
		
		// No screen may have registered a work handler yet, so each send checks for one.
		Handler handler = this.app.getWorkHandler();
		if(networkStatus){
			if(handler != null) {
				// 4100 marks the start; later replies are 4098 success, 4097 failure, 4099 no
				// network.
				handler.sendEmptyMessage(4100);
			}
			
			UserService service = UserService.newInstance(this.app);
			boolean ret = service.logout();
			if(ret) {
				// Must run before clearAccount, which nulls the cached account whose id is needed
				// here.
				if(this.app.getCurrentAccount() != null) this.app.cancelTasksOf(this.app.getCurrentAccount().getUid());
				
				if(this.app.clearAccount()) {
					// The cookie is cleared only when clearAccount succeeds; if it fails, the old
					// cookie stays and 4097 is sent.
					this.app.setCookie("");
					if(handler != null) handler.sendEmptyMessage(4098);
				} else {
					if(handler != null) handler.sendEmptyMessage(4097);
				}
			} else {
				// A failed logout call leaves the account, cookie and tasks as they were.
				if(handler != null) handler.sendEmptyMessage(4097);
			}
		} else {
			if(handler != null) handler.sendEmptyMessage(4099);
		}
			
	}
}
