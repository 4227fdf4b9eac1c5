/*
 * Handles a tap on a category popup entry. It colours tapped text dark red and updates
 * childCategory. The handler then runs clickCategoryItem through message 7 and resets and reloads
 * topics through message 1.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSCategoryItemDto;

class BBSTopicCategoryItemClickListener implements View.OnClickListener
{
    final BBSTopicListActivity activity;
    
    BBSTopicCategoryItemClickListener(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        Logger.debug(BBSTopicListActivity.TAG, "[onClick] id : " + v.getId());
        // Only TextViews are recoloured; other views go straight to the category change.
        if (v instanceof TextView)
        {
            ((TextView) v).setTextColor(activity.getResources().getColor(R.color.dark_red));
        }
        // id 0 stands for the "all categories" entry
        if (v.getId() == 0)
        {
            activity.childCategory.setCategoryLevel(2);
        }
        else
        {
            // View ids double as indexes into categoryItems, so every non-zero id must be a valid
            // index there or the get call fails.
            activity.childCategory.setCategoryLevel(3);
            activity.childCategory.setThirdCategoryId(((BBSCategoryItemDto) activity.categoryItems.get(v.getId())).getCategoryId());
            activity.childCategory.setThirdCategoryName(((BBSCategoryItemDto) activity.categoryItems.get(v.getId())).getCategoryName());
        }
        
        Message msg = activity.handler.obtainMessage(7, v);
        activity.handler.sendMessage(msg);
        
        // Raised before message 1 so the reload counts as a fresh load in the load callback's
        // onStart.
        activity.reloadFlag = true;
        activity.handler.sendEmptyMessage(1);
    }
}
