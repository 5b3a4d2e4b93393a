/*
 * Stand-in for the analytics agent the app reports its sessions and events to. It sends nothing
 * anywhere: the calls are accepted and dropped.
 */
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, String label) {
	}
}
