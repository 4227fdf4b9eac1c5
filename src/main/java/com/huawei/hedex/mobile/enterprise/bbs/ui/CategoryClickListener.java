/*
 * Handles a tap on a category label in the post screen's popup. It colours the label as selected,
 * copies its text to the chooser, and records its index and category id. It then schedules the
 * popup to close after 200 ms.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSCategoryItemDto;

/**
 * 类别选择响应
 * 
 */
class CategoryClickListener implements View.OnClickListener {
    final BBSPostActivity activity;

    CategoryClickListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(BBSPostActivity.logTag, "[onClick] id : " + v.getId());
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // 设置选中
            tv.setTextColor(activity.getResources().getColor(R.color.dark_red));

            // 显示类别title
            activity.classChooseText.setText(tv.getText());
            // 记录点击的位置，以便获取id
            activity.currentCategoryIndex = tv.getId();
            // The view id doubles as the index into categoryItems, so label ids must match item
            // positions; the category id is kept as an Integer tag on the chooser text.
            activity.classChooseText.setTag(Integer.valueOf(((BBSCategoryItemDto) activity.categoryItems
                    .get(activity.currentCategoryIndex)).getCategoryId()));
        }
        // 200ms后消失
        activity.postResultListener.postDelayed(new CategoryDismissRunnable(this), 200);
    }
}
