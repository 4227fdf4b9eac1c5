/*
 * Drives the reply and favourites views from load messages. 100 marks a load start, 1011 hands a
 * loaded batch to onTopicsLoaded, 102 and 121 report load and service failures, 120 reports no
 * favourites, and -9 reports unableCheck. Each failure code hides refreshingLayout again.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

class ReplyAndFavHandler extends Handler
{
    final ReplyAndFavActivity activity;
    
    ReplyAndFavHandler(ReplyAndFavActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        switch (msg.what)
        {
        case 100:
            
            // The refreshing overlay appears and the footer is hidden only for an empty list. With
            // items already listed, the load runs without an overlay.
            if (activity.adapter.getCount() == 0)
            {
                activity.refreshingLayout.setVisibility(View.VISIBLE);
                activity.listView.setShowFooter(false);
            }
            else
            {
                
            }
            break;
        
        case 1011:
            activity.listView.resetFooterState();
            activity.onTopicsLoaded(msg.getData().getSerializable("data"));
            break;
        
        case 102:
            activity.refreshingLayout.setVisibility(View.GONE);
            activity.listView.finishFooterLoad(-1);
            ToastUtils.showToast(activity.context, R.string.bbs_load_fail);
            break;
        
        case 120:
            activity.refreshingLayout.setVisibility(View.GONE);
            ToastUtils.showToast(activity.context, R.string.bbs_topic_fav_null);
            break;
        
        case 121:
            activity.refreshingLayout.setVisibility(View.GONE);
            activity.listView.finishFooterLoad(-1);
            ToastUtils.showToast(activity.context, R.string.serviceError);
            break;
        
        case -9:
            // When loadState is 1, it becomes 2: the data area is replaced by the no-data view
            // showing unableCheck, and the right button's visibility is set to 192. In any other
            // state the list stays visible, the footer is closed and only a toast appears.
            if (activity.loadState == 1)
            {
                ++activity.loadState;
                activity.dataCenterLayout.setVisibility(View.GONE);
                activity.refreshingLayout.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.noDataImage.setBackgroundResource(R.drawable.icon_no_content);
                activity.noDataText.setText(R.string.unableCheck);
                activity.titleBar.setRightBtnVisibility(192);
            }
            else
            {
                activity.listView.finishFooterLoad(1);
                activity.refreshingLayout.setVisibility(View.GONE);
                activity.dataCenterLayout.setVisibility(View.VISIBLE);
                activity.noDataLayout.setVisibility(View.GONE);
                ToastUtils.showToast(activity.context, R.string.unableCheck);
            }
            break;
        
        default:
            break;
        }
    }
}
