/*
 * Applies user-info load results to the activity on the handler's thread. Message 100 shows the
 * loading state, 1011 shows a BBSUserInfo taken from the message data, and 102 reports an error. A
 * 1011 carrying no user info is reposted as 102, so both failure paths share the same handling.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSUserInfo;
import com.huawei.hedex.mobile.module.login.internal.LoginConfigManager;

class BaseUserInfoHandler extends Handler
{
    final BaseUserInfoActivity activity;
    
    BaseUserInfoHandler(BaseUserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * A 1011 reposted through sendEmptyMessage(102) has an empty data bundle. Its "statueCode"
     * then reads as 0 and "errorCode" as null, which leads to the non-100, non-201 path.
     */
    private void handleErrorMessage(Message msg)
    {
        String errorMsg = msg.getData().getString("msg");
        String errorCode = msg.getData().getString("errorCode");
        int statusCode = msg.getData().getInt("statueCode");
        Logger.debug(BaseUserInfoActivity.TAG, "errorMsg=" + errorMsg + ", errorCode=" + errorCode);
        
        // Status 100 shows unableCheck as an empty state. Any other status redraws whatever
        // userInfo the activity currently holds.
        if (100 == statusCode)
        {
            activity.showEmptyMessage(activity.context.getString(R.string.unableCheck));
        }
        else
        {
            // For errorCode "201", the login launch starts and the stored login flag is cleared
            // before the user info is redrawn.
            if ("201".equals(errorCode))
            {
                BbsManager.getInstance().launch(activity, 69905);

                LoginConfigManager.setIsLogin(activity.context, false);
            }
            activity.showUserInfo(activity.userInfo);
        }
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 100:
            activity.showLoadingState();
            break;
        case 102:
            handleErrorMessage(msg);
            break;
        case 1011:
            BBSUserInfo loaded = (BBSUserInfo) msg.getData().getSerializable("BBSUserInfo");
            if (loaded != null)
            {
                activity.userInfo = loaded;
                activity.showUserInfo(activity.userInfo);
            }
            else
            {
                sendEmptyMessage(102);
            }
            break;
        default:
            break;
        }
    }
}
