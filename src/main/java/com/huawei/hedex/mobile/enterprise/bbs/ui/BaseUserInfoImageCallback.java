/*
 * Receives avatar download results for the user-info screen. A successful bitmap is posted to
 * avatarHandler as message 1, so that handler sets the avatar view.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.ImageLoadListener;

/**
 * Avatar load result; it clears mLoadingAvatar on both paths so a new load can start.
 */
class BaseUserInfoImageCallback implements ImageLoadListener
{
    final BaseUserInfoActivity activity;
    
    BaseUserInfoImageCallback(BaseUserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(String url, int errorCode, String message)
    {
        activity.mLoadingAvatar = false;
        Logger.debug(BaseUserInfoActivity.TAG, "[onFailed] url : " + url);
        Logger.debug(BaseUserInfoActivity.TAG, "[onFailed] error message : " + message);
    }
    
    @Override
    public void onSuccessed(String url, Bitmap bitmap)
    {
        activity.mLoadingAvatar = false;
        // A success with a null bitmap posts nothing and leaves the current avatar in place;
        // failures are only logged.
        if (bitmap != null)
        {
            Logger.debug(BaseUserInfoActivity.TAG, "[onSuccessed] url : " + url);
            Message msg = activity.avatarHandler.obtainMessage(1, bitmap);
            activity.avatarHandler.sendMessage(msg);
        }
    }
}
