/*
 * Shows the downloaded avatar. Message 1 stores msg.obj as avatarBitmap and sets it on avatarView,
 * falling back to the default head drawable when the bitmap is null or recycled.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.enterprise.bbs.R;

class BaseUserInfoImageHandler extends Handler
{
    final BaseUserInfoActivity activity;
    
    BaseUserInfoImageHandler(BaseUserInfoActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:// show avatar bitmap.
            activity.avatarBitmap = (Bitmap) msg.obj;
            // Android cannot draw a recycled bitmap, so this check falls back to the drawable
            // instead.
            if (activity.avatarBitmap == null || activity.avatarBitmap.isRecycled())
            {
                activity.avatarView.setImageResource(R.drawable.bbs_head);
            }
            else
            {
                activity.avatarView.setImageBitmap(activity.avatarBitmap);
            }
            break;
        default:
            break;
        }
    }
}
