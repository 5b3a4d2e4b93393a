/*
 * Keeps a process-wide list of open activities and shuts the whole app down on request. exit runs
 * in a fixed order: the app hook, stopping the download service, launching the home screen,
 * finishing each listed activity, closing the data store, then ending the process.
 */
package com.zenmetia.mobile.config;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	private List activities = new LinkedList();
	private GlobalConfig app;
	private static ActivityStack instance = null;
	
    private ActivityStack(GlobalConfig app){
    	this.app = app;
    }

    public static ActivityStack getInstance(GlobalConfig app){
    	// Only the first call's app is kept; app arguments on later calls are ignored.
    	if(instance == null) {
    		instance = new ActivityStack(app);
    	}
    	
    	return instance;
    }
    
	public void addActivity(Activity act){
		this.activities.add(act);
	}

	/**
	 * Each screen that adds itself removes itself when destroyed, so the stack holds open screens only.
	 */
	public void removeActivity(Activity act){
		this.activities.remove(act);
	}

	public void exit(){
    	this.app.onAppExit();
	    if(this.app.getServiceHolder() != null)
	    {
	      this.app.getServiceHolder().unbind(this.app);
	      this.app.getServiceHolder().stop();
	    }
		Intent i = new Intent(Intent.ACTION_MAIN);
	    i.addCategory(Intent.CATEGORY_HOME);
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    this.app.startActivity(i);
	    
		Iterator it = this.activities.iterator();
		while(it.hasNext()){
			Activity activity = (Activity)it.next();
			activity.finish();
		}
		
		this.app.closeDataStore();
		// Ends the process with status 0, so no code after exit runs.
		System.exit(0);
	}
}
