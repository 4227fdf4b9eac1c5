/*
 * A ViewPager that catches the IllegalArgumentException its parent can throw while deciding
 * whether to intercept a touch. It logs the exception and returns false, so the event stays with
 * the child views instead of ending the app.
 */
package com.huawei.hedexmobile.image.show.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class OutrangViewPager extends ViewPager {

	public OutrangViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 父类抛出IllegalArgumentException时不拦截事件
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Log.e("OutrangViewPager",e.toString());
		}
		return false;
	}

}
