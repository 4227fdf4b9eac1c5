/*
 * Handles clicks on CommonNavLine items. If the nav line names a handler method, that method is
 * looked up on the hosting Activity, searching its class and then its superclasses for a method
 * that takes one View, and invoked. Otherwise the OnNavItemClickListener is called if one is set.
 * In every case, the clicked view's id then becomes the nav line's selected index.
 */
package com.huawei.hedex.mobile.common.view;

import android.app.Activity;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class NavLineClickListener implements View.OnClickListener {
	
	final CommonNavLine navLine;
	
	NavLineClickListener(CommonNavLine navLine) {
		this.navLine = navLine;
	}
	
    @Override
    public void onClick(View view)
    {
        
        if (StringUtils.isNotEmpty(navLine.itemClickMethod))
        {
            // The nav line's context must be an Activity; any other context throws
            // ClassCastException here, which is not caught.
            Activity activity = (Activity) navLine.context;
            
            try
            {
                // invoke the activity's handler method named by the nav line
                Method method = findMethod(activity.getClass(), navLine.itemClickMethod);
                method.invoke(activity, view);
            }
            catch (NoSuchMethodException e)
            {
                // Lookup and invocation errors are only logged, and the click still goes on to
                // setIndex.
                Logger.logThrowable(CommonNavLine.TAG, e);
            }
            catch (IllegalAccessException e)
            {
                Logger.logThrowable(CommonNavLine.TAG, e);
            }
            catch (IllegalArgumentException e)
            {
                Logger.logThrowable(CommonNavLine.TAG, e);
            }
            catch (InvocationTargetException e)
            {
                Logger.logThrowable(CommonNavLine.TAG, e);
            }
        }
        else
        {
            // The listener is used only when no method name is set, so at most one handler runs
            // per click.
            if (navLine.onNavItemClick != null)
            {
                
                navLine.onNavItemClick.onItemClick(view);
            }
        }
        
        navLine.setIndex(view.getId());
    }
    
    private static Method findMethod(Class<?> cls, String name) throws NoSuchMethodException
    {
        for (Class<?> c = cls; c != null; c = c.getSuperclass())
        {
            try
            {
                // getDeclaredMethod sees only the class itself, so the loop climbs the superclass
                // chain to find an inherited handler.
                return c.getDeclaredMethod(name, View.class);
            }
            catch (NoSuchMethodException e)
            {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

}
