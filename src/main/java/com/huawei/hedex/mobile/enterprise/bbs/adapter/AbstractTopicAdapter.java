/*
 * Base list adapter that serves BBSTopicDto entries from a caller-supplied list; subclasses supply
 * getView, and the constructor makes one probe call to it with a bare TextView before any row is
 * shown.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

import java.util.List;

public abstract class AbstractTopicAdapter extends BaseAdapter {

    protected Context context;
    protected List<BBSTopicDto> topics;

    public AbstractTopicAdapter(Context context, List<BBSTopicDto> topics) {
        this.context = context;
        // The list reference is kept, not copied, so addTopics and clear change the caller's list
        // too.
        this.topics = topics;
        getView(0, new TextView(context), null);
    }

    /**
     * 增加帖子到列表
     */
    public void addTopics(List<BBSTopicDto> otherPage) {
        this.topics.addAll(otherPage);
        super.notifyDataSetChanged();
    }

    /**
     * 清空帖子列表
     */
    public void clear() {
        this.topics.clear();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

}
