/*
 * Tracks a drag of a view for the main activity. Down records raw and local start points and
 * resets moveState, move calls dragFavBox, and up calls snapFavBox.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener{
    final HWSupportMainActivity mainActivity;
	MainTouchListener(HWSupportMainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mainActivity.downRawX = (int) event.getRawX();
				mainActivity.downRawY = (int) event.getRawY();
				
				mainActivity.lastRawX = (int) event.getRawX();
				mainActivity.lastRawY = (int) event.getRawY();
				
				mainActivity.downX = (int) event.getX();
				mainActivity.downY = (int) event.getY();
				
				mainActivity.moveState = 0;
				break;
			case MotionEvent.ACTION_UP:
				mainActivity.snapFavBox(v);
				break;
			case MotionEvent.ACTION_MOVE:
				mainActivity.dragFavBox(v, event);
				break;
			default :
				break;
			}
			// Once moveState is nonzero the touch is consumed, so the view's own click handling
			// does not see it. Down always returns false, since it has just reset moveState.
			if(mainActivity.moveState != 0){
        		return true;
        	}else{
        		return false;
        	}
		}
		
 };
