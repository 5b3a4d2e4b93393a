/*
 * Launches course playback. The constructor points the shared AnimationConfig at the app data
 * directory, and the setters store the exit target, log file and flags in that config. startCourse
 * saves the package path in AppState and then opens AnimationActivity. setExitActivity has to run
 * before startCourse, because a missing path sends the user to that target.
 */
package com.FenbeNix.AnimationCore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.model.ActivityTarget;
import com.FenbeNix.AnimationCore.ui.AnimationActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;

public class CoursePlayer {
	private AppState appState;
	private Context context;
	private AnimationConfig settings;
	public CoursePlayer(Context c) {
		settings = AnimationConfig.getInstance();
		appState = AppState.getInstance();
		context = c;
		// The parent of the files directory is the app's data directory, and the trailing slash
		// lets callers append relative paths directly.
		settings.setBasePath(context.getFilesDir().getParent()+"/");
	}
	
	/**
	 * Same as the four-argument form, with secure and scores both true.
	 */
	public void startCourse(String courseId,String filePath) {
		startCourse(courseId,filePath,true);
	}
	
	public void startCourse(String courseId,String filePath, boolean secure) {
		startCourse(courseId,filePath,secure,true);
	}
	
	/**
	 * A null or empty path shows a long toast, opens the exit activity with its stored extras and
	 * returns without changing the strict or logging flags.
	 */
	public void startCourse(String courseId,String filePath, boolean secure,boolean scores) {
		if(filePath==null||filePath.equals("")) {
			Toast.makeText(context, "无法加载课程数据包", Toast.LENGTH_LONG).show();
			context.startActivity(new Intent(context,settings.getTarget().getActivityClass()).putExtras(settings.getTarget().getExtras()));
			return;
		}
		settings.setStrict(secure);
		settings.setLogging(scores);
		appState.filePath = filePath;
   	 	Intent animIntent = new Intent(context,AnimationActivity.class);
   	 	animIntent.putExtra("courseID", courseId);
   	 	context.startActivity(animIntent);
	}
	
	/**
	 * Concatenates with no separator: id "c1" and key "k9" give "c1k9". After clearCourseKey both
	 * parts are empty, so the result is "".
	 */
	public String getCourseKey() {
		return appState.courseId+appState.courseKey;
	}
	
	public void clearCourseKey() {
		appState.courseId = "";
		appState.courseKey = "";
	}
	
	public void setAutoPlay(boolean autoplay) {
		 settings.setPaused(autoplay);
	}
	
	public void setExitActivity(Class actClass) {
		setExitActivity(actClass,null);
	}
	
	public void setExitActivity(Class actClass,Bundle extras) {
		ActivityTarget target = new ActivityTarget();
		target.setActivityClass(actClass);
		target.setExtras(extras);
		settings.setTarget(target);
	}
	
	public void setLogFile(String path) {
		settings.setLogFile(path);
	}
	
	/**
	 * Reuses the saved "secretKey" string, or, when none exists, draws 30 distinct odd numbers
	 * from 1 to 99. nextInt(100) tops out at 99, which leaves 50 odd candidates. It saves them as
	 * "3|17|...|" and parses them back, and split drops the trailing empty piece, so "3|17|"
	 * yields [3, 17]. Because every value is odd, the (k, k+1) pairs that FileUtils swaps never
	 * overlap.
	 */
	public void loadSecretKeys() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String skeys = sp.getString("secretKey", "");
		ArrayList<Integer> items = new ArrayList<Integer>();
		
		if(skeys.equals("") || skeys==null) {
			HashSet<Integer> itemHashSet = new HashSet<Integer>();
			SecureRandom random = new SecureRandom();
			// 混淆算法
			do {
				int ci = random.nextInt(100);
				if(ci<=300 && ci>=1) {
					if(ci%2!=0) {
						itemHashSet.add(ci);
					}
				}
			} while(itemHashSet.size()!=30);
			skeys="";
			for(Integer key:itemHashSet) {
				skeys+=(key+"|");
			}
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("secretKey",skeys);
			editor.commit();
		}
		String[] items_key = skeys.split("\\|");
		for(int i= 0; i < items_key.length; i++) {
			int inKey = Integer.parseInt(items_key[i]);
			items.add(inKey);
		}	
		settings.setItems(items);
	}
}
