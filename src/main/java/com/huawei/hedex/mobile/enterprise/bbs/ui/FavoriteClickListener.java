/*
 * Click handler that sends the current topic's id and title to addTopicFavorite, but only when
 * both jsBackEnabled and favorited are false on the activity.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

    final BBSTopicDetailActivity activity;

    FavoriteClickListener(BBSTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.jsBackEnabled && !activity.favorited) {
            activity.topicController.addTopicFavorite(activity.topic.getTopicId(), activity.topic
                    .getTopicTitle());
        }
    }
}
