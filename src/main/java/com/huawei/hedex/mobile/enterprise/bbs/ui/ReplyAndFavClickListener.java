/*
 * Handles title-bar clicks on the reply and favourites list. The left button finishes the
 * activity. The right button opens BBSDelFavActivity for result with request code 1, passing the
 * loaded topics, the user id and the no-more-data flag.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;

import java.util.ArrayList;

class ReplyAndFavClickListener implements OnTitleBarActionListener
{
    final ReplyAndFavActivity activity;
    
    ReplyAndFavClickListener(ReplyAndFavActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChange(CompoundButton view)
    {
        
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == CommonTitleBar.RIGHT_BTN_ID)
        {
            // With no topics loaded, the right button does nothing.
            if (activity.topics.size() == 0)
            {
                return;
            }
            Bundle data = new Bundle();
            // The cast lets the list be stored as Serializable. topics must therefore be an
            // ArrayList at runtime, or the cast throws.
            data.putSerializable("data", (ArrayList) activity.topics);
            data.putString("userid", activity.userId);
            data.putBoolean("isNoMoreData", activity.noMoreData);
            Intent intent = new Intent(activity, BBSDelFavActivity.class);
            intent.putExtras(data);
            try
            {
                activity.startActivityForResult(intent, 1);
            }
            catch (ActivityNotFoundException e)
            {
                // A missing target activity is only logged, and the list screen stays as it is.
                Logger.logThrowable(ReplyAndFavActivity.TAG, e);
            }
        }
        else if (v.getId() == CommonTitleBar.LEFT_BTN_ID)
        {
            activity.finish();
        }
    }
}
