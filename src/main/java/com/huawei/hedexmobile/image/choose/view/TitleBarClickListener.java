/*
 * Routes clicks on title bar views to CommonTitleBar.dispatchClick; a click on the left layout is
 * reported as a click on the left button, so both count as the same action.
 */
package com.huawei.hedexmobile.image.choose.view;

import android.view.View;

class TitleBarClickListener implements android.view.View.OnClickListener
{
    final CommonTitleBar titleBar;
    
    TitleBarClickListener(CommonTitleBar commontitlebar)
    {
        super();
        titleBar = commontitlebar;
    }

    @Override
    public void onClick(View v)
    {
        View beClicked = v;
        // 点击左侧区域时按左按钮点击处理
        if (v.getId() == titleBar.resIdHolder.getLeftLayoutId())
        {
            beClicked = titleBar.leftBtn;
        }
        titleBar.dispatchClick(beClicked);
    }
}
