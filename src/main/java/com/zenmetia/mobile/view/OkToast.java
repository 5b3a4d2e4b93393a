/*
 * Builds a success toast whose body is the layout_toast_ok layout, centred vertically, with text
 * routed into that layout's text view. showOk creates a fresh toast, sets message and duration and
 * returns it unshown, so callers must call show().
 */
package com.zenmetia.mobile.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmetia.mobile.R;

// 自定义父类为Toast的成功提示窗
public class OkToast extends Toast {
	
	/**
	 * Holds the latest toast built by showOk; each call replaces it.
	 */
	private static OkToast current;
	
	private Context context;
	
	private TextView messageView;
	
	public OkToast(Context context){
		super(context);
		this.context=context;

		// Must run here, because setText writes into messageView, which is null until inflation.
		this.inflateView();
	}
	
	public void inflateView(){
		View layout=LayoutInflater.from(context).inflate(R.layout.layout_toast_ok, null);
		this.messageView=(TextView)layout.findViewById(R.id.text);
		this.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		this.setView(layout);

	}
	
	@Override
	public void setText(CharSequence cs){
		// Writes into the inflated text view, which replaces the default Toast view.
		this.messageView.setText(cs);
	}
	
	public static OkToast showOk(Context context,CharSequence message,int duration){
		current=new OkToast(context);
		current.setText(message);
		current.setDuration(duration);
		return current;
	}

}
