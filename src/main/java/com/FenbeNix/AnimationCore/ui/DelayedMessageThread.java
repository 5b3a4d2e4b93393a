/*
 * Sends one action message to the shared uiHandler after sleeping the given delay in ms, then
 * polling every 100 ms until AppState.autoPlay is true.
 */
package com.FenbeNix.AnimationCore.ui;

import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.model.ActionData;

public class DelayedMessageThread extends Thread {

	private int delay;
	private ActionData item;
	public DelayedMessageThread(int delay, ActionData item) {
    	this.delay = delay;
    	this.item = item;        
    }
    
    @Override
    public void run() {
    	try {
          Thread.sleep(delay);
          while(!AppState.getInstance().autoPlay) {
        	  Thread.sleep(100);
          }
          AppState.getInstance().uiHandler.sendMessage(SceneController.buildMessage(item));
        } catch (InterruptedException e) {
          // An interrupt during either wait drops the message.
          e.printStackTrace();
        }
        
    }
}
