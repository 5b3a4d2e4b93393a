/*
 * Exposes methods to page JavaScript through @JavascriptInterface, each turning a page call into
 * an Android action. These actions are starting an activity, posting a message to the main
 * activity's handler, running a config task on a new thread, or showing a toast. Navigation casts
 * the context to Activity; four open methods start their target and then finish the parent
 * activity, catching any exception by printing it. forResult and mainActivity can be replaced
 * after construction and are read on each call.
 */
package com.zenmetia.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.DetailActivity;
import com.zenmetia.mobile.controller.MainActivity;
import com.zenmetia.mobile.controller.ModifyPassActivity;
import com.zenmetia.mobile.controller.PageActivity;
import com.zenmetia.mobile.controller.PayActivity;
import com.zenmetia.mobile.controller.UCenterActivity;
import com.zenmetia.mobile.controller.VipAuthActivity;
import com.zenmetia.mobile.controller.activity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

// interact with webview
public class JsBridge {
	private Context context;
	
	private GlobalConfig config;
	
	/**
	 * When true, the detail view is started for a result through the parent activity with request
	 * code 0, instead of directly from the context.
	 */
	private boolean forResult=false;
	
	private MainActivity mainActivity=null;
	
	public JsBridge(Context context,GlobalConfig config,boolean forResult,MainActivity mainActivity){
		this.context=context;
		this.config=config;
		this.forResult=forResult;
		this.mainActivity=mainActivity;
	}
	
	public void setForResult(boolean forResult){
		this.forResult=forResult;
	}
	
	public void setMainActivity(MainActivity mainActivity){
		this.mainActivity=mainActivity;
	}
	
	@JavascriptInterface
	public void openCourseDetailView
	(String id,String name,String cateid,String type,String downs,String title,String catename,String icon){
		// Both id and title must be non-null and non-empty, or a toast reports invalid parameters
		// and nothing opens; the other arguments are passed through as extras even when null.
		if(id!=null && !id.equals("") && title!=null && !title.equals("")){
			Intent intent=new Intent(context,DetailActivity.class);
			intent.putExtra("id",id);
			intent.putExtra("cateid", cateid);
			intent.putExtra("title",title);
			intent.putExtra("name", name);
			intent.putExtra("type", type);
			intent.putExtra("icon", icon);
			intent.putExtra("catename",catename);
			intent.putExtra("downs", downs);
			if(forResult){
				((Activity)context).getParent().startActivityForResult(intent, 0);
			}else{
				context.startActivity(intent);
			}
			
		}else{
			Toast.makeText(context, "无法打开课程，非法的参数信息", Toast.LENGTH_SHORT).show();
		}
	}
	
	@JavascriptInterface
	public void openCourseListView(String cateid,String catename,String tname){
		Map<String,Object> items=new HashMap<String,Object>();
		items.put("cateid", cateid);
		items.put("catename", catename);
		// Acts only when the context is a HomeActivity and a main activity has been set; otherwise
		// the call has no effect.
		if(context instanceof HomeActivity){
			try{
				// 通知主界面打开课程列表
				Message data=new Message();
				// The main activity's handler receives the cateid/catename map as obj under this
				// what code.
				data.what=12290;
				data.obj=items;
				if(mainActivity!=null) mainActivity.getHandler().sendMessage(data);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void logout(){
		//调用主程序中的注销回调
		Runnable logoutTask=config.createTask(8194, "");
		// The task that config builds for code 8194 runs on its own thread, so the JavaScript call
		// returns without waiting for it.
		Thread thread=new Thread(logoutTask);
		thread.start();
	}
	
	@JavascriptInterface
	public void showMessage(String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	@JavascriptInterface
	public void openVipAuthView(){
		try{
			// Starts the target, then finishes the parent activity; any exception is printed and
			// the call simply returns.
			Intent intent=new Intent(context,VipAuthActivity.class);
			context.startActivity(intent);
			((Activity)context).getParent().finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void openPayView(){
		try{
			Intent intent=new Intent(context,PayActivity.class);
			context.startActivity(intent);
			((Activity)context).getParent().finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void openUcenterView(){
		try{
			Intent intent=new Intent(context,UCenterActivity.class);
			context.startActivity(intent);
			((Activity)context).getParent().finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void openView(String url){
		try{
			Intent intent=new Intent(context,PageActivity.class);
			// The new PageActivity gets the page address as its url extra.
			intent.putExtra("url",url);
			context.startActivity(intent);
			if(context instanceof Activity){
				((Activity)context).finish();
			}else{
				((Activity)context).getParent().finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void openModifyPassView(){
		try{
			Intent intent=new Intent(context,ModifyPassActivity.class);
			context.startActivity(intent);
			((Activity)context).getParent().finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
