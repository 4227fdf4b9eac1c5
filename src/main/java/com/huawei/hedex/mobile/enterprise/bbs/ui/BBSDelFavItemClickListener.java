/*
 * Toggles a tapped topic row between expanded and collapsed. Expansion is the selection that the
 * delete button later reads through getExpandedTopicIds.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

class BBSDelFavItemClickListener implements AdapterView.OnItemClickListener
{
    final BBSDelFavActivity activity;
    
    BBSDelFavItemClickListener(BBSDelFavActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list position is one ahead of the adapter index, so row 1 maps to topic 0. Position
        // 0 would give index -1.
        BBSTopicDto topic = (BBSTopicDto) activity.adapter.getTopicList().get(position - 1);
        if (topic.isExpand())
        {
            activity.adapter.collapseTopic(topic, position - 1);
        }
        else
        {
            activity.adapter.expandTopic(topic, position - 1);
        }
    }
}
