/*
 * Handles the delete button on the favourites-removal screen. It treats the topics the adapter
 * reports as expanded as the selection. With no selection it shows a toast; otherwise it logs each
 * id, clears the activity's isLoading flag and opens the delete confirmation dialog.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;

import java.util.List;

class BBSDelFavDeleteListener implements View.OnClickListener
{
    final BBSDelFavActivity activity;
    
    BBSDelFavDeleteListener(BBSDelFavActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        List<String> elements = activity.adapter.getExpandedTopicIds();
        // A null list and an empty list are handled alike: only the "nothing selected" toast
        // appears and no dialog opens.
        if (elements == null || elements.isEmpty())
        {
            ToastUtils.showToast(activity.context, R.string.bbs_select_null);
        }
        else
        {
            for (String element : elements)
            {
                Logger.debug(BBSDelFavActivity.TAG, "selected del item:" + element.toString());
            }
            activity.isLoading = false;
            activity.showDeleteDialog();
        }
    }
}
