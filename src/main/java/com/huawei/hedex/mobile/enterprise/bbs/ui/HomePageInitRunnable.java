/*
 * Runnable that reloads the home page's user info through reloadUserInfo when run.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

class HomePageInitRunnable implements Runnable
{
    final HomePageActivity activity;
    
    HomePageInitRunnable(HomePageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.reloadUserInfo();
    }
}
