/*
 * Narrows the topic list to a third-level category when a category view is clicked. The view's id
 * indexes activity.categoryItems, and that item's id and name are copied into childCategory. The
 * handler then receives message 7 carrying the view, followed by message 1, which resets and
 * reloads the topics.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Message;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSCategoryItemDto;

class BBSTopicCategoryClickListener implements View.OnClickListener
{
    final BBSTopicListActivity activity;
    
    BBSTopicCategoryClickListener(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.childCategory.setCategoryLevel(3);
        activity.childCategory.setThirdCategoryId(((BBSCategoryItemDto) activity.categoryItems.get(v.getId())).getCategoryId());
        activity.childCategory.setThirdCategoryName(((BBSCategoryItemDto) activity.categoryItems.get(v.getId())).getCategoryName());
        
        Logger.debug(BBSTopicListActivity.TAG, "[onClick] id : " + v.getId());
        Message msg = activity.handler.obtainMessage(7, v);
        activity.handler.sendMessage(msg);
        
        // Set before message 1 is queued so that, if the list is empty when the load starts,
        // onStart posts message 4 for the full loading view.
        activity.reloadFlag = true;
        activity.handler.sendEmptyMessage(1);
    }
}
