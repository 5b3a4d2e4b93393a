/*
 * Launch-time work. It first drops a stored account whose cookie is missing, then either schedules
 * the offline route or fetches ConnectInfo from MainApi. From a reply it copies the categories,
 * owner and upgrade info into the app config. Both routes end on the activity's handler: offline
 * through LaunchOfflineRunnable, which calls openMain(3), and online through LaunchDoneRunnable,
 * which calls openMain(0).
 */
package com.zenmetia.mobile.controller;

import com.zenmetia.mobile.api.MainApi;
import com.zenmetia.mobile.model.ConnectInfo;
import com.zenmetia.mobile.model.UpgradeInfo;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.util.NetworkUtils;

import java.util.TreeMap;

class LaunchLoadTask implements Runnable {
	final LaunchActivity activity;

	LaunchLoadTask(final LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// An account with a null or empty cookie cannot be kept, so it is cleared before anything
		// else runs.
		if ((activity.appConfig.getCurrentAccount() != null)
				&& (activity.appConfig.getCookie() == null 
				|| activity.appConfig.getCookie().equals(""))) {
			activity.appConfig.clearAccount();
		}
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			// With no network the config is left untouched, and the main screen opens in mode 3
			// after a 1000 ms delay.
			activity.handler.postDelayed(new LaunchOfflineRunnable(this), 1000);
		} else {
			final MainApi api = MainApi.getInstance(activity);
			final ConnectInfo connectInfo = api.fetchConnectInfo();
			// Only a reply with id 0 updates the categories, the account and the upgrade info;
			// in any other case the config stays as it was.
			if (connectInfo != null && connectInfo.getId() == 0) {
				TreeMap map = connectInfo.getCategories();
				if (map != null) {
					activity.appConfig.setCategories(map);
				}
				final User currUser = connectInfo.getOwner();
				if (currUser != null) {
					// An owner in the reply is stored as the current account, marked with login
					// status 1.
					currUser.setLoginStatus(1);
					activity.appConfig.setCurrentAccount(currUser);
				} else {
					// With no owner the local account is dropped, and the cookie is reset to ""
					// only when clearAccount returns true.
					if (activity.appConfig.clearAccount()) {
						activity.appConfig.setCookie("");
					}
				}
				final UpgradeInfo upgradeInfo = connectInfo.getUpgradeInfo();
				if (upgradeInfo != null) {
					activity.appConfig.setUpgradeInfo(upgradeInfo);
				}
			}
			// Posted whether or not the fetch succeeded, so the launch always moves on when there
			// is a network.
			activity.handler.post(new LaunchDoneRunnable(this));
		}
	}
}
