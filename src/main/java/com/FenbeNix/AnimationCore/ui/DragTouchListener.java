package com.FenbeNix.AnimationCore.ui;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.model.ActionData;
import com.FenbeNix.AnimationCore.model.SpriteInfo;

import java.util.List;

/**
 * Fires the sprite's touchDownItems on touch down and its releaseItems on release. Draggable sprites
 * follow the finger horizontally and move vertically by the finger's change in position.
 */
public class DragTouchListener implements View.OnTouchListener {
 
	AppState config = AppState.getInstance();
	private List startItems;
	private List endItems;
	private SpriteInfo spec;
	private int startX;
	private int startY;
	
	public DragTouchListener(SpriteInfo spec){
		this.spec = spec;
		startItems = spec.getTouchDownItems();
		endItems = spec.getReleaseItems();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		
		case MotionEvent.ACTION_DOWN:{
			if(this.spec.isVisible()){
				startX = (int) event.getRawX();
				startY = (int) event.getRawY();
				for(int i = 0;i<startItems.size();i++)
				{
					Message msg = SceneController.buildMessage((ActionData)startItems.get(i));
					config.uiHandler.sendMessage(msg);
				}
			}
			break;
		}
		
		case MotionEvent.ACTION_MOVE:											
		{
			// draggable is set by command 75.
			if(!this.spec.isVisible() || !this.spec.draggable){
				break;
			}
			// The horizontal position centres the view on the raw touch X.
			int y = (int) event.getRawY()-startY;		 
			int top = v.getTop() + y;
			int left = (int) event.getRawX() - v.getWidth()/2;
			int right = left + v.getWidth();
			int bottom = v.getHeight() + top;
			// keep the view inside the screen bounds
			if(left< 0){
				right = 0+v.getWidth();
				left= 0;				
			}
			// config.screenWidth and screenHeight are used as the right and bottom limits of the
			// drag area.
			if (right > config.screenWidth){
				right = config.screenWidth;
				left = right-v.getWidth();
			}
			if(top < 0){
				bottom = v.getHeight()+0;
				top = 0;
			}
			if(bottom > config.screenHeight){
				bottom = config.screenHeight;
				top = bottom -v.getHeight();
			}
			
			v.layout(left, top, right, bottom);
			startX = (int) event.getRawX();
			startY = (int) event.getRawY();
			break;
		}
		case MotionEvent.ACTION_UP:{
			if(!this.spec.isVisible()){
				break;
			}
			for(int i = 0;i<endItems.size();i++){
				Message msg = SceneController.buildMessage((ActionData)endItems.get(i));
				config.uiHandler.sendMessage(msg);
			}
			// layout() alone is overwritten by the next layout pass, so the dropped position is
			// saved into the layout params.
			if(this.spec.draggable){
				AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams
						(v.getLayoutParams().width, 
						 v.getLayoutParams().height, 
						 v.getLeft(),
						 v.getTop());		
				v.setLayoutParams(param);
			}
			break;
		}
		
		}
		// Returns false, so the view does not claim the gesture; other handlers still receive the
		// events.
		return false;
	}
}
