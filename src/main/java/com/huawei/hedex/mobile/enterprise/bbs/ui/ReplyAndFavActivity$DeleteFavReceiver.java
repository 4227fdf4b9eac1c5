package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReplyAndFavActivity$DeleteFavReceiver extends BroadcastReceiver {
  
    final ReplyAndFavActivity activity;

    public ReplyAndFavActivity$DeleteFavReceiver(ReplyAndFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the favourites list reacts to a deleted favourite, by reloading from the first
        // page.
        if (intent != null && activity.itemType.equals("fav")) {
            activity.reloadTopics();
        }
    }
}
