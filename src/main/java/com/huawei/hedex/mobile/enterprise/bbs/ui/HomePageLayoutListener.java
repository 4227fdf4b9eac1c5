/*
 * Makes the home page avatar square, sized to the user-info layout's height once that layout has
 * been measured.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class HomePageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HomePageActivity activity;
    
    HomePageLayoutListener(HomePageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onGlobalLayout()
    {
        int height = activity.userInfoLayout.getMeasuredHeight();
        // Layout passes before measurement report 0, so the listener stays registered until a
        // positive height arrives. It then removes itself, so the avatar is resized only once.
        if (height > 0)
        {
            activity.userInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.avatarView.getLayoutParams();
            params.height = height;
            params.width = height;
            activity.avatarView.setLayoutParams(params);
        }
    }
}
