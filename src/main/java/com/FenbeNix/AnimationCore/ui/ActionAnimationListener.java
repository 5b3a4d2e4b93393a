/*
 * Dispatches scene actions tied to an animation's lifecycle: the start list on onAnimationStart
 * and the end list on onAnimationEnd, with repeats ignored. Each item becomes a message from
 * SceneController.buildMessage sent to the shared uiHandler, either at once or from a
 * DelayedMessageThread that is added to config.runningThreads before it starts.
 */
package com.FenbeNix.AnimationCore.ui;

import android.view.animation.Animation;
import android.view.View;

import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.model.ActionData;

import java.util.List;

/**
 * Fires item messages when an animation starts and ends. Each item's delay, when greater than 0, is
 * waited out in ms on a tracked thread; otherwise the message is posted at once.
 */
public class ActionAnimationListener implements Animation.AnimationListener {

	AppState config = AppState.getInstance();
	View image;
	private List startItems;
	private List endItems;
	public ActionAnimationListener(View image, List startItems, List endItems) {
		this.image = image;
		this.startItems = startItems;
		this.endItems = endItems;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		if (startItems != null) {	
			for(int i = 0;i<startItems.size();i++){
				int what = ((ActionData)startItems.get(i)).getDelay();  
				if(what > 0)
				{
					DelayedMessageThread thread = new DelayedMessageThread(what,(ActionData)startItems.get(i));  
					config.runningThreads.add(thread);
					thread.start();
				}else
					config.uiHandler.sendMessage(SceneController.buildMessage((ActionData)startItems.get(i)));	
			}           	        	
		}
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// End items run only while the view still holds an animation, so a null list or a view
		// whose animation was already cleared sends nothing.
		if (endItems!= null && image.getAnimation() != null) { // execute additional tasks here
				for(int i = 0;i<endItems.size();i++){
					int what = ((ActionData)endItems.get(i)).getDelay(); 
					int index = ((ActionData)endItems.get(i)).getType();
					// An item of type 77 clears the view's animation before its own message goes
					// out; items later in the list are still dispatched.
					if(index == 77)
						image.clearAnimation();
					if(what > 0)
					{
						DelayedMessageThread thread = new DelayedMessageThread(what,(ActionData)endItems.get(i));  
						config.runningThreads.add(thread);
						thread.start();
					}else
						config.uiHandler.sendMessage(SceneController.buildMessage((ActionData)endItems.get(i)));
				}           	        	

			}
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
		
	}

}
