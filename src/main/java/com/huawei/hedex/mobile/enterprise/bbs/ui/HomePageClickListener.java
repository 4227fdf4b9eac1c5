/*
 * Dispatches clicks on the home page rows by view id. The user-info, invitation, answer and
 * collect rows open user info, topics, replies and favourites respectively; other ids are ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

import com.huawei.hedex.mobile.enterprise.bbs.R;

class HomePageClickListener implements View.OnClickListener
{
    final HomePageActivity activity;
    
    HomePageClickListener(HomePageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.rl_userInfo)
        {
            activity.openUserInfo();
        }
        else if (v.getId() == R.id.rl_myhomepage_invitation)
        {
            activity.openTopics();
        }
        else if (v.getId() == R.id.rl_myhomepage_answer)
        {
            activity.openReplies();
        }
        else if (v.getId() == R.id.rl_myhomepage_collect)
        {
            activity.openFavorites();
        }
    }
}
