/*
 * Handles a click on a navigation item. A method name set through the itemClick attribute takes
 * precedence over the registered listener, and the clicked item's id, which is its index, is then
 * passed to setIndex.
 */
package com.huawei.hedex.mobile.enterprise.bbs.view;

import android.app.Activity;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class NavItemClickListener implements View.OnClickListener
{
    final CommonNavLine navLine;

    NavItemClickListener(CommonNavLine navLine)
    {
        this.navLine = navLine;
    }

    @Override
    public void onClick(View v)
    {
        
        //优先考虑code调为优先
        if (StringUtils.isNotEmpty(this.navLine.itemClickMethod))
        {
            Activity context = (Activity) navLine.context;
            try
            {
                // getDeclaredMethod finds only a method that takes exactly one View and is
                // declared on the Activity's own class, not an inherited one. Lookup or invoke
                // failures are only logged, and the listener is not tried instead.
                Method method = context.getClass().getDeclaredMethod(
                        this.navLine.itemClickMethod, new Class[] { View.class });
                method.invoke(context, v);
            }
            catch (NoSuchMethodException e)
            {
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
        else if(this.navLine.onNavItemClick!=null){
            this.navLine.onNavItemClick.onItemClick(v);
        }
        
        // Runs after either callback, even a failed one, so the clicked item always ends up
        // selected.
        navLine.setIndex(v.getId());

    }
}
