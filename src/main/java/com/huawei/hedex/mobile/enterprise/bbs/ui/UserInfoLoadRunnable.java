/*
 * Runnable that builds a UserInfoController with the activity's handler and asks it for the user
 * info of activity.userId.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.enterprise.bbs.controller.UserInfoController;

class UserInfoLoadRunnable implements Runnable
{
    final UserInfoActivity activity;
    
    UserInfoLoadRunnable(UserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        UserInfoController controller = new UserInfoController(activity.handler, activity);
        controller.getUserInfoByUserId(activity.userId);
    }
}
