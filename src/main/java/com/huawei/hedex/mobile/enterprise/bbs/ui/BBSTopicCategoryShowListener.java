/*
 * Opens the category popup when the clicked view is the category-show control; clicks from any
 * other view id do nothing.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

import com.huawei.hedex.mobile.enterprise.bbs.R;

class BBSTopicCategoryShowListener implements View.OnClickListener
{
    final BBSTopicListActivity activity;
    
    BBSTopicCategoryShowListener(BBSTopicListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.bbs_category_show_class)
        {
            activity.showCategoryPopup();
        }
    }
}
